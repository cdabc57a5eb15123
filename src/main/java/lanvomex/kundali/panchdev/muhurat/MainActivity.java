/*
 * Loads a banner in onCreate, then setupViews attaches the privacy, share and rate handlers. Each
 * of the two main buttons opens a loading dialog and loads a new interstitial into the shared
 * interstitialAd field. Its callbacks show the ad once loaded and, when the ad closes or fails to
 * load, dismiss the dialog and start the target activity. The kundali path also sets
 * SelectedLocation to a null location and position 0 before it starts KundaliActivity. Share and
 * rate check connectivity first and show a toast when offline.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;

/**
 * Home screen with a banner ad, lanvomex and kundali buttons that each wait on an interstitial
 * before navigating, and an exit dialog on back.
 */
public class MainActivity extends AppCompatActivity {

    Context context;

    RelativeLayout rateLayout, yesLayout,noLayout;
    ImageView shareButton, rateButton;
    AdView adView,exitAdView;
    TextView privacyPolicyView;
    LinearLayout lanvomexButton,kundaliButton;
    InterstitialAd interstitialAd;

    /**
     * Must run after setContentView, since it looks up the privacy text and the share and rate
     * images in the inflated layout; onCreate calls it last.
     */
    public void setupViews() {

        privacyPolicyView = (TextView) findViewById(R.id.privacypolicy);

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the privacy page in whatever app handles the URL; unlike share and rate,
                // no network check is made.
                Intent connect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(connect);
            }
        });

        shareButton = (ImageView) findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Offline, no share sheet opens and a short toast is shown instead.
                if (isNetworkAvailable()) {

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The message ends with a store link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out: " + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateButton = (ImageView) findViewById(R.id.rate);

        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {

                    Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(n);

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Replaces the default back behavior: the activity ends only through the dialog's yes choice,
     * and choosing no or dismissing the dialog keeps the home screen.
     */
    @Override
    public void onBackPressed() {

        // Initializes the ads library again before the exit dialog's banner is loaded.
        MobileAds.initialize(MainActivity.this, getString(R.string.admon_banner));
        final Dialog dialog = new Dialog(MainActivity.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.exit_dialog);
        // A transparent window background, so only the layout's own drawing shows around the
        // custom dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateLayout = (RelativeLayout) dialog.findViewById(R.id.rate);
        yesLayout=(RelativeLayout)dialog.findViewById(R.id.yes);
        noLayout=(RelativeLayout)dialog.findViewById(R.id.no);
        // Each back press builds a new dialog and requests a new banner for it.
        exitAdView=(AdView) dialog.findViewById(R.id.adView12);

        AdRequest adRequestAd = new AdRequest.Builder().build();
        exitAdView.loadAd(adRequestAd);

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate leaves the dialog open, so it is still showing on return, and unlike the
                // home rate button it makes no connectivity check.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before finish so its window is not left attached to a
                // finishing activity.
                finish();
            }
        });
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar applies only from API 21 (Lollipop) up; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
        {
            Window window=getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_main);

        // Ads are initialized before the banner's first load request.
        MobileAds.initialize(this, getString(R.string.admon_banner));

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        context=this;
        lanvomexButton=(LinearLayout)findViewById(R.id.lin_lanvomex);
        kundaliButton=(LinearLayout)findViewById(R.id.lin_kundali);
        lanvomexButton.setOnClickListener(new LanvomexClickListener());
        kundaliButton.setOnClickListener(new KundaliClickListener());
        Typeface type = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");


        setupViews();
    }

    // Shows an interstitial ad, then opens the lanvomex screen
    class LanvomexClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            // This loading dialog is dismissed only in onAdFailedToLoad(int) and onAdClosed(), which are also the only
            // places that start LanvomexActivity.
            final Dialog dialog = new Dialog(MainActivity.this, R.style.ADSCustomDialog);
            dialog.setContentView(R.layout.adload_dialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            // The callback below reads this field, not a local. A second click replaces the
            // instance that its interstitialAd.show() call acts on.
            interstitialAd = new InterstitialAd(MainActivity.this);

            // The interstitial unit id comes from ApiConfig, not from the string resource passed
            // to initialize.
            interstitialAd.setAdUnitId(ApiConfig.adUnitId);

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);

            // Navigation waits for the ad: onAdLoaded only shows it, and the user leaves this
            // screen from onAdClosed or, if nothing loaded, from onAdFailedToLoad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    dialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, LanvomexActivity.class);
                    // With CLEAR_TOP, an existing LanvomexActivity in the task is brought forward
                    // and the activities above it are cleared, so no second copy is stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    dialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, LanvomexActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }


    // Shows an interstitial ad, then resets the selection and opens the kundali screen
    class KundaliClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {

            // Same flow as LanvomexClickListener, with the same single-field use of
            // interstitialAd.
            final Dialog dialog = new Dialog(MainActivity.this, R.style.ADSCustomDialog);
            dialog.setContentView(R.layout.adload_dialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            interstitialAd = new InterstitialAd(MainActivity.this);

            interstitialAd.setAdUnitId(ApiConfig.adUnitId);

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);

            // The callbacks mirror the lanvomex listener, except that both exits reset
            // SelectedLocation before navigating.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    dialog.dismiss();
                    // Sets SelectedLocation to a null location and position 0 just before
                    // KundaliActivity starts.
                    SelectedLocation.getInstance().setLocation(null);
                    SelectedLocation.getInstance().setPosition(0);
                    Intent intent = new Intent(MainActivity.this, KundaliActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    dialog.dismiss();
                    // Same reset as the failure path; both exits need it because either one can be
                    // the path that runs.
                    SelectedLocation.getInstance().setLocation(null);
                    SelectedLocation.getInstance().setPosition(0);
                    Intent intent = new Intent(MainActivity.this, KundaliActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });


        }
    }
}
