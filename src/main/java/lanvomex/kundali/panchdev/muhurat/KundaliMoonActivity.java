/*
 * Shows a twelve-house chart screen: onCreate loads a banner ad, sets up the toolbar and a
 * custom-font title from the launching intent, then asks a ChartSource for a list of chart cells.
 * The sign name at index 0 has its first two characters rotated to the end, and that string goes
 * to buildChart. Each returned cell is routed by its list position to one house's group of
 * TextViews: the cell index goes into the house-number view and the space-separated cell text is
 * spread over that house's slots. The options menu and the home arrow are handled separately; rate
 * and share first check connectivity through isNetworkConnected.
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

public class KundaliMoonActivity extends AppCompatActivity {

    /**
     * Custom title shown in place of the toolbar title, which is hidden in onCreate.
     */
    TextView titleView;
    /**
     * Holds this activity, set in onCreate; the rate and share handlers read the package name
     * through it, so those handlers rely on onCreate having run.
     */
    Context context;
    Toolbar toolbar;
    AdView adView;
    /**
     * Produces the sign name and the chart cell list in onCreate; not used after that method
     * returns.
     */
    ChartSource calculator;

    /**
     * Reports true when a default network exists and is connected or still connecting. A network
     * that is only connecting counts as online, so later requests may still fail.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first to avoid a NullPointerException.
        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * Runs the default back handling, then calls finish to close this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Builds the whole chart in a single pass. Views not reached by the loop keep whatever text
     * the layout gives them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundali_moon);
        // The ads SDK is initialized with an id from a string resource before the banner's first
        // request is built and loaded.
        MobileAds.initialize(this, getString(R.string.admon_banner));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // setSupportActionBar must run before getSupportActionBar, or the next two calls would act
        // on a null action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is turned off because titleView shows the text in its own typeface.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle or the next line throws.
        Bundle extras = getIntent().getExtras();

        // A missing "name" extra gives an empty title rather than null.
        String toolBarTitle = extras.getString("name", "");
        // The font file must exist under assets with this exact name; if it does not,
        // createFromAsset throws and the screen fails to open.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(toolBarTitle);
        titleView.setTypeface(myTypeface);
        String signName = "";
        context = this;
        // The numeric argument is passed as given; its meaning lives in ChartBuilder.
        calculator = new ChartBuilder(2);
        // The sign name must have at least two characters, or the substring calls on the next line
        // throw. For a name "ABCDEF" the rotation yields "CDEFAB".
        signName = calculator.getSignName(0);
        // move the first two characters to the end
        signName = signName.substring(2, signName.length()) + signName.substring(0, 2);

        ArrayList<ChartCell> chartCellArrayList;
        // Each cell supplies a house number through getIndex and a text through getText; the list
        // position, not getIndex, decides which house views are used.
        chartCellArrayList = calculator.buildChart(signName);

        // Only positions 0 to 11 match a case, so extra cells are ignored. A shorter list leaves
        // the later houses as the layout defines them.
        for (int i = 0; i < chartCellArrayList.size(); i++) {
            ChartCell chartCell = chartCellArrayList.get(i);
            switch (i) {
                case 0:

                    // House 1 has four text slots. The order they are added to the list decides
                    // which slot gets which token when there are four or fewer tokens.
                    TextView tx = (TextView) findViewById(R.id.first_house_num_tv);

                    TextView pl1 = (TextView) findViewById(R.id.first_house_pl_tv);
                    TextView pl2 = (TextView) findViewById(R.id.first_house_pl_1);
                    TextView pl3 = (TextView) findViewById(R.id.first_house_pl_2);
                    TextView pl4 = (TextView) findViewById(R.id.first_house_pl_3);
                    ArrayList<TextView> tvPlArrayList = new ArrayList<>();
                    // Fill order is pl1, pl3, pl2, pl4, so for text "a b" pl1 shows "a", pl3 shows
                    // "b", and pl2 and pl4 are cleared.
                    tvPlArrayList.add(pl1);
                    tvPlArrayList.add(pl3);
                    tvPlArrayList.add(pl2);
                    tvPlArrayList.add(pl4);


                    try {
                        String arrayKey = chartCell.getText();

                        // Null or empty text skips the whole fill, so every slot keeps its
                        // previous text.
                        if (arrayKey != null && arrayKey.length() != 0) {
                            // split(" ") keeps empty tokens between doubled spaces but drops
                            // trailing ones. For example, "a  b" gives three tokens, "a", "" and
                            // "b", and the empty token uses up a slot.
                            String[] arrayValues = arrayKey.split(" ");


                            // When the tokens fit one per slot, the loop writes every slot and
                            // blanks the unused ones, so stale text is cleared.
                            if (arrayValues.length <= 4) {
                                for (int j = 0; j < tvPlArrayList.size(); j++) {
                                    if (j < arrayValues.length) {
                                        tvPlArrayList.get(j).setText("" + arrayValues[j]);

                                    } else
                                        tvPlArrayList.get(j).setText("");
                                }
                            } else {

                                // Five tokens "a b c d e": pl3 shows "a b", pl1 "c", pl2 "d", pl4
                                // "e". The first two tokens share one slot so the rest fit.
                                if (arrayValues.length == 5) {

                                    pl3.setText(arrayValues[0] + " " + arrayValues[1]);
                                    pl1.setText(arrayValues[2]);
                                    pl2.setText(arrayValues[3]);
                                    pl4.setText(arrayValues[4]);

                                }
                                // Six tokens "a b c d e f": pl3 shows "a b", pl2 "d e", pl1 "c",
                                // pl4 "f".
                                if (arrayValues.length == 6) {

                                    pl3.setText(arrayValues[0] + " " + arrayValues[1]);
                                    pl2.setText(arrayValues[3] + " " + arrayValues[4]);
                                    pl1.setText(arrayValues[2]);
                                    pl4.setText(arrayValues[5]);

                                }
                                // Seven tokens: pl3 takes the first three tokens, pl2 the next
                                // two, and pl1 and pl4 the last two.
                                if (arrayValues.length == 7) {

                                    pl3.setText(arrayValues[0] + " " + arrayValues[1] + " " + arrayValues[2]);
                                    pl2.setText(arrayValues[3] + " " + arrayValues[4]);
                                    pl1.setText(arrayValues[5]);
                                    pl4.setText(arrayValues[6]);

                                }
                                // Past seven tokens the full text goes into pl3, and the other
                                // three slots are not written.
                                if (arrayValues.length > 7) {

                                    pl3.setText("" + arrayKey);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The number view shows the cell's own index, set whether or not the text fill
                    // above succeeded.
                    tx.setText("" + chartCell.getIndex());
                    break;

                case 1:
                    // House 2 also has four slots, filled in the order pl32, pl12, pl22, pl42 when
                    // there are four or fewer tokens.
                    TextView tx2 = (TextView) findViewById(R.id.second_house_num_tv);

                    TextView pl12 = (TextView) findViewById(R.id.second_house_pl_tv);
                    TextView pl22 = (TextView) findViewById(R.id.second_house_pl_2);
                    TextView pl32 = (TextView) findViewById(R.id.second_house_pl_3);
                    TextView pl42 = (TextView) findViewById(R.id.second_house_pl_4);
                    ArrayList<TextView> tvPlArrayList2 = new ArrayList<>();
                    tvPlArrayList2.add(pl32);
                    tvPlArrayList2.add(pl12);
                    tvPlArrayList2.add(pl22);
                    tvPlArrayList2.add(pl42);


                    try {
                        String arrayKey2 = chartCell.getText();

                        if (arrayKey2 != null && arrayKey2.length() != 0) {
                            String[] arrayValues2 = arrayKey2.split(" ");


                            if (arrayValues2.length <= 4) {
                                for (int j = 0; j < tvPlArrayList2.size(); j++) {
                                    if (j < arrayValues2.length) {
                                        tvPlArrayList2.get(j).setText("" + arrayValues2[j]);

                                    } else
                                        tvPlArrayList2.get(j).setText("");
                                }
                            } else {
                                // Five tokens "a b c d e": pl12 shows "a b", pl32 "c", pl22 "d",
                                // pl42 "e".
                                if (arrayValues2.length == 5) {

                                    pl12.setText(arrayValues2[0] + " " + arrayValues2[1]);
                                    pl32.setText(arrayValues2[2]);
                                    pl22.setText(arrayValues2[3]);
                                    pl42.setText(arrayValues2[4]);

                                }
                                // Six tokens: the sixth token is appended to pl32, so pl32 shows
                                // "c f" while pl22 and pl42 keep "d" and "e".
                                if (arrayValues2.length == 6) {

                                    pl12.setText(arrayValues2[0] + " " + arrayValues2[1]);
                                    pl32.setText(arrayValues2[2] + " " + arrayValues2[5]);
                                    pl22.setText(arrayValues2[3]);
                                    pl42.setText(arrayValues2[4]);

                                }
                                // Seven tokens: pl32 shows "c f" and pl22 shows "d g", so the last
                                // two tokens are added to existing slots rather than placed in
                                // order.
                                if (arrayValues2.length == 7) {

                                    pl12.setText(arrayValues2[0] + " " + arrayValues2[1]);
                                    pl32.setText(arrayValues2[2] + " " + arrayValues2[5]);
                                    pl22.setText(arrayValues2[3] + " " + arrayValues2[6]);
                                    pl42.setText(arrayValues2[4]);

                                }
                                if (arrayValues2.length > 7) {

                                    // Past seven tokens pl12 gets the full text and the other
                                    // slots are not written.
                                    pl12.setText("" + arrayKey2);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tx2.setText("" + chartCell.getIndex());
                    break;
                // House 3 has one text view, so the cell text is shown unsplit.
                case 2:
                    TextView tx3 = (TextView) findViewById(R.id.third_house_num_tv);

                    TextView pl13 = (TextView) findViewById(R.id.third_house_pl_tv);

                    tx3.setText("" + chartCell.getIndex());
                    pl13.setText(chartCell.getText());
                    break;
                case 3:
                    TextView tx4 = (TextView) findViewById(R.id.fourth_house_num_tv);

                    TextView pl14 = (TextView) findViewById(R.id.fourth_house_pl_tv);
                    TextView pl24 = (TextView) findViewById(R.id.fourth_house_pl_1);
                    TextView pl34 = (TextView) findViewById(R.id.fourth_house_pl_2);
                    TextView pl44 = (TextView) findViewById(R.id.fourth_house_pl_3);
                    TextView pl54 = (TextView) findViewById(R.id.fourth_house_pl_4);
                    // House 4 has five slots, filled in the order pl14, pl34, pl44, pl24, pl54
                    // when there are five or fewer tokens.
                    ArrayList<TextView> tvPlArrayList4 = new ArrayList<>();
                    tvPlArrayList4.add(pl14);
                    tvPlArrayList4.add(pl34);
                    tvPlArrayList4.add(pl44);
                    tvPlArrayList4.add(pl24);
                    tvPlArrayList4.add(pl54);


                    try {
                        String arrayKey4 = chartCell.getText();

                        if (arrayKey4 != null && arrayKey4.length() != 0) {
                            String[] arrayValues4 = arrayKey4.split(" ");


                            if (arrayValues4.length <= 5) {
                                for (int j = 0; j < tvPlArrayList4.size(); j++) {
                                    if (j < arrayValues4.length) {
                                        tvPlArrayList4.get(j).setText("" + arrayValues4[j]);

                                    } else
                                        tvPlArrayList4.get(j).setText("");
                                }
                            } else {
                                // Six tokens "a b c d e f": pl14 shows "a b", then pl34 "c", pl44
                                // "d", pl24 "e", pl54 "f".
                                if (arrayValues4.length == 6) {

                                    pl14.setText(arrayValues4[0] + " " + arrayValues4[1]);
                                    pl34.setText(arrayValues4[2]);
                                    pl44.setText(arrayValues4[3]);
                                    pl24.setText(arrayValues4[4]);
                                    pl54.setText(arrayValues4[5]);

                                }
                                // Seven tokens: the same as six, except that the seventh token is
                                // added to pl34, which then shows "c g".
                                if (arrayValues4.length == 7) {

                                    pl14.setText(arrayValues4[0] + " " + arrayValues4[1]);
                                    pl34.setText(arrayValues4[2] + " " + arrayValues4[6]);
                                    pl44.setText(arrayValues4[3]);
                                    pl24.setText(arrayValues4[4]);
                                    pl54.setText(arrayValues4[5]);

                                }

                                // Past seven tokens pl14 gets the full text.
                                if (arrayValues4.length > 7) {

                                    pl14.setText("" + arrayKey4);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tx4.setText("" + chartCell.getIndex());
                    break;
                // House 5 is a single view and shows the cell text as it is.
                case 4:
                    TextView pl15 = (TextView) findViewById(R.id.five_house_pl_tv);
                    TextView tx5 = (TextView) findViewById(R.id.five_house_num_tv);
                    tx5.setText("" + chartCell.getIndex());
                    pl15.setText(chartCell.getText());
                    break;
                case 5:
                    // House 6 has three slots. Within the fill loop its exceptions are dropped
                    // without any output.
                    TextView tx6 = (TextView) findViewById(R.id.six_house_num_tv);

                    TextView pl16 = (TextView) findViewById(R.id.six_house_pl_tv);
                    TextView pl26 = (TextView) findViewById(R.id.six_house_pl_1);
                    TextView pl36 = (TextView) findViewById(R.id.six_house_pl_2);

                    // Fill order is pl26, pl36, pl16 when there are three or fewer tokens.
                    ArrayList<TextView> tvPlArrayList6 = new ArrayList<>();
                    tvPlArrayList6.add(pl26);
                    tvPlArrayList6.add(pl36);
                    tvPlArrayList6.add(pl16);


                    try {
                        String arrayKey6 = chartCell.getText();

                        if (arrayKey6 != null && arrayKey6.length() != 0) {
                            String[] arrayValues6 = chartCell.getText().split(" ");


                            if (arrayValues6.length <= 3) {
                                for (int j = 0; j < tvPlArrayList6.size(); j++) {
                                    if (j < arrayValues6.length) {
                                        tvPlArrayList6.get(j).setText("" + arrayValues6[j]);

                                    } else
                                        tvPlArrayList6.get(j).setText("");
                                }
                            } else {
                                // Four tokens "a b c d": pl26 shows "a b", pl36 "c", pl16 "d".
                                if (arrayValues6.length == 4) {

                                    pl26.setText(arrayValues6[0] + " " + arrayValues6[1]);
                                    pl36.setText(arrayValues6[2]);
                                    pl16.setText(arrayValues6[3]);

                                }
                                // Five tokens: pl36 shows "c e", appending the fifth token, and
                                // pl16 keeps "d".
                                if (arrayValues6.length == 5) {

                                    pl26.setText(arrayValues6[0] + " " + arrayValues6[1]);
                                    pl36.setText(arrayValues6[2] + " " + arrayValues6[4]);
                                    pl16.setText(arrayValues6[3]);

                                }
                                // Past five tokens pl26 gets the full text.
                                if (arrayValues6.length > 5) {

                                    pl26.setText("" + arrayKey6);
                                }

                            }

                        }
                    } catch (Exception e) {

                    }

                    tx6.setText("" + chartCell.getIndex());
                    break;

                case 6:
                    TextView tx7 = (TextView) findViewById(R.id.seven_house_num_tv);

                    TextView pl17 = (TextView) findViewById(R.id.seven_house_pl_tv);
                    TextView pl27 = (TextView) findViewById(R.id.seven_house_pl_1);
                    TextView pl37 = (TextView) findViewById(R.id.seven_house_pl_2);
                    TextView pl47 = (TextView) findViewById(R.id.seven_house_pl_3);
                    TextView pl57 = (TextView) findViewById(R.id.seven_house_pl_4);

                    // House 7 has five slots, filled in the order pl27, pl37, pl47, pl57, pl17.
                    ArrayList<TextView> tvPlArrayList7 = new ArrayList<>();
                    tvPlArrayList7.add(pl27);
                    tvPlArrayList7.add(pl37);
                    tvPlArrayList7.add(pl47);
                    tvPlArrayList7.add(pl57);
                    tvPlArrayList7.add(pl17);


                    try {
                        String arrayKey7 = chartCell.getText();

                        if (arrayKey7 != null && arrayKey7.length() != 0) {
                            String[] arrayValues7 = arrayKey7.split(" ");


                            if (arrayValues7.length <= 5) {
                                for (int j = 0; j < tvPlArrayList7.size(); j++) {
                                    if (j < arrayValues7.length) {
                                        tvPlArrayList7.get(j).setText("" + arrayValues7[j]);

                                    } else
                                        tvPlArrayList7.get(j).setText("");
                                }
                            } else {
                                // Six tokens "a b c d e f": pl37 shows "a b", pl27 "c", pl47 "d",
                                // pl57 "e", pl17 "f".
                                if (arrayValues7.length == 6) {

                                    pl37.setText(arrayValues7[0] + " " + arrayValues7[1]);
                                    pl27.setText(arrayValues7[2]);
                                    pl47.setText(arrayValues7[3]);
                                    pl57.setText(arrayValues7[4]);
                                    pl17.setText(arrayValues7[5]);

                                }
                                // Seven tokens: the seventh is added to pl27, giving "c g".
                                if (arrayValues7.length == 7) {

                                    pl37.setText(arrayValues7[0] + " " + arrayValues7[1]);
                                    pl27.setText(arrayValues7[2] + " " + arrayValues7[6]);
                                    pl47.setText(arrayValues7[3]);
                                    pl57.setText(arrayValues7[4]);
                                    pl17.setText(arrayValues7[5]);

                                }
                                // Eight tokens: pl27 shows "c g" and pl47 shows "d h", while pl57
                                // and pl17 still show the fifth and sixth tokens.
                                if (arrayValues7.length == 8) {

                                    pl37.setText(arrayValues7[0] + " " + arrayValues7[1]);
                                    pl27.setText(arrayValues7[2] + " " + arrayValues7[6]);
                                    pl47.setText(arrayValues7[3] + " " + arrayValues7[7]);
                                    pl57.setText(arrayValues7[4]);
                                    pl17.setText(arrayValues7[5]);

                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tx7.setText("" + chartCell.getIndex());
                    break;

                case 7:
                    // House 8 has three slots, filled in the order pl28, pl38, pl18.
                    TextView tx8 = (TextView) findViewById(R.id.eight_house_num_tv);

                    TextView pl18 = (TextView) findViewById(R.id.eight_house_pl_tv);
                    TextView pl28 = (TextView) findViewById(R.id.eight_house_pl_1);
                    TextView pl38 = (TextView) findViewById(R.id.eight_house_pl_2);

                    ArrayList<TextView> tvPlArrayList8 = new ArrayList<>();
                    tvPlArrayList8.add(pl28);
                    tvPlArrayList8.add(pl38);
                    tvPlArrayList8.add(pl18);


                    try {
                        String arrayKey8 = chartCell.getText();

                        if (arrayKey8 != null && arrayKey8.length() != 0) {
                            String[] arrayValues8 = arrayKey8.split(" ");


                            if (arrayValues8.length <= 3) {
                                for (int j = 0; j < tvPlArrayList8.size(); j++) {
                                    if (j < arrayValues8.length) {
                                        tvPlArrayList8.get(j).setText("" + arrayValues8[j]);

                                    } else
                                        tvPlArrayList8.get(j).setText("");
                                }
                            } else {
                                // Four tokens "a b c d": pl38 shows "a b", pl28 "c", pl18 "d".
                                if (arrayValues8.length == 4) {

                                    pl38.setText(arrayValues8[0] + " " + arrayValues8[1]);
                                    pl28.setText(arrayValues8[2]);
                                    pl18.setText(arrayValues8[3]);

                                }
                                // Five tokens: pl38 shows "a b", pl28 "c d", pl18 "e". Here the
                                // pairs are consecutive, unlike the appended tokens in other
                                // houses.
                                if (arrayValues8.length == 5) {

                                    pl38.setText(arrayValues8[0] + " " + arrayValues8[1]);
                                    pl28.setText(arrayValues8[2] + " " + arrayValues8[3]);
                                    pl18.setText(arrayValues8[4]);

                                }
                                // Six tokens: pl38 takes three tokens, pl28 two, and pl18 the last
                                // one.
                                if (arrayValues8.length == 6) {

                                    pl38.setText(arrayValues8[0] + " " + arrayValues8[1] + " " + arrayValues8[2]);
                                    pl28.setText(arrayValues8[3] + " " + arrayValues8[4]);
                                    pl18.setText(arrayValues8[5]);

                                }
                                // Past six tokens pl38 gets the full text.
                                if (arrayValues8.length > 6) {

                                    pl38.setText(arrayKey8);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tx8.setText("" + chartCell.getIndex());
                    break;

                // House 9 is a single view holding the raw cell text.
                case 8:
                    TextView pl19 = (TextView) findViewById(R.id.nine_house_pl_tv);
                    TextView tx9 = (TextView) findViewById(R.id.nine_house_num_tv);
                    tx9.setText("" + chartCell.getIndex());
                    pl19.setText(chartCell.getText());
                    break;
                case 9:
                    // House 10 has five slots, filled in the order pl510, pl310, pl110, pl410,
                    // pl210 when there are five or fewer tokens.
                    TextView tx10 = (TextView) findViewById(R.id.ten_house_num_tv);

                    TextView pl110 = (TextView) findViewById(R.id.ten_house_pl_tv);
                    TextView pl210 = (TextView) findViewById(R.id.ten_house_pl_1);
                    TextView pl310 = (TextView) findViewById(R.id.ten_house_pl_2);
                    TextView pl410 = (TextView) findViewById(R.id.ten_house_pl_3);
                    TextView pl510 = (TextView) findViewById(R.id.ten_house_pl_4);
                    ArrayList<TextView> tvPlArrayList10 = new ArrayList<>();
                    tvPlArrayList10.add(pl510);
                    tvPlArrayList10.add(pl310);
                    tvPlArrayList10.add(pl110);
                    tvPlArrayList10.add(pl410);
                    tvPlArrayList10.add(pl210);


                    try {
                        String arrayKey10 = chartCell.getText();

                        if (arrayKey10 != null && arrayKey10.length() != 0) {
                            String[] arrayValues10 = arrayKey10.split(" ");


                            if (arrayValues10.length <= 5) {
                                for (int j = 0; j < tvPlArrayList10.size(); j++) {
                                    if (j < arrayValues10.length) {
                                        tvPlArrayList10.get(j).setText("" + arrayValues10[j]);

                                    } else
                                        tvPlArrayList10.get(j).setText("");
                                }
                            } else {
                                // Six tokens "a b c d e f": pl510 shows "a b", pl310 "c", pl110
                                // "d", pl410 "e", pl210 "f".
                                if (arrayValues10.length == 6) {

                                    pl510.setText(arrayValues10[0] + " " + arrayValues10[1]);
                                    pl310.setText(arrayValues10[2]);
                                    pl110.setText(arrayValues10[3]);
                                    pl410.setText(arrayValues10[4]);
                                    pl210.setText(arrayValues10[5]);

                                }
                                // Seven tokens: the seventh is added to pl310, giving "c g".
                                if (arrayValues10.length == 7) {

                                    pl510.setText(arrayValues10[0] + " " + arrayValues10[1]);
                                    pl310.setText(arrayValues10[2] + " " + arrayValues10[6]);
                                    pl110.setText(arrayValues10[3]);
                                    pl410.setText(arrayValues10[4]);
                                    pl210.setText(arrayValues10[5]);

                                }
                                // Eight tokens: pl310 shows "c g" and pl110 shows "d h".
                                if (arrayValues10.length == 8) {

                                    pl510.setText(arrayValues10[0] + " " + arrayValues10[1]);
                                    pl310.setText(arrayValues10[2] + " " + arrayValues10[6]);
                                    pl110.setText(arrayValues10[3] + " " + arrayValues10[7]);
                                    pl410.setText(arrayValues10[4]);
                                    pl210.setText(arrayValues10[5]);

                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tx10.setText("" + chartCell.getIndex());
                    break;


                // House 11 is a single view holding the raw cell text.
                case 10:
                    TextView pl111 = (TextView) findViewById(R.id.eleven_house_pl_tv);
                    TextView tx11 = (TextView) findViewById(R.id.eleven_house_num_tv);
                    tx11.setText("" + chartCell.getIndex());
                    pl111.setText(chartCell.getText());
                    break;
                case 11:
                    // House 12 has four slots, filled in the order pl212, pl312, pl112, pl412. In
                    // the overflow branches the first pair goes to pl112 instead.
                    TextView tx12 = (TextView) findViewById(R.id.twelve_house_num_tv);

                    TextView pl112 = (TextView) findViewById(R.id.twelve_house_pl_tv);
                    TextView pl212 = (TextView) findViewById(R.id.twelve_house_pl_2);
                    TextView pl312 = (TextView) findViewById(R.id.twelve_house_pl_3);
                    TextView pl412 = (TextView) findViewById(R.id.twelve_house_pl_4);
                    ArrayList<TextView> tvPlArrayList12 = new ArrayList<>();
                    tvPlArrayList12.add(pl212);
                    tvPlArrayList12.add(pl312);
                    tvPlArrayList12.add(pl112);
                    tvPlArrayList12.add(pl412);


                    try {
                        String arrayKey12 = chartCell.getText();

                        if (arrayKey12 != null && arrayKey12.length() != 0) {
                            String[] arrayValues12 = arrayKey12.split(" ");


                            if (arrayValues12.length <= 4) {
                                for (int j = 0; j < tvPlArrayList12.size(); j++) {
                                    if (j < arrayValues12.length) {
                                        tvPlArrayList12.get(j).setText("" + arrayValues12[j]);

                                    } else
                                        tvPlArrayList12.get(j).setText("");
                                }
                            } else {
                                // Five tokens "a b c d e": pl112 shows "a b", pl312 "c", pl412
                                // "d", pl212 "e".
                                if (arrayValues12.length == 5) {

                                    pl112.setText(arrayValues12[0] + " " + arrayValues12[1]);
                                    pl312.setText(arrayValues12[2]);
                                    pl412.setText(arrayValues12[3]);
                                    pl212.setText(arrayValues12[4]);


                                }
                                // Six tokens: the sixth is added to pl412, giving "d f".
                                if (arrayValues12.length == 6) {

                                    pl112.setText(arrayValues12[0] + " " + arrayValues12[1]);
                                    pl312.setText(arrayValues12[2]);
                                    pl412.setText(arrayValues12[3] + " " + arrayValues12[5]);
                                    pl212.setText(arrayValues12[4]);


                                }
                                // Seven tokens: pl312 shows "c g" and pl412 shows "d f", while
                                // pl212 keeps "e".
                                if (arrayValues12.length == 7) {

                                    pl112.setText(arrayValues12[0] + " " + arrayValues12[1]);
                                    pl312.setText(arrayValues12[2] + " " + arrayValues12[6]);
                                    pl412.setText(arrayValues12[3] + " " + arrayValues12[5]);
                                    pl212.setText(arrayValues12[4]);


                                }

                            }

                        }
                    } catch (Exception e) {
                        // Only reads the message; nothing is logged or shown for a failure in this
                        // house.
                        e.getMessage();
                    }

                    tx12.setText("" + chartCell.getIndex());
                    break;
            }

        }
    }

    /**
     * Inflates the shared main menu, whose items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each handled item returns true to consume the event. Unhandled items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The store page opens only when a network is reported. Otherwise a short toast is shown
        // and nothing is launched.
        if (id == R.id.rate) {
            if (isNetworkConnected()) {
                // The store address is built from this app's package name, read through the
                // context field.
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http"
                        + "://play.google.com/store/apps/details?id="
                        + context.getPackageName()));
                // NEW_TASK starts the store viewer in its own task, separate from this screen's
                // back stack.
                rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rate);
            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
            return true;

        }

        // Sharing also requires a network and sends a plain-text message that ends in the store
        // address.
        if (id == R.id.share) {
            if (isNetworkConnected()) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:http://play.google.com/store/apps/details?id="
                        + context.getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The chooser lets the user pick the target app each time, instead of a remembered
                // default.
                startActivity(Intent.createChooser(sharingIntent,
                        "Share with Friends"));

            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        // Opens a fixed privacy page in a browser without first checking the network.
        if (id == R.id.privacy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
            startActivity(browserIntent);
            return true;

        }
        // Builds an email with the recipient filled in and an empty subject and body for the user
        // to complete.
        if (id == R.id.contact) {
            Intent email = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{"support@mail.example",});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");

            // When no app can handle the intent, ActivityNotFoundException is caught and the menu
            // simply does nothing.
            try {
                // the user can choose the email client
                startActivity(Intent.createChooser(email, "Send mail..."));

            } catch (ActivityNotFoundException ex) {

            }
            return true;

        }

        // The toolbar's up arrow, enabled in onCreate, closes this screen just as back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
