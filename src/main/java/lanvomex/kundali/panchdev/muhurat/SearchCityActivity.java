/*
 * Drives a city search screen. onCreate wires the views, raises the keyboard and, when online,
 * shows saved recent cities and attaches CityTextWatcher. Typing three or more characters sends a
 * Volley request on each change. BuildLocationResponse refills the shared cities list and rebuilds
 * the adapter, while the error listener either resends after a timeout or shows a toast. Tapping a
 * row copies the city into LanvomexInfo or SelectedLocation, puts it first in DateHelper.entries,
 * stores that list as JSON in default preferences and closes the screen.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.CityListAdapter;
import lanvomex.kundali.panchdev.muhurat.database.CityLocation;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.kundali.LanvomexInfo;

/**
 * Lets the user look up a city by name, shows up to five recently picked cities while the box is
 * empty, and stores the picked city where LanvomexInfo's mode says.
 */
public class SearchCityActivity extends AppCompatActivity {
    /**
     * Counts timeouts in a row for the current search text. It is reset to zero by any successful
     * response or after the third timeout.
     */
    private int retryCount;
    public static int searchMode;
    Context context;
    ListView locationList;
    ImageView searchIcon;
    String trimmedText;
    String currentText;
    RelativeLayout locationLayout;

    TextView errorText;

    Toolbar toolbar;
    TextView titleText;
    ArrayList<CityLocation> cities;
    CityListAdapter adapter;

    ProgressBar progressBar;

    AutoCompleteTextView searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        // The window resizes when the keyboard shows, so the result list stays above it rather
        // than being hidden behind it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = this;
        // Set a Toolbar to replace the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        Typeface cf = Typeface.createFromAsset(getAssets(),"Ananda Namaste.ttf");

        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setTypeface(cf);
        searchIcon = (ImageView) findViewById(R.id.search_loc);
        locationList = (ListView) findViewById(R.id.lication_list);
        progressBar = (ProgressBar) findViewById(R.id.pro_loc);

        searchInput = (AutoCompleteTextView) findViewById(R.id.fetch_loc);
        errorText = (TextView) findViewById(R.id.locerror);
        locationLayout = (RelativeLayout)findViewById(R.id.kundli_location_layout);


        searchInput.requestFocus();

        // The keyboard is forced open only when the input actually took focus.
        if(searchInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        cities = new ArrayList<>();
        progressBar.setVisibility(View.GONE);
        // This network check only sets visibility. The separate isNetworkAvailable() check below
        // decides whether searching is enabled at all.
        if(DateHelper.isNetworkAvailable(context)){
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
        }else
        {
            hideKeyboard();
            locationLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
        // Without a connection at launch the text watcher is never attached, so typing starts no
        // search for the whole life of this screen.
        if (isNetworkAvailable()) {
            resetSearch();
            searchInput.addTextChangedListener(new CityTextWatcher());
            // DateHelper.entries is a process-wide list of recent cities. When it was never set it
            // starts empty here. Otherwise, when it holds items, they are shown right away as
            // suggestions while the box is empty.
            if (DateHelper.entries == null) {
                DateHelper.entries = new ArrayList<>();
                resetSearch();
            }else if(DateHelper.entries.size()>0){
                locationList.setVisibility(View.VISIBLE);
                adapter = new CityListAdapter(context, DateHelper.entries);
                locationList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else{
            Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }

        locationList.setOnItemClickListener(new LocationItemClickListener());
    }

    private void searchCities(String cityName) {
        progressBar.setVisibility(View.VISIBLE);
        // The name is URL-encoded before being appended, so for example "New Delhi" is sent as
        // "New%20Delhi".
        String url = ApiConfig.LOCATION_SEARCH_URL + Uri.encode(cityName);

        JsonObjectRequest request = new JsonObjectRequest(url, null, new BuildLocationResponse(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the device is offline the views are hidden with no toast. Otherwise the
                // error type decides what happens.
                if(!DateHelper.isNetworkAvailable(context)){
                    locationLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                }else {
                    // Connection, network, server and parse errors, and any other type that is not
                    // a timeout, all end in showNetworkError. Only a TimeoutError can lead to a
                    // new request.
                    if (!(error instanceof NoConnectionError || error instanceof NetworkError || error instanceof ServerError)) {
                        if (error instanceof ParseError) {
                            showNetworkError(cityName);
                            return;
                        }
                        // Retry up to three times before reporting the failure
                        if (error instanceof TimeoutError) {
                            // Example: the first timeout sets the count to 1 and resends, and the
                            // second sets it to 2 and resends. The third sets it to 3, clears it
                            // to 0 and shows the toast. Each resend also gets its own Volley
                            // retries under the policy below.
                            retryCount += 1;
                            if (retryCount == 3) {
                                retryCount = 0;
                                showNetworkError(cityName);
                            } else {
                                searchCities(cityName);
                            }
                            return;
                        }
                    }
                    showNetworkError(cityName);
                }
            }
        });
        // Each attempt waits 6000 ms, Volley itself retries up to 3 more times, and a backoff
        // multiplier of 0 keeps the timeout from growing between attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 0.0f));
        // A new request queue is created for every search, so nothing is queued alongside earlier
        // requests.
        Volley.newRequestQueue(context).add(request);
    }

    private void saveRecentLocation(CityLocation cityLocation) {
        try {
            // Duplicates are found through CityLocation's equals. A city already in the list is
            // neither moved nor saved again.
            if (!DateHelper.entries.contains(cityLocation)) {
                // Keeps at most five entries with the newest first. Example: [A,B,C,D,E] plus F
                // drops E and gives [F,A,B,C,D].
                if (DateHelper.entries.size() >= 5) {
                    DateHelper.entries.remove(DateHelper.entries.size() - 1);
                }
                DateHelper.entries.add(0, cityLocation);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                Gson gsonc = new Gson();
                // The whole list is written as one JSON string under "SAVE_LOCATION". commit()
                // writes synchronously before the screen is closed.
                String jsonc = gsonc.toJson(DateHelper.entries);
                editor.putString("SAVE_LOCATION", jsonc);
                editor.commit();
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Hides the list area, the spinner and the no-result text, then shows a long toast from the
     * internet_con_toast_msg string.
     */
    private void showNetworkError(String cityName) {
        locationLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
    }

    class CityTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            errorText.setVisibility(View.GONE);
            // Every text change clears the shared results list before anything else runs.
            cities.clear();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            cities.clear();
            errorText.setVisibility(View.GONE);
            trimmedText = searchInput.getText().toString().trim();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Length checks use the raw text, spaces included. One character or more shows a clear
            // button that empties the box.
            if (editable.toString().length() >= 1)
            {
                cities.clear();
                locationList.setVisibility(View.GONE);
                searchIcon.setImageResource(R.drawable.clear_icon);
                searchIcon.setVisibility(View.VISIBLE);
                searchIcon.setOnClickListener(new ClearClickListener());
            }
            // From three characters on, every further edit sends a new search with the whole
            // current text, so "Pun" and then "Pune" send two requests.
            if (editable.toString().length() >= 3) {
                progressBar.setVisibility(View.VISIBLE);
                if(DateHelper.isNetworkAvailable(context)) {
                    locationLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    cities.clear();
                    searchCities(editable.toString());
                }else
                {
                    locationLayout.setVisibility(View.GONE);
                }
            }
            else if(editable.toString().length()==0)
            {
                try
                {
                    cities.clear();
                    searchIcon.setVisibility(View.GONE);
                    locationList.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    searchInput.setVisibility(View.VISIBLE);

                    if(DateHelper.entries.size()>0){
                        locationList.setVisibility(View.VISIBLE);
                        adapter = new CityListAdapter(context, DateHelper.entries);
                        locationList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else {
                cities.clear();
                searchInput.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                locationList.setVisibility(View.GONE);

            }
            currentText = searchInput.getText().toString();
        }

        class ClearClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                cities.clear();
                errorText.setVisibility(View.GONE);
                locationList.setVisibility(View.GONE);
                // Clearing the text calls afterTextChanged with an empty box, which also shows the
                // recents. The block below does the same again here.
                searchInput.setText("");

                if(DateHelper.entries.size()>0){
                    locationList.setVisibility(View.VISIBLE);
                    adapter = new CityListAdapter(context, DateHelper.entries);
                    locationList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class BuildLocationResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            retryCount = 0;
            try {
                // Expects an object "GetGeoLocationsResult" holding an array "RV". A missing key
                // throws JSONException, which is caught below before the adapter is replaced, so
                // the list on screen is left as it was.
                JSONArray location = response.getJSONObject("GetGeoLocationsResult").getJSONArray("RV");
                cities.clear();
                for (int j = 0; j < location.length(); j++) {
                    JSONObject singleLocation = location.getJSONObject(j);

                    CityLocation city = new CityLocation();
                    city.setCountry(singleLocation.getString("CO"));
                    city.setCity(singleLocation.getString("LO"));
                    city.setState(singleLocation.getString("ST"));
                    city.setLatitude(singleLocation.getDouble("LAT"));
                    city.setLongitude(singleLocation.getDouble("LON"));
                    // GID arrives as a string and is parsed to an int; the other fields are read
                    // by their short keys.
                    city.setGeoId(Integer.parseInt(singleLocation.getString("GID")));



                    cities.add(city);

                }
                // An empty RV array shows the no-result text and hides the list.
                if (location == null || location.length() == 0) {
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    locationList.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    locationList.setVisibility(View.VISIBLE);
                }

                // The adapter is rebuilt on the shared cities list, so it reflects any later
                // clear() of that list as soon as it is redrawn.
                adapter = new CityListAdapter(context, cities);
                adapter.notifyDataSetChanged();
                locationList.invalidateViews();
                locationList.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideKeyboard() {
        // Check if a view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    class LocationItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // The picked city is taken from the row view's tag, not from the position, so
            // CityListAdapter must tag each row with its CityLocation.
            CityLocation selectedCity = (CityLocation) view.getTag();
            LanvomexInfo lanvomexInfo=LanvomexInfo.getInstance();
            // Mode 0 fills the first city fields and mode 1 the second. Mode 2 instead writes the
            // SelectedLocation singleton. Any other mode stores nothing, but the city is still
            // saved to recents.
            if(lanvomexInfo.getMode()==1)
            {
                lanvomexInfo.setSecondCity(selectedCity.getCity());
                lanvomexInfo.setSecondCountry(selectedCity.getCountry());
                lanvomexInfo.setSecondState(selectedCity.getState());
                // GeoId is stored as its decimal string, for example 1234 becomes "1234".
                lanvomexInfo.setSecondGeoId(""+selectedCity.getGeoId());
                lanvomexInfo.setSecondLatitude(selectedCity.getLatitude());
                lanvomexInfo.setSecondLongitude(selectedCity.getLongitude());
            }
            else if(lanvomexInfo.getMode()==0)
            {
                lanvomexInfo.setFirstCity(selectedCity.getCity());
                lanvomexInfo.setFirstCountry(selectedCity.getCountry());
                lanvomexInfo.setFirstState(selectedCity.getState());
                lanvomexInfo.setFirstGeoId(""+selectedCity.getGeoId());
                lanvomexInfo.setFirstLatitude(selectedCity.getLatitude());
                lanvomexInfo.setFirstLongitude(selectedCity.getLongitude());

            }

            if(LanvomexInfo.getInstance().getMode()==2)
            {
                SelectedLocation selectedLocation= SelectedLocation.getInstance();
                selectedLocation.setCity(selectedCity.getCity());
                selectedLocation.setState(selectedCity.getState());
                selectedLocation.setCountry(selectedCity.getCountry());
                selectedLocation.setGeoId(""+selectedCity.getGeoId());
                selectedLocation.setLatitude(selectedCity.getLatitude());
                selectedLocation.setLongitude(selectedCity.getLongitude());
            }
            saveRecentLocation(selectedCity);
            // The keyboard is hidden after finish() is called, while a focused view can still be
            // found.
            finish();
            hideKeyboard();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.


        switch (item.getItemId()){

            case R.id.contact:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                // Opens a mail chooser addressed to the contact address with an empty subject and
                // body. If no app can handle it, the exception is ignored.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@developer.example" });
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.share:
                // Share and rate only check for a connection first. Both are consumed either way,
                // showing a toast when offline.
                if(isNetworkAvailable()) {
                    Intent intent3 = new Intent(Intent.ACTION_SEND);
                    intent3.setType("text/plain");
                    intent3.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent3, "Share with Friends"));
                    return true;
                }else
                {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }
            case R.id.rate:
                if(isNetworkAvailable()) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    return true;
                }else
                {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }

            case R.id.privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")));
                return true;
            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting as available. No active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    private void resetSearch() {
        // The 50-character cap runs before CityNameFilter, so the name filter only sees what fits.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new CityNameFilter()});
        // Under three characters there is nothing to search, so the results and the no-result text
        // are hidden.
        if (searchInput.getText().toString().length() == 0 ||
                searchInput.getText().toString().length() < 3) {
            cities.clear();
            errorText.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
        }
    }

    class CityNameFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end,
                                   Spanned spanned, int dStart, int dEnd) {
            // Empty input, such as from a deletion, is always let through.
            if (charSequence.equals("")) {
                return charSequence;
            }
            // Input made only of ASCII letters and spaces is kept. Any other insertion, digits or
            // emoji included, is dropped as a whole, so pasting "Pune1" inserts nothing.
            if (charSequence.toString().matches("[a-zA-Z ]+")) {
                return charSequence;
            }
            for (int i = start; i < end; i++) {
                int type = Character.getType(charSequence.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return "";
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
