/*
 * Drives a single-day almanac screen. onCreate binds every widget, sets day, month and year to
 * today, and calls loadLanvomexForDate, which reads the cache off the UI thread. A cache hit goes
 * through findDayInMonth to pick the matching entry; a miss or an absent day goes to
 * fetchLanvomex, whose ResponseListener feeds the same binder, bindLanvomexJson, with index -2.
 * The binder hands each JSON key to a small setter, and the setters share two fields:
 * selectedTicks, written from GD and read by showNextDayTime, and afterMidnight, written by each
 * formatTime call and read right after it by setMoonrise and setMoonset. The date picker rewrites
 * the date fields and starts the same load again, and the options menu opens mail, a policy page,
 * the store page or a share sheet.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.database.KundaliEntry;

/**
 * Shows one day's lanvomex for the date held in day, month and year. Data comes from a cached
 * month response keyed by month/year/geoId, or from a one-day service call. Clock times arrive
 * either as ticks or as decimal hours, and values of 24 or more fall on the next day.
 */
@SuppressLint("ResourceType")
public class LanvomexActivity extends AppCompatActivity {


    /**
     * Shown or hidden only through its visibility. bindLanvomexJson makes it visible at the end of
     * each bind that does not throw, including a month bind whose day entry failed to parse.
     */
    ScrollView scrollView;

    /**
     * Location id used in the cache key and in the "GeoId" field of the request body; it is read
     * at each load.
     */
    public int geoId;
    Toolbar toolbar;
    TextView titleText;
    LinearLayout calendarLayout;
    /**
     * The shown date, with month 1-based (1 to 12). onCreate sets these to today and
     * DateSetHandler to the picked date, and both the cache key and the request body read them.
     */
    int day,month,year;

    ImageView dayIconView;

    TextView samvatText;
    TextView samvatSubText;
    TextView monthNameText;
    TextView pakshaText;
    TextView pakshaNameText;
    TextView dateDayText;
    TextView monthYearText;
    TextView sunriseText;
    TextView sunsetText;
    TextView moonriseText;
    TextView moonsetText;
    TextView tithiText;
    TextView skippedTithiText;
    TextView dateDayOneText;
    TextView dateDaySecondText;
    TextView skippedNakshatraText;
    TextView nakshatraText;
    TextView yogaText;
    TextView skippedYogaText;
    TextView skippedKaranText;
    TextView karanFirstText;
    TextView karanSecondText;
    TextView dayText;
    TextView amantaText;
    TextView purnimantaText;
    TextView weekdayNameText;

    TextView moonSignText;
    TextView sunSignText;

    TextView abhijitStartText;
    TextView abhijitEndText;

    TextView gulikaiKalamStartText;
    TextView gulikaiKalamEndText;

    TextView rahuKalamStartText;
    TextView rahuKalamEndText;

    TextView yamagandaStartText;
    TextView yamagandaEndText;

    /**
     * Seed values for the date picker, with pickerMonth 0-based as Calendar and DatePickerDialog
     * use it. CalendarClickListener sets all three to today just before showDatePicker reads them.
     */
    int pickerYear;
    int pickerMonth;
    int pickerDay;

    /**
     * Position, within the cached month's "CAL" array, of the entry whose GD matches the shown
     * date; it has meaning only while dayFound is true.
     */
    int dayIndex;

    /**
     * Set by findDayInMonth when a month entry matches the shown date, and cleared by every
     * fetchLanvomex call.
     */
    boolean dayFound = false;

    /**
     * 1 when the last formatTime result had an hour of 24, else 0. Every formatTime call writes
     * it, so setMoonrise and setMoonset read it right after their own call; a formatTime call in
     * between would overwrite it.
     */
    private int afterMidnight;

    ProgressDialog progressDialog;

    /**
     * One listener instance serves every dialog that showDatePicker opens.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler();

    /**
     * Replaced by a new Volley queue on each fetchLanvomex call, including each re-send after a
     * timeout.
     */
    RequestQueue requestQueue;

    LinearLayout skippedTithiLayout, skippedNakshatraLayout,skippedYogaLayout,
            skippedKaranLayout;
    LinearLayout containerLayout,popParentLayout,amritParentLayout,vkParentLayout;

    /**
     * SemiBold face loaded in onCreate; it is also applied to the time rows inflated for the
     * interval lists.
     */
    Typeface boldTypeface;
    /**
     * Set to this activity in onCreate, before any dialog, cache or inflater uses it. The
     * AsyncTask and the listeners reach it through the outer instance.
     */
    Context context;

    /**
     * Local store of month responses. loadLanvomexForDate reads it through getEntries with a
     * month/year/geoId key.
     */
    DatabaseHelper cache;



    /**
     * Counts re-sent requests after timeouts. It is reset when it reaches 3 and on an
     * answer.
     */
    int retryCount = 0;

    /**
     * Tick count at the Unix epoch, with 10,000 ticks per millisecond. formatTime and ticksToDate
     * both count from it.
     */
    private static long epochTicks = 621355968000000000L;

    /**
     * Tick value of the day on screen, copied from GD by showDateHeader. showNextDayTime adds one
     * day to it.
     */
    long selectedTicks;



    /**
     * Splits a decimal value into whole units and minutes and returns them as "units minutes",
     * with one space between. Example: 13.75 gives 13, and (int) 825.0 % 60 = 45, so the result is
     * "13 45"; 25.5 gives "25 30". Math.abs drops the sign, and callers read the two parts as hour
     * and minute.
     */
    private String formatDegrees(double deg) {
        int degrees = (int) Math.abs(deg);
        int minutes = (int) (Math.abs(deg) * 60) % 60;
        int seconds = (int) (Math.abs(deg) * 3600) % 60;

        return degrees + " " + minutes;
    }

    /**
     * Builds the cache key from month, year and geoId joined by slashes; month 3 with geoId 12
     * gives a key that starts "3/" and ends "/12". The lookup runs on a background thread, and
     * onPostExecute then either binds the cached month or falls back to the network.
     */
    private void loadLanvomexForDate(int month, int year, int geoId) {
        String key = month + "/" + year + "/" + geoId;
        // doInBackground ignores its params and reads key from the enclosing call; the task runs
        // once per load.
        new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    // The result of getEntries is cast to ArrayList. Any exception here, a failed
                    // cast included, is logged and leaves result null, and a null result is
                    // handled as a cache miss.
                    ArrayList<KundaliEntry> list = (ArrayList<KundaliEntry>) cache.getEntries(key);
                    if (list.size() > 0) {
                        // The first entry whose key matches, ignoring case, wins; any later
                        // entries with the same key are ignored.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getKey().equalsIgnoreCase(key)) {
                                result = list.get(i).getData();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // A hit is searched for the shown day. Any exception thrown while searching or
                // binding is logged here, so a bad cached payload does not escape the UI-thread
                // callback.
                if (result != null) {
                    try {
                        findDayInMonth(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a miss, fetchLanvomex takes day, month, year and geoId from the fields,
                    // not from the parameters. Both callers pass the fields' current values, so
                    // the two agree.
                    if (DateHelper.isNetworkAvailable(LanvomexActivity.this.context)) {
                        fetchLanvomex(day, LanvomexActivity.this.month, LanvomexActivity.this.year,
                                LanvomexActivity.this.geoId);
                    }else{
                        Toast.makeText(LanvomexActivity.this.context, getString(R.string.internet_con_toast_msg),Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.execute();
    }

    /**
     * Shows the text as a long toast after turning it into its plain String form.
     */
    private void showToast(SpannableString text, TextView popTextView) {
        String formattedText = text + "";
        Toast toast = Toast.makeText(context, formattedText,
                Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Stores the ticks for later next-day toasts. The weekday comes from Date.toString, whose
     * first whitespace-separated token is the three-letter day name; a string starting "Tue "
     * gives "Tue". The year shown comes from the year field, not from GD.
     */
    private void showDateHeader(Long gd) {
        selectedTicks = gd;
        String dateString = ticksToDate(selectedTicks).toString();
        String[] split = dateString.split("\\s");
        dayText.setText(DateHelper.getWeekName(split[0]));
        monthYearText.setText(" " + year);
        weekdayNameText.setText(DateHelper.getWeekName(split[0]) + " ");
    }

    /**
     * Fills every widget from one day's entry. day is -2 for a one-day response from the network,
     * read from "GetLanvomexForOneDayResult", then "RV", then the first element of "CAL"; if any of
     * these is missing, a JSONException reaches the caller and nothing below runs. Otherwise day
     * indexes "CAL" under "GetMonthLanvomexForCDNResult" and "RV" of a cached month response.
     */
    private void bindLanvomexJson(String response, int day) throws JSONException {
        JSONObject mainObj;
        JSONObject dayObj = null;

        // Month path: every parse step is caught here, including an index past the end of "CAL".
        // That leaves dayObj null, so no widget is written but the scroll view is still shown.
        if (day != -2) {
            try {
                mainObj = new JSONObject(response);
                JSONObject jsonObject = mainObj.getJSONObject("GetMonthLanvomexForCDNResult");
                JSONObject rv = jsonObject.getJSONObject("RV");
                JSONArray calArray = rv.getJSONArray("CAL");
                dayObj = calArray.getJSONObject(day);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mainObj = new JSONObject(response);
            JSONObject jsonObject = mainObj.getJSONObject("GetLanvomexForOneDayResult");
            JSONObject rv = jsonObject.getJSONObject("RV");
            JSONArray calArray = rv.getJSONArray("CAL");
            dayObj = calArray.getJSONObject(0);
        }

        if (dayObj != null) {

            // Each key is optional. An absent key leaves its widget with whatever the previous
            // date wrote, except for the moonrise view and the skipped rows, which are handled
            // below.
            if (dayObj.has("AM")) {
                amantaText.setText(dayObj.getString("AM") + "");
            }

            if (dayObj.has("AMG")) {
                fillAmritTimes(dayObj.getJSONArray("AMG"));
            }

            if (dayObj.has("AMT")) {
                JSONObject abhijit = dayObj.getJSONObject("AMT");
                setAbhijitTimes(abhijit);
            }

            if (dayObj.has("DK")) {
                JSONArray dk = dayObj.getJSONArray("DK");
                fillPopTimes(dk);
            }

            if (dayObj.has("FK")) {
                String fk = dayObj.getString("FK");
                setFirstKaran(fk);
            }

            if (dayObj.has("GD")) {
                showDateHeader(dayObj.getLong("GD"));
            }

            if (dayObj.has("GK")) {
                JSONObject gk = dayObj.getJSONObject("GK");
                setGulikaiKalam(gk);
            }

            // HD needs TID beside it. If TID is absent, getString throws, the keys after this one
            // are not bound, and this call does not make the scroll view visible.
            if (dayObj.has("HD")) {
                setPhaseImage(dayObj.getString("HD"), dayObj.getString("TID"));
            }
            // -1 stands for "no moonrise" and is used when MR is absent, so the moonrise view is
            // rewritten on every bind.
            Long mr = -1L;
            if (dayObj.has("MR")) {
                mr = dayObj.getLong("MR");
            }
            setMoonrise(mr);

            // Unlike MR, an absent MS leaves the previous moonset text in place.
            if (dayObj.has("MS")) {
                setMoonset(dayObj.getLong("MS"));
            }

            if (dayObj.has("MSN")) {
                setMoonSign(dayObj.getString("MSN"));
            }

            if (dayObj.has("NK")) {
                setNakshatra(dayObj.getString("NK"));
            }

            if (dayObj.has("PK")) {
                String pk = dayObj.getString("PK");
                setPakshaDetails(pk, dayObj);
            }

            if (dayObj.has("PM")) {
                String pm = dayObj.getString("PM");
                setPurnimanta(pm);
            }

            if (dayObj.has("RK")) {
                setRahuKalam(dayObj.getJSONObject("RK"));
            }

            if (dayObj.has("SK")) {
                setSecondKaran(dayObj.getString("SK"));
            }

            // Each skipped row is shown only when its key is present and hidden otherwise, so a
            // row from an earlier date does not stay on screen.
            if (dayObj.has("SKN")) {
                String skn = dayObj.getString("SKN");
                skippedKaranLayout.setVisibility(View.VISIBLE);
                skippedKaranLayout.invalidate();
                setSkippedKaran(skn);
            } else {
                skippedKaranLayout.setVisibility(View.GONE);
                skippedKaranLayout.invalidate();
            }

            // formatTime rewrites afterMidnight here too, but the moon setters have already read
            // it by this point.
            if (dayObj.has("SR")) {
                sunriseText.setText(formatTime(dayObj.getLong("SR")) + "");
            }

            if (dayObj.has("SS")) {
                sunsetText.setText(formatTime(dayObj.getLong("SS")) + "");
            }

            if (dayObj.has("SSN")) {
                sunSignText.setText(dayObj.getString("SSN"));
            }

            // The same samvat string goes to the header and to the detail row.
            if (dayObj.has("SSV")) {
                String s1 = dayObj.getString("SSV");
                samvatText.setText(s1);
                samvatSubText.setText(s1);
            }

            if (dayObj.has("STH")) {
                skippedTithiLayout.setVisibility(View.VISIBLE);
                skippedTithiLayout.invalidate();
                setSkippedTithi(dayObj.getString("STH"));
            } else {
                skippedTithiLayout.setVisibility(View.GONE);
                skippedTithiLayout.invalidate();
            }

            if (dayObj.has("TH")) {
                setTithi(dayObj.getString("TH"));
            }

            if (dayObj.has("VK")) {
                fillVkTimes(dayObj.getJSONArray("VK"));
            }

            if (dayObj.has("YG")) {
                setYoga(dayObj.getString("YG"));
            }

            if (dayObj.has("YGK")) {
                setYamaganda(dayObj.getJSONObject("YGK"));
            }

            if (dayObj.has("SNK")) {
                String snk = dayObj.getString("SNK");
                skippedNakshatraLayout.setVisibility(View.VISIBLE);
                skippedNakshatraLayout.invalidate();
                setSkippedNakshatra(snk);
            } else {
                skippedNakshatraLayout.setVisibility(View.GONE);
                skippedNakshatraLayout.invalidate();
            }

            if (dayObj.has("SYG")) {
                String syg = dayObj.getString("SYG");
                skippedYogaLayout.setVisibility(View.VISIBLE);
                skippedYogaLayout.invalidate();
                setSkippedYoga(syg);
            } else {
                skippedYogaLayout.setVisibility(View.GONE);
                skippedYogaLayout.invalidate();
            }

        }
        // Runs after any bind that did not throw, whether or not a day entry was found.
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the moon-phase icon. An HD containing "Amavasya" gives m30 and one containing
     * "Purnima" gives m15. Otherwise the first comma-separated TID value is trimmed and prefixed
     * with "m", so TID "7, 8" gives "m7". A name with no matching drawable resolves to id 0, for
     * which getDrawable throws.
     */
    private void setPhaseImage(String hinduDay, String tithiId) {

        if (hinduDay.contains("Amavasya")) {
            dayIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.m30));
        } else if (hinduDay.contains("Purnima")) {
            dayIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.m15));
        } else {
            String[] tids = tithiId.split(",");
            String dayIconName = "m" + tids[0].trim();
            dayIconView.setImageDrawable(getIconDrawable(dayIconName));
        }
    }

    /**
     * "S" selects the Shukla texts and any other value selects the Krushna texts. The first word
     * of TH, up to its first space, follows the prefix: TH "Dashami upto 14:20" gives "Shukla,
     * Dashami". A missing TH, or one without a space, throws inside the try, and both views keep
     * their old text.
     */
    private void setPakshaDetails(String pk, JSONObject obj) {
        try {
            if (pk.equals("S")) {
                String th = obj.getString("TH");
                pakshaText.setText("Shukla, " + th.substring(0, th.indexOf(' ')));
                pakshaNameText.setText(this.context.getString(R.string.shukla));
            } else {
                String th = obj.getString("TH");
                pakshaText.setText("Krushna, " + th.substring(0, th.indexOf(' ')));
                pakshaNameText.setText(this.context.getString(R.string.krishna));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the amrit rows from an array of {ST, ET} decimal hours, one inflated row per
     * element. Example: ST 6.5 and ET 8.25 show "06:30" and "08:15". Hours of 24 or more are
     * printed as they are, so 25.5 shows as "25:30".
     */
    private void fillAmritTimes(JSONArray array) {
        View child;
        TextView startTime;
        TextView endTime;
        final LayoutInflater inflater = LayoutInflater.from(this.context);

        // Inflated before the old rows are removed, and used only as the placeholder row when the
        // array is empty.
        child = inflater.inflate(R.layout.details_child_layout, amritParentLayout, false);
        amritParentLayout.removeAllViews();

        int count = array.length();
        // An empty array gives one row that reads none for both times, with only the end time in
        // bold.
        if (count == 0) {
            endTime = (TextView) child.findViewById(R.id.endTime_tv);
            startTime = (TextView) child.findViewById(R.id.startTime_tv);

            startTime.setText(this.context.getString(R.string.none));
            endTime.setText(this.context.getString(R.string.none));

            endTime.setTypeface(boldTypeface);
            amritParentLayout.addView(child);
            return;
        }

        // Each element has its own try, so an element lacking ST or ET is skipped and the loop
        // goes on with the next one.
        for (int a = 0; a < count; a++) {
            try {
                JSONObject obj = array.getJSONObject(a);

                final Double st = obj.getDouble("ST");
                final Double et = obj.getDouble("ET");

                child = inflater.inflate(R.layout.details_child_layout, amritParentLayout, false);
                startTime = (TextView) child.findViewById(R.id.startTime_tv);
                endTime = (TextView) child.findViewById(R.id.endTime_tv);

                startTime.setTypeface(boldTypeface);
                endTime.setTypeface(boldTypeface);
                String dms1 = formatDegrees(st);
                String dms2 = formatDegrees(et);
                String[] splitArr1 = dms1.split("\\s");
                String[] splitArr2 = dms2.split("\\s");
                final int startHour = Integer.parseInt(splitArr1[0].trim());
                final int endHour = Integer.parseInt(splitArr2[0].trim());
                final int startMinute = Integer.parseInt(splitArr1[1].trim());
                final int endMinute = Integer.parseInt(splitArr2[1].trim());
                if (startHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                    startTime.setText(styledText);
                } else {
                    startTime.setText
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                }

                if (endHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                    endTime.setText(styledText);
                } else {
                    endTime.setText
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                }

                amritParentLayout.addView(child);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the two hour values crosswise: st holds "ET", et holds "ST", and dms1 formats et, so
     * the start view ends up showing ST and the end view ET. An hour of 24 or more is shown as it
     * is and an hour of 0 shows none. Example: ST 0.5 gives hour 0 and none, while ST 12.25 gives
     * "12:15".
     */
    private void setAbhijitTimes(JSONObject obj) {
        try {
            final Double st = obj.getDouble("ET");
            final Double et = obj.getDouble("ST");
            String dms1 = formatDegrees(et);
            String dms2 = formatDegrees(st);

            String[] splitArr1 = dms1.split("\\s");
            String[] splitArr2 = dms2.split("\\s");

            final int startHour = Integer.parseInt(splitArr1[0].trim());
            final int endHour = Integer.parseInt(splitArr2[0].trim());
            final int startMinute = Integer.parseInt(splitArr1[1].trim());
            final int endMinute = Integer.parseInt(splitArr2[1].trim());
            if (startHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                abhijitStartText.setText(styledText);
            } else if (startHour == 0) {
                abhijitStartText.setText(this.context.getString(R.string.none));
            } else {
                abhijitStartText.setText
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
            }
            if (endHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                abhijitEndText.setText(styledText);
            } else if (endHour == 0) {
                abhijitEndText.setText(this.context.getString(R.string.none));
            } else {
                abhijitEndText.setText
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-pads with one zero below 10: 5 gives "05" and 12 gives "12".
     */
    private String padTwoDigits(int num) {
        return (num >= 10) ? Integer.toString(num) :
                String.format("0%s", Integer.toString(num));
    }

    /**
     * Posts a one-day request for the given date and location. The body carries Day, Month
     * (1-based), Year and GeoId, plus fixed MonthId, CalcMethod and IsSendFastival values.
     * ResponseListener handles success; a failure ends in a toast or, for a timeout, in a re-send
     * of this same call.
     */
    private void fetchLanvomex(final int day, final int month, final int year, final int geoId) {
        // Cleared so that a later check of dayFound does not take a stale month match for this
        // request.
        dayFound = false;
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("Day", day);
            paramObj.put("Month", month);
            paramObj.put("Year", year);
            paramObj.put("GeoId", geoId);
            paramObj.put("MonthId", 1);
            paramObj.put("CalcMethod", 0);
            paramObj.put("IPAdress", "");
            paramObj.put("IsSendFastival", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call builds a fresh queue from the activity context, so re-sends from the timeout
        // branch run on queues of their own.
        requestQueue = Volley.newRequestQueue(context);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "GetLanvomexForOneDay",
                paramObj,
                new ResponseListener(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // When the device reports no network, the toast shows whatever the error
                        // type is; otherwise the error type decides what happens.
                        if (DateHelper.isNetworkAvailable(LanvomexActivity.this.context)) {
                            if (error instanceof NoConnectionError) {
                                showConnectionError(day, month, year, geoId);
                            } else if (error instanceof NetworkError) {
                                showConnectionError(day, month, year, geoId);
                            } else if (error instanceof ServerError) {
                                showConnectionError(day, month, year, geoId);
                            } else {
                                // Error types other than no connection, network, server, parse and
                                // timeout show nothing.
                                if (error instanceof ParseError) {
                                    showConnectionError(day, month, year, geoId);
                                }
                                // Timeouts re-issue the same request. When the shared
                                // counter reaches 3, it is reset and the error toast shows
                                // instead. An answer resets it too.
                                if (error instanceof TimeoutError) {
                                    retryCount++;
                                    // Example: starting from 0, the first two timeouts each
                                    // re-send the request, and the third shows the toast and sets
                                    // the counter back to 0.
                                    if(retryCount == 3){
                                        retryCount = 0;
                                        showConnectionError(day, month, year, geoId);
                                    }else{
                                        fetchLanvomex(day, month, year, geoId);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(LanvomexActivity.this.context, getString(R.string.internet_con_toast_msg),Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
        // Volley's own policy gives each attempt a 6000 ms timeout and up to 3 retries. The
        // backoff multiplier of 0 keeps every retry at 6000 ms. A TimeoutError reaches the
        // listener only after these retries run out, and each manual re-send gets the same policy
        // again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 0.0f));
        requestQueue.add(jsonObjReq);
    }

    /**
     * A value of -1 shows the no-moonrise string. Otherwise the tick value goes through
     * formatTime, and afterMidnight, which that call has just set, picks the form: plain text for
     * 0, or an underlined, tappable span for 1. A tap splits the shown "HH:mm" and passes the
     * hour, 24 in that case, to showNextDayTime, so "24:10" toasts the next date with "00:10".
     */
    private void setMoonrise(Long moonriseTime) {
        try {
            if (moonriseTime == -1) {
                moonriseText.setText(context.getResources().getString(R.string.no_moon_rise));
            } else {
                final String time = formatTime(moonriseTime);
                SpannableString ss = new SpannableString(time);
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                ss.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.spanTextColor)), 0, ss.length() - 1, 0);

                if (afterMidnight == 0) {
                    moonriseText.setText(time + "");
                } else {
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String str = time;
                            String[] startTime = str.split(":");
                            int hr = Integer.parseInt(startTime[0].trim());
                            int min = Integer.parseInt(startTime[1].trim());
                            showNextDayTime(moonriseText, hr, min);
                        }
                    }, 0, ss.length(), 0);
                    // The TextView delivers taps to a ClickableSpan only with LinkMovementMethod
                    // set.
                    moonriseText.setMovementMethod(LinkMovementMethod.getInstance());
                    moonriseText.setText(ss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks up the selected date in a cached month response; falls back to the network.
    private void findDayInMonth(String response) {
        // Builds the shown date from the fields on a Calendar that starts at now; month - 1
        // converts to Calendar's 0-based month. This date and each GD are both formatted as
        // "dd/MM/yyyy" in the device's time zone, so only the calendar day is compared. Example:
        // day 5 and month 3 give "05/03/" followed by the year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject jsonObject = mainObj.getJSONObject("GetMonthLanvomexForCDNResult");
            JSONObject rv = jsonObject.getJSONObject("RV");
            JSONArray calArray = rv.getJSONArray("CAL");
            // Entries without GD are passed over. The first match stores its index and stops the
            // loop.
            for (int i = 0; i < calArray.length(); i++) {
                JSONObject cal = calArray.getJSONObject(i);
                // GD is read as a string and then parsed, so it may be stored either as a JSON
                // number or as a digit string. Any other value throws NumberFormatException out of
                // this method, to the catch in loadLanvomexForDate.
                if (cal.has("GD") && selectedDate.equals(new SimpleDateFormat("dd/MM/yyyy")
                        .format(ticksToDate(Long.parseLong(cal.getString("GD")))))) {
                    dayFound = true;
                    dayIndex = i;
                    break;
                }
                dayFound = false;
            }
            // A match is bound from the cached text. No match falls through to the network, or to
            // the toast when the device is offline.
            if (dayFound) {
                bindLanvomexJson(response, dayIndex);
                return;
            }
            if (DateHelper.isNetworkAvailable(this.context)) {
                fetchLanvomex(day, month, year, geoId);
                return;
            }
            Toast.makeText(this.context, this.context.getString(R.string.internet_con_toast_msg),
                    Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the rows from an array of {ST, ET} decimal hours in the same form as
     * fillAmritTimes. One try covers the whole loop, so the first bad element stops the rows after
     * it, and the rows already added stay.
     */
    private void fillPopTimes(JSONArray array) {
        try {
            View child;
            TextView startTime;
            TextView endTime;
            final LayoutInflater inflater = LayoutInflater.from(this.context);

            child = inflater.inflate(R.layout.details_child_layout, popParentLayout, false);
            popParentLayout.removeAllViews();

            int count = array.length();
            if (count == 0) {
                endTime = (TextView) child.findViewById(R.id.endTime_tv);
                startTime = (TextView) child.findViewById(R.id.startTime_tv);

                startTime.setText(this.context.getString(R.string.none));
                endTime.setText(this.context.getString(R.string.none));

                endTime.setTypeface(boldTypeface);
                popParentLayout.addView(child);
                return;
            }

            for (int i = 0; i < count; i++) {
                // The cast throws ClassCastException for an element that is not an object; the
                // outer catch of Exception handles it.
                JSONObject obj = (JSONObject) array.get(i);

                Double st = obj.getDouble("ST");
                Double et = obj.getDouble("ET");
                String dms1 = formatDegrees(st);
                String dms2 = formatDegrees(et);
                String[] splitArr1 = dms1.split("\\s");
                String[] splitArr2 = dms2.split("\\s");
                int startHour = Integer.parseInt(splitArr1[0].trim());
                int endHour = Integer.parseInt(splitArr2[0].trim());
                int startMinute = Integer.parseInt(splitArr1[1].trim());
                int endMinute = Integer.parseInt(splitArr2[1].trim());

                child = inflater.inflate(R.layout.details_child_layout, popParentLayout, false);
                endTime = (TextView) child.findViewById(R.id.endTime_tv);
                startTime = (TextView) child.findViewById(R.id.startTime_tv);

                startTime.setTypeface(boldTypeface);
                endTime.setTypeface(boldTypeface);
                if (startHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                    startTime.setText(styledText);
                } else {
                    startTime.setText
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                }

                if (endHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                    endTime.setText(styledText);
                } else {
                    endTime.setText
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                }

                popParentLayout.addView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same form as setMoonrise, but without the -1 case: every value is formatted as a time, and
     * afterMidnight from this call chooses between plain text and the tappable span.
     */
    private void setMoonset(Long moonsetTime) {
        final String time = formatTime(moonsetTime);
        SpannableString ss = new SpannableString(time);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        ss.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.spanTextColor)), 0, ss.length() - 1, 0);

        if (afterMidnight == 0) {
            moonsetText.setText(time + "");
        } else {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String str = time;
                    String[] startTime = str.split(":");
                    int hr = Integer.parseInt(startTime[0].trim());
                    int min = Integer.parseInt(startTime[1].trim());
                    showNextDayTime(moonsetText, hr, min);
                }
            }, 0, ss.length(), 0);
            moonsetText.setMovementMethod(LinkMovementMethod.getInstance());
            moonsetText.setText(ss);
        }
    }

    /**
     * Shows fk whole. When it contains "upto", the token after its last space must be H:MM: "Bava
     * upto 25:40" gives hrs 25. A token in any other form throws NumberFormatException, which
     * bindLanvomexJson does not catch.
     */
    private void setFirstKaran(String fk) {
        if (fk.contains("upto")) {
            int lastSpaceIndex = fk.lastIndexOf(" ");
            String til = fk.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(fk);
                karanFirstText.setText(spannableString);
            } else {
                karanFirstText.setText(fk);
            }
        } else {
            karanFirstText.setText(fk);
        }
    }

    /**
     * Rebuilds the VK rows like fillAmritTimes, but a start or end hour of 24 or more is
     * underlined, drawn in black and made tappable. A tap passes that row's own hour and minute,
     * captured in final locals, to showNextDayTime: ET 26.25 shows "26:15" and toasts the next
     * date with "02:15".
     */
    private void fillVkTimes(JSONArray array) {
        View child;
        final LayoutInflater inflater = LayoutInflater.from(this.context);

        child = inflater.inflate(R.layout.details_child_layout, vkParentLayout, false);
        vkParentLayout.removeAllViews();

        int count = array.length();
        if (count == 0) {
            TextView endTime = (TextView) child.findViewById(R.id.endTime_tv);
            TextView startTime = (TextView) child.findViewById(R.id.startTime_tv);

            startTime.setText(this.context.getString(R.string.none));
            endTime.setText(this.context.getString(R.string.none));

            endTime.setTypeface(boldTypeface);
            vkParentLayout.addView(child);
            return;
        }

        for (int a = 0; a < count; a++) {
            try {
                JSONObject obj = array.getJSONObject(a);

                final Double st = obj.getDouble("ST");
                final Double et = obj.getDouble("ET");

                child = inflater.inflate(R.layout.details_child_layout, vkParentLayout, false);
                final TextView startTime = (TextView) child.findViewById(R.id.startTime_tv);
                final TextView endTime = (TextView) child.findViewById(R.id.endTime_tv);

                startTime.setTypeface(boldTypeface);
                endTime.setTypeface(boldTypeface);
                String dms1 = formatDegrees(st);
                String dms2 = formatDegrees(et);
                String[] splitArr1 = dms1.split("\\s");
                String[] splitArr2 = dms2.split("\\s");
                final int startHour = Integer.parseInt(splitArr1[0].trim());
                final int endHour = Integer.parseInt(splitArr2[0].trim());
                final int startMinute = Integer.parseInt(splitArr1[1].trim());
                final int endMinute = Integer.parseInt(splitArr2[1].trim());
                if (startHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                    styledText.setSpan(new UnderlineSpan(), 0, styledText.length(), 0);
                    styledText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            showNextDayTime(startTime, startHour, startMinute);
                        }
                    }, 0, styledText.length(), 0);
                    styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), 0, styledText.length(), 0);
                    startTime.setText(styledText);
                    // Needed for the ClickableSpan to receive taps; times below 24 hours get no
                    // movement method.
                    startTime.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    startTime.setText
                            (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                }

                if (endHour >= 24) {
                    SpannableString styledText = new SpannableString
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                    styledText.setSpan(new UnderlineSpan(), 0, styledText.length(), 0);
                    styledText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            showNextDayTime(endTime, endHour, endMinute);
                        }
                    }, 0, styledText.length(), 0);
                    styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), 0, styledText.length(), 0);
                    endTime.setText(styledText);
                    endTime.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    endTime.setText
                            (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                }

                vkParentLayout.addView(child);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same crosswise read as setAbhijitTimes, so the start view shows ST and the end view ET. An
     * hour of 0 gives none, and an hour of 24 or more is printed unchanged.
     */
    private void setRahuKalam(JSONObject obj) {
        try {
            final Double st = obj.getDouble("ET");
            final Double et = obj.getDouble("ST");
            String dms1 = formatDegrees(et);
            String dms2 = formatDegrees(st);

            String[] splitArr1 = dms1.split("\\s");
            String[] splitArr2 = dms2.split("\\s");

            final int startHour = Integer.parseInt(splitArr1[0].trim());
            final int endHour = Integer.parseInt(splitArr2[0].trim());
            final int startMinute = Integer.parseInt(splitArr1[1].trim());
            final int endMinute = Integer.parseInt(splitArr2[1].trim());
            if (startHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                rahuKalamStartText.setText(styledText);
            } else if (startHour == 0) {
                rahuKalamStartText.setText(this.context.getString(R.string.none));
            } else {
                rahuKalamStartText.setText
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
            }
            if (endHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                rahuKalamEndText.setText(styledText);
            } else if (endHour == 0) {
                rahuKalamEndText.setText(this.context.getString(R.string.none));
            } else {
                rahuKalamEndText.setText
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msn whole. If it contains "upto", the last space-separated token must parse as H:MM,
     * as in "Mesha upto 27:05", which gives 27; otherwise NumberFormatException leaves the method.
     */
    private void setMoonSign(String msn) {
        if (msn.contains("upto")) {
            int lastSpaceIndex = msn.lastIndexOf(" ");
            String til = msn.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(msn);
                moonSignText.setText(spannableString);
            } else {
                moonSignText.setText(msn);
            }
        } else {
            moonSignText.setText(msn);
        }
    }

    /**
     * Crosswise like setAbhijitTimes: "ST" ends up in the start view and "ET" in the end view.
     * 0.75 gives hour 0 and shows none, while 10.5 shows "10:30".
     */
    private void setYamaganda(JSONObject obj) {
        try {
            final Double st = obj.getDouble("ET");
            final Double et = obj.getDouble("ST");
            String dms1 = formatDegrees(et);
            String dms2 = formatDegrees(st);

            String[] splitArr1 = dms1.split("\\s");
            String[] splitArr2 = dms2.split("\\s");

            final int startHour = Integer.parseInt(splitArr1[0].trim());
            final int endHour = Integer.parseInt(splitArr2[0].trim());
            final int startMinute = Integer.parseInt(splitArr1[1].trim());
            final int endMinute = Integer.parseInt(splitArr2[1].trim());
            if (startHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                yamagandaStartText.setText(styledText);
            } else if (startHour == 0) {
                yamagandaStartText.setText(this.context.getString(R.string.none));
            } else {
                yamagandaStartText.setText
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
            }
            if (endHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                yamagandaEndText.setText(styledText);
            } else if (endHour == 0) {
                yamagandaEndText.setText(this.context.getString(R.string.none));
            } else {
                yamagandaEndText.setText
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Crosswise like setAbhijitTimes. Example: ST 13.5 and ET 15.0 show "13:30" and "15:00", and
     * an hour of 0 on either side shows none.
     */
    private void setGulikaiKalam(JSONObject obj) {
        try {
            final Double st = obj.getDouble("ET");
            final Double et = obj.getDouble("ST");
            String dms1 = formatDegrees(et);
            String dms2 = formatDegrees(st);

            String[] splitArr1 = dms1.split("\\s");
            String[] splitArr2 = dms2.split("\\s");

            final int startHour = Integer.parseInt(splitArr1[0].trim());
            final int endHour = Integer.parseInt(splitArr2[0].trim());
            final int startMinute = Integer.parseInt(splitArr1[1].trim());
            final int endMinute = Integer.parseInt(splitArr2[1].trim());
            if (startHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
                gulikaiKalamStartText.setText(styledText);
            } else if (startHour == 0) {
                gulikaiKalamStartText.setText(this.context.getString(R.string.none));
            } else {
                gulikaiKalamStartText.setText
                        (padTwoDigits(startHour) + ":" + padTwoDigits(startMinute));
            }
            if (endHour >= 24) {
                SpannableString styledText = new SpannableString
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
                gulikaiKalamEndText.setText(styledText);
            } else if (endHour == 0) {
                gulikaiKalamEndText.setText(this.context.getString(R.string.none));
            } else {
                gulikaiKalamEndText.setText
                        (padTwoDigits(endHour) + ":" + padTwoDigits(endMinute));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nk whole. With "upto", the last token must be H:MM; "Rohini upto 26:12" gives hrs 26,
     * and a token in another form throws NumberFormatException to the caller.
     */
    private void setNakshatra(String nk) {
        if (nk.contains("upto")) {
            int lastSpaceIndex = nk.lastIndexOf(" ");
            String til = nk.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(nk);
                nakshatraText.setText(spannableString);
            } else {
                nakshatraText.setText(nk);
            }
        } else {
            nakshatraText.setText(nk);
        }
    }

    /**
     * One purnimanta string fills both the detail row and the header's month name.
     */
    private void setPurnimanta(String pm) {
        purnimantaText.setText(pm);
        monthNameText.setText(pm);
    }

    /**
     * Shows sk whole. With "upto", the text after the last space is split on ':' and both parts
     * must be integers, or NumberFormatException leaves the method.
     */
    private void setSecondKaran(String sk) {
        if (sk.contains("upto")) {
            int lastSpaceIndex = sk.lastIndexOf(" ");
            String til = sk.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(sk);
                karanSecondText.setText(spannableString);
            } else {
                karanSecondText.setText(sk);
            }
        } else {
            karanSecondText.setText(sk);
        }
    }

    /**
     * Shows skn whole; its row was made visible just before this call. With "upto", the last token
     * must parse as H:MM.
     */
    private void setSkippedKaran(String skn) {
        if (skn.contains("upto")) {
            int lastSpaceIndex = skn.lastIndexOf(" ");
            String til = skn.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(skn);
                skippedKaranText.setText(spannableString);
            } else {
                skippedKaranText.setText(skn);
            }
        } else {
            skippedKaranText.setText(skn);
        }
    }

    /**
     * Shows sth whole in the skipped tithi row. With "upto", the last token must parse as H:MM, as
     * in "Ekadashi upto 28:03", which gives 28.
     */
    private void setSkippedTithi(String sth) {
        if (sth.contains("upto")) {
            int lastSpaceIndex = sth.lastIndexOf(" ");
            String til = sth.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(sth);
                skippedTithiText.setText(spannableString);
            } else {
                skippedTithiText.setText(sth);
            }
        } else {
            skippedTithiText.setText(sth);
        }
    }

    /**
     * Shows th whole. With "upto", the last token must parse as H:MM. Note that setPakshaDetails
     * reads the first word of this same TH value.
     */
    private void setTithi(String th) {
        if (th.contains("upto")) {
            int lastSpaceIndex = th.lastIndexOf(" ");
            String til = th.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(th);
                tithiText.setText(spannableString);
            } else {
                tithiText.setText(th);
            }
        } else {
            tithiText.setText(th);
        }
    }

    /**
     * Shows yg whole. With "upto", the last token must parse as H:MM, as in "Siddhi upto 09:45",
     * which gives 9.
     */
    private void setYoga(String yg) {
        if (yg.contains("upto")) {
            int lastSpaceIndex = yg.lastIndexOf(" ");
            String til = yg.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(yg);
                yogaText.setText(spannableString);
            } else {
                yogaText.setText(yg);
            }
        } else {
            yogaText.setText(yg);
        }
    }

    /**
     * Shows snk whole in the skipped nakshatra row. With "upto", the last token must parse as
     * H:MM.
     */
    private void setSkippedNakshatra(String snk) {
        if (snk.contains("upto")) {
            int lastSpaceIndex = snk.lastIndexOf(" ");
            String til = snk.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            int hrs = Integer.parseInt(split[0].trim());
            int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(snk);
                skippedNakshatraText.setText(spannableString);
            } else {
                skippedNakshatraText.setText(snk);
            }
        } else {
            skippedNakshatraText.setText(snk);
        }
    }

    /**
     * When the time after "upto" has an hour of 24 or more, the text becomes an underlined, black,
     * tappable span. A tap toasts the next date with the hour less 24, so "Shiva upto 24:50" gives
     * "00:50". Smaller hours, and text without "upto", are shown plain.
     */
    private void setSkippedYoga(String syg) {
        if (syg.contains("upto")) {
            int lastSpaceIndex = syg.lastIndexOf(" ");
            String til = syg.substring(lastSpaceIndex).trim();
            String[] split = til.split(":");
            final int hrs = Integer.parseInt(split[0].trim());
            final int min = Integer.parseInt(split[1].trim());

            if (hrs >= 24) {
                SpannableString spannableString = new SpannableString(syg);
                spannableString.setSpan(new BackgroundColorSpan(android.R.color.transparent), 0, spannableString.length(), 0);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            showNextDayTime(skippedYogaText, hrs, min);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, spannableString.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)),
                        0, spannableString.length(), 0);
                skippedYogaText.setText(spannableString);
                skippedYogaText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                skippedYogaText.setText(syg);
            }
        } else {
            skippedYogaText.setText(syg);
        }
    }

    /**
     * Resolves a drawable by name in this app's package; an unknown name gives id 0.
     */
    public Drawable getIconDrawable(String iconName) {
        Resources resources = this.context.getResources();
        return resources.getDrawable(resources.getIdentifier(iconName,
                "drawable", this.context.getPackageName()));
    }

    /**
     * Turns a GD tick count into a Date. The integer division drops any ticks below one
     * millisecond.
     */
    public Date ticksToDate(long gd) {
        // Example: epochTicks + 864,000,000,000 gives 86,400,000 ms, exactly one day after the
        // epoch.
        long TICKS_PER_MILLISECOND = 10000;
        return new Date((gd - epochTicks) / TICKS_PER_MILLISECOND);
    }

    /**
     * Network success path. -2 tells bindLanvomexJson that the response covers a single day.
     */
    class ResponseListener implements Response.Listener<JSONObject> {

        /**
         * Any answer clears the timeout counter, so a later run of timeouts starts again from 0.
         */
        @Override
        public void onResponse(JSONObject response) {
            retryCount = 0;
            try {
                // The object is turned back into text, so the network and cache paths share one
                // parser.
                bindLanvomexJson(response.toString(), -2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every error branch in fetchLanvomex ends here; it shows the connection toast on the activity
     * context.
     */
    public void showConnectionError(int day, int month, int year, int geoId) {
        Toast.makeText(context, context.getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * hrs is a clock value of 24 or more that falls on the following day. The toast shows the day
     * after selectedTicks with 24 taken off the hour. Example: hrs 26 and min 5 give the next date
     * followed by "02:05". selectedTicks must already hold the shown day, which bindLanvomexJson
     * sets from GD.
     */
    public void showNextDayTime(TextView popTextView, int hrs, int min) {
        Date date = ticksToDate(selectedTicks);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add rolls over month and year ends, so the last day of a month gives the first
        // day of the next.
        c.add(Calendar.DATE, 1);
        // The date is formatted in the device's time zone and locale.
        String formattedDate = new SimpleDateFormat("EEE MMM d yyyy").format(c.getTime());
        SpannableString spannableString = new SpannableString(formattedDate
                + " " + padTwoDigits(hrs - 24) + ":" + padTwoDigits(min));
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
        showToast(spannableString, popTextView);
    }

    /**
     * Turns a tick count into "HH:mm" read in UTC and sets afterMidnight. Example: epochTicks +
     * 36,000,000,000 ticks is 3,600,000 ms, which formats as "01:00" with afterMidnight 0. An hour
     * of 0 is written as 24, so 00:15 becomes "24:15" and sets afterMidnight to 1; the midnight
     * hour is the only one that sets the flag.
     */
    public String formatTime(long date) {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+05:30");
        Date timeDate = null;
        try {
            timeDate = new Date((date - epochTicks) / 10000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dfForm = sdf1.format(timeDate);
        String[] sarr = dfForm.split(":");
        int han = Integer.parseInt(sarr[0]);
        int min = Integer.parseInt(sarr[1]);
        // HH already gives two digits; parsing and re-padding keep that form for h and m.
        String h = (han < 10) ? "0" + han : han + "";
        String m = (min < 10) ? "0" + min : min + "";
        // Must run before the flag test below, which sees 24 only through this rewrite.
        if (han == 0) {
            h = "24";
            han = 24;
        }
        if (han >= 24) {
            afterMidnight = 1;
        } else {
            afterMidnight = 0;
        }
        return h + ":" + m;
    }

    class CalendarClickListener implements View.OnClickListener {

        /**
         * Opens the picker at today's date, not at the date on screen.
         */
        @Override
        public void onClick(View v) {
            Calendar cal = Calendar.getInstance();
            pickerYear = cal.get(Calendar.YEAR);
            pickerMonth = cal.get(Calendar.MONTH);
            pickerDay = cal.get(Calendar.DAY_OF_MONTH);
            showDatePicker();
        }
    }

    /**
     * monthOfYear is 0-based, and the +1 keeps month 1-based as everywhere else. The fields are
     * updated before loadLanvomexForDate, which reads them again on a cache miss.
     */
    class DateSetHandler implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            day = dayOfMonth;
            month = monthOfYear + 1;
            LanvomexActivity.this.year = year;
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateHelper.showOrdinalSuffix(context, day, dateDayText, dateDaySecondText);
            dateDayOneText.setText(DateHelper.getMonthName(month) + "");
            // year here is the picker's parameter, which was just copied into the field, so the
            // cache key and any network fallback use the same year.
            loadLanvomexForDate(month, year, geoId);
        }
    }

    /**
     * Opens a spinner-style picker limited to the first day of 1767 through the last day of 2267.
     * The bounds come from Calendar.getInstance, so they keep the current time of day and the
     * device's time zone.
     */
    protected void showDatePicker() {
        DatePickerDialog datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                dateSetListener, pickerYear, pickerMonth, pickerDay);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, 1767);
        calendar1.set(Calendar.MONTH, 0);
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, 2267);
        calendar2.set(Calendar.MONTH, 11);
        calendar2.set(Calendar.DAY_OF_MONTH, 31);
        datePickerDialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
        // On API 11 and up the calendar grid is hidden, leaving only the spinners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
        }
        datePickerDialog.getDatePicker().setVerticalScrollBarEnabled(true);

        datePickerDialog.show();
    }

    /**
     * True only when an active network exists and is connected or connecting. The rate and share
     * items use this check, while the load path uses DateHelper's.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * context must be set before the dialog and cache use it. All widgets must be bound before
     * loadLanvomexForDate, whose result writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanvomex_new1);
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must come before progressDialog, cache and every helper that reads context.
        context = this;
        // The three faces are read from the assets folder; createFromAsset throws when the named
        // asset cannot be opened.
        Typeface ananda = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");
        Typeface dosis = Typeface.createFromAsset(getAssets(), "Dosis-Regular.otf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "Dosis-SemiBold.otf");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy-EEE");
        long time = System.currentTimeMillis();
        long timeMilliseconds = new Date(time).getTime();
        String dateString = simpleDateFormat.format(timeMilliseconds);
        // Today's date is formatted and split on "-". The first three parts give day, month
        // (1-based) and year, so a day part "05" parses to 5, and the weekday part is not read.
        day = Integer.parseInt(dateString.split("-")[0]);
        month = Integer.parseInt(dateString.split("-")[1]);
        year = Integer.parseInt(dateString.split("-")[2]);

        progressDialog = new ProgressDialog(this.context);
        cache = new DatabaseHelper(this.context);
        /**
         * Getting All Widget from xml.
         */
        titleText = (TextView) findViewById(R.id.txt_title);
        calendarLayout = (LinearLayout) findViewById(R.id.img_calendar);
        scrollView = (ScrollView) findViewById(R.id.day_panch_sv);
        sunSignText = (TextView) findViewById(R.id.sunsign1_tv_d);
        pakshaNameText = (TextView) findViewById(R.id.paksha1_tv_d);
        dayIconView = (ImageView) findViewById(R.id.day_icon_iv_d);
        monthNameText = (TextView) findViewById(R.id.popmonthname_tv_d);
        pakshaText = (TextView) findViewById(R.id.poppakhsha_tv_d);
        samvatText = (TextView) findViewById(R.id.popsamvat_tv_d);
        dateDayText = (TextView) findViewById(R.id.popdateDay_tv_d);
        monthYearText = (TextView) findViewById(R.id.popmonthYear_tv_d);
        weekdayNameText = (TextView) findViewById(R.id.txt_weekdayname);
        moonSignText = (TextView) findViewById(R.id.moonsign1_tv_d);
        sunriseText = (TextView) findViewById(R.id.psunrise_tv_d);
        sunsetText = (TextView) findViewById(R.id.pSunset_tv_d);
        moonriseText = (TextView) findViewById(R.id.pmoonrise_tv_d);
        moonsetText = (TextView) findViewById(R.id.pmoonset_tv_d);
        tithiText = (TextView) findViewById(R.id.tithi2_tv_d);
        nakshatraText = (TextView) findViewById(R.id.nakshtra2_tv_d);
        karanFirstText = (TextView) findViewById(R.id.first_karan_tv_d);
        karanSecondText = (TextView) findViewById(R.id.second_karan_tv_d);
        yogaText = (TextView) findViewById(R.id.yoga2_tv_d);
        dayText = (TextView) findViewById(R.id.day2_tv_d);
        samvatSubText = (TextView) findViewById(R.id.samvat1_tv_d);
        amantaText = (TextView) findViewById(R.id.amanta_tv_d);
        purnimantaText = (TextView) findViewById(R.id.purminta_tv_d);
        dateDayOneText = (TextView) findViewById(R.id.popdateDay1_tv_d);
        dateDaySecondText = (TextView) findViewById(R.id.popdateDay_tv_d1);
        abhijitStartText = (TextView) findViewById(R.id.abhijitST_tv_d);
        abhijitEndText = (TextView) findViewById(R.id.abhijitET_tv_d);
        gulikaiKalamStartText = (TextView) findViewById(R.id.Gulikai_KalamST_tv_d);
        gulikaiKalamEndText = (TextView) findViewById(R.id.Gulikai_KalamET_tv_d);
        rahuKalamStartText = (TextView) findViewById(R.id.Rahu_KalamST_tv_d);
        rahuKalamEndText = (TextView) findViewById(R.id.Rahu_KalamET_tv_d);
        yamagandaStartText = (TextView) findViewById(R.id.YamagandaST_tv_d);
        yamagandaEndText = (TextView) findViewById(R.id.YamagandaET_tv_d);

        popParentLayout = (LinearLayout) findViewById(R.id.pop_parent_layout_d);
        amritParentLayout = (LinearLayout) findViewById(R.id.amrit_parent_layout_d);
        vkParentLayout = (LinearLayout) findViewById(R.id.vk_parent_layout_d);
        containerLayout = (LinearLayout) findViewById(R.id.container_layout_d);

        skippedTithiLayout = (LinearLayout) findViewById(R.id.skipedTithi_linear);
        skippedNakshatraLayout = (LinearLayout) findViewById(R.id.skipped_nak_layout);
        skippedYogaLayout = (LinearLayout) findViewById(R.id.skippedyoga_layout);
        skippedKaranLayout = (LinearLayout) findViewById(R.id.skippedKarn_layout);

        skippedYogaText = (TextView) findViewById(R.id.skipped_yoga_tv_d);
        skippedKaranText = (TextView) findViewById(R.id.skipped_karan_tv_d);
        skippedNakshatraText = (TextView) findViewById(R.id.skipedNK_tv_d);
        skippedTithiText = (TextView) findViewById(R.id.skippedTithi_tv_d);
        /**
         * All Widget Setting Fonts.
         */
        monthNameText.setTypeface(ananda);
        pakshaText.setTypeface(ananda);
        samvatText.setTypeface(ananda);
        titleText.setTypeface(ananda);

        weekdayNameText.setTypeface(dosis);
        dateDayText.setTypeface(dosis);
        dateDaySecondText.setTypeface(dosis);
        dateDayOneText.setTypeface(dosis);
        monthYearText.setTypeface(dosis);

        sunriseText.setTypeface(boldTypeface);
        sunsetText.setTypeface(boldTypeface);
        moonriseText.setTypeface(boldTypeface);
        moonsetText.setTypeface(boldTypeface);
        tithiText.setTypeface(boldTypeface);
        skippedTithiText.setTypeface(boldTypeface);
        nakshatraText.setTypeface(boldTypeface);
        skippedNakshatraText.setTypeface(boldTypeface);
        yogaText.setTypeface(boldTypeface);
        karanFirstText.setTypeface(boldTypeface);
        karanSecondText.setTypeface(boldTypeface);
        skippedKaranText.setTypeface(boldTypeface);
        samvatSubText.setTypeface(boldTypeface);
        amantaText.setTypeface(boldTypeface);
        purnimantaText.setTypeface(boldTypeface);
        sunSignText.setTypeface(boldTypeface);
        moonSignText.setTypeface(boldTypeface);
        pakshaNameText.setTypeface(boldTypeface);

        abhijitStartText.setTypeface(boldTypeface);
        abhijitEndText.setTypeface(boldTypeface);
        gulikaiKalamStartText.setTypeface(boldTypeface);
        gulikaiKalamEndText.setTypeface(boldTypeface);
        yamagandaStartText.setTypeface(boldTypeface);
        rahuKalamStartText.setTypeface(boldTypeface);
        rahuKalamEndText.setTypeface(boldTypeface);

        // The header for today is filled before the load, so it shows while the lookup runs.
        DateHelper.showOrdinalSuffix(this.context, day, dateDayText, dateDaySecondText);

        dateDayOneText.setText(" " + DateHelper.getMonthName(month));
        // Starts the async load; its result binds later on the UI thread, after onCreate has
        // returned.
        loadLanvomexForDate(month, year, geoId);

        calendarLayout.setOnClickListener(new CalendarClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow in the toolbar closes the screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.contact:
                // Opens a mail chooser addressed to support, with an empty subject and body.
                // ActivityNotFoundException is caught and ignored, so the item still reports as
                // handled.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:
                // Opens the policy page in whatever app handles ACTION_VIEW for the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/")));
                return true;
            case R.id.rate:
                // The store page opens only when isNetworkAvailable reports a network; otherwise a
                // short toast shows.
                if (isNetworkAvailable()) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.share:
                // Shares a text message with the store link built from the package name, and only
                // when a network is up.
                if (isNetworkAvailable()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String message = "Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:"
                            + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
