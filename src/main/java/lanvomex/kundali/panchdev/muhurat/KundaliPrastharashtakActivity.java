/*
 * Shows an expandable list of prastharashtakavarga tables under a title taken from the launching
 * intent. onCreate uses ChartData.prastharTable when it is already loaded; otherwise, if a network
 * is available, fetchPrastharashtak posts KundaliApi's request body with Volley.
 * PrastharashtakResponseListener turns the reply into nested integer lists for
 * PrastharashtakAdapter and expands every group, while PrastharashtakErrorListener hides the list
 * or progress or, on a timeout, calls fetchPrastharashtak again. The static retryCount is the
 * state shared by the fetch and both listeners, and progressDialog is shown at each fetch and
 * hidden when the reply is handled or the error listener gives up.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartData;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliApi;
import lanvomex.kundali.panchdev.muhurat.kundali.PrastharashtakAdapter;

public class KundaliPrastharashtakActivity extends AppCompatActivity {

    /**
     * Gets one group per entry of the table given to PrastharashtakAdapter; it is set to GONE when
     * there is no loaded table and no network, or when a request fails while offline.
     */
    public ExpandableListView prastharashtakList;
    TextView titleView;
    Context context;
    /**
     * Static, so one count is shared by every instance of this activity and survives recreation.
     * It is reset to 0 when it reaches 3 in the error listener, and on every answer.
     */
    private static int retryCount = 0;
    /**
     * Created in onCreate and reused by showProgress, so repeated fetches such as timeout retries
     * show this same dialog instead of stacking new ones.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;

    /**
     * Shows the dialog, builds the JSON body from KundaliApi's request string and queues a POST to
     * the GetPrastharashtakAndAshtakVargas endpoint; the result arrives later on one of the two
     * listener classes. Each call builds a new Volley request queue.
     */
    private void fetchPrastharashtak() {

        showProgress();

        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject(KundaliApi.getInstance().getRequestBody());
        } catch (JSONException e) {
            hideProgress();
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "GetPrastharashtakAndAshtakVargas", jsonBody, new PrastharashtakResponseListener(), new PrastharashtakErrorListener());

        // The timeout is 60 * 100 = 6000 ms with up to 3 Volley retries and a backoff multiplier
        // of 0, so every retry waits the same 6000 ms; a request gives up after 4 attempts, about
        // 24 s, and only then does a TimeoutError reach the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 100, 3, 0));

        // add the request object to the queue to be executed
        Volley.newRequestQueue(context).add(jsonObjReq);
    }

    /**
     * Creates the dialog only if onCreate has not, makes it non-cancelable so back cannot close
     * it, and does not show it on a finishing activity. Any exception is printed and not rethrown.
     */
    public void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.please_wait));
            if (!isFinishing())
                progressDialog.show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while progressDialog is null; any exception from cancel is caught and dropped,
     * so the network callbacks that call this never fail on it.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null)
                progressDialog.cancel();
        } catch (final Exception e) {

        }
    }

    /**
     * True only when an active network exists and is connected or connecting. The rate and share
     * menu items use this, while onCreate and the error listener use
     * DateHelper.isNetworkAvailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kundali_prastharashtak);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        // The title comes from the "name" extra, defaulting to an empty string when that key is
        // absent, and is drawn with a font loaded from the app's assets.
        String name = getIntent().getExtras().getString("name", "");
        Typeface type = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");
        titleView = (TextView) findViewById(R.id.txt_title);

        titleView.setText(name);
        titleView.setTypeface(type);

        prastharashtakList = (ExpandableListView) findViewById(R.id.prastharashtak_expendlist);

        progressDialog = new ProgressDialog(context);

        // Use the already loaded table if there is one, otherwise request it
        if (ChartData.prastharTable != null) {
            prastharashtakList.setVisibility(View.VISIBLE);
            PrastharashtakAdapter prastharashtakAdapter = new PrastharashtakAdapter(context, ChartData.prastharTable);
            prastharashtakList.setAdapter(prastharashtakAdapter);

            // Expands every group so all tables are open at once; with 3 entries, i runs 0, 1, 2.
            for (int i = 0; i <= ChartData.prastharTable.size() - 1; i++) {
                prastharashtakList.expandGroup(i);
            }
            hideProgress();
        } else {
            // With no loaded table and no network, the list is hidden and no request is sent.
            if (DateHelper.isNetworkAvailable(context)) {
                prastharashtakList.setVisibility(View.VISIBLE);
                fetchPrastharashtak();
            } else {
                hideProgress();
                prastharashtakList.setVisibility(View.GONE);
            }
        }
    }

    // This method is used to create Menu Options.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // This method is used to define action of each menu item.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; any other id goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.contact:

                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.privacy:
                Intent connect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(connect);
                return true;

            case R.id.rate:
                // Rate and share both point at this package's store page and are refused with a
                // toast when offline.
                if (isNetworkAvailable()) {
                    Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(n);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.share:
                if (isNetworkAvailable()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;

            // The toolbar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every error hides the progress dialog except a timeout, which sends the request again. When
     * offline, the list is also hidden and the error type is not checked.
     */
    class PrastharashtakErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            if (!DateHelper.isNetworkAvailable(context)) {
                hideProgress();
                prastharashtakList.setVisibility(View.GONE);
            } else {

                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError; both branches do the same here.
                if (error instanceof NoConnectionError) {

                    hideProgress();
                } else if (error instanceof NetworkError) {
                    hideProgress();

                } else if (error instanceof ServerError) {
                    hideProgress();

                } else if (error instanceof ParseError) {
                    hideProgress();
                } else if (error instanceof TimeoutError) {
                    // Retry the request, giving up after three attempts in a row
                    retryCount = retryCount + 1;

                    // Trace: the first timeout makes retryCount 1 and fetches again, the second
                    // makes it 2 and fetches again, and the third makes it 3, resets it to 0 and
                    // stops. With Volley's own 4 attempts per request, that is up to 12 timed-out
                    // attempts of 6000 ms.
                    if (retryCount == 3) {
                        retryCount = 0;
                        hideProgress();
                    } else {

                        // Shows the same dialog again and sends a fresh request on a fresh queue.
                        fetchPrastharashtak();
                    }
                } else {
                    hideProgress();
                }
            }
        }
    }

    class PrastharashtakResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Any reply ends the timeout run, so a later timeout sequence starts again from 0.
            retryCount = 0;

            try {

                // The expected shape is GetPrastharashtakAndAshtakVargasResult holding ISEX and
                // RV, with RV holding the Ashtakvarga rows and the Prastharashtakvargas list; a
                // missing key or wrong type throws and ends in the catch below.
                JSONObject result = response.getJSONObject("GetPrastharashtakAndAshtakVargasResult");

                boolean isex = result.getBoolean("ISEX");

                JSONObject RV = result.getJSONObject("RV");

                JSONArray ashtakvarga = RV.getJSONArray("Ashtakvarga");

                ArrayList<ArrayList<Integer>> ashtakvargaArrayList = new ArrayList<>();

                for (int i = 0; i < ashtakvarga.length(); i++) {
                    JSONArray dataRow = ashtakvarga.getJSONArray(i);

                    ArrayList<Integer> dataList = new ArrayList<>();

                    // The empty row list is added before it is filled; this works because the
                    // outer list holds the same reference that the loop below fills.
                    ashtakvargaArrayList.add(dataList);

                    for (int j = 0; j < dataRow.length(); j++) {
                        dataList.add(dataRow.getInt(j));
                    }
                }

                JSONArray prastharashtakvargas = RV.getJSONArray("Prastharashtakvargas");

                // Three levels: one entry per planet object, one list per varga array in its
                // Vargas, and that varga's ints. For example [{Planet:0, Vargas:[[1,0],[0,1]]}]
                // becomes [[[1,0],[0,1]]].
                ArrayList<ArrayList<ArrayList<Integer>>> prastharashtakvargasArrayList = new ArrayList<>();

                for (int i = 0; i < prastharashtakvargas.length(); i++) {

                    JSONObject planetObject = prastharashtakvargas.getJSONObject(i);

                    int planet = planetObject.getInt("Planet");

                    JSONArray vargas = planetObject.getJSONArray("Vargas");

                    ArrayList<ArrayList<Integer>> varagsArrayList = new ArrayList<>();

                    prastharashtakvargasArrayList.add(varagsArrayList);

                    for (int j = 0; j < vargas.length(); j++) {

                        JSONArray varga = vargas.getJSONArray(j);

                        ArrayList<Integer> vargaArrayList = new ArrayList<>();

                        varagsArrayList.add(vargaArrayList);

                        for (int k = 0; k < varga.length(); k++) {

                            vargaArrayList.add(varga.getInt(k));

                        }
                    }
                }

                // This three-level list is what the adapter gets, and each of its groups is
                // expanded as in onCreate.
                prastharashtakList.setVisibility(View.VISIBLE);
                PrastharashtakAdapter prastharashtakAdapter = new PrastharashtakAdapter(context, prastharashtakvargasArrayList);
                prastharashtakList.setAdapter(prastharashtakAdapter);

                for (int i = 0; i <= prastharashtakvargasArrayList.size() - 1; i++) {
                    prastharashtakList.expandGroup(i);
                }

                hideProgress();

            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
                e.getMessage();
            }
        }
    }
}
