/*
 * Shows the detail screen for one named horoscope. onCreate loads a banner ad, sets up the toolbar
 * and a title from the launching intent's "name" extra, and gives each of the five chart rows a
 * click listener. It then calls loadPlanets, which fills a RecyclerView of planet rows from the
 * KundaliStore singleton's table. Each listener starts a chart activity and passes it the same
 * name extra; the Lagan and Navamsa listeners first show a loading dialog and an interstitial ad.
 * The options menu handles rate, share, privacy, contact and Up, and gates rate and share on
 * connectivity.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartBuilder;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartCell;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSource;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliStore;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetNames;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetRowAdapter;

/**
 * KundaliDetailActivity.java displays the horoscope details and opens
 * its charts.
 */
public class KundaliDetailActivity extends AppCompatActivity {
    /**
     * Shows the horoscope name in a custom font loaded from assets in onCreate.
     */
    TextView titleView;
    Toolbar toolbar;

    /**
     * Clickable rows, one per chart screen; onCreate attaches a separate listener class to each.
     */
    LinearLayout laganLayout;
    LinearLayout moonLayout;
    LinearLayout navamsaLayout;
    LinearLayout ashtakvargaLayout;
    LinearLayout prastharashtakvargaLayout;

    /**
     * Set to this activity in onCreate; loadPlanets and the menu links read it, so both depend on
     * onCreate having run first.
     */
    Context context;
    /**
     * Taken from the "name" extra, or "kundli" when that extra is absent, and forwarded unchanged
     * to every chart activity.
     */
    String kundaliName;
    AdView adView;
    /**
     * Replaced on every Lagan or Navamsa click, so the field always refers to the most recently
     * created ad; the onAdLoaded callbacks read this field rather than a local copy.
     */
    InterstitialAd interstitialAd;
    /**
     * Assigned a fresh ChartBuilder on each loadPlanets call.
     */
    ChartSource kundaliData;

    /**
     * This method checks for internet connectivity..
     */
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline; a network that is still connecting also counts as available.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Loads the planet names and builds the chart data for this horoscope.
     */
    public void loadPlanets() {
        KundaliStore store = KundaliStore.getInstance();
        // reset runs before loadPlanetNames, and the adapter below is handed the static
        // PlanetNames.planetNames list, so it shows whatever that list holds after this load.
        PlanetNames.reset();
        PlanetNames.loadPlanetNames(context);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_planets);
        // Pairs the loaded names with the planets from the store's table; the adapter receives
        // both lists as they stand.
        PlanetRowAdapter adapter = new PlanetRowAdapter(this, PlanetNames.planetNames, store.getTable().getPlanets());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        kundaliData = new ChartBuilder();

        //get To print first house start planets list
        String starsign = kundaliData.getSignName(0);
        // Starts empty, so when getSignName(0) returns null no chart is built and the loop below
        // runs zero times.
        ArrayList<ChartCell> cellArrayList = new ArrayList<ChartCell>();

        if (starsign != null) {
            cellArrayList = kundaliData.buildChart(starsign);
        }

        // Runs only when the first house has a sign; buildChart is consulted for that sign
        // alone.
        for (int i = 0; i < cellArrayList.size(); i++) {
            ChartCell cell = cellArrayList.get(i);
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_kundali_detail_new);

        // ADMOB banner
        MobileAds.initialize(this, getString(R.string.admon_banner));
        // The banner view comes from the layout and gets a default request with no targeting.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar's bar after setSupportActionBar, so these
        // two calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show the Up button in the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Expects the launching intent to carry an extras bundle; only the "name" entry inside it
        // may be missing.
        Bundle extras = getIntent().getExtras();
        kundaliName = extras.getString("name", "kundli");

        // The font file must be present in assets under exactly this name, spaces included.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(kundaliName);
        titleView.setTypeface(myTypeface);

        laganLayout = (LinearLayout) findViewById(R.id.v_lagan_tv);
        moonLayout = (LinearLayout) findViewById(R.id.v_moon_tv);
        navamsaLayout = (LinearLayout) findViewById(R.id.v_navamsa_tv);
        ashtakvargaLayout = (LinearLayout) findViewById(R.id.v_ashtakvarga_tv);
        prastharashtakvargaLayout = (LinearLayout) findViewById(R.id.v_prastharashtakvarga_tv);

        moonLayout.setOnClickListener(new MoonClickListener());
        laganLayout.setOnClickListener(new LaganClickListener());
        navamsaLayout.setOnClickListener(new NavamsaClickListener());
        ashtakvargaLayout.setOnClickListener(new AshtakvargaClickListener());
        prastharashtakvargaLayout.setOnClickListener(new PrastharashtakvargaClickListener());

        // Runs last, after context is assigned, because loadPlanets passes context to
        // PlanetNames.loadPlanetNames.
        loadPlanets();
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // The item ids in this menu are the ones handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.rate:
                // Rate opens this app's store listing, built from the package name; when offline
                // it shows a short toast instead.
                if (isNetworkAvailable()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task; CLEAR_TOP is added as
                    // well.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.share:
                if (isNetworkAvailable()) {
                    // Share sends a plain-text message that embeds the store link for this
                    // package, routed through a chooser so the user picks the target app.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.privacy:
                // Privacy opens a fixed address with whatever app handles ACTION_VIEW, and does
                // not check connectivity first.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(browserIntent);
                return true;
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to mail apps; the recipient is fixed
                // and subject and body start empty.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // the user can choose the email client
                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case android.R.id.home:
                // The Up button just finishes this activity, returning to whatever screen is below
                // it in the back stack.
                finish();

                return true;
        }
        // Any id not matched above falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moon opens its chart directly, with no ad step.
     */
    class MoonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent myintent = new Intent(KundaliDetailActivity.this, KundaliMoonActivity.class);
            myintent.putExtra("name", kundaliName);
            startActivity(myintent);
        }
    }

    class LaganClickListener implements View.OnClickListener {
        public void onClick(View v) {

            // A transparent-background dialog stays visible while the interstitial loads and is
            // dismissed only in onAdClosed or onAdFailedToLoad.
            final Dialog dialog = new Dialog(KundaliDetailActivity.this, R.style.ADSCustomDialog);
            dialog.setContentView(R.layout.adload_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            // A new interstitial is created and loaded on every click, using the unit id from
            // ApiConfig.
            interstitialAd = new InterstitialAd(KundaliDetailActivity.this);
            interstitialAd.setAdUnitId(ApiConfig.interstitialId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                // This callback and onAdFailedToLoad(int) both dismiss the dialog and open the Lagan chart, so
                // the chart opens whichever one fires.
                public void onAdClosed() {
                    dialog.dismiss();
                    // The chart opens only after the user closes the ad, so the ad always comes
                    // before the chart when one loads.
                    Intent myintent = new Intent(KundaliDetailActivity.this, KundaliLaganActivity.class);
                    myintent.putExtra("name", kundaliName);
                    startActivity(myintent);
                }

                public void onAdFailedToLoad(int errorCode) {
                    dialog.dismiss();
                    // On a load failure the chart still opens, so a missing ad never blocks access
                    // to it.
                    Intent myintent = new Intent(KundaliDetailActivity.this, KundaliLaganActivity.class);
                    myintent.putExtra("name", kundaliName);
                    startActivity(myintent);
                }

                // Calls show() on the same interstitialAd that was just loaded.
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
        }
    }

    /**
     * Follows the same dialog-then-interstitial flow as LaganClickListener; the only difference is
     * that it opens KundaliNavamsaActivity.
     */
    class NavamsaClickListener implements View.OnClickListener {
        public void onClick(View v) {

            final Dialog dialog = new Dialog(KundaliDetailActivity.this, R.style.ADSCustomDialog);
            dialog.setContentView(R.layout.adload_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            interstitialAd = new InterstitialAd(KundaliDetailActivity.this);
            interstitialAd.setAdUnitId(ApiConfig.interstitialId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                // Like the Lagan listener, both this callback and onAdFailedToLoad(int) dismiss the dialog and
                // open the Navamsa chart.
                public void onAdClosed() {
                    dialog.dismiss();
                    Intent myintent = new Intent(KundaliDetailActivity.this, KundaliNavamsaActivity.class);
                    myintent.putExtra("name", kundaliName);
                    startActivity(myintent);
                }

                public void onAdFailedToLoad(int errorCode) {
                    dialog.dismiss();
                    Intent myintent = new Intent(KundaliDetailActivity.this, KundaliNavamsaActivity.class);
                    myintent.putExtra("name", kundaliName);
                    startActivity(myintent);
                }

                public void onAdLoaded() {
                    // Shows the ad as soon as it loads; the chart then opens from onAdClosed.
                    interstitialAd.show();
                }
            });
        }
    }

    /**
     * Ashtakvarga opens its chart directly, with no ad step.
     */
    class AshtakvargaClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent myintent = new Intent(KundaliDetailActivity.this, KundaliAshtakvargaActivity.class);
            myintent.putExtra("name", kundaliName);
            startActivity(myintent);
        }
    }

    /**
     * Prastharashtakvarga also opens directly and passes the same name extra.
     */
    class PrastharashtakvargaClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent myintent = new Intent(KundaliDetailActivity.this, KundaliPrastharashtakActivity.class);
            myintent.putExtra("name", kundaliName);
            startActivity(myintent);
        }
    }

}
