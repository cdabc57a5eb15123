/*
 * Splash screen for app start. onCreate writes the default display's pixel width and height to
 * default preferences, tints the spinner and posts LoadAdRunnable on a Handler. The runnable
 * builds and loads the interstitial. A loaded ad is shown at once, and either a load failure or
 * closing the ad starts MainActivity and finishes this screen. The Handler is kept in a field so
 * onDestroy can clear its queue.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;

/**
 * Stores the screen size, then after a delay loads the interstitial ad. MainActivity is opened
 * only from onAdFailedToLoad(int) and onAdClosed() below, so leaving this screen depends on one of them being called.
 */
public class SplashActivity extends AppCompatActivity {

    ProgressBar progressBar;

    private Context context;
    private final int splashDelay = 5000;
    SharedPreferences prefs;
    InterstitialAd interstitialAd;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is made translucent, so the splash layout can draw under it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.splashactivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Read before any preference is written, so the stored size is that of the default display
        // in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sDetailEditor = prefs.edit();
        // Pixel size of the default display, written on every launch.
        sDetailEditor.putInt("screenWidth",width);
        sDetailEditor.putInt("screenHeight",height);
        sDetailEditor.commit();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);

        handler = new Handler();
        // The ad load starts two seconds after onCreate, and the spinner is the only thing shown
        // until then.
        handler.postDelayed(new LoadAdRunnable(),2000);



    }

    // Leaving before the delay ends drops the pending ad load, so the main screen is not opened.
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this Handler, including the
        // delayed LoadAdRunnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    class LoadAdRunnable implements Runnable {
        public void run() {
            // A new InterstitialAd is created on each run, tied to this activity as its context.
            interstitialAd = new InterstitialAd(SplashActivity.this);
            interstitialAd.setAdUnitId(ApiConfig.INTERSTITIAL_AD_UNIT_ID);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    // Showing here, not right after loadAd, means show() is only called once an ad
                    // is ready.
                    interstitialAd.show();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                   // The error code is ignored: any load failure goes straight to the main screen.
                   startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
                @Override
                public void onAdClosed() {
                    // Closing the ad leads to the same next step as a failed load, so either way
                    // the user ends up in MainActivity with the splash closed.
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }

            });
        }
    }


}
