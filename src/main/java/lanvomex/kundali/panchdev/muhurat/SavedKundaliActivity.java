/*
 * Lists the kundali records saved in the local database, filters them as the user types, and opens
 * a dialog per row to edit, view or delete a record. Each record's details string is split on "/"
 * into name, date, time, geo id, latitude, longitude, city, state, country and a gender flag, in
 * that order. Editing copies these fields into a PlanetData and the SelectedLocation singleton and
 * opens NewKundaliActivity. Viewing does the same copy and then, when a network is present, posts
 * the birth data to the GetKundliInfo service with Volley, fills the KundaliStore, KundaliSettings
 * and KundaliApi singletons from the reply, and opens KundaliDetailActivity.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.database.KundaliEntry;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartMarker;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSettings;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliApi;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliListAdapter;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliSettings;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliStore;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetData;
import lanvomex.kundali.panchdev.muhurat.kundali.ZodiacTable;

/**
 * The activity is its own KundaliCallback, so the edit and view paths pass their PlanetData to
 * onResult, which hands it to NewKundaliActivity.
 */
public class SavedKundaliActivity extends AppCompatActivity implements
        KundaliCallback, ChartMarker {
    /**
     * Static, so the chart being worked on is shared across instances of this screen; onCreate
     * resets it to an empty PlanetData, and editKundali replaces it.
     */
    static PlanetData currentKundali;
    /**
     * Set to this in onCreate; editKundali and viewKundali call it before they use the network or
     * start another screen.
     */
    KundaliCallback kundaliListener;
    RecyclerView recyclerView;
    Context context;
    ProgressDialog progressDialog;
    ImageView clearButton;
    KundaliListAdapter adapter;
    /**
     * Holds the edit or view row of the last dialog that was clicked; nothing in this class reads
     * it back.
     */
    View selectedView;
    EditText searchView;
    /**
     * Filled in onCreate from the database and shared with the adapter, so removing an entry here
     * also changes what the adapter shows.
     */
    ArrayList<KundaliEntry> kundaliList = null;
    Toolbar toolbar;
    Typeface typeface;
    TextView titleView;
    Dialog dialog;
    /**
     * Created lazily on the first view request and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    /**
     * A null argument is ignored, so callers can't clear the shared kundali through this method.
     */
    public static void setKundali(PlanetData kundali) {
        if (kundali != null)
            currentKundali = kundali;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the search field visible above the soft keyboard without resizing the
        // list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_saved_kundali);
        context = SavedKundaliActivity.this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        context = this;
        // This font is used only for the title; the Dosis typeface is kept in a field for the name
        // in the row dialog.
        Typeface font_des = Typeface.createFromAsset(getAssets(),
                "Ananda Namaste.ttf");
        typeface = Typeface.createFromAsset(getAssets(), "Dosis-SemiBold.otf");
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setTypeface(font_des);
        progressDialog = new ProgressDialog(context);

        currentKundali = new PlanetData();
        kundaliListener = this;
        TextView noKundaliFoundText = (TextView) findViewById(R.id.no_datafound_tv);

        recyclerView = (RecyclerView) findViewById(R.id.openKund_recyvlerVeiw);
        searchView = (EditText) findViewById(R.id.searchView);
        clearButton = (ImageView) findViewById(R.id.clear_img);
        kundaliList = (ArrayList<KundaliEntry>) KundaliActivity.kundaliDatabase.getKundaliList();
        // Reverses the order the database returned, so the list shows the last stored entries
        // first.
        Collections.reverse(kundaliList);


        // With no saved entries the empty-state text is shown at once; the adapter also gets this
        // view so it can change it later.
        if (kundaliList.size() == 0) {
            noKundaliFoundText.setVisibility(View.VISIBLE);
        }

        adapter = new KundaliListAdapter(context, kundaliList,
                this, recyclerView, noKundaliFoundText);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The adapter is refreshed after it is attached so the first layout reflects the list as
        // loaded.
        adapter.refresh();

        setupSearch(searchView);

        // A row tap passes the adapter position to showKundaliDialog, which reads kundaliList at
        // that index.
        ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(
                new ItemClickListener());


    }

    // Stops the request queue's threads, which would otherwise outlive the screen.
    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void setupSearch(final EditText searchView) {
        // Every edit of the search box re-runs the adapter's filter; the clear icon just empties
        // the text, which in turn runs the filter with an empty string.
        searchView.addTextChangedListener(new SearchWatcher());

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchView.setText("");
            }

        });

    }

    /**
     * dob must be day-month-year joined by "-", and time must be hour:minute:second joined by ":";
     * fewer parts throw ArrayIndexOutOfBoundsException before any request is made.
     */
    private void fetchKundali(final String name, String dob, String time,
                              String geoId, String latitude, String longitude) {
        showProgress();
        // Request body: birth date, time and place as JSON
        String[] dateArray = dob.split("-");
        String day = dateArray[0];
        String month = dateArray[1];
        String year = dateArray[2];
        String[] timeArray = time.split(":");
        String hour = timeArray[0];
        String minute = timeArray[1];
        String second = timeArray[2];
        JSONObject postParam = null;

        try {
            // The parts are spliced in without quotes, so each must be a plain numeric literal;
            // for dob "21-11-1990" and time "14:30:15" this gives "Year":1990, "Month":11,
            // "Day":21, "Hour":14, "Minute":30, "Second":15, followed by GeoId, Latitude and
            // Longitude.
            String requestData = "{\"Year\":" + year + ", \"Month\":" + month
                    + ", \"Day\":" + day + ", \"Hour\":" + hour + ","
                    + "\"Minute\":" + minute + ", \"Second\":" + second
                    + ", \"GeoId\":" + geoId + ","
                    + "\"Latitude\":" + latitude + "," + "\"Longitude\":"
                    + longitude + "}";
            KundaliApi kundaliApi = KundaliApi.getInstance();

            // The same request body and geo id are kept in the KundaliApi singleton, so later
            // screens can repeat the call for this chart.
            kundaliApi.setRequestBody(requestData);
            kundaliApi.setGeoId(geoId);
            postParam = new JSONObject(requestData);
        } catch (JSONException e1) {
            hideProgress();
            e1.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.BASE_URL + "GetKundliInfo",
                postParam, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {
                    KundaliStore store = KundaliStore.getInstance();
                    JSONObject jsObject = response
                            .getJSONObject("GetKundliInfoResult");
                    // ISEX goes into KundaliStore as its active flag before the chart table is
                    // built.
                    boolean female = jsObject.getBoolean("ISEX");
                    store.setActive(female);

                    JSONObject rvObject = jsObject.getJSONObject("RV");
                    ZodiacTable table = new ZodiacTable();
                    table.setName(rvObject.getString("KarakamsaAscendent"));
                    ArrayList<String> signList = new ArrayList<String>();

                    ArrayList<ChartSettings> planets = new ArrayList<ChartSettings>();
                    // The lists are attached to the table before they are filled, so the loops
                    // below fill the table held by KundaliStore in place.
                    table.setSigns(signList);
                    table.setPlanets(planets);
                    store.setTable(table);

                    // Each element of Kundlis is stored as its string form, in the order the
                    // server returns it.
                    for (int i = 0; i < rvObject.getJSONArray("Kundlis")
                            .length(); i++) {
                        signList.add(rvObject.getJSONArray("Kundlis").get(i)
                                .toString());
                    }

                    ChartSettings chartItem;

                    for (int i = 0; i < rvObject.getJSONArray("Planets")
                            .length(); i++) {

                        // One ChartSettings per entry in Planets, with id, combust and retrograde
                        // flags, longitude, nakshatra number and pada taken from that entry.
                        chartItem = new ChartSettings();
                        JSONObject planetObject = rvObject.getJSONArray(
                                "Planets").getJSONObject(i);
                        chartItem.setId(planetObject.getInt("Id"));
                        chartItem.setCombust(planetObject
                                .getBoolean("IsCombusted"));
                        chartItem.setRetrograde(planetObject
                                .getBoolean("IsRetrograde"));
                        chartItem.setLongitude(planetObject.getDouble("Longitude"));
                        chartItem.setNakshatraNumber(planetObject.getInt("NakshtraId"));
                        chartItem.setPada(planetObject.getInt("Pada"));
                        planets.add(chartItem);

                    }
                    KundaliSettings kundaliInfo = KundaliSettings
                            .getInstance();
                    JSONObject locationInfo = rvObject
                            .getJSONObject("LocationInfo");
                    // City and state are joined by a space and the country follows a comma, e.g.
                    // "Pune Maharashtra,India".
                    kundaliInfo.setPlaceText(locationInfo.getString("City")
                            + " " + locationInfo.getString("State") + ","
                            + locationInfo.getString("Country"));
                    kundaliInfo.setLabelText(name);
                    kundaliInfo.setDateText(dob);
                    kundaliInfo.setTimeText(time);
                    // Day index 0 starts the detail screen on its first day entry.
                    kundaliInfo.setDayIndex(0);

                    Intent intent = new Intent(context,KundaliDetailActivity.class);
                    intent.putExtra("name", name);
                    // CLEAR_TOP reuses a KundaliDetailActivity already in the back stack rather
                    // than stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    hideProgress();

                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                    e.getMessage();
                }

            }
        }, new VolleyErrorListener());

        // Each try waits 6000 ms, and a backoff multiplier of 0 keeps that timeout from growing,
        // so one request makes up to 4 attempts (1 plus 3 retries).
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 3,
                0));
        // The first view creates the screen's request queue, and later views reuse it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsObjRequest);

    }

    /**
     * The dialog can't be cancelled by back or outside taps; its one button does nothing more than
     * close it.
     */
    private void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setMessage("Network not available").setCancelable(false)
                .setPositiveButton("Dismiss", new DismissListener());
        builder.create().show();
    }

    public void editKundali(KundaliEntry entry) {
        // Expects at least nine "/" separated fields; latitude and longitude at indexes 4 and 5
        // must parse as doubles or Double.valueOf throws NumberFormatException.
        String[] data = entry.getDetails().split("/");
        PlanetData kundali = new PlanetData();
        kundali.setName(data[0]);
        kundali.setDate(data[1]);
        kundali.setTime(data[2]);
        kundali.setCityName(data[6]);
        kundali.setLatitude(Double.valueOf(data[4]));
        kundali.setLongitude(Double.valueOf(data[5]));
        kundali.setGeoId(data[3]);
        kundali.setStateName(data[7]);
        kundali.setCountryName(data[8]);
        // Only the edit path sets house number 1; the view path leaves PlanetData's default.
        kundali.setHouseNumber(1);
        // The birth place is copied into the SelectedLocation singleton so the next screen starts
        // from this record's location.
        SelectedLocation location = SelectedLocation.getInstance();
        location.setCity(kundali.getCityName());
        location.setCountry(kundali.getCountryName());
        location.setGeoId(kundali.getGeoId());
        location.setState(kundali.getStateName());
        location.setLatitude(kundali.getLatitude());
        location.setLongitude(kundali.getLongitude());
        kundaliListener.onResult(kundali);

        // The static field is set after onResult, so both this screen and NewKundaliActivity hold
        // the same PlanetData before it starts.
        currentKundali = kundali;
        startActivity(new Intent(SavedKundaliActivity.this, NewKundaliActivity.class));

    }

    @Override
    public void onResult(PlanetData kundali) {
        NewKundaliActivity.setCurrentKundali(kundali);
    }

    /**
     * The position is an index into kundaliList as the adapter reported it; field 9 of the details
     * string picks the dialog background, 0 for the male style and any other integer for the
     * female one.
     */
    void showKundaliDialog(final int position) {
        final String[] data = kundaliList.get(position).getDetails()
                .split("/");
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_kundali);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        TextView nameTitle = (TextView) dialog.findViewById(R.id.dia_name);
        nameTitle.setText(data[0]);
        nameTitle.setTypeface(typeface);

        LinearLayout editLayout = (LinearLayout) dialog
                .findViewById(R.id.lin_edit);
        LinearLayout viewLayout = (LinearLayout) dialog
                .findViewById(R.id.lin_view);
        LinearLayout deleteLayout = (LinearLayout) dialog
                .findViewById(R.id.lin_delete);
        LinearLayout mainLayout = (LinearLayout) dialog
                .findViewById(R.id.lin_main);
        if (Integer.parseInt(data[9]) == 0)
            mainLayout.setBackgroundResource(R.drawable.male_dialog);
        else
            mainLayout.setBackgroundResource(R.drawable.female_dialog);

        // Each button carries its KundaliEntry as a tag, so the click listeners don't depend on
        // the position any longer.
        editLayout.setTag(kundaliList.get(position));
        viewLayout.setTag(kundaliList.get(position));
        viewLayout.setId(position);
        editLayout.setOnClickListener(new EditClickListener());
        viewLayout.setOnClickListener(new ViewClickListener());

        deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The row is removed from the database by id first, then from the shared list, and
                // the adapter is set again so the list redraws without it.
                DatabaseHelper dbHelper = new DatabaseHelper(
                        context);
                dbHelper.deleteKundali(kundaliList
                        .get(position).getId());

                kundaliList.remove(position);

                recyclerView.setAdapter(adapter);
                Toast.makeText(getApplicationContext(),
                        context.getString(R.string.IDS_Delete_kundali_ss),
                        Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void viewKundali(KundaliEntry entry) {
        // Same field layout as editKundali; fields 0 to 5 are also passed as strings to
        // fetchKundali, so latitude and longitude reach the request body as written in the stored
        // string.
        String[] data = entry.getDetails().split("/");
        PlanetData kundali = new PlanetData();
        kundali.setName(data[0]);
        kundali.setDate(data[1]);
        kundali.setTime(data[2]);
        kundali.setCityName(data[6]);
        kundali.setLatitude(Double.valueOf(data[4]));
        kundali.setLongitude(Double.valueOf(data[5]));
        kundali.setGeoId(data[3]);
        kundali.setStateName(data[7]);
        kundali.setCountryName(data[8]);

        SelectedLocation location = SelectedLocation.getInstance();
        location.setCity(kundali.getCityName());
        location.setCountry(kundali.getCountryName());
        location.setGeoId(kundali.getGeoId());
        location.setState(kundali.getStateName());
        location.setLatitude(kundali.getLatitude());
        location.setLongitude(kundali.getLongitude());
        kundaliListener.onResult(kundali);

        // Checked before the request so an offline device gets the network dialog at once, without
        // the progress dialog and retries.
        if (DateHelper.isNetworkAvailable(context))
            fetchKundali(data[0], data[1], data[2], data[3], data[4], data[5]);
        else
            showNetworkError();
    }

    class ItemClickListener implements ItemClickSupport.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView recyclerView, int position, View v) {
            showKundaliDialog(position);
        }
    }

    class SearchWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lower-cased first, so the adapter's filter gets the same text whatever the case
            // typed.
            adapter.getFilter().filter(s.toString().toLowerCase());
        }
    }

    class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed after editKundali has started the next screen.
            selectedView = v;
            editKundali((KundaliEntry) v.getTag());
            dialog.dismiss();

        }

    }

    class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectedView = v;
            viewKundali((KundaliEntry) v.getTag());
            dialog.dismiss();
        }

    }

    /**
     * Empty on purpose: pressing Dismiss only closes the alert, which AlertDialog does on its own.
     */
    class DismissListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    class VolleyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog always closes on failure, but the alert is shown only for
            // connection errors or when no network is reported; timeouts and server errors with a
            // network present close silently.
            hideProgress();

            if (!DateHelper.isNetworkAvailable(context)
                    || error instanceof NoConnectionError || error instanceof NetworkError)
                showNetworkError();

            }

    }

    public void showProgress() {
        try {
            // Recreated if null so the method still works when called before onCreate set the
            // field.
            if (progressDialog == null)
                progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.please_wait));
            // A dialog is not shown for an activity that is finishing, since its window is going
            // away; any exception from showing is only logged.
            if (!isFinishing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgress() {
        try {
            if (progressDialog != null) {
                // Cancelling a dialog that is not showing does nothing, so this is called on every
                // exit path of the request.
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a later request can still
        // fail with a connection error.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.share:
                // Share and rate both check the network first and show a toast when there is none.
                if (isNetworkAvailable()) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.rate:
                if (isNetworkAvailable()) {
                    Intent intentee = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"
                            + "play.google.com/store/apps/details?id="
                            + context.getPackageName()));

                    // NEW_TASK runs the store page in its own task rather than on top of this
                    // activity.
                    intentee.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentee.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentee);
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.privacy:
                Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(intentt);
                return true;

            case R.id.contact:
                final Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // With no app to handle the mail chooser, the ActivityNotFoundException is
                // swallowed and the menu item is still reported as handled.
                try {

                    startActivity(Intent.createChooser(mailIntent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {

                }

                return true;

            // The toolbar's up arrow, enabled in onCreate, closes this screen the same way as the
            // back button.
            case android.R.id.home:

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
