/*
 * Fills the ashtakvarga list either at once from rows already held in ChartData.positions or, when
 * those are absent, by a POST to the service. The POST reuses the request body saved in KundaliApi
 * for the current birth, so that body must be stored before this screen opens. A progress dialog
 * covers the wait, and both the success and the error listener cancel it. The parsed rows go to
 * the same adapter type in either case.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.kundali.AshtakvargaAdapter;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartData;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliApi;

/**
 * Shows the ashtakvarga table, one row a planet and a row of totals. It comes from
 * ChartData.positions when that is set, otherwise from the server. The rows fetched here are not
 * kept there: a saved kundali opened next does not clear ChartData, and would show these rows.
 */
public class KundaliAshtakvargaActivity extends AppCompatActivity {
    ListView ashtakvargaList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundali_ashtakvarga);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        // getExtras() must not be null, so the starting intent has to carry extras; a missing
        // "name" gives an empty title.
        titleView.setText(getIntent().getExtras().getString("name", ""));
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf"));

        ashtakvargaList = (ListView) findViewById(R.id.ashtakvarga_list);
        if (ChartData.positions != null) {
            ashtakvargaList.setAdapter(new AshtakvargaAdapter(this, ChartData.positions));
        } else {
            fetchAshtakvarga();
        }
    }

    private void fetchAshtakvarga() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        // A body that fails to parse is only logged, and the request then goes out with a null
        // body.
        JSONObject body = null;
        try {
            body = new JSONObject(KundaliApi.getInstance().getRequestBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "GetPrastharashtakAndAshtakVargas",
                body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    // The rows sit under GetPrastharashtakAndAshtakVargasResult, then RV, then
                    // Ashtakvarga, an array of arrays. A reply [[3,4],[5,2]] becomes the rows
                    // [3,4] and [5,2], and each row keeps its own length.
                    JSONArray rows = response.getJSONObject("GetPrastharashtakAndAshtakVargasResult")
                            .getJSONObject("RV").getJSONArray("Ashtakvarga");
                    ArrayList<ArrayList<Integer>> positions = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        ArrayList<Integer> row = new ArrayList<>();
                        for (int j = 0; j < rows.getJSONArray(i).length(); j++) {
                            row.add(rows.getJSONArray(i).getInt(j));
                        }
                        positions.add(row);
                    }
                    ashtakvargaList.setAdapter(new AshtakvargaAdapter(KundaliAshtakvargaActivity.this, positions));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // Every Volley failure, whether a timeout or a server error, gives the same
                // connection toast.
                Toast.makeText(KundaliAshtakvargaActivity.this, getString(R.string.internet_con_toast_msg),
                        Toast.LENGTH_LONG).show();
            }
        });
        // Each try waits 6000 ms, and a backoff multiplier of 0 keeps that wait fixed. One try
        // plus 3 retries can therefore take about 24 seconds before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 0));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
