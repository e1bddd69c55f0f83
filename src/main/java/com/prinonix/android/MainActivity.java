/*
 * Hosts the main screen: it shows a channel-list fragment and downloads a remote JSON
 * configuration. Once that arrives, it copies the values into static Constant fields and default
 * preferences, then starts the ad networks, push registration, an update check, a disclaimer and a
 * check for listed installed packages. Control flows from onCreate to MyTask, whose onPostExecute
 * is the only caller of CallGetGCMRegisterID; that method may start RegisterGCMBackground and then
 * SendRegisterID, and the three share the GCM_REGISTER_ID field. The options menu reads and writes
 * the "default_player" preference, and onResume rebuilds the menu so its check mark follows that
 * value.
 */
package com.prinonix.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.swift.live.R;
import com.prinonix.util.AlertDialogManager;
import com.prinonix.util.Constant;
import com.prinonix.util.JsonUtils;
import com.prinonix.util.StringConstants;
import com.prinonix.util.Utils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener {
	private ViewPager viewPager;
	/**
	 * Set to this activity in onCreate, so the nested AsyncTasks and the preference helpers can
	 * use it as a Context.
	 */
	private Context mContext; // get context
	/**
	 * Holds the fragment placed in frame_container on a fresh start. It stays null when the
	 * activity is recreated from saved state, because the fragment manager then restores the
	 * fragment itself.
	 */
	private SherlockFragment mContent;
	String TAG = "MainActivity";
	public static String PACKAGE_NAME = "";

	/**
	 * Tag under which the channel list fragment is registered in frame_container.
	 */
	private String ALLCHANNEL_FRAGMENT_TAG = "ALLCHANNEL_FRAGMENT_TAG";
	LinearLayout adViewLnr;
	RelativeLayout adViewRlt;
	FrameLayout frame_container;
	/**
	 * Banner view created in onCreate. It is sized, given a unit ID and attached to adViewLnr only
	 * after the remote configuration has been applied.
	 */
	private AdView mAdView;
	ActionBar.Tab tab;
	/**
	 * Menu captured in onCreateOptionsMenu. It is null until then, and onResume checks for that
	 * before rebuilding the menu.
	 */
	private Menu menu;
	private StartAppAd startAppAd = new StartAppAd(this);
	AlertDialogManager alert = new AlertDialogManager();

	public static final String EXTRA_MESSAGE = "message";
	/**
	 * Preference keys under which setRegistrationId stores three values: the registration ID, the
	 * versionCode it was obtained under, and its expiry instant in epoch milliseconds.
	 * getRegistrationId and isRegistrationExpired read them back.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";
	/**
	 * Default lifespan (7 days) of a registration until it is considered expired.
	 * 1000*3600*24*7 = 604,800,000 ms is computed in int arithmetic and only then widened to long.
	 * A span of more than about 24.8 days would overflow int first; 30 days would be
	 * 2,592,000,000, above Integer.MAX_VALUE 2,147,483,647.
	 */
	public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;
	/**
	 * Registration ID shared by CallGetGCMRegisterID, RegisterGCMBackground and SendRegisterID. It
	 * starts empty and stays empty if no stored ID is valid and registration fails.
	 */
	private String GCM_REGISTER_ID = "";
	/**
	 * Messaging client, created lazily: in CallGetGCMRegisterID, or inside RegisterGCMBackground
	 * if it is still null when that task runs.
	 */
	GoogleCloudMessaging gcm;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_main);
		adViewRlt = (RelativeLayout) findViewById(R.id.adViewRlt);
		adViewLnr = (LinearLayout) findViewById(R.id.adViewLnr);
		frame_container = (FrameLayout) findViewById(R.id.frame_container);
		
		 // OneSignal is initialised on every creation with the nested handler for opened
		 // notifications, and it prompts for location automatically.
		 OneSignal.startInit(this)
		    
		    .setNotificationOpenedHandler(new NotificationOpenedHandler())
		    .autoPromptLocation(true)
		    .init();
		 
		// Created once per onCreate, so the one-time setAdSize and setAdUnitId calls in MyTask
		// meet a fresh view each time.
		mAdView = new AdView(this);
		// ----------------------Get Data From JSON URL---------------------
		if (JsonUtils.isNetworkAvailable(this)) {
			new MyTask().execute(Constant.MainData_URL);
		}

		// The fragment is added only on a fresh start. After recreation the saved fragment is
		// restored under the same tag, and replacing it again would discard that state.
		if (savedInstanceState == null) {
			mContent = new AllChannelFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mContent, ALLCHANNEL_FRAGMENT_TAG).commit();
		} 
	
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics activity tracking starts here and stops in onStop, covering the visible part
		// of the lifecycle.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	public void showAds() {
		Log.e("", "Show ads call");
		new AdEventListener() {
			@Override
			public void onReceiveAd(Ad arg0) {
				startAppAd.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0) {

			}
		};
	}

	/**
	 * Fetches the configuration on a worker thread and applies it in onPostExecute on the main
	 * thread, where views may be changed and dialogs shown.
	 */
	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			// args[0] is the configuration URL passed by onCreate. The fetched text goes to
			// onPostExecute unchanged.
			return JsonUtils.getJSONFixString(args[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONArray array;
				// The expected shape is an object whose "DATA" array holds all settings in its
				// first element; any further elements are ignored.
				JSONObject o = new JSONObject(result);
				array = o.getJSONArray("DATA");
				if (array != null) {
					// An empty DATA array silently skips everything below, including ads, push
					// registration and all dialogs.
					if (array.length() > 0) {
						// Each getString throws JSONException for a missing key, which jumps
						// straight to the catch. Fields assigned before the missing key keep their
						// new values, later ones keep their old values, and nothing is written to
						// preferences. Ads, registration and checks are also skipped.
						Constant.admob_publisher_id = array.getJSONObject(0)
								.getString("admob_publisher_id");
						Constant.admob_unit_id = array.getJSONObject(0)
								.getString("admob_unit_id");
						Constant.admob_intrestial = array.getJSONObject(0)
								.getString("admob_intrestial");
						Constant.StartApp_Ads = array.getJSONObject(0)
								.getString("StartApp_Ads");
						Constant.StartApp_Ads1 = array.getJSONObject(0)
								.getString("StartApp_Ads1");
						Constant.loginUrl = array.getJSONObject(0).getString(
								"loginUrl");
						Constant.Password = array.getJSONObject(0).getString(
								"Password");
						Constant.loginUrlNew = array.getJSONObject(0)
								.getString("loginUrlNew");
						Constant.PasswordNew = array.getJSONObject(0)
								.getString("PasswordNew");
						Constant.Version = array.getJSONObject(0).getString(
								"Version");
						Constant.ChangeApp = array.getJSONObject(0).getString(
								"ChangeApp");
						Constant.AppUpdateUrl = array.getJSONObject(0)
								.getString("AppUpdateUrl");
						Constant.TitleUpdate = array.getJSONObject(0)
								.getString("TitleUpdate");
						Constant.BtName = array.getJSONObject(0).getString(
								"BtName");
						Constant.Agent = array.getJSONObject(0).getString(
								"Agent");
						Constant.Referer = array.getJSONObject(0).getString(
								"Referer");
						Constant.Disclaimer = array.getJSONObject(0).getString(
								"Disclaimer");
						Constant.eboundUrl = array.getJSONObject(0).getString(
								"eboundUrl");
						Constant.LiveTvUrl = array.getJSONObject(0).getString(
								"LiveTvUrl");
						Constant.LiveTvLogin = array.getJSONObject(0)
								.getString("LiveTvLogin");
						Constant.PasswordLiveTv = array.getJSONObject(0)
								.getString("PasswordLiveTv");
						Constant.HelloLogin = array.getJSONObject(0)
								.getString("HelloLogin");
						Constant.HelloUrl = array.getJSONObject(0).getString(
								"HelloUrl");
						Constant.HelloUrl1 = array.getJSONObject(0).getString(
								"HelloUrl1");
						Constant.PasswordHello = array.getJSONObject(0)
								.getString("PasswordHello");
						Constant.admob_player = array.getJSONObject(0)
								.getString("admob_player");
						Constant.admob_androidplayer = array.getJSONObject(0)
								.getString("admob_androidplayer");
						Constant.admob_intrestialch = array.getJSONObject(0)
								.getString("admob_intrestialch");
						Constant.admob_intrestialplay = array.getJSONObject(0)
								.getString("admob_intrestialplay");
						Constant.nexgtvUrl = array.getJSONObject(0).getString(
								"nexgtvUrl");
						Constant.nexgtvToken = array.getJSONObject(0)
								.getString("nexgtvToken");
						Constant.nexgtvPass = array.getJSONObject(0)
								.getString("nexgtvPass");
						Constant.ABSCOUNT = array.getJSONObject(0).getString(
								"ABSCOUNT");
						Constant.ABSCOUNTPlayer = array.getJSONObject(0)
								.getString("ABSCOUNTPlayer");
						Constant.Share = array.getJSONObject(0).getString(
								"Share");
						Constant.About = array.getJSONObject(0).getString(
								"About");
						Constant.facebook = array.getJSONObject(0).getString(
								"facebook");
						Constant.website = array.getJSONObject(0).getString(
								"website");
						Constant.email = array.getJSONObject(0).getString(
								"email");
						Constant.block = array.getJSONObject(0).getString(
								"block");
						Constant.block1 = array.getJSONObject(0).getString(
								"block1");
						Constant.block2 = array.getJSONObject(0).getString(
								"block2");
						Constant.block3 = array.getJSONObject(0).getString(
								"block3");
						Constant.block4 = array.getJSONObject(0).getString(
								"block4");
						// Copies the values into default shared preferences under the same key
						// names. Version, ChangeApp, AppUpdateUrl, TitleUpdate, BtName, Disclaimer
						// and HelloUrl1 are not stored, so they exist only in memory after a
						// successful fetch.
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(MainActivity.this);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("admob_publisher_id",
								Constant.admob_publisher_id);
						editor.putString("admob_unit_id", Constant.admob_unit_id);
						editor.putString("admob_intrestial",
								Constant.admob_intrestial);
						editor.putString("StartApp_Ads", Constant.StartApp_Ads);
						editor.putString("StartApp_Ads1", Constant.StartApp_Ads1);
						editor.putString("loginUrl", Constant.loginUrl);
						editor.putString("Password", Constant.Password);
						editor.putString("loginUrlNew", Constant.loginUrlNew);
						editor.putString("PasswordNew", Constant.PasswordNew);
						editor.putString("eboundUrl", Constant.eboundUrl);
						editor.putString("Agent", Constant.Agent);
						editor.putString("Referer", Constant.Referer);
						editor.putString("LiveTvUrl", Constant.LiveTvUrl);
						editor.putString("LiveTvLogin", Constant.LiveTvLogin);
						editor.putString("PasswordLiveTv", Constant.PasswordLiveTv);
						editor.putString("HelloLogin", Constant.HelloLogin);
						editor.putString("HelloUrl", Constant.HelloUrl);
						editor.putString("PasswordHello", Constant.PasswordHello);
						editor.putString("admob_player", Constant.admob_player);
						editor.putString("admob_androidplayer",
								Constant.admob_androidplayer);
						editor.putString("admob_intrestialch",
								Constant.admob_intrestialch);
						editor.putString("admob_intrestialplay",
								Constant.admob_intrestialplay);
						editor.putString("nexgtvUrl", Constant.nexgtvUrl);
						editor.putString("nexgtvToken", Constant.nexgtvToken);
						editor.putString("nexgtvPass", Constant.nexgtvPass);
						editor.putString("ABSCOUNT", Constant.ABSCOUNT);
						editor.putString("ABSCOUNTPlayer", Constant.ABSCOUNTPlayer);
						editor.putString("Share", Constant.Share);
						editor.putString("About", Constant.About);
						editor.putString("facebook", Constant.facebook);
						editor.putString("website", Constant.website);
						editor.putString("email", Constant.email);
						editor.putString("block", Constant.block);
						editor.putString("block1", Constant.block1);
						editor.putString("block1", Constant.block1);
						editor.putString("block2", Constant.block2);
						editor.putString("block3", Constant.block3);
						editor.putString("block4", Constant.block4);
						// commit writes synchronously before returning, so the stored values are
						// on disk before the ad and dialog work below begins.
						editor.commit();

						// for startapp ad implement
						StartAppAd.init(MainActivity.this, Constant.StartApp_Ads, Constant.StartApp_Ads1);
						// This call follows StartAppAd.init just above, which is given the two
						// StartApp IDs received in this response. Moving it before init would show
						// the slider without those IDs.
						StartAppAd.showSlider(MainActivity.this);
						// This is the only call site, so push registration and the upload of the
						// ID to the server happen only after a configuration fetch succeeds.
						CallGetGCMRegisterID();
						
						// Create an ad request. Check logcat output for the hashed
						// device ID to
						// get test ads on a physical device.

						AdRequest adRequest = new AdRequest.Builder().build();

						 // Size and unit ID must both be set before loadAd. AdView accepts each
						 // only once, which holds because mAdView is new per onCreate and this
						 // block runs once per fetch.
						 mAdView.setAdSize(AdSize.BANNER);
						 mAdView.setAdUnitId(Constant.admob_unit_id);
						 mAdView.loadAd(adRequest);
						// Clears whatever the container already holds, so the banner is its only
						// child.
						adViewLnr.removeAllViews();
						adViewLnr.addView(mAdView);

						// ----------Version Checking--------------------------
						try {
							// The installed versionName is compared as text with the server's
							// Version, ignoring case. Any mismatch, newer or older, shows the
							// update dialog. For example, "1.2" against "1.2.0" counts as
							// different and shows it.
							String appVersion = getPackageManager()
									.getPackageInfo(getPackageName(), 0).versionName;
							Log.e("", "Constant.Version::" + Constant.Version
									+ " appVersion::" + appVersion);
							if (!Constant.Version.equalsIgnoreCase(appVersion)) {
								alert.showAppUpdateDialog(MainActivity.this,
										Constant.TitleUpdate, Constant.ChangeApp);
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
//						------------------Showing disclaimer-----------------
						SharedPreferences general = PreferenceManager
								.getDefaultSharedPreferences(MainActivity.this);
						// The disclaimer appears only while the stored isDisclaimerOpened flag is
						// false and the text is non-empty. This code reads the flag but never sets
						// it.
						if (!general.getBoolean(Constant.isDisclaimerOpened, false)) {
							if (!TextUtils.isEmpty(Constant.Disclaimer)) {
								alert.showDisclaimerAlertDialog(MainActivity.this,
										"Disclaimer", Constant.Disclaimer);
							}
						}
						// This else-if chain checks the packages in order: block, block1, block2,
						// block3, block4, then a fixed name. Only the first installed match gets a
						// dialog, so at most one appears per fetch.
						if (PlayerManager.isPackageInstalled(MainActivity.this,
								Constant.block)) {
							// The dialog cannot be dismissed by back or by an outside tap. Its
							// single button opens the system uninstall screen for the matched
							// package and finishes this activity.
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You Using AdBlocker App Remove All AdBlocker App And Try Again!!!")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ Constant.block)));
													MainActivity.this.finish();

												}

											});

							// Inside this branch the local name alert shadows the
							// AlertDialogManager field of the same name; each later branch does
							// the same.
							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
						else if (PlayerManager.isPackageInstalled(MainActivity.this,
								Constant.block1)) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You Using AdBlocker App Remove All AdBlocker App And Try Again!!!")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ Constant.block1)));
													MainActivity.this.finish();

												}

											});

							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
						else if (PlayerManager.isPackageInstalled(MainActivity.this,
								Constant.block2)) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You Using AdBlocker App Remove All AdBlocker App And Try Again!!!")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ Constant.block2)));
													MainActivity.this.finish();

												}

											});

							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
						else if (PlayerManager.isPackageInstalled(MainActivity.this,
								Constant.block3)) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You Using AdBlocker App Remove All AdBlocker App And Try Again!!!")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ Constant.block3)));
													MainActivity.this.finish();

												}

											});

							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
						else if (PlayerManager.isPackageInstalled(MainActivity.this,
								Constant.block4)) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You Using AdBlocker App Remove All AdBlocker App And Try Again!!!")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ Constant.block4)));
													MainActivity.this.finish();

												}

											});

							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
	else if (PlayerManager.isPackageInstalled(MainActivity.this,
								"com.swift.streamz")) {
							// Unlike the branches above, this package name is fixed in code rather
							// than taken from the configuration, and it has its own message.
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									MainActivity.this);
							builder.setTitle("Important!")
									.setMessage(
											"You need to uninstall previous version of Swift Streamz")
									.setCancelable(false)
									.setPositiveButton("Uninstall",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													MainActivity.this.startActivity(new Intent(
															Intent.ACTION_DELETE,
															Uri.parse("package:"
																	+ "com.swift.streamz")));
													MainActivity.this.finish();

												}

											});

							final android.app.AlertDialog alert = builder.create();
							alert.show();
						}
					}
				}
			} catch (JSONException e) {
				// JSON errors are only printed. The screen keeps working with whatever Constant
				// held before.
				e.printStackTrace();
			}
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab != null) {
			Log.e("", "tab pos" + tab.getPosition());
			viewPager.setCurrentItem(tab.getPosition());
			showAds();
			Utils.showInterestialAd(this);
		}

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	/**
	 * Checks the item that matches the stored default_player. A value of 0, which is also the
	 * default when unset, marks action_swift; 1 to 9 map in order to the other players; any other
	 * value leaves no item checked. This numbering must stay in step with onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate our menu from the resources by using the menu inflater.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		this.menu = menu;
		SharedPreferences general = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		int player = general.getInt("default_player", 0);
		if (player == 0)
			menu.findItem(R.id.action_swift).setChecked(true);
		else if (player == 1)
			menu.findItem(R.id.action_android).setChecked(true);
		else if (player == 2)
			menu.findItem(R.id.action_xyz).setChecked(true);
		else if (player == 3)
			menu.findItem(R.id.action_wuffy).setChecked(true);
		else if (player == 4)
			menu.findItem(R.id.action_mx).setChecked(true);
		else if (player == 5)
			menu.findItem(R.id.action_xmtv).setChecked(true);
		else if (player == 6)
			menu.findItem(R.id.action_321).setChecked(true);
		else if (player == 7)
			menu.findItem(R.id.action_videoplayer).setChecked(true);
		else if (player == 8)
			menu.findItem(R.id.action_webvideocast).setChecked(true);
		else if (player == 9)
			menu.findItem(R.id.action_localcast).setChecked(true);
		// We are calling the onCreateOptionsMenu(menu) method of the
		// super class so that any items defined in the super
		// class can also be added to the menu.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		SharedPreferences general = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean success;

		// Runs for every selected item before the switch, so items such as share or about are also
		// passed setChecked(true).
		item.setChecked(true);

		switch (item.getItemId()) {
		case R.id.menu_overflow:
			success = true;
			break;
		case R.id.action_swift:
			// Stores the player index that onCreateOptionsMenu reads back to place the check mark.
			// Each case writes its own fixed number, from 0 to 9.
			general.edit().putInt("default_player", 0).commit();
			success = true;
			break;
		case R.id.action_android:
			general.edit().putInt("default_player", 1).commit();
			success = true;
			break;

		case R.id.action_xyz:
			general.edit().putInt("default_player", 2).commit();
			success = true;
			break;

		case R.id.action_wuffy:
			general.edit().putInt("default_player", 3).commit();
			success = true;
			break;

		case R.id.action_mx:
			general.edit().putInt("default_player", 4).commit();
			success = true;
			break;
		case R.id.action_xmtv:
			general.edit().putInt("default_player", 5).commit();
			success = true;
			break;
		case R.id.action_321:
			general.edit().putInt("default_player", 6).commit();
			success = true;
			break;
		case R.id.action_videoplayer:
			general.edit().putInt("default_player", 7).commit();
			success = true;
			break;
		case R.id.action_webvideocast:
			general.edit().putInt("default_player", 8).commit();
			success = true;
			break;
		case R.id.action_localcast:
			general.edit().putInt("default_player", 9).commit();
			success = true;
			break;
		case R.id.menu_rateapp:
			String myApp = getPackageName();
			// Tries the store app's market scheme first. If no activity handles it,
			// ActivityNotFoundException falls back to the same listing on the web URL.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + myApp)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ myApp)));
			}
			success = true;
			break;
		case R.id.menu_chat:
			Intent chatmail = new Intent(getApplicationContext(),
					AboutDetailsActivity.class);
			// Opens AboutDetailsActivity with the chat URL and a title passed as extras.
			chatmail.putExtra(StringConstants.BNDL_URL, Constant.chat_url);
			chatmail.putExtra("title", "Guida");
			startActivity(chatmail);
			success = true;
			break;
		case R.id.menu_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, Constant.Share);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent,
					"Pick a Share method"));
			success = true;
			break;
		case R.id.menu_about:

			// Reuses the disclaimer dialog helper to show the About text received in the
			// configuration.
			alert.showDisclaimerAlertDialog(this, "App Description",
					Constant.About);
			success = true;
			break;
		case R.id.menu_cr:

			alert.showDisclaimerAlertDialog(this, "Disclaimer",
					Constant.Disclaimer);
			success = true;
			break;
		case R.id.menu_fb:
			String url = Constant.facebook;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			success = true;
			break;
		case R.id.menu_web:
			String url1 = Constant.website;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url1));
			startActivity(i1);
			success = true;
			break;

		case R.id.menu_feed:
			// Builds a non-cancelable feedback dialog. EMAIL opens a chooser with Constant.email
			// prefilled as the recipient, and NOT NOW just cancels.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder.setTitle("Feedback");

			// set dialog message
			alertDialogBuilder
					.setMessage(
							"Your feedback is very valuable for us, as it helps us to make Ola Tv better and better so that you get the best experience possible. Please use the button below to send us an email at: "
									+ Constant.email + " with you comments.")
					.setCancelable(false)
					.setPositiveButton("EMAIL",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent shareIntent = new Intent(
											Intent.ACTION_SEND);
									shareIntent.setType("text/plain");
									shareIntent
											.putExtra(Intent.EXTRA_EMAIL,
													new String[] { Constant.email });
									shareIntent.putExtra(Intent.EXTRA_SUBJECT,
											"Nadi IPTV App Feedback");
									startActivity(Intent.createChooser(
											shareIntent, "Pick a Share method"));

								}
							})
					.setNegativeButton("NOT NOW",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			success = true;
			break;
		default:
			// Unhandled item IDs go to the superclass, and its return value is passed through.
			success = super.onOptionsItemSelected(item);

		}
		return success;
	}

	@Override
	public void onResume() {
		// startAppAd.onResume forwards the lifecycle event to the StartApp ad object.
		super.onResume();
		
		startAppAd.onResume();
		// The menu is cleared and rebuilt so its check mark reflects a default_player value that
		// may have changed since it was created. On the first resume menu is still null and
		// nothing happens.
		if (menu != null) {
			menu.clear();
			onCreateOptionsMenu(menu);
		}
	}

	/**
	 * Finds a registration ID and then uploads it. A non-empty cached ID under
	 * PREF_GCM_REGISTER_ID is used directly. Otherwise the validated stored ID is used, or a new
	 * one is requested in the background.
	 */
	private void CallGetGCMRegisterID() {
		Log.e("", "getGcmRegisterId is call");
		// Whenever the cached key is non-empty it wins. On that path the version and expiry checks
		// in getRegistrationId are never consulted, so a cached ID is reused indefinitely.
		if (!Utils.getPref(mContext, StringConstants.PREF_GCM_REGISTER_ID, "")
				.equalsIgnoreCase("")) {
			GCM_REGISTER_ID = Utils.getPref(mContext,
					StringConstants.PREF_GCM_REGISTER_ID, "");
		} else {
			GCM_REGISTER_ID = getRegistrationId(mContext);
			Log.e("Preference", "GCM_REGISTER_ID is : " + GCM_REGISTER_ID);
			// Empty means no valid stored registration. Registration then starts in the
			// background, and its onPostExecute copies the new ID into the cached key.
			if (GCM_REGISTER_ID.length() == 0) {
				new RegisterGCMBackground().execute(null, null, null);
				Log.e("length == 0", "GCM_regId is : " + GCM_REGISTER_ID);
			} else {
				Utils.setPref(mContext,
						StringConstants.PREF_GCM_REGISTER_ID, GCM_REGISTER_ID);
				Log.e("length != 0", "GCM_regId is : " + GCM_REGISTER_ID);
			}
			// Assigned only after the registration task has been started. RegisterGCMBackground
			// therefore creates its own client if it finds this still null.
			gcm = GoogleCloudMessaging.getInstance(this);
		}

		Log.e("GCM_REGISTER_ID",
				"GCM_REGISTER_ID::"
						+ Utils.getPref(mContext,
								StringConstants.PREF_GCM_REGISTER_ID, ""));

		/** Send RegisterID to Application Server **/

		if (JsonUtils.isNetworkAvailable(this)) {
			new SendRegisterID().execute();
		} else {
			alert.showAlertDialog(this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		}
	}

	/**
	 * Returns the stored ID only if it exists, was saved under the current versionCode and has not
	 * expired; otherwise it returns "" so the caller registers again. The stored-version default
	 * of Integer.MIN_VALUE keeps a missing entry from matching any ordinary positive versionCode.
	 */
	private String getRegistrationId(Context context) {
		String registrationId = Utils.getPref(mContext,
				PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			Log.e(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated or the registration expired; if so, the
		// registration id is discarded
		int registeredVersion = Utils.getPref(mContext,
				PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion || isRegistrationExpired()) {
			Log.e(TAG, "App version changed or registration expired.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Reads the integer versionCode that setRegistrationId saves and getRegistrationId compares.
	 * Failure to find the app's own package is turned into an unchecked exception.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * A missing expiry reads as -1L, and any current time (for example 5,000 ms) exceeds that, so
	 * a registration with no saved expiry always counts as expired.
	 */
	private boolean isRegistrationExpired() {
		// checks if the information is not stale
		long expirationTime = Utils.getPref(mContext,
				PROPERTY_ON_SERVER_EXPIRATION_TIME, -1L);
		return System.currentTimeMillis() > expirationTime;
	}

	/**
	 * Saves the ID together with the current versionCode and an expiry seven days ahead. For
	 * example, a current time of 1,000,000 ms stores 605,800,000. The Timestamp only formats the
	 * log message.
	 */
	private void setRegistrationId(Context context, String regId) {
		int appVersion = getAppVersion(context);
		Log.v(TAG, "Saving regId on app version " + appVersion);
		Utils.setPref(mContext, PROPERTY_REG_ID, regId);
		Utils.setPref(mContext, PROPERTY_APP_VERSION, appVersion);

		long expirationTime = System.currentTimeMillis()
				+ REGISTRATION_EXPIRY_TIME_MS;

		Log.v(TAG,
				"Setting registration expiry time to "
						+ new Timestamp(expirationTime));
		Utils.setPref(mContext,
				PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);
	}

	/**
	 * Register the ID for push notifications
	 * 
	 */
	private class SendRegisterID extends AsyncTask<Void, Void, Void> {

		/**
		 * Posts the ID as "regId" to register_id_url. Any exception, including a network failure,
		 * is printed and dropped with no retry, and onPostExecute does nothing with the outcome.
		 */
		@Override
		protected Void doInBackground(Void... args) {

			try {
				String serverUrl = Constant.register_id_url;
				// The server receives a single regId parameter, GCM_REGISTER_ID. AsyncTasks run one
				// at a time, so a registration started before this task has already set it.
				Map<String, String> params = new HashMap<String, String>();
				params.put("regId", GCM_REGISTER_ID);
				JsonUtils.post(serverUrl, params);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Register Device in GCM in background
	 * 
	 */
	private class RegisterGCMBackground extends AsyncTask<String, String, String> {
		/**
		 * gcm.register blocks on the network, so it runs here off the main thread. The returned
		 * message is passed to onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {
				// gcm may still be null here because CallGetGCMRegisterID assigns it only after
				// starting this task.
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(mContext);
				}
				// On IOException, GCM_REGISTER_ID keeps its prior value, which is "" on this path,
				// and setRegistrationId is not reached, so nothing is persisted.
				GCM_REGISTER_ID = gcm.register(StringConstants.GCM_SENDER_ID);
				Log.e("", "gcm reg id : " + GCM_REGISTER_ID);
				msg = "Device registered, registration id = " + GCM_REGISTER_ID;

				// Persist the regID - no need to register again.
				setRegistrationId(mContext, GCM_REGISTER_ID);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {

			// Back on the main thread, the ID is copied to the cached preference key only when
			// registration produced one.
			if (!GCM_REGISTER_ID.equalsIgnoreCase("")) {
				Utils.setPref(mContext,
						StringConstants.PREF_GCM_REGISTER_ID, GCM_REGISTER_ID);
			}
			Log.e(TAG,
					"GCM_REGISTER_ID in pref:::"
							+ Utils.getPref(mContext,
									StringConstants.PREF_GCM_REGISTER_ID, ""));

		}
	}
	
	
	 /**
	  * Receives taps on OneSignal notifications. It only logs; nothing in the activity changes.
	  */
	 private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		    /**
		     * Called when a notification is opened; logs its custom key and the pressed button id.
		     */
		    @Override
		    
		    
		    public void notificationOpened(OSNotificationOpenResult result) 
		    {
		        OSNotificationAction.ActionType actionType = result.action.type;
		        JSONObject data = result.notification.payload.additionalData;
		        if (data != null) {
		        	 String customKey;
		            
		        	 // optString with a null fallback returns null when "customkey" is absent, so
		        	 // the log line appears only when the payload carries that key.
		        	 customKey = data.optString("customkey", null);
		            if (customKey != null)
		                Log.i("OneSignalExample", "customkey set with value: " + customKey);
		        }

		        // ActionTaken means a button on the notification was pressed rather than its body
		        // tapped, and only then is the button ID logged.
		        if (actionType == OSNotificationAction.ActionType.ActionTaken)
		            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
		}
	 }
}
