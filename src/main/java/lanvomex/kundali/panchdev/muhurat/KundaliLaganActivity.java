/*
 * Shows a person's birth chart on one screen. The title shows the name passed in the launching
 * intent, in a font loaded from assets. A list shows planet rows from the KundaliStore table, and
 * twelve house cells are filled from the ChartCell list that ChartBuilder builds from the sign
 * name at index 0. All of this happens once in onCreate: cell i goes to house i+1, whose number
 * view gets the cell index and whose planet views get the cell text split on single spaces. The
 * options menu opens email, a privacy page, a share sheet or the store page; sharing and rating
 * need a network.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.kundali.ChartBuilder;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartCell;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSource;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliStore;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetNames;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetRowAdapter;

/**
 * Keeps no chart data in fields; each house cell is filled once in onCreate, and no other method
 * here writes the house views again.
 */
public class KundaliLaganActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate; the share and rate handlers read the package name
     * through it, so they depend on onCreate having run first.
     */
    Context appContext;
    /**
     * Declared as the ChartSource interface and set to a new ChartBuilder in onCreate; it supplies
     * the first sign name and the list of house cells.
     */
    ChartSource planetRepository;
    /**
     * Shows the name from the intent extra in the custom typeface.
     */
    TextView titleView;
    Toolbar toolbar;

    /**
     * Returns true only when an active network exists and is connected or still connecting;
     * getActiveNetworkInfo gives null with no network, and the null check turns that into false.
     * The share and rate items use it to choose between starting an intent and showing a toast.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * finish runs after the default back handling, which for a plain activity already finishes it,
     * so the screen closes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the whole screen in one pass, in this order: toolbar, title, planet list, then the
     * twelve chart houses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundali_lagan);
        this.appContext = this;
        // The toolbar becomes the action bar so the menu from onCreateOptionsMenu and the up arrow
        // appear on it; its own title is hidden because the title view below shows the name.
        this.toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.appContext = this;
        Typeface typeface;
        // The launching intent must carry an extras bundle, since getExtras() is called on
        // directly; a missing "name" key falls back to an empty title.
        String userName = getIntent().getExtras().getString("name", "");
        // createFromAsset throws if the font file is absent from assets, which would end onCreate
        // before the chart is drawn.
        typeface = Typeface.createFromAsset(this.getAssets(), "Ananda Namaste.ttf");
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(userName);
        titleView.setTypeface(typeface);
        KundaliStore store = KundaliStore.getInstance();
        // PlanetNames.planetNames is a static list, so reset runs before loadPlanetNames fills it
        // for this context; the adapter reads that list and the store's planets when it is built,
        // so both must be ready first.
        PlanetNames.reset();
        PlanetNames.loadPlanetNames(appContext);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_planets);
        PlanetRowAdapter mAdapter = new PlanetRowAdapter(this, PlanetNames.planetNames, store.getTable().getPlanets());
        // The layout manager is set before the adapter so the list can lay out rows;
        // notifyDataSetChanged then asks it to bind every row from the current data.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.appContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        planetRepository = new ChartBuilder();
        ArrayList<ChartCell> chartCells = new ArrayList<ChartCell>();
        // The chart is built starting from the sign name at index 0. Without a name the list stays
        // empty and the houses keep their layout text.
        String firstname = planetRepository.getSignName(0);
        if (firstname != null) {
            chartCells = planetRepository.buildChart(firstname);
        }

        // Spread each house's space-separated planet names over that house's text views
        TextView planet;
        TextView planetNumber;
        // Index i selects house i+1 in the layout. Cells past index 11 match no case and are
        // ignored, and a shorter list leaves the later houses with their layout text. Houses 3, 5,
        // 9 and 11 have one planet view and take the text whole; the others spread tokens over
        // several views in the order of each house's list.
        for (int i = 0; i < chartCells.size(); i++) {

            ChartCell cell = chartCells.get(i);
            switch (i) {
                case 0:
                    // Cases 5, 6, 7 and 9 reuse this variable for their own number views.
                    TextView houseNum = (TextView) findViewById(R.id.first_house_num_tv);
                    TextView planetMatching = (TextView) findViewById(R.id.first_house_pl_tv);
                    TextView planetTv1 = (TextView) findViewById(R.id.first_house_pl_1);
                    TextView planetTv2 = (TextView) findViewById(R.id.first_house_pl_2);
                    TextView planetTv3 = (TextView) findViewById(R.id.first_house_pl_3);

                    // Tokens fill views in this list order, not lookup order: with maxChar 4, text
                    // "A B C" puts A in planetMatching, B in planetTv2 and C in planetTv1, and
                    // clears planetTv3.
                    ArrayList<TextView> textViewList = new ArrayList<>();
                    textViewList.add(planetMatching);
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv1);
                    textViewList.add(planetTv3);

                    // The try covers the whole split-and-place step, so an exception here is
                    // printed and the house number below is still written.
                    try {
                        String planetName = cell.getText();
                        int maxChar = 4;
                        if (planetName != null && planetName.length() != 0) {
                            // split(" ") cuts at each single space: two spaces in a row give an
                            // empty token that takes a view of its own, while trailing empty
                            // tokens are dropped.
                            String[] splitString = planetName.split(" ");
                            // Up to four tokens fit one per view; every view past the token count
                            // is cleared.
                            if (splitString.length <= maxChar) {
                                for (int index = 0; index < textViewList.size(); index++) {
                                    if (index < splitString.length) {
                                        ((TextView) textViewList.get(index)).setText("" + splitString[index]);
                                    } else {
                                        ((TextView) textViewList.get(index)).setText("");
                                    }
                                }
                            } else {
                                // Five to seven tokens are packed into four views by joining the
                                // leading tokens in planetTv2. Five tokens "A B C D E" give
                                // planetTv2 "A B", planetMatching "C", planetTv1 "D", planetTv3
                                // "E".
                                if (splitString.length == 5) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetMatching.setText(splitString[2]);
                                    planetTv1.setText(splitString[3]);
                                    planetTv3.setText(splitString[4]);

                                }
                                // Six tokens make two pairs: planetTv2 "A B" and planetTv1 "D E",
                                // with C in planetMatching and F in planetTv3.
                                if (splitString.length == 6) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText((splitString[3] + " " + splitString[4]));
                                    planetMatching.setText(splitString[2]);
                                    planetTv3.setText(splitString[5]);

                                }
                                // Seven tokens join three into planetTv2: "A B C D E F G" gives "A
                                // B C", planetTv1 "D E", planetMatching "F", planetTv3 "G".
                                if (splitString.length == 7) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]) + " " + splitString[2]);
                                    planetTv1.setText(splitString[3] + " " + splitString[4]);
                                    planetMatching.setText(splitString[5]);
                                    planetTv3.setText(splitString[6]);
                                }
                                // The bound is maxChar + 3, that is seven, so eight or more tokens
                                // put the whole text in planetTv2 alone, and this house's other
                                // views keep their layout text.
                                if (splitString.length > maxChar + 3) {
                                    planetTv2.setText("" + planetName);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The house number comes from the cell's own index, not from the loop
                    // position.
                    houseNum.setText("" + cell.getIndex() + "");

                    break;
                case 1:
                    TextView secondHouseNum = (TextView) findViewById(R.id.second_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.second_house_pl_tv);
                    planetTv1 = (TextView) findViewById(R.id.second_house_pl_2);
                    planetTv2 = (TextView) findViewById(R.id.second_house_pl_3);
                    planetTv3 = (TextView) findViewById(R.id.second_house_pl_4);

                    // In this house planetTv2 is the view looked up as pl_3 and planetTv1 the one
                    // looked up as pl_2, so the first token lands in pl_3 and the second in
                    // planetMatching.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetTv2);
                    textViewList.add(planetMatching);
                    textViewList.add(planetTv1);
                    textViewList.add(planetTv3);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 4;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int index = 0; index < textViewList.size(); index++) {

                                    if (index < splitString.length) {
                                        ((TextView) textViewList.get(index)).setText("" + splitString[index]);
                                    } else {
                                        ((TextView) textViewList.get(index)).setText("");
                                    }
                                }
                            } else {
                                // Five tokens give planetMatching "A B", planetTv2 "C", planetTv1
                                // "D", planetTv3 "E". Six and seven tokens append token 5 to
                                // planetTv2 and token 6 to planetTv1, so seven tokens give
                                // planetTv2 "C F" and planetTv1 "D G".
                                if (splitString.length == 5) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText(splitString[2]);
                                    planetTv1.setText(splitString[3]);
                                    planetTv3.setText(splitString[4]);
                                }
                                if (splitString.length == 6) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText((splitString[2] + " " + splitString[5]));
                                    planetTv1.setText(splitString[3]);
                                    planetTv3.setText(splitString[4]);
                                }
                                if (splitString.length == 7) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText((splitString[2] + " " + splitString[5]));
                                    planetTv1.setText((splitString[3] + " " + splitString[6]));
                                    planetTv3.setText(splitString[4]);
                                }
                                // Eight or more tokens put the whole text in planetMatching; the
                                // other three views keep their layout text.
                                if (splitString.length > maxChar + 3) {
                                    planetMatching.setText("" + planetName);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    secondHouseNum.setText("" + cell.getIndex() + "");
                    break;
                case 2:

                    // Single-view houses show the cell text as is, with no split, so all names
                    // stay on one view.
                    TextView digit1 = (TextView) findViewById(R.id.third_house_num_tv);
                    TextView planetNull = (TextView) findViewById(R.id.third_house_pl_tv);
                    digit1.setText("" + cell.getIndex() + "");
                    planetNull.setText(cell.getText());
                    break;
                case 3:

                    TextView houseNumber = (TextView) findViewById(R.id.fourth_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.fourth_house_pl_tv);
                    planetTv1 = (TextView) findViewById(R.id.fourth_house_pl_1);
                    planetTv2 = (TextView) findViewById(R.id.fourth_house_pl_2);
                    planetTv3 = (TextView) findViewById(R.id.fourth_house_pl_3);
                    TextView planetMatch1 = (TextView) findViewById(R.id.fourth_house_pl_4);

                    // This house has five planet views, so maxChar is 5 and up to five tokens go
                    // one each to planetMatching, planetTv2, planetTv3, planetTv1 and
                    // planetMatch1.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetMatching);
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv3);
                    textViewList.add(planetTv1);
                    textViewList.add(planetMatch1);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 5;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int index = 0; index < textViewList.size(); index++) {
                                    if (index < splitString.length) {
                                        ((TextView) textViewList.get(index)).setText("" + splitString[index]);
                                    } else {
                                        ((TextView) textViewList.get(index)).setText("");
                                    }
                                }
                            } else {
                                // Six tokens join the first two in planetMatching and give one
                                // token to each of the other four views; seven tokens also append
                                // token 6 to planetTv2, giving "C G" for "A B C D E F G".
                                if (splitString.length == 6) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText(splitString[2]);
                                    planetTv3.setText(splitString[3]);
                                    planetTv1.setText(splitString[4]);
                                    planetMatch1.setText(splitString[5]);
                                }


                                if (splitString.length == 7) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText((splitString[2] + " " + splitString[6]));
                                    planetTv3.setText(splitString[3]);
                                    planetTv1.setText(splitString[4]);
                                    planetMatch1.setText(splitString[5]);
                                }

                                // The bound here is maxChar + 2, that is seven, so seven tokens
                                // keep the layout from the branch above and eight or more put the
                                // full text in planetMatching.
                                if (splitString.length > maxChar + 2) {
                                    planetMatching.setText("" + planetName);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    houseNumber.setText("" + cell.getIndex() + "");
                    break;
                case 4:
                    // Planet and number views are looked up afresh in each single-view case; the
                    // shared variables only save a declaration.
                    planet = (TextView) findViewById(R.id.five_house_pl_tv);
                    planetNumber = (TextView) findViewById(R.id.five_house_num_tv);
                    planetNumber.setText("" + cell.getIndex() + "");
                    planet.setText(cell.getText());
                    break;
                case 5:
                    houseNum = (TextView) findViewById(R.id.six_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.six_house_pl_tv);
                    planetTv2 = (TextView) findViewById(R.id.six_house_pl_1);
                    planetTv3 = (TextView) findViewById(R.id.six_house_pl_2);


                    // Three views, so maxChar is 3: "A B" fills planetTv2 and planetTv3 and clears
                    // planetMatching.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv3);
                    textViewList.add(planetMatching);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 3;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = cell.getText().split(" ");
                            if (splitString.length <= maxChar) {
                                for (int no = 0; no < textViewList.size(); no++) {
                                    if (no < splitString.length) {
                                        ((TextView) textViewList.get(no)).setText("" + splitString[no]);
                                    } else {
                                        ((TextView) textViewList.get(no)).setText("");
                                    }
                                }
                            } else {
                                // Four tokens join A and B in planetTv2; five tokens also pair
                                // tokens 2 and 4 in planetTv3 and leave token 3 alone in
                                // planetMatching.
                                if (splitString.length == 4) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv3.setText(splitString[2]);
                                    planetMatching.setText(splitString[3]);
                                }
                                if (splitString.length == 5) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv3.setText((splitString[2] + " " + splitString[4]));
                                    planetMatching.setText(splitString[3]);
                                }

                                // Six or more tokens put the full text in planetTv2.
                                if (splitString.length > maxChar + 2) {
                                    planetTv2.setText("" + planetName);
                                }

                            }
                        }
                    } catch (Exception ex) {
                    }

                    // Any exception in the block above is dropped with no output, and the house
                    // number is still set.
                    houseNum.setText("" + cell.getIndex() + "");
                    break;
                case 6:
                    houseNum = (TextView) findViewById(R.id.seven_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.seven_house_pl_tv);
                    planetTv1 = (TextView) findViewById(R.id.seven_house_pl_1);
                    planetTv2 = (TextView) findViewById(R.id.seven_house_pl_2);
                    planetTv3 = (TextView) findViewById(R.id.seven_house_pl_3);
                    planetMatch1 = (TextView) findViewById(R.id.seven_house_pl_4);

                    // Five views; up to five tokens go to pl_1, pl_2, pl_3, pl_4 and then
                    // planetMatching.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetTv1);
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv3);
                    textViewList.add(planetMatch1);
                    textViewList.add(planetMatching);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 5;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int number = 0; number < textViewList.size(); number++) {
                                    if (number < splitString.length) {
                                        ((TextView) textViewList.get(number)).setText("" + splitString[number]);
                                    } else {
                                        ((TextView) textViewList.get(number)).setText("");
                                    }
                                }
                            } else {
                                // Six to eight tokens join the first two in planetTv2 and append
                                // tokens 6 and 7 to planetTv1 and planetTv3: "A B C D E F G H"
                                // gives planetTv2 "A B", planetTv1 "C G", planetTv3 "D H",
                                // planetMatch1 "E", planetMatching "F". Counts of nine or more
                                // match no branch, so the views keep their layout text.
                                if (splitString.length == 6) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText(splitString[2]);
                                    planetTv3.setText(splitString[3]);
                                    planetMatch1.setText(splitString[4]);
                                    planetMatching.setText(splitString[5]);
                                }
                                if (splitString.length == 7) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText((splitString[2] + " " + splitString[6]));
                                    planetTv3.setText(splitString[3]);
                                    planetMatch1.setText(splitString[4]);
                                    planetMatching.setText(splitString[5]);
                                }

                                if (splitString.length == 8) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText((splitString[2] + " " + splitString[6]));
                                    planetTv3.setText(splitString[3] + " " + splitString[7]);
                                    planetMatch1.setText(splitString[4]);
                                    planetMatching.setText(splitString[5]);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseNum.setText("" + cell.getIndex() + "");

                    break;
                case 7:
                    houseNum = (TextView) findViewById(R.id.eight_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.eight_house_pl_tv);
                    planetTv1 = (TextView) findViewById(R.id.eight_house_pl_1);
                    planetTv2 = (TextView) findViewById(R.id.eight_house_pl_2);


                    // Three views, so maxChar is 3; up to three tokens go to pl_1, pl_2 and
                    // planetMatching.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetTv1);
                    textViewList.add(planetTv2);
                    textViewList.add(planetMatching);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 3;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int number = 0; number < textViewList.size(); number++) {

                                    if (number < splitString.length) {
                                        ((TextView) textViewList.get(number)).setText("" + splitString[number]);
                                    } else {
                                        ((TextView) textViewList.get(number)).setText("");
                                    }
                                }
                            } else {
                                // From four to six tokens planetTv2 and planetTv1 grow while
                                // planetMatching takes the last token: "A B C D E F" gives "A B
                                // C", "D E" and "F".
                                if (splitString.length == 4) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText(splitString[2]);
                                    planetMatching.setText(splitString[3]);
                                }
                                if (splitString.length == 5) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1]));
                                    planetTv1.setText((splitString[2] + " " + splitString[3]));
                                    planetMatching.setText(splitString[4]);
                                }

                                if (splitString.length == 6) {
                                    planetTv2.setText((splitString[0] + " " + splitString[1] + " " + splitString[2]));
                                    planetTv1.setText(splitString[3] + " " + splitString[4]);
                                    planetMatching.setText(splitString[5]);
                                }
                                // Seven or more tokens put the full text in planetTv2.
                                if (splitString.length > maxChar + 3) {
                                    planetTv2.setText("" + planetName);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseNum.setText("" + cell.getIndex() + "");

                    break;
                case 8:
                    planet = (TextView) findViewById(R.id.nine_house_pl_tv);
                    planetNumber = (TextView) findViewById(R.id.nine_house_num_tv);
                    planetNumber.setText("" + cell.getIndex() + "");
                    planet.setText(cell.getText());
                    break;
                case 9:

                    houseNum = (TextView) findViewById(R.id.ten_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.ten_house_pl_tv);
                    planetTv1 = (TextView) findViewById(R.id.ten_house_pl_1);
                    planetTv2 = (TextView) findViewById(R.id.ten_house_pl_2);
                    planetTv3 = (TextView) findViewById(R.id.ten_house_pl_3);
                    planetMatch1 = (TextView) findViewById(R.id.ten_house_pl_4);

                    // The list starts with planetMatch1 (pl_4), so a single token lands there.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetMatch1);
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv3);
                    textViewList.add(planetTv1);
                    textViewList.add(planetMatching);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 5;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int number = 0; number < textViewList.size(); number++) {
                                    if (number < splitString.length) {
                                        ((TextView) textViewList.get(number)).setText("" + splitString[number]);
                                    } else {
                                        ((TextView) textViewList.get(number)).setText("");
                                    }
                                }
                            } else {
                                // Six tokens "A B C D E F" give planetMatch1 "A B", planetTv2 "C",
                                // planetMatching "D", planetTv3 "E", planetTv1 "F". Seven and
                                // eight tokens append tokens 6 and 7 to planetTv2 and
                                // planetMatching; nine or more match no branch and the views stay
                                // as they were.
                                if (splitString.length == 6) {
                                    planetMatch1.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText(splitString[2]);
                                    planetMatching.setText(splitString[3]);
                                    planetTv3.setText(splitString[4]);
                                    planetTv1.setText(splitString[5]);
                                }
                                if (splitString.length == 7) {
                                    planetMatch1.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText((splitString[2] + " " + splitString[6]));
                                    planetMatching.setText(splitString[3]);
                                    planetTv3.setText(splitString[4]);
                                    planetTv1.setText(splitString[5]);
                                }


                                if (splitString.length == 8) {
                                    planetMatch1.setText((splitString[0] + " " + splitString[1]));
                                    planetTv2.setText((splitString[2] + " " + splitString[6]));
                                    planetMatching.setText((splitString[3] + " " + splitString[7]));
                                    planetTv3.setText(splitString[4]);
                                    planetTv1.setText(splitString[5]);
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    houseNum.setText("" + cell.getIndex() + "");
                    break;
                case 10:
                    planet = (TextView) findViewById(R.id.eleven_house_pl_tv);
                    planetNumber = (TextView) findViewById(R.id.eleven_house_num_tv);
                    planetNumber.setText("" + cell.getIndex() + "");
                    planet.setText(cell.getText());
                    break;
                case 11:

                    // houseNumber, declared in case 3, is reused for this house's number view.
                    houseNumber = (TextView) findViewById(R.id.twelve_house_num_tv);
                    planetMatching = (TextView) findViewById(R.id.twelve_house_pl_tv);
                    planetTv2 = (TextView) findViewById(R.id.twelve_house_pl_2);
                    planetTv3 = (TextView) findViewById(R.id.twelve_house_pl_3);
                    planetMatch1 = (TextView) findViewById(R.id.twelve_house_pl_4);

                    // Four views, filled in the order pl_2, pl_3, planetMatching, pl_4.
                    textViewList = new ArrayList<>();
                    textViewList.add(planetTv2);
                    textViewList.add(planetTv3);
                    textViewList.add(planetMatching);
                    textViewList.add(planetMatch1);

                    try {
                        String planetName = cell.getText();
                        int maxChar = 4;
                        if (planetName != null && planetName.length() != 0) {
                            String[] splitString = planetName.split(" ");
                            if (splitString.length <= maxChar) {
                                for (int number = 0; number < textViewList.size(); number++) {
                                    if (number < splitString.length) {
                                        ((TextView) textViewList.get(number)).setText("" + splitString[number]);
                                    } else {
                                        ((TextView) textViewList.get(number)).setText("");
                                    }
                                }
                            } else {
                                // Five tokens give planetMatching "A B", planetTv3 "C",
                                // planetMatch1 "D", planetTv2 "E". Six tokens append token 5 to
                                // planetMatch1, seven also append token 6 to planetTv3, and eight
                                // or more match no branch.
                                if (splitString.length == 5) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv3.setText(splitString[2]);
                                    planetMatch1.setText(splitString[3]);
                                    planetTv2.setText(splitString[4]);
                                }
                                if (splitString.length == 6) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv3.setText(splitString[2]);
                                    planetMatch1.setText((splitString[3] + " " + splitString[5]));
                                    planetTv2.setText(splitString[4]);
                                }

                                if (splitString.length == 7) {
                                    planetMatching.setText((splitString[0] + " " + splitString[1]));
                                    planetTv3.setText((splitString[2] + " " + splitString[6]));
                                    planetMatch1.setText((splitString[3] + " " + splitString[5]));
                                    planetTv2.setText(splitString[4]);
                                }

                            }
                        }

                    } catch (Exception e) {
                        // The exception is caught and its message read but not printed, and the
                        // house number below is still written.
                        e.getMessage();
                    }
                    houseNumber.setText("" + cell.getIndex() + "");

                    break;
            }
        }
    }

    /**
     * Returning true shows the inflated menu on the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true, even when no app opens, so the default handling runs
        // only for other items.
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.contact:
                // The message/rfc822 type asks the chooser for apps that can send email; subject
                // and body start empty.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // ActivityNotFoundException is caught so a device with no matching app does not
                // crash; the item still counts as handled.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    return true;
                } catch (ActivityNotFoundException ex) {
                    return true;
                }
            case R.id.privacy:
                // Opens the privacy page through ACTION_VIEW, with no network check.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")));
                return true;
            case R.id.share:
                // A share link is offered only while a network is up; otherwise a short toast is
                // shown.
                if (isNetworkAvailable()) {
                    Intent appLinkIntent = new Intent(Intent.ACTION_SEND);
                    appLinkIntent.setType("text/plain");
                    // The link ends in the package name, so it points to this build's own store
                    // listing.
                    String appLinkText = "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:" +
                            "http://play.google.com/store/apps/details?id=" + appContext.getPackageName();
                    appLinkIntent.putExtra(Intent.EXTRA_TEXT, appLinkText);
                    appLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(appLinkIntent, "Share with Friends"));
                    return true;
                } else {
                    Toast.makeText(this.getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }

            case R.id.rate:
                // The rate page opens in a viewer as a new task, and also needs isNetworkAvailable
                // to return true.
                if (isNetworkAvailable()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                    return true;
                } else {
                    Toast.makeText(this.getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }

            // Items not handled above go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
