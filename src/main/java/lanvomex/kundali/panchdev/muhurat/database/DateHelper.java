package lanvomex.kundali.panchdev.muhurat.database;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvomex.kundali.panchdev.muhurat.R;

/**
 * Helper functions for date labels and network state.
 */
public class DateHelper {

    public static int dayNumber;

    public static Context appContext;

    public static ArrayList<CityLocation> entries = new ArrayList<CityLocation>();

    public static boolean loaded = false;

    public static boolean enabled = false;

    private static boolean initialized = false;


    /**
     * purpose :  Show ordinal suffix for the given day of month
     *
     * @param context context kept for later resource lookups
     * @param date    day of month
     * @param day     view receiving the day number
     * @param suffix  view receiving the suffix
     */
    public static void showOrdinalSuffix(Context context, int date, TextView day, TextView suffix) {
        appContext = context;
        switch (date) {
            case 1:
            case 21:
            case 31:
                day.setText(date + " ");
                suffix.setText("st ");
                break;
            case 2:
            case 22:
                day.setText(date + " ");
                suffix.setText("nd ");
                break;
            case 3:
            case 23:
                day.setText(date + " ");
                suffix.setText("rd ");
                break;
            default:
                day.setText(date + " ");
                suffix.setText("th ");

        }

    }


    /**
     * purpose :  Get month name according to month number
     *
     * @param month month number, starting at 1
     * @return month name
     */
    public static String getMonthName(int month) {

        List<String> monthList = new ArrayList<String>(Arrays.asList(appContext.getResources().getStringArray(R.array.month_full_name)));
        String Month = "";


        if (month > 0) {
            Month = monthList.get(month - 1);
        } else {
            Month = monthList.get(1);
        }


        return Month;
    }

    /**
     * purpose :  Get day name according to day in week
     *
     * @param day three letter English day abbreviation
     * @return day name, or null if the abbreviation is unknown
     */
    public static String getWeekName(String day) {
        day = day.toLowerCase();
        String engDayName = null;
        String englishDays[] = appContext.getResources().getStringArray(R.array.week_engfull_name);
        switch (day) {
            case "sun":
                return englishDays[0];
            case "mon":
                return englishDays[1];
            case "tue":
                return englishDays[2];
            case "wed":
                return englishDays[3];
            case "thu":
                return englishDays[4];
            case "fri":
                return englishDays[5];
            case "sat":
                return englishDays[6];
        }
        return engDayName;
    }


    /**
     * purpose : check internet connection
     *
     * @return true - if connected
     * false - if not connected
     */
    public static boolean isNetworkAvailable(Context context) {
        appContext = context;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
        if (networks == null) {
            return false;
        } else {
            for (NetworkInfo net : networks) {
                if (net.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }
}
