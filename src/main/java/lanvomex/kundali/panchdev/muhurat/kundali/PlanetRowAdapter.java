/*
 * Fills a RecyclerView with one row per planet, showing the planet's name, sign, nakshatra, a
 * combust or retrograde mark, the pada and the longitude within its sign. The planet name comes
 * from a list passed in, and all other values come from the ChartSettings list at the same
 * position. Sign names are built once, when the adapter is constructed, from the first sign string
 * of the shared KundaliStore table. All three lists are read at each row position, so the name and
 * sign lists must be at least as long as the planet list.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.R;

public class PlanetRowAdapter extends RecyclerView.Adapter<PlanetRowAdapter.PlanetViewHolder> {
    private ArrayList<String> planetNames;
    private ArrayList<ChartSettings> planets;
    private Context context;


    /**
     * Field initializers run in declaration order before the constructor body. This store must
     * therefore be declared above signNames, whose initializer reads it.
     */
    KundaliStore dataStore = KundaliStore.getInstance();
    /**
     * Built before the constructor assigns context, which works because buildSignNames never
     * touches context.
     */
    ArrayList<String> signNames = buildSignNames();


    /**
     * The row count comes from planets, not from planetNames.
     */
    public PlanetRowAdapter(Activity activity, ArrayList<String> planetNames, ArrayList<ChartSettings> planets) {
        this.context = activity;
        this.planetNames = planetNames;
        this.planets = planets;
    }

    // Formats a longitude as degrees within the sign, minutes and seconds
    public static String formatDegrees(double d) {
        String result = "";
        try {
            // Rounds the longitude to whole arc-seconds. For example, 45.5 becomes 163800.
            int a = (int) Math.round(d * 3600);

            // Whole degrees are taken modulo 30 to get the position within a sign. For 163800,
            // 163800 / 3600 = 45 and 45 % 30 = 15.
            int degreesInSign = (a / 3600) % 30;
            // Java's remainder keeps the dividend's sign, so abs makes minutes and seconds
            // positive for negative input. For -10.25, a = -36900 and -36900 % 3600 = -900, which
            // becomes 900, giving 15' 0".
            int remainingSeconds = Math.abs(a % 3600);
            int minutes = remainingSeconds / 60;
            int seconds = Math.round(remainingSeconds % 60);

            // For 45.5 this gives 15° 30' 0", with minutes and seconds printed without zero
            // padding.
            result = Math.abs(degreesInSign) + "° " + minutes + "' " + seconds + "\"";
        } catch (Exception e) {
            // If anything above throws, the raw value is shown instead with five decimals in a
            // field eight characters wide.
            result += String.format("%8.5f", d);
        }

        return result;
    }

    private String getNakshatraName(int nakNo) {
        // Numbers 1 to 27 map to nakshatra names from string resources. Any other number,
        // including 0, yields an empty string, so the cell is left blank.
        String name = "";
        switch (nakNo) {
            case 1:
                name = context.getString(R.string.IDS_Ashwi);
                break;
            case 2:
                name = context.getString(R.string.IDS_Bhara);
                break;
            case 3:
                name = context.getString(R.string.IDS_Kritt);
                break;
            case 4:
                name = context.getString(R.string.IDS_Rohin);
                break;
            case 5:
                name = context.getString(R.string.IDS_Mriga);
                break;
            case 6:
                name = context.getString(R.string.IDS_Ardra);
                break;
            case 7:
                name = context.getString(R.string.IDS_Punar);
                break;
            case 8:
                name = context.getString(R.string.IDS_Pushy);
                break;
            case 9:
                name = context.getString(R.string.IDS_Ashle);
                break;
            case 10:
                name = context.getString(R.string.IDS_Magha1);
                break;
            case 11:
                name = context.getString(R.string.IDS_PurPh);
                break;
            case 12:
                name = context.getString(R.string.IDS_UttPh);
                break;
            case 13:
                name = context.getString(R.string.IDS_Hasta);
                break;
            case 14:
                name = context.getString(R.string.IDS_Chitr);
                break;
            case 15:
                name = context.getString(R.string.IDS_Swati);
                break;
            case 16:
                name = context.getString(R.string.IDS_Visha);
                break;
            case 17:
                name = context.getString(R.string.IDS_Anura);
                break;
            case 18:
                name = context.getString(R.string.IDS_Jyesh);
                break;
            case 19:
                name = context.getString(R.string.IDS_Mula);
                break;
            case 20:
                name = context.getString(R.string.IDS_PurAs);
                break;
            case 21:
                name = context.getString(R.string.IDS_UttAs);
                break;
            case 22:
                name = context.getString(R.string.IDS_Shrav);
                break;
            case 23:
                name = context.getString(R.string.IDS_Dhani);
                break;
            case 24:
                name = context.getString(R.string.IDS_Shata);
                break;
            case 25:
                name = context.getString(R.string.IDS_PurBh);
                break;
            case 26:
                name = context.getString(R.string.IDS_UttBh);
                break;
            case 27:
                name = context.getString(R.string.IDS_Revat);
                break;
        }
        return name;
    }

    // Build list of Hindi sign names
    private ArrayList<String> buildSignNames() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> signCodes = dataStore.getTable().getSigns();
        // Only the first entry of the table's sign list is read. Each character in it encodes one
        // sign.
        String lagnaList = signCodes.get(0);

        // Characters '0' to '9', 'a' and 'b' map to the twelve signs in order. For example, "3a0"
        // gives कर्क, कुंभ, मेष.
        for (char lCode : lagnaList.toCharArray()) {
            String signName = null;

            switch (lCode) {
                case '0':
                    signName = "मेष";
                    break;
                case '1':
                    signName = "वृषभ";
                    break;
                case '2':
                    signName = "मिथुन";
                    break;
                case '3':
                    signName = "कर्क";
                    break;
                case '4':
                    signName = "सिम्हा";
                    break;
                case '5':
                    signName = "कन्या";
                    break;
                case '6':
                    signName = "तुला";
                    break;
                case '7':
                    signName = "वृश्चिक";
                    break;
                case '8':
                    signName = "धनु";
                    break;
                case '9':
                    signName = "मकर";
                    break;
                case 'a':
                    signName = "कुंभ";
                    break;
                case 'b':
                    signName = "मीन";
                    break;
                default:
                    break;
            }

            // Unrecognised characters are dropped without keeping a place. Any such character
            // therefore shifts every later sign name one row earlier against the planet list.
            if (signName != null)
                names.add(signName);
        }


        return names;
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }

    @Override
    public PlanetViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter is the view type, despite its name. createRow ignores it, because
        // every row uses the same layout.
        return createRow(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(PlanetViewHolder planetViewHolder, int position) {
        bindPlanet(planetViewHolder, position);
    }

    public void bindPlanet(PlanetViewHolder viewHolder, int position) {
        viewHolder.planetView.setText(planetNames.get(position));
        // The sign name is chosen by row position, so the first sign string must hold at least one
        // recognised code per planet. Otherwise get throws.
        viewHolder.signView.setText(signNames.get(position));
        viewHolder.nakView.setText(getNakshatraName(planets.get(position).getNakshatraNumber()));
        // Combust plus retrograde takes precedence, then retrograde alone, then combust alone. The
        // empty string in the last branch clears text that a recycled row may still show from an
        // earlier planet.
        if (planets.get(position).isCombust() && planets.get(position).isRetrograde())
            viewHolder.crView.setText(context.getString(R.string.c_r));
        else if (planets.get(position).isRetrograde())
            viewHolder.crView.setText(context.getString(R.string.IDS_R));
        else if (planets.get(position).isCombust())
            viewHolder.crView.setText(context.getString(R.string.IDS_C));
        else
            viewHolder.crView.setText("");
        // The pada is wrapped in parentheses, so pada 3 shows as "(3)".
        viewHolder.padaView.setText("(" + planets.get(position).getPada() + ")");
        viewHolder.longView.setText(formatDegrees(planets.get(position).getLongitude()));
    }

    public PlanetViewHolder createRow(ViewGroup parent, int viewType) {
        // Passes attachToRoot as false because RecyclerView attaches the row itself. The parent is
        // still given so that the layout's size parameters apply.
        View planetView = LayoutInflater.from(context).inflate(
                R.layout.row_custom_planets, parent, false);
        PlanetViewHolder viewHolder = new PlanetViewHolder(planetView);
        return viewHolder;
    }

    /**
     * Looks up each cell's view once per inflated row, so that binding only sets text and does not
     * search the view tree again.
     */
    public class PlanetViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView planetView, signView, crView, padaView, longView, nakView;

        public PlanetViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.main_colorLL);
            planetView = (TextView) view.findViewById(R.id.tv_plnts1);
            crView = (TextView) view.findViewById(R.id.tv_cr1);
            signView = (TextView) view.findViewById(R.id.tv_sign1);
            longView = (TextView) view.findViewById(R.id.tv_long1);
            nakView = (TextView) view.findViewById(R.id.tv_nak1);
            padaView = (TextView) view.findViewById(R.id.tv_pada1);
        }
    }


}
