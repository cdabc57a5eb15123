/*
 * Collects a birth name, date, time, city and gender, requests a chart for them from a remote
 * service, and opens the chart detail screen once the reply is parsed. The form survives trips to
 * the city search screen through static state: storeFormState copies the fields into
 * currentKundali, and onResume copies the chosen location back and refills the views through
 * restoreFields. A submit runs submitForm, then requestKundali, then the Volley response handler.
 * That handler fills the shared KundaliStore and KundaliSettings singletons and can save the entry
 * to the local database. It then shows an interstitial ad and navigates only when the ad closes or
 * fails to load.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import lanvomex.kundali.panchdev.muhurat.database.ApiConfig;
import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.database.TimePicker;
import lanvomex.kundali.panchdev.muhurat.database.TimePickerDialog;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartData;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSettings;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliApi;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliSettings;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliStore;
import lanvomex.kundali.panchdev.muhurat.kundali.LanvomexInfo;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetData;
import lanvomex.kundali.panchdev.muhurat.kundali.SharedInstance;
import lanvomex.kundali.panchdev.muhurat.kundali.ZodiacTable;

@SuppressLint("ResourceType")
public class NewKundaliActivity extends AppCompatActivity implements KundaliCallback {
	/**
	 * Set by code outside this class; findKundali reads it once for a city-qualified lookup and
	 * then clears it to null.
	 */
	public static String pendingCity;
	ArrayList<Object> items;
	ArrayList<Object> kundaliItems;
	ProgressDialog progressDialog;
	ProgressDialog extraProgressDialog;
	Context context;
	EditText nameEdit;
	CheckBox saveCheckBox;
	/**
	 * Day, month and year are static so the date listener and restoreFields share them; month is
	 * zero-based like Calendar.MONTH, so March is 2.
	 */
	static int day;
	static int month;
	static int year;
	int second;
	int minute;
	int hour;
	InterstitialAd interstitialAd;
	int gender;
	KundaliCallback callback;
	RadioGroup genderGroup;
	LinearLayout kundaliLayout;
	TextView cityText;
	TextView skPlusMinusText;
	TextView titleText;
	Toolbar toolbar;
	/**
	 * Counts consecutive TimeoutError replies; it is reset to 0 on a successful response or once
	 * it reaches 3.
	 */
	private int retryCount;
	/**
	 * Static so the anonymous date listener can update it; it is assigned again in each onCreate.
	 */
	private static TextView dateText;
	TextView timeText;
	AdView adView;
	/**
	 * Static, so the form contents outlive this activity instance; it stays null until
	 * storeFormState or setCurrentKundali sets it.
	 */
	static PlanetData currentKundali;

	/**
	 * Picks the lookup that decides whether a saved entry already exists; pendingCity is cleared
	 * right after its one use, so the next save goes back to the name-only lookup.
	 */
	private void findKundali(String key, String details) {
		if (pendingCity == null) {
			findKundaliByName(key, details);
		} else {
			findKundaliInCity(key, pendingCity, details);
			pendingCity = null;
		}
	}

	/**
	 * Counts stored rows matching key, city and details off the main thread, then adds the entry
	 * in onPostExecute only when the result is null. A count of zero and an exception inside
	 * doInBackground both give null, so both lead to an insert.
	 */
	private void findKundaliInCity(String key, String city, String details) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... urls) {
				try {
					if (KundaliActivity.kundaliDatabase == null) {
						// Creates the shared database helper on first use if no other screen has
						// made it yet.
						KundaliActivity.kundaliDatabase = new DatabaseHelper(NewKundaliActivity.this.context);
					}
					int i = KundaliActivity.kundaliDatabase.countMatches(key, city, details);
					// Dereferences currentKundali without a null check; submitForm calls
					// storeFormState before any request, and that creates the object.
					NewKundaliActivity.currentKundali.setHouseNumber(0);
					if (i > 0) {
						return "present";
					}
					return null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				handleLookup(result);
			}

			protected void handleLookup(String code) {
				if (code == null) {
					KundaliActivity.kundaliDatabase.addKundali(key, details);
				}
			}
		}.execute();
	}

	/**
	 * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12"; this keeps the dd-MM-yyyy
	 * and HH:mm:ss formats that restoreFields splits.
	 */
	private String padTwoDigits(int number) {
		return number >= 10 ? Integer.toString(number)
				: String.format("0%s", Integer.toString(number));
	}

	/**
	 * Same flow as findKundaliInCity, but the match count ignores the city.
	 */
	private void findKundaliByName(String key, String details) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... urls) {
				try {
					if (KundaliActivity.kundaliDatabase == null) {
						KundaliActivity.kundaliDatabase = new DatabaseHelper(NewKundaliActivity.this.context);
					}
					int i = KundaliActivity.kundaliDatabase.countMatchesByName(key, details);
					NewKundaliActivity.currentKundali.setHouseNumber(0);
					if (i > 0) {
						return "present";
					}
					return null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				handleLookup(result);
			}

			protected void handleLookup(String code) {
				if (code == null) {
					KundaliActivity.kundaliDatabase.addKundali(key, details);
				}
			}
		}.execute();
	}

	/**
	 * A null argument is ignored, so this method can never clear the static form state.
	 */
	public static void setCurrentKundali(PlanetData kundali) {
		if (kundali != null) {
			currentKundali = kundali;
		}
	}

	/**
	 * With no stored form, only hints are set and any text already shown is kept. Otherwise the
	 * text is split back into numbers. For example "05-03-1990" gives day 5, month 2 and year
	 * 1990, and "07:09:03" gives hour 7, minute 9 and second 3. A value that lacks three dash or
	 * colon parts would throw here.
	 */
	private void restoreFields() {
		if (currentKundali == null) {
			this.cityText.setHint(getString(R.string.IDS_Menu_Boy_Detail_7));
			this.nameEdit.setHint(getString(R.string.IDS_Menu_Kundali_2));
			this.timeText.setHint(getString(R.string.IDS_time_picker));
			dateText.setHint(getString(R.string.IDS_date_picker));
		} else {
			this.cityText.setText(currentKundali.getCityName());
			this.nameEdit.setText(currentKundali.getName());
			dateText.setText(currentKundali.getDate());
			this.timeText.setText(currentKundali.getTime());
			String[] dateParts = currentKundali.getDate().split("-");
			day = Integer.parseInt(dateParts[0]);
			month = Integer.parseInt(dateParts[1]) - 1;
			year = Integer.parseInt(dateParts[2]);
			String[] timeParts = currentKundali.getTime().split(":");
			this.hour = Integer.parseInt(timeParts[0]);
			minute = Integer.parseInt(timeParts[1]);
			second = Integer.parseInt(timeParts[2]);
		}
	}

	private void showTimePicker() {
		// Opens at the current hour, minute and second fields; the last argument true selects a
		// 24-hour clock.
		TimePickerDialog timePickerDialog = new TimePickerDialog(this.context, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickedListener(), hour,
				minute, second, true) {
		};
		timePickerDialog.show();
	}

	/**
	 * Only hides the keyboard when some view has focus, because the window token comes from that
	 * view.
	 */
	private void hideKeyboard() {
		View view = NewKundaliActivity.this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) NewKundaliActivity.this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		// The dialog always opens on today's date, not on the stored day, month and year. The
		// listener stores the zero-based month but shows month + 1, so picking March shows
		// "05-03-1990".
		DatePickerDialog datePickerDialog = new DatePickerDialog(NewKundaliActivity.this.context, DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						NewKundaliActivity.day = dayOfMonth;
						NewKundaliActivity.month = monthOfYear;
						NewKundaliActivity.year = year;
						NewKundaliActivity.dateText.setText(NewKundaliActivity.this.padTwoDigits(dayOfMonth) + "-"
								+ NewKundaliActivity.this.padTwoDigits(monthOfYear + 1) + "-" + year);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	/**
	 * Clears cached chart state on each click, before validation runs. Fields are checked in the
	 * order name, date, time, city, and only the first empty one gets a Snackbar. Without a
	 * network nothing is sent and no message is shown.
	 */
	private void submitForm() {
		SharedInstance.instance = null;
		ChartData.positions = null;
		ChartData.prastharTable = null;
		if (this.nameEdit.getText().toString().equalsIgnoreCase("")) {
			Snackbar.make(this.nameEdit, this.context.getString(R.string.IDS_Menu_Kundali_2), Snackbar.LENGTH_SHORT).show();
		} else if (dateText.getText().toString().equalsIgnoreCase("")) {
			Snackbar.make(dateText, this.context.getString(R.string.IDS_choose_birth_date), Snackbar.LENGTH_SHORT).show();
		} else if (this.timeText.getText().toString().equalsIgnoreCase("")) {
			Snackbar.make(this.timeText, this.context.getString(R.string.IDS_choose_birth_time), Snackbar.LENGTH_SHORT).show();
		} else if (this.cityText.getText().toString().equalsIgnoreCase("")) {
			Snackbar.make(this.cityText, this.context.getString(R.string.IDS_choose_birth_city), Snackbar.LENGTH_SHORT).show();
		} else {
			storeFormState();
			if (DateHelper.isNetworkAvailable(this.context)) {
				requestKundali();
			} else {
				hideProgress();
			}
		}
	}

	/**
	 * Sends a POST for the chart and handles both outcomes in the listeners below. The body is
	 * built only once a city has been chosen; otherwise requestBody stays null and the request
	 * goes out without a body.
	 */
	private void requestKundali() {
		showProgress();
		JSONObject requestBody = null;
		try {
			KundaliApi api = KundaliApi.getInstance();
			if (SelectedLocation.getInstance().getCityName() != null) {
				SelectedLocation location = SelectedLocation.getInstance();
				StringBuilder bodyBuilder = new StringBuilder();
				// Month is sent one-based, so a stored month of 2 becomes "Month":3. The same JSON
				// string is also kept on KundaliApi together with the geo id.
				String requestJson = bodyBuilder.append("{\"Year\":").append(year).append(", ").append("\"Month\":")
						.append(month + 1).append(", ").append("\"Day\":").append(day).append(", ").append("\"Hour\":")
						.append(hour).append(",").append("\"Minute\":").append(minute).append(", ").append("\"Second\":")
						.append(second).append(", ").append("\"GeoId\":").append(location.getGeoId()).append(",")
						.append("\"Latitude\":").append(location.getLatitude()).append(",").append("\"Longitude\":")
						.append(location.getLongitude()).append("}").toString();
				api.setRequestBody(requestJson);
				api.setGeoId(location.getGeoId());
				requestBody = new JSONObject(requestJson);
			}
		} catch (JSONException e) {
			hideProgress();
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.BASE_URL + "GetKundliInfo", requestBody,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// A successful reply ends any timeout retry sequence.
						NewKundaliActivity.this.retryCount = 0;
						try {
							KundaliStore store = KundaliStore.getInstance();
							// Expects GetKundliInfoResult to hold an ISEX flag and an RV object; a
							// missing key throws JSONException, which the catch at the end handles
							// by hiding the progress dialog.
							JSONObject resultObj = response.getJSONObject("GetKundliInfoResult");
							store.setActive(resultObj.getBoolean("ISEX"));
							JSONObject innerObj = resultObj.getJSONObject("RV");
							// The TransactionId of the reply is stored in the static
							// DateHelper.dayNumber for use by other screens.
							DateHelper.dayNumber = innerObj.getInt("TransactionId");
							ZodiacTable table = new ZodiacTable();
							table.setName(innerObj.getString("KarakamsaAscendent"));
							ArrayList<String> signs = new ArrayList<>();
							ArrayList<ChartSettings> planets = new ArrayList<>();
							// The table gets its empty lists before the loops below fill them.
							table.setSigns(signs);
							table.setPlanets(planets);
							store.setTable(table);
							// Each Kundlis element is stored as its string form, in reply order.
							for (int i = 0; i < innerObj.getJSONArray("Kundlis").length(); i++) {
								signs.add(innerObj.getJSONArray("Kundlis").get(i).toString());
							}
							// Builds one ChartSettings per Planets element from its id, combust
							// and retrograde flags, longitude, nakshatra number and pada.
							for (int i = 0; i < innerObj.getJSONArray("Planets").length(); i++) {
								ChartSettings planet = new ChartSettings();
								JSONObject planetObj = innerObj.getJSONArray("Planets").getJSONObject(i);
								planet.setId(planetObj.getInt("Id"));
								planet.setCombust(planetObj.getBoolean("IsCombusted"));
								planet.setRetrograde(planetObj.getBoolean("IsRetrograde"));
								planet.setLongitude(planetObj.getDouble("Longitude"));
								planet.setNakshatraNumber(planetObj.getInt("NakshtraId"));
								planet.setPada(planetObj.getInt("Pada"));
								planets.add(planet);
							}
							KundaliSettings settings = KundaliSettings.getInstance();
							JSONObject locationObj = innerObj.getJSONObject("LocationInfo");
							// The place is written as "City State,Country".
							settings.setPlaceText(locationObj.getString("City") + " "
									+ locationObj.getString("State") + ","
									+ locationObj.getString("Country"));
							// The label, date and time come from the form views as displayed, not
							// from the reply.
							settings.setLabelText(NewKundaliActivity.this.nameEdit.getText().toString());
							settings.setDateText(NewKundaliActivity.dateText.getText().toString());
							settings.setTimeText(NewKundaliActivity.this.timeText.getText().toString());
							// Resets the day index shown by the settings singleton to 0 for the
							// new chart.
							settings.setDayIndex(0);
							if (NewKundaliActivity.this.saveCheckBox.isChecked()) {
								try {
									// Saved entries are looked up by an MD5 of name/date/time/geo id.
									StringBuffer nameBuffer = new StringBuffer();
									// The lookup key joins trimmed name, date, time and geo id
									// with slashes, for example "Test/05-03-1990/07:09:03/"
									// followed by the geo id. The details string adds latitude,
									// longitude, city, state, country and the gender code.
									nameBuffer.append(NewKundaliActivity.this.nameEdit.getText().toString().trim() + "/")
											.append(NewKundaliActivity.dateText.getText().toString().trim() + "/")
											.append(NewKundaliActivity.this.timeText.getText().toString().trim() + "/");
									SelectedLocation location = SelectedLocation.getInstance();
									String lookupKey = nameBuffer.append(location.getGeoId().trim()).toString();
									StringBuffer detailBuffer = new StringBuffer();
									detailBuffer
											.append(NewKundaliActivity.this.nameEdit.getText().toString().trim() + "/")
											.append(NewKundaliActivity.dateText.getText().toString().trim() + "/")
											.append(NewKundaliActivity.this.timeText.getText().toString().trim() + "/")
											.append(location.getGeoId().trim() + "/")
											.append(location.getLatitude() + "/")
											.append(location.getLongitude() + "/")
											.append(location.getCityName() + "/")
											.append(location.getStateName() + "/")
											.append(location.getCountryName() + "/")
											.append(NewKundaliActivity.this.gender);
									String details = detailBuffer.toString();
									// The save runs in the background and does not delay the
									// navigation below; any exception while building the strings
									// only skips the save.
									NewKundaliActivity.this.findKundali(NewKundaliActivity.this.md5(lookupKey),
											details);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							// The progress dialog is closed before the ad dialog is shown, so the
							// two never overlap.
							NewKundaliActivity.this.hideProgress();
							final Dialog adDialog = new Dialog(NewKundaliActivity.this, R.style.ADSCustomDialog);
							adDialog.setContentView(R.layout.adload_dialog);
							adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							adDialog.show();
							NewKundaliActivity.this.interstitialAd = new InterstitialAd(NewKundaliActivity.this);
							NewKundaliActivity.this.interstitialAd.setAdUnitId(ApiConfig.interstitialAdUnit);
							AdRequest adRequest = new AdRequest.Builder().build();
							NewKundaliActivity.this.interstitialAd.loadAd(adRequest);
							// The detail screen is opened from onAdFailedToLoad and onAdClosed, so
							// the user moves on only after the ad has ended or failed. The
							// listener is set after loadAd is called.
							NewKundaliActivity.this.interstitialAd.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									// The ad dialog stays open while the interstitial shows and is
									// dismissed when the ad closes.
									NewKundaliActivity.this.interstitialAd.show();
								}

								@Override
								public void onAdFailedToLoad(int i) {
									adDialog.dismiss();
									// The name is passed as an extra; the chart itself travels
									// through the store and settings singletons filled above.
									Intent intent = new Intent(NewKundaliActivity.this.context, KundaliDetailActivity.class);
									intent.putExtra("name", NewKundaliActivity.this.nameEdit.getText().toString().trim());
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									NewKundaliActivity.this.startActivity(intent);
									NewKundaliActivity.this.hideProgress();
								}

								@Override
								public void onAdClosed() {
									adDialog.dismiss();
									Intent intent = new Intent(NewKundaliActivity.this.context, KundaliDetailActivity.class);
									intent.putExtra("name", NewKundaliActivity.this.nameEdit.getText().toString().trim());
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									NewKundaliActivity.this.startActivity(intent);
									NewKundaliActivity.this.hideProgress();
								}
							});
						} catch (Exception e) {
							NewKundaliActivity.this.hideProgress();
							e.printStackTrace();
							e.getMessage();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Without a network the handler only closes the progress dialog and shows
						// no message. NoConnectionError, NetworkError and ServerError skip the
						// checks below and fall through to the toast at the end.
						NewKundaliActivity.this.hideProgress();
						if (!DateHelper.isNetworkAvailable(NewKundaliActivity.this.context)) {
							NewKundaliActivity.this.hideProgress();
						} else if (!(error instanceof NoConnectionError) && !(error instanceof NetworkError)
								&& !(error instanceof ServerError)) {
							if (error instanceof ParseError) {
								Toast.makeText(NewKundaliActivity.this.context,
										NewKundaliActivity.this.getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
								return;
							}
							// This error kind is retried up to three times before giving up.
							if (error instanceof TimeoutError) {
								// The request is sent again after the first and second timeout;
								// the third shows the toast and resets the counter. Each attempt
								// also has its own Volley retries, set below.
								NewKundaliActivity.this.retryCount = NewKundaliActivity.this.retryCount + 1;
								if (NewKundaliActivity.this.retryCount == 3) {
									NewKundaliActivity.this.retryCount = 0;
									Toast.makeText(NewKundaliActivity.this.context,
											NewKundaliActivity.this.getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG)
											.show();
									return;
								}
								NewKundaliActivity.this.requestKundali();
								return;
							}
						}
						Toast.makeText(NewKundaliActivity.this.context,
								NewKundaliActivity.this.getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
					}
				});
		// Each attempt waits 6000 ms and Volley retries up to 3 times; a backoff multiplier of 0
		// keeps the timeout at 6000 ms for every retry.
		request.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 0.0f));
		// A new request queue is created for each call.
		Volley.newRequestQueue(this.context).add(request);
	}

	/**
	 * Hashes the bytes of s in the platform default charset and writes each byte as hex after
	 * masking it with 255, so negative bytes are not sign-extended. If MD5 is unavailable, the
	 * input itself is returned as the key.
	 */
	public String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (byte aMessageDigest : messageDigest) {
				hexString.append(Integer.toHexString((aMessageDigest & 255)));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "" + s;
	}

	@Override
	public void onResult(PlanetData result) {
		// Passes the result on to SavedKundaliActivity unchanged.
		SavedKundaliActivity.setKundali(result);
	}

	/**
	 * Both branches write the same fields. Location fields are copied only after a city has been
	 * chosen.
	 */
	public void storeFormState() {
		// Called before leaving for city search and before each request, so currentKundali holds
		// the latest form text.
		SelectedLocation location = SelectedLocation.getInstance();
		if (currentKundali == null) {
			currentKundali = new PlanetData();
			currentKundali.setName(this.nameEdit.getText().toString());
			currentKundali.setDate(dateText.getText().toString());
			currentKundali.setTime(this.timeText.getText().toString());
			if (location.getCityName() != null) {
				currentKundali.setGeoId(location.getGeoId());
				currentKundali.setLatitude(location.getLatitude());
				currentKundali.setLongitude(location.getLongitude());
				currentKundali.setCityName(location.getCityName());
				currentKundali.setStateName(location.getStateName());
				currentKundali.setCountryName(location.getCountryName());
			}
		} else {
			currentKundali.setName(this.nameEdit.getText().toString());
			currentKundali.setDate(dateText.getText().toString());
			currentKundali.setTime(this.timeText.getText().toString());
			if (location.getCityName() != null) {
				currentKundali.setGeoId(location.getGeoId());
				currentKundali.setLatitude(location.getLatitude());
				currentKundali.setLongitude(location.getLongitude());
				currentKundali.setCityName(location.getCityName());
				currentKundali.setStateName(location.getStateName());
				currentKundali.setCountryName(location.getCountryName());
			}
		}
	}

	/**
	 * Reuses the dialog created in onCreate, and skips show() while the activity is finishing; any
	 * exception is only printed.
	 */
	public void showProgress() {
		try {
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this.context);
			}
			this.progressDialog.setCancelable(false);
			this.progressDialog.setMessage(this.context.getString(R.string.please_wait));
			// The cast works because context is assigned this in onCreate.
			if (!((Activity) this.context).isFinishing()) {
				this.progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the dialog if one exists; errors are ignored, so this method is safe to call more
	 * than once.
	 */
	public void hideProgress() {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.cancel();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// finish() runs first and the default back handling runs after it.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_kundali);
		// Initializes the ads SDK before the banner loads its first request.
		MobileAds.initialize(this, getString(R.string.admon_banner));
		this.adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		this.toolbar = (Toolbar) findViewById(R.id.toolBar);
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Must be set before any dialog, Snackbar or database helper in this class uses context.
		this.context = this;
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf");
		this.titleText = (TextView) findViewById(R.id.txt_title);
		this.titleText.setTypeface(myTypeFace);
		this.progressDialog = new ProgressDialog(this.context);
		this.extraProgressDialog = new ProgressDialog(this.context);
		this.callback = this;
		this.items = new ArrayList<>();
		this.kundaliItems = new ArrayList<>();
		this.skPlusMinusText = (TextView) findViewById(R.id.tv_skplusminus);
		this.nameEdit = (EditText) findViewById(R.id.ed_kname);
		dateText = (TextView) findViewById(R.id.tv_kdob);
		this.timeText = (TextView) findViewById(R.id.tv_kdobtime);
		this.cityText = (TextView) findViewById(R.id.tv_city_search);
		this.kundaliLayout = (LinearLayout) findViewById(R.id.lin_kundli);
		this.saveCheckBox = (CheckBox) findViewById(R.id.save_chek_box);
		this.genderGroup = (RadioGroup) findViewById(R.id.mf_radio_btn);
		// The form starts at the current date and time; onResume may then replace these values
		// from currentKundali.
		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateText.setText(padTwoDigits(day) + "-" + padTwoDigits(month + 1) + "-" + year);
		this.timeText.setText(padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second));
		// gender stays at its default of 0 until the user changes the radio selection.
		this.genderGroup.setOnCheckedChangeListener(new GenderCheckedListener());
		this.nameEdit.setCursorVisible(true);
		// Tapping the whole layout submits the form.
		this.kundaliLayout.setOnClickListener(new SubmitClickListener());
		dateText.setOnClickListener(new DateClickListener());
		this.timeText.setOnClickListener(new TimeClickListener());
		this.cityText.setOnClickListener(new CitySearchClickListener());
		this.nameEdit.setOnClickListener(new NameFieldClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true; unknown ids go to the superclass.
		switch (item.getItemId()) {
			case R.id.contact:
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@developer.example" });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				try {
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			case R.id.privacy:
				startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.developer.example/")));
				return true;
			case R.id.rate:
				// The rate and share items check this activity's own network test and show a short
				// toast when offline.
				if (isNetworkAvailable()) {
					Intent rateIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
					rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(rateIntent);
				} else {
					Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
				}
				return true;
			case R.id.share:
				if (isNetworkAvailable()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							"Hi! I'm using a great Hindu Calendar Lanvomex application. Check it out:http://play.google.com/store/apps/details?id="
									+ this.context.getPackageName());
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
				} else {
					Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
				}
				return true;
			// The toolbar up arrow closes this screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String city;
		if (SelectedLocation.getInstance().getCityName() != null) {
			SelectedLocation location = SelectedLocation.getInstance();
			city = SelectedLocation.getInstance().getCityName();
			this.cityText.setText(city);
			if (currentKundali != null) {
				currentKundali.setGeoId(location.getGeoId());
				currentKundali.setLatitude(location.getLatitude());
				currentKundali.setLongitude(location.getLongitude());
				currentKundali.setCityName(location.getCityName());
				currentKundali.setStateName(location.getStateName());
				currentKundali.setCountryName(location.getCountryName());
			}
		}
		restoreFields();
	}

	/**
	 * Reports true while a network is connecting as well as when it is connected.
	 */
	public boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Shows the cursor again when the name field is tapped and already has text; the other field
	 * listeners hide it.
	 */
	class NameFieldClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!NewKundaliActivity.this.nameEdit.getText().toString().equals("")) {
				NewKundaliActivity.this.nameEdit.setCursorVisible(true);
			}
		}
	}

	/**
	 * Sets mode 2 and searchMode 0 before opening the search screen. The form is saved first so
	 * onResume can restore it when this screen comes back.
	 */
	class CitySearchClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NewKundaliActivity.this.nameEdit.setCursorVisible(false);
			LanvomexInfo lanvomexInfo = LanvomexInfo.getInstance();
			lanvomexInfo.setMode(2);
			SearchCityActivity.searchMode = 0;
			NewKundaliActivity.this.storeFormState();
			Intent cityIntent = new Intent(NewKundaliActivity.this, SearchCityActivity.class);
			NewKundaliActivity.this.startActivity(cityIntent);
		}
	}

	class TimeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NewKundaliActivity.this.nameEdit.setCursorVisible(false);
			NewKundaliActivity.this.hideKeyboard();
			NewKundaliActivity.this.showTimePicker();
		}
	}

	/**
	 * Stores the picked time in the fields that requestKundali sends and shows it as HH:mm:ss.
	 */
	class TimePickedListener implements TimePickerDialog.TimePickerListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minuteStamp, int seconds) {
			NewKundaliActivity.this.hour = hourOfDay;
			NewKundaliActivity.this.minute = minuteStamp;
			NewKundaliActivity.this.second = seconds;
			NewKundaliActivity.this.timeText
					.setText(NewKundaliActivity.this.padTwoDigits(hourOfDay) + ":" + NewKundaliActivity.this
							.padTwoDigits(minuteStamp) + ":" + NewKundaliActivity.this.padTwoDigits(seconds));
		}
	}

	class DateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NewKundaliActivity.this.nameEdit.setCursorVisible(false);
			NewKundaliActivity.this.hideKeyboard();
			NewKundaliActivity.this.showDatePicker();
		}
	}

	class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NewKundaliActivity.this.submitForm();
		}
	}

	/**
	 * The male radio maps to 0 and any other checked id maps to 1; the value is the last part of
	 * the saved details string.
	 */
	class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.male_radio) {
				NewKundaliActivity.this.gender = 0;
			} else {
				NewKundaliActivity.this.gender = 1;
			}
		}
	}
}
