/*
 * Shows one chart screen. On creation it loads a banner ad and sets up the toolbar, shows a name
 * passed in the launching Intent in an asset font, and fills the layout's twelve house boxes from
 * the cells of a chart built by ChartBuilder. Each cell's index becomes the house number. Its text
 * is split on spaces and spread over that house's TextViews, with a fixed per-house layout for
 * token counts larger than the number of views. The options menu offers share, email, privacy and
 * rate actions, and the activity field supplies the package name for the links it builds.
 */
package lanvomex.kundali.panchdev.muhurat;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.kundali.ChartBuilder;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartCell;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSource;

/**
 * Holds no chart state across calls: onCreate builds the chart once and writes it straight into
 * views, and the menu handlers only launch other activities.
 */
public class KundaliNavamsaActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used only by the menu handlers to read the package name for the
     * store links.
     */
    Context activity;
    Toolbar toolBar;
    AdView mAdView;

    /**
     * Declared as the ChartSource interface but always assigned a ChartBuilder in onCreate; it
     * supplies both the sign name and the cell list.
     */
    ChartSource kundali;

    TextView txt_name;

    /**
     * Gates the share and rate menu actions. It returns false when there is no active network,
     * since getActiveNetworkInfo then gives null. It also returns true while a connection is still
     * being set up, because isConnectedOrConnecting accepts that state too.
     */
    public boolean isInternetConnected() {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Does all of the screen's work in one pass: it loads the ad, sets up the toolbar and title,
     * then builds the chart and writes each cell into the fixed views for its house. Nothing is
     * recomputed later, so a change to the chart needs a new activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; without the inflated layout those lookups
        // return null and the setText calls would throw.
        setContentView(R.layout.activity_kundali_navamsa);

        // Starts the mobile ads SDK with an id from a string resource, then asks the layout's
        // AdView to load one default banner request.
        MobileAds.initialize(this, getString(R.string.admon_banner));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        activity = this;
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        // The toolbar has to be installed as the action bar before getSupportActionBar is called,
        // or that call returns null. The up arrow enabled here is handled as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is hidden; the passed-in name shown in txt_title takes its
        // place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity = this;

        final Bundle data = getIntent().getExtras();
        // Falls back to an empty title when the extras have no "name" entry.
        final String name = data.getString("name", "");
        // Loads the title font from the app's assets each time the screen is created.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "Ananda Namaste.ttf");
        txt_name = (TextView)findViewById(R.id.txt_title);
        txt_name.setText(name);
        txt_name.setTypeface(tf);


        kundali = new ChartBuilder();
        // The sign name that ChartBuilder returns for index 5 is fed straight back into
        // buildChart, so the chart shown does not depend on the Intent at all.
        final String asc = kundali.getSignName(5);

        ArrayList<ChartCell> chartLst = kundali.buildChart(asc);

        // Each house gets its number and its planet names, spread over the house's text views
        for (int i=0;i<chartLst.size();i++) {
            ChartCell cell = chartLst.get(i);
            TextView houseNumTv, houseTv;
            TextView houseTvFirst,houseTvSecond,houseTvSec,houseTvThird,houseTvFour;
            ArrayList<TextView> houseList;
            String[] tokens;
            String metaData;
            // The position in the list picks the house box, from 0 to 11. A list with more than
            // twelve cells has the extras ignored, because the switch has no default branch.
            // Houses 2, 4, 8 and 10 use a single view. The other eight spread tokens over three to
            // five views.
            switch(i) {
                case 0:
                    houseNumTv = (TextView)findViewById(R.id.first_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.first_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.first_house_pl_1);
                    houseTvSecond = (TextView)findViewById(R.id.first_house_pl_2);
                    houseTvThird = (TextView)findViewById(R.id.first_house_pl_3);

                    // The order of this list, not the view names, decides where tokens land when
                    // there are few enough of them: token 0 goes to houseTv, 1 to houseTvSecond, 2
                    // to houseTvFirst and 3 to houseTvThird.
                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTv);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvThird);

                    try {
                        metaData = cell.getText();
                        // Null or empty text skips all token handling, so the planet views keep
                        // whatever the layout gave them and only the house number is written.
                        if(metaData!=null && metaData.length()!=0) {
                            // Splitting on a single space means a double space yields an empty
                            // token, which takes up a view slot. Java's split drops only trailing
                            // empty strings.
                            tokens = metaData.split(" ");
                            // Up to four tokens, one per view. Any view past the last token is
                            // blanked, so a house with two names clears its third and fourth
                            // views.
                            if (tokens.length<=4) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // With five tokens, two share a view. For "A B C D E",
                                // houseTvSecond shows "A B", houseTv "C", houseTvFirst "D" and
                                // houseTvThird "E".
                                if (tokens.length == 5) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTv.setText(tokens[2]);
                                    houseTvFirst.setText(tokens[3]);
                                    houseTvThird.setText(tokens[4]);
                                }



                                // With six tokens, tokens 3 and 4 are joined as well. For "A B C D
                                // E F", houseTvSecond gets "A B", houseTvFirst "D E", houseTv "C"
                                // and houseTvThird "F".
                                if (tokens.length == 6) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[3]+" "+tokens[4]);
                                    houseTv.setText(tokens[2]);
                                    houseTvThird.setText(tokens[5]);


                                }

                                // Seven tokens put three names in houseTvSecond ("A B C") and two
                                // in houseTvFirst ("D E"), leaving "F" and "G" for houseTv and
                                // houseTvThird.
                                if (tokens.length == 7) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]+" "+tokens[2]);
                                    houseTvFirst.setText(tokens[3]+" "+tokens[4]);
                                    houseTv.setText(tokens[5]);
                                    houseTvThird.setText(tokens[6]);

                                }



                                // Past seven tokens the whole unsplit text goes into houseTvSecond
                                // alone. The other three views are not written here.
                                if (tokens.length > 7) {
                                    houseTvSecond.setText(""+metaData);
                                }


                            }
                        }
                    } catch (Exception e) {
                        // Any failure during token placement is caught and printed, so the house
                        // number below is still written and the later houses are still filled.
                        e.printStackTrace();
                    }


                    // The number shown is the cell's own index, not the loop position, so it comes
                    // from whatever numbering ChartBuilder gives its cells.
                    houseNumTv.setText(""+cell.getIndex());

                    break;
                // The second house fills its views in the order houseTvSec, houseTv, houseTvFirst,
                // houseTvThird, and uses the same four-token threshold as the first house.
                case 1:
                    houseNumTv = (TextView)findViewById(R.id.second_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.second_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.second_house_pl_2);
                    houseTvSec = (TextView)findViewById(R.id.second_house_pl_3);
                    houseTvThird = (TextView)findViewById(R.id.second_house_pl_4);


                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvSec);
                    houseList.add(houseTv);
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvThird);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=4) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                if (tokens.length == 5) {
                                    // Five tokens: houseTv gets "A B", then "C", "D" and "E" go to
                                    // houseTvSec, houseTvFirst and houseTvThird.
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSec.setText(tokens[2]);
                                    houseTvFirst.setText(tokens[3]);
                                    houseTvThird.setText(tokens[4]);
                                }



                                // Six tokens pair the third and sixth tokens: for "A B C D E F",
                                // houseTv gets "A B", houseTvSec "C F", houseTvFirst "D" and
                                // houseTvThird "E".
                                if (tokens.length == 6) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSec.setText(tokens[2]+" "+tokens[5]);
                                    houseTvFirst.setText(tokens[3]);
                                    houseTvThird.setText(tokens[4]);


                                }

                                // Seven tokens also pair the fourth and seventh: houseTvFirst
                                // shows "D G", and the rest match the six-token layout.
                                if (tokens.length == 7) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSec.setText(tokens[2]+" "+tokens[5]);
                                    houseTvFirst.setText(tokens[3]+" "+tokens[6]);
                                    houseTvThird.setText(tokens[4]);

                                }



                                // More than seven tokens put the full text into houseTv and leave
                                // the other three views as they were.
                                if (tokens.length > 7) {
                                    houseTv.setText(""+metaData);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    houseNumTv.setText(""+cell.getIndex());

                    break;
                // The single-view houses get the whole cell text unsplit, so a null or empty text
                // is written as is and nothing is cleared separately.
                case 2:
                    houseTv = (TextView)findViewById(R.id.third_house_pl_tv);

                    houseNumTv = (TextView)findViewById(R.id.third_house_num_tv);
                    houseNumTv.setText(""+cell.getIndex());
                    houseTv.setText(cell.getText());
                    break;

                // The fourth house has five views, so up to five tokens get one view each, filled
                // in the order houseTv, houseTvSecond, houseTvThird, houseTvFirst, houseTvFour.
                case 3:
                    houseNumTv = (TextView)findViewById(R.id.fourth_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.fourth_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.fourth_house_pl_1);
                    houseTvSecond = (TextView)findViewById(R.id.fourth_house_pl_2);


                    houseTvThird = (TextView)findViewById(R.id.fourth_house_pl_3);
                    houseTvFour = (TextView)findViewById(R.id.fourth_house_pl_4);

                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTv);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTvThird);
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvFour);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=5) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: "A B C D E F" gives houseTv "A B", then "C", "D",
                                // "E", "F" in houseTvSecond, houseTvThird, houseTvFirst and
                                // houseTvFour.
                                if (tokens.length == 6) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]);
                                    houseTvThird.setText(tokens[3]);
                                    houseTvFirst.setText(tokens[4]);
                                    houseTvFour.setText(tokens[5]);
                                }



                                // Seven tokens add the last one to houseTvSecond, so it shows "C
                                // G" while the other views match the six-token case.
                                if (tokens.length == 7) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]+" "+tokens[6]);
                                    houseTvThird.setText(tokens[3]);
                                    houseTvFirst.setText(tokens[4]);
                                    houseTvFour.setText(tokens[5]);


                                }



                                // Beyond seven tokens the full text goes to houseTv only.
                                if (tokens.length > 7) {
                                    houseTv.setText(""+metaData);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    houseNumTv.setText(""+cell.getIndex());

                    break;
                case 4:
                    houseTv = (TextView)findViewById(R.id.five_house_pl_tv);

                    houseNumTv = (TextView)findViewById(R.id.five_house_num_tv);
                    houseNumTv.setText(""+cell.getIndex());
                    houseTv.setText(cell.getText());
                    break;

                // The sixth house has three views, so the threshold drops to three tokens, filled
                // as houseTvFirst, houseTvSecond, houseTv.
                case 5:
                    houseNumTv = (TextView)findViewById(R.id.six_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.six_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.six_house_pl_1);

                    houseTvSecond = (TextView)findViewById(R.id.six_house_pl_2);




                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTv);

                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            // Calls getText a second time instead of using metaData. The result is
                            // the same only if the cell returns the same text on every call.
                            tokens = cell.getText().split(" ");
                            if (tokens.length<=3) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Four tokens: houseTvFirst gets "A B", houseTvSecond "C" and
                                // houseTv "D".
                                if (tokens.length == 4) {
                                    houseTvFirst.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]);
                                    houseTv.setText(tokens[3]);
                                }



                                // Five tokens pair the third and fifth: "A B C D E" gives
                                // houseTvFirst "A B", houseTvSecond "C E" and houseTv "D".
                                if (tokens.length == 5) {
                                    houseTvFirst.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]+" "+tokens[4]);
                                    houseTv.setText(tokens[3]);


                                }



                                // More than five tokens put the whole text into houseTvFirst.
                                if (tokens.length > 5) {
                                    houseTvFirst.setText(""+metaData);
                                }


                            }
                        }
                    } catch (Exception e) {

                    }

                    // Reached even when token handling throws, since the catch above has an empty
                    // body that only swallows the exception.
                    houseNumTv.setText(""+cell.getIndex());
                    break;

                // The seventh house has five views, filled in the order houseTvFirst,
                // houseTvSecond, houseTvThird, houseTvFour, houseTv, up to five tokens.
                case 6:
                    houseNumTv = (TextView)findViewById(R.id.seven_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.seven_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.seven_house_pl_1);
                    houseTvSecond = (TextView)findViewById(R.id.seven_house_pl_2);
                    houseTvThird = (TextView)findViewById(R.id.seven_house_pl_3);
                    houseTvFour = (TextView)findViewById(R.id.seven_house_pl_4);


                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTvThird);
                    houseList.add(houseTvFour);
                    houseList.add(houseTv);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=5) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: houseTvSecond gets "A B", then "C", "D", "E", "F" in
                                // houseTvFirst, houseTvThird, houseTvFour and houseTv.
                                if (tokens.length == 6) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[2]);
                                    houseTvThird.setText(tokens[3]);
                                    houseTvFour.setText(tokens[4]);
                                    houseTv.setText(tokens[5]);
                                }



                                // Seven tokens join the seventh onto houseTvFirst, giving "C G".
                                if (tokens.length == 7) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[2]+" "+tokens[6]);
                                    houseTvThird.setText(tokens[3]);
                                    houseTvFour.setText(tokens[4]);
                                    houseTv.setText(tokens[5]);


                                }



                                // Eight tokens also join the eighth onto houseTvThird, giving "D
                                // H". No branch handles nine or more tokens, so then none of these
                                // views is written.
                                if (tokens.length == 8) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[2]+" "+tokens[6]);
                                    houseTvThird.setText(tokens[3]+" "+tokens[7]);
                                    houseTvFour.setText(tokens[4]);
                                    houseTv.setText(tokens[5]);


                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseNumTv.setText(""+cell.getIndex());
                    break;
                // The eighth house has three views, filled in the order houseTvFirst,
                // houseTvSecond, houseTv, up to three tokens.
                case 7:
                    houseNumTv = (TextView)findViewById(R.id.eight_house_num_tv);
                    houseTv = (TextView)findViewById(R.id.eight_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.eight_house_pl_1);
                    houseTvSecond = (TextView)findViewById(R.id.eight_house_pl_2);



                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTv);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=3) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Four tokens: houseTvSecond "A B", houseTvFirst "C", houseTv "D".
                                if (tokens.length == 4) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[2]);
                                    houseTv.setText(tokens[3]);
                                }



                                // Five tokens: houseTvSecond "A B", houseTvFirst "C D", houseTv
                                // "E".
                                if (tokens.length == 5) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]);
                                    houseTvFirst.setText(tokens[2]+" "+tokens[3]);
                                    houseTv.setText(tokens[4]);


                                }

                                // Six tokens put three names in houseTvSecond ("A B C"), two in
                                // houseTvFirst ("D E") and "F" in houseTv.
                                if (tokens.length == 6) {
                                    houseTvSecond.setText(tokens[0]+" "+tokens[1]+" "+tokens[2]);
                                    houseTvFirst.setText(tokens[3]+" "+tokens[4]);
                                    houseTv.setText(tokens[5]);


                                }

                                // More than six tokens put the full text into houseTvSecond.
                                if (tokens.length > 6) {
                                    houseTvSecond.setText(""+metaData);

                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseNumTv.setText(""+cell.getIndex());
                    break;

                case 8:
                    houseTv = (TextView)findViewById(R.id.nine_house_pl_tv);

                    houseNumTv = (TextView)findViewById(R.id.nine_house_num_tv);
                    houseNumTv.setText(""+cell.getIndex());
                    houseTv.setText(cell.getText());
                    break;
                // The tenth house has five views. Its fill order starts from houseTvFour:
                // houseTvFour, houseTvSecond, houseTv, houseTvThird, houseTvFirst.
                case 9:
                    houseNumTv = (TextView)findViewById(R.id.ten_house_num_tv);
                    houseTv = (TextView)findViewById(R.id.ten_house_pl_tv);

                    houseTvFirst = (TextView)findViewById(R.id.ten_house_pl_1);
                    houseTvSecond = (TextView)findViewById(R.id.ten_house_pl_2);

                    houseTvThird = (TextView)findViewById(R.id.ten_house_pl_3);
                    houseTvFour = (TextView)findViewById(R.id.ten_house_pl_4);


                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvFour);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTv);
                    houseList.add(houseTvThird);
                    houseList.add(houseTvFirst);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=5) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: houseTvFour gets "A B", then "C", "D", "E", "F" go
                                // to houseTvSecond, houseTv, houseTvThird and houseTvFirst.
                                if (tokens.length == 6) {
                                    houseTvFour.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]);
                                    houseTv.setText(tokens[3]);
                                    houseTvThird.setText(tokens[4]);
                                    houseTvFirst.setText(tokens[5]);
                                }



                                // Seven tokens join the seventh onto houseTvSecond, giving "C G".
                                if (tokens.length == 7) {
                                    houseTvFour.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]+" "+tokens[6]);
                                    houseTv.setText(tokens[3]);
                                    houseTvThird.setText(tokens[4]);
                                    houseTvFirst.setText(tokens[5]);


                                }



                                // Eight tokens also join the eighth onto houseTv, giving "D H".
                                // Nine or more tokens match no branch and leave the views
                                // unchanged.
                                if (tokens.length == 8) {
                                    houseTvFour.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]+" "+tokens[6]);
                                    houseTv.setText(tokens[3]+" "+tokens[7]);
                                    houseTvThird.setText(tokens[4]);
                                    houseTvFirst.setText(tokens[5]);


                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseNumTv.setText(""+cell.getIndex());
                    break;
                case 10:
                    houseTv = (TextView)findViewById(R.id.eleven_house_pl_tv);

                    houseNumTv = (TextView)findViewById(R.id.eleven_house_num_tv);
                    houseNumTv.setText(""+cell.getIndex());
                    houseTv.setText(cell.getText());
                    break;
                // The twelfth house has four views, filled in the order houseTvFirst,
                // houseTvSecond, houseTv, houseTvThird, up to four tokens.
                case 11:
                    houseNumTv = (TextView)findViewById(R.id.twelve_house_num_tv);

                    houseTv = (TextView)findViewById(R.id.twelve_house_pl_tv);
                    houseTvFirst = (TextView)findViewById(R.id.twelve_house_pl_2);
                    houseTvSecond = (TextView)findViewById(R.id.twelve_house_pl_3);

                    houseTvThird = (TextView)findViewById(R.id.twelve_house_pl_4);


                    houseList = new ArrayList<TextView>();
                    houseList.add(houseTvFirst);
                    houseList.add(houseTvSecond);
                    houseList.add(houseTv);
                    houseList.add(houseTvThird);
                    try {
                        metaData = cell.getText();
                        if(metaData!=null && metaData.length()!=0) {
                            tokens = metaData.split(" ");
                            if (tokens.length<=4) {
                                for (int k = 0; k < houseList.size(); k++) {
                                    if (k< tokens.length) {
                                        houseList.get(k).setText(""+tokens[k]);
                                    } else {
                                        houseList.get(k).setText("");
                                    }
                                }
                            } else {

                                // Five tokens: houseTv "A B", houseTvSecond "C", houseTvThird "D",
                                // houseTvFirst "E".
                                if (tokens.length == 5) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]);
                                    houseTvThird.setText(tokens[3]);
                                    houseTvFirst.setText(tokens[4]);
                                }



                                // Six tokens join the sixth onto houseTvThird, giving "D F".
                                if (tokens.length == 6) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]);
                                    houseTvThird.setText(tokens[3]+" "+tokens[5]);
                                    houseTvFirst.setText(tokens[4]);

                                }

                                // Seven tokens also join the seventh onto houseTvSecond, giving "C
                                // G". Eight or more tokens match no branch here.
                                if (tokens.length == 7) {
                                    houseTv.setText(tokens[0]+" "+tokens[1]);
                                    houseTvSecond.setText(tokens[2]+" "+tokens[6]);
                                    houseTvThird.setText(tokens[3]+" "+tokens[5]);

                                    houseTvFirst.setText(tokens[4]);

                                }


                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    houseNumTv.setText(""+cell.getIndex());
                    break;
            }

        }

    }

    /**
     * Returning true makes the inflated menu visible in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles the menu items and the toolbar up arrow. Each handled case returns true. Other ids
     * go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:

                // Sharing is offered only when a network is up. Otherwise a short toast is shown
                // and the item still counts as handled.
                if(isInternetConnected()) {

                    // A plain-text send of a message that ends with the app's store link, built
                    // from the package name.
                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,
                            "Hi! I'm using a great Hindu Calendar Lanvomex application. " +
                                    "Check it out:" + "http://play.google.com/store/apps/details?id="
                                    + activity.getPackageName());

                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Wrapping the send in a chooser lets the user pick the target app each time
                    // instead of using a saved default.
                    startActivity(Intent.createChooser(share, "Share with Friends"));
                }
                else
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                return true;

            case R.id.contact:

                Intent email = new Intent(Intent.ACTION_SEND);

                // The rfc822 type limits the chooser to apps that handle email. The address,
                // subject and body are fixed.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // When no app can take the intent, the ActivityNotFoundException is swallowed and
                // nothing visible happens.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:
                // Opens the privacy page in a browser with no connectivity check and no catch,
                // unlike the share and contact items.
                Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                startActivity(myIntent2);
                return true;
            case R.id.rate:
                // Like share, rating needs a network. It opens the app's store listing page built
                // from the package name.
                if(isInternetConnected()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK starts the store page in its own task, separate from this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                return true;

            // The up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
