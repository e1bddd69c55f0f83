/*
 * Tests MainActivity's start-up, config handling, ads, push registration and menu items under
 * Robolectric. setUp starts a fresh AppServer and points Constant's URLs at it. Each test then
 * serves a config through launch, which clears the dialog record, runs setup() and idles the main
 * looper. The helpers read back what the activity showed, logged or started, and prefs seeds or
 * checks its stored state.
 */
package com.prinonix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;


import com.android.internal.view.menu.MenuBuilder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.prinonix.util.Constant;
import com.prinonix.util.StringConstants;
import com.swift.live.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppServer;

/** Each job runs through MainActivity, fed its config by the stubs/ server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One week in milliseconds, 7 × 24 × 3600 × 1000 = 604800000, the span by which a registration
	 * expiry must lie ahead.
	 */
	static final long WEEK_MS = 7L * 24 * 3600 * 1000;
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	AppServer server;
	/**
	 * The first DATA entry of stubs/config.json, holding the shipped values that expectations are
	 * compared against.
	 */
	JSONObject data;

	@Before
	public void setUp() throws Exception {
		// Background work runs at once, and its onPostExecute when the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8"))
				.getJSONArray("DATA").getJSONObject(0);
		// Started with no config; each launch assigns the bytes to serve.
		server = new AppServer(null);
		Constant.MainData_URL = server.url("maindata");
		Constant.register_id_url = server.url("register");
		Constant.chat_url = server.url("chat");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A config that is the shipped one with the given keys set. */
	String config(String... keyValues) throws Exception {
		// Copied through toString so put never alters data; arguments pair as key then value, so
		// config("Version", "2.0") overrides only Version, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		JSONObject entry = new JSONObject(data.toString());
		for (int i = 0; i < keyValues.length; i += 2)
			entry.put(keyValues[i], keyValues[i + 1]);
		return "{\"DATA\":[" + entry + "]}";
	}

	ActivityController<MainActivity> launch(String config) throws Exception {
		server.config = config.getBytes("UTF-8");
		// Clears Robolectric's shown-dialog list so dialogs() reports only this launch.
		ShadowDialog.reset();
		// setup() runs create, start, postCreate, resume and visible; the idle after it delivers
		// the background results.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** "title: message" of each dialog shown since the last launch. */
	static List<String> dialogs() {
		List<String> shown = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			shown.add(shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
		return shown;
	}

	/**
	 * Gives the first shown dialog with exactly this title, so an older one with the same title
	 * wins unless ShadowDialog was reset.
	 */
	static AlertDialog dialog(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (title.equals(shadowOf((AlertDialog) dialog).getTitle().toString()))
				return (AlertDialog) dialog;
		throw new AssertionError("no dialog " + title + " in " + dialogs());
	}

	static void click(AlertDialog dialog, int button) {
		// The idle runs what the listener posted, such as a dismissal or a started activity,
		// before the test checks.
		dialog.getButton(button).performClick();
		idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps Log calls per tag in call order, which the tests compare as lists.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	Intent clickMenu(MainActivity activity, int id) {
		// getNextStartedActivity removes the intent it returns and gives null if none is queued,
		// so an intent left by an earlier step comes back first.
		shadowOf(activity).clickMenuItem(id);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void mainScreenHoldsOneChannelFragmentAfterRecreation() throws Exception {
		ActivityController<MainActivity> controller = launch(config());
		assertNotNull(controller.get().findViewById(R.id.adViewRlt));
		assertNotNull(controller.get().findViewById(R.id.frame_container));
		// recreate rebuilds the activity from its saved state, which restores its fragments; one
		// entry in mAdded then means start-up added no second AllChannelFragment.
		controller.recreate();
		idle();
		MainActivity activity = controller.get();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ALLCHANNEL_FRAGMENT_TAG") instanceof AllChannelFragment);
		// mAdded is the support fragment manager's non-public list of added fragments, read by
		// reflection.
		Field added = activity.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
		added.setAccessible(true);
		assertEquals(1, ((List<?>) added.get(activity.getSupportFragmentManager())).size());
	}

	@Test
	public void openedNotificationLogsCustomKeyAndPressedButton() throws Exception {
		launch(config());
		// Filled through the public fields of the stubs/ classes; handleNotificationOpen reaches a
		// handler only after MainActivity's start-up called init, so launch comes first.
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification.payload.additionalData = new JSONObject("{\"customkey\":\"channel-7\"}");
		result.action.type = OSNotificationAction.ActionType.ActionTaken;
		result.action.actionID = "watch";
		OneSignal.handleNotificationOpen(result);
		// The custom data line must come before the button line, both under the tag
		// OneSignalExample.
		assertEquals(Arrays.asList("customkey set with value: channel-7", "Button pressed with id: watch"),
				logs("OneSignalExample"));
	}

	@Test
	public void configGoesIntoConstantAndPreferences() throws Exception {
		launch(config());
		for (Iterator<String> keys = data.keys(); keys.hasNext();) {
			String key = keys.next();
			// getField throws NoSuchFieldException for a config key with no field of that name in
			// Constant, failing the test.
			assertEquals(key, data.getString(key), Constant.class.getField(key).get(null));
		}
		for (String key : new String[] { "admob_publisher_id", "StartApp_Ads1", "Share", "email", "block4" })
			assertEquals(key, data.getString(key), prefs.getString(key, null));
	}

	@Test
	public void brokenConfigOrNoNetworkSavesAndShowsNothing() throws Exception {
		JSONObject missingKey = new JSONObject(data.toString());
		missingKey.remove("block4");
		// A valid entry missing only block4, text that isn't JSON, and an empty DATA array; since
		// prefs must stay empty, one missing key stops the whole config from being saved.
		for (String config : new String[] { "{\"DATA\":[" + missingKey + "]}", "not json", "{\"DATA\":[]}" }) {
			launch(config);
			assertTrue(config, prefs.getAll().isEmpty());
			assertTrue(config, dialogs().isEmpty());
			assertFalse(config, logs("StartAppAd").contains("showSlider"));
		}
		// With no active network, JsonUtils.isNetworkAvailable gives false, and the launch must
		// neither save nor show anything.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch(config());
		assertTrue(prefs.getAll().isEmpty());
		assertTrue(dialogs().isEmpty());
	}

	@Test
	public void adsStartWithTheConfigIdsAndResumeWithTheActivity() throws Exception {
		ActivityController<MainActivity> controller = launch(config());
		// The StartAppAd log must hold exactly these three calls, in this order.
		assertEquals(Arrays.asList("onResume", "init 100000001 200000002", "showSlider"), logs("StartAppAd"));
		LinearLayout adViewLnr = (LinearLayout) controller.get().findViewById(R.id.adViewLnr);
		assertEquals(1, adViewLnr.getChildCount());
		AdView adView = (AdView) adViewLnr.getChildAt(0);
		assertEquals(data.getString("admob_unit_id"), adView.getAdUnitId());
		assertEquals(AdSize.BANNER, adView.getAdSize());
		// The AdView under stubs/ reports loading from loadAd on, because no load ever finishes
		// there.
		assertTrue(adView.isLoading());
		controller.pause().resume();
		assertEquals(2, logs("StartAppAd").stream().filter("onResume"::equals).count());
	}

	@Test
	public void otherVersionShowsUpdateDialogThatOpensTheUpdateUrl() throws Exception {
		// A Version other than the app's own shows the Update dialog; the second launch shows that
		// 1.0 counts as current, leaving only the disclaimer.
		MainActivity activity = launch(config("Version", "2.0")).get();
		AlertDialog update = dialog("Update");
		assertEquals(data.getString("ChangeApp"), shadowOf(update).getMessage());
		assertEquals("Update now", update.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(update, AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse(data.getString("AppUpdateUrl")), open.getData());

		launch(config("Version", "1.0"));
		assertEquals(Arrays.asList("Disclaimer: " + data.getString("Disclaimer")), dialogs());
	}

	@Test
	public void disclaimerShowsUntilAcknowledged() throws Exception {
		launch(config());
		// OK must store isDisclaimerOpened as true; the next launch then shows no dialog, because
		// the shipped Version raises no update dialog either.
		click(dialog("Disclaimer"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean(Constant.isDisclaimerOpened, false));
		launch(config());
		assertTrue(dialogs().isEmpty());
	}

	@Test
	public void firstInstalledBlockedAppMustBeUninstalled() throws Exception {
		PackageInfo old = new PackageInfo();
		old.packageName = "com.swift.streamz";
		shadowOf(app.getPackageManager()).installPackage(old);
		// block3 names the app's own package, which is always installed, so the block dialog must
		// follow the disclaimer.
		MainActivity activity = launch(config("block3", app.getPackageName())).get();
		assertEquals(Arrays.asList("Disclaimer: " + data.getString("Disclaimer"),
				"Important!: You Using AdBlocker App Remove All AdBlocker App And Try Again!!!"), dialogs());
		AlertDialog blocked = dialog("Important!");
		// Not cancelable, so back can't dismiss it; its OK starts ACTION_DELETE on package:<name>
		// and finishes the activity.
		assertFalse(shadowOf(blocked).isCancelable());
		click(blocked, AlertDialog.BUTTON_POSITIVE);
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:" + app.getPackageName()), delete.getData());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstLaunchRegistersAndNextLaunchReusesTheId() throws Exception {
		long before = System.currentTimeMillis();
		launch(config());
		String id = prefs.getString(StringConstants.PREF_GCM_REGISTER_ID, "");
		// The stubs/ GCM makes ids from the sender ids, a colon and a random UUID, so only this
		// prefix is fixed.
		assertTrue(id, id.startsWith(StringConstants.GCM_SENDER_ID + ":"));
		assertEquals(id, prefs.getString(MainActivity.PROPERTY_REG_ID, null));
		assertEquals(1, prefs.getInt("appVersion", 0));
		long expiry = prefs.getLong("onServerExpirationTimeMs", 0);
		// The expiry must be registration time plus WEEK_MS, bounded by the clock just before and
		// just after launch.
		assertTrue(expiry >= before + WEEK_MS && expiry <= System.currentTimeMillis() + WEEK_MS);
		launch(config());
		// Equal ids on both launches prove that the second launch reused the saved one, since a
		// new registration would carry a new random UUID.
		assertEquals(Arrays.asList(id, id), server.regIds);
	}

	@Test
	public void savedIdOfOlderVersionOrPastExpiryIsRenewed() throws Exception {
		long future = System.currentTimeMillis() + WEEK_MS;
		// {0, 0} saves version 0 with a future expiry, and {1, 1} saves version 1 with an expiry 1
		// ms after the epoch; either must bring a new id.
		for (int[] versionAndExpired : new int[][] { { 0, 0 }, { 1, 1 } }) {
			prefs.edit().clear().putString(MainActivity.PROPERTY_REG_ID, "saved").putInt("appVersion", versionAndExpired[0])
					.putLong("onServerExpirationTimeMs", versionAndExpired[1] == 1 ? 1 : future).commit();
			launch(config());
			String id = prefs.getString(StringConstants.PREF_GCM_REGISTER_ID, "");
			assertNotEquals("saved", id);
			assertEquals(id, server.regIds.get(server.regIds.size() - 1));
		}
		// Version 1 with a future expiry is current, so "saved" is sent unchanged.
		prefs.edit().clear().putString(MainActivity.PROPERTY_REG_ID, "saved").putInt("appVersion", 1)
				.putLong("onServerExpirationTimeMs", future).commit();
		launch(config());
		assertEquals("saved", server.regIds.get(server.regIds.size() - 1));
	}

	@Test
	public void noNetworkAtRegistrationShowsConnectionError() throws Exception {
		server.config = config().getBytes("UTF-8");
		// Only create runs with the network up; whatever start, resume and visible trigger,
		// registration included, then sees no connection.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		controller.start().resume().visible();
		idle();
		assertTrue(dialogs().contains("Internet Connection Error: Please connect to working Internet connection"));
		assertTrue(server.regIds.isEmpty());
	}

	@Test
	public void menuStoresAndChecksTheChosenPlayer() throws Exception {
		// default_player holds a player code: here 4 must check the MX item, and choosing
		// LocalCast must store 9.
		prefs.edit().putInt("default_player", 4).commit();
		ActivityController<MainActivity> controller = launch(config());
		MenuBuilder menu = new MenuBuilder(controller.get());
		controller.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertTrue(menu.findItem(R.id.action_mx).isChecked());
		clickMenu(controller.get(), R.id.action_localcast);
		assertEquals(9, prefs.getInt("default_player", -1));
		// After a pause and resume, the same menu shows LocalCast checked and MX not, so only one
		// player is checked at a time.
		controller.pause().resume();
		assertTrue(menu.findItem(R.id.action_localcast).isChecked());
		assertFalse(menu.findItem(R.id.action_mx).isChecked());
	}

	@Test
	public void rateAppOpensTheStoreOrElseItsWebPage() throws Exception {
		MainActivity activity = launch(config()).get();
		// By default Robolectric does not check that a started intent resolves, so the store
		// intent succeeds here.
		assertEquals(Uri.parse("market://details?id=com.swift.live"), clickMenu(activity, R.id.menu_rateapp).getData());
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.swift.live"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checks on, an intent that nothing resolves throws ActivityNotFoundException, so the
		// app must fall back to the web page, which the browser entry resolves.
		shadowOf(app).checkActivities(true);
		assertEquals(web.getData(), clickMenu(activity, R.id.menu_rateapp).getData());
	}

	@Test
	public void guideOpensTheChatPageUnderItsTitle() throws Exception {
		Intent guide = clickMenu(launch(config()).get(), R.id.menu_chat);
		assertEquals(AboutDetailsActivity.class.getName(), guide.getComponent().getClassName());
		// Building it from the started intent proves the extras: the title Guida and
		// Constant.chat_url as the page.
		AboutDetailsActivity about = Robolectric.buildActivity(AboutDetailsActivity.class, guide).setup().get();
		assertEquals("Guida", about.getTitle());
		WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Constant.chat_url, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void shareSendsTheConfigText() throws Exception {
		Intent chooser = clickMenu(launch(config()).get(), R.id.menu_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(data.getString("Share"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutAndDisclaimerItemsShowTheConfigTexts() throws Exception {
		MainActivity activity = launch(config()).get();
		// Clears the launch's disclaimer so only the two menu dialogs are listed, in click order.
		ShadowDialog.reset();
		clickMenu(activity, R.id.menu_about);
		clickMenu(activity, R.id.menu_cr);
		assertEquals(Arrays.asList("App Description: " + data.getString("About"),
				"Disclaimer: " + data.getString("Disclaimer")), dialogs());
	}

	@Test
	public void facebookAndWebsiteItemsOpenTheConfigUrls() throws Exception {
		MainActivity activity = launch(config()).get();
		assertEquals(Uri.parse(data.getString("facebook")), clickMenu(activity, R.id.menu_fb).getData());
		assertEquals(Uri.parse(data.getString("website")), clickMenu(activity, R.id.menu_web).getData());
	}

	@Test
	public void feedbackMailsTheConfigAddressOrIsPutOff() throws Exception {
		MainActivity activity = launch(config()).get();
		clickMenu(activity, R.id.menu_feed);
		AlertDialog feedback = dialog("Feedback");
		assertFalse(shadowOf(feedback).isCancelable());
		click(feedback, AlertDialog.BUTTON_POSITIVE);
		// The started activity is a chooser wrapping an ACTION_SEND whose only recipient is the
		// config's email.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { data.getString("email") }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Nadi IPTV App Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Needed because dialog() returns the first match, which would be the first Feedback
		// dialog, already dismissed.
		ShadowDialog.reset();
		clickMenu(activity, R.id.menu_feed);
		feedback = dialog("Feedback");
		click(feedback, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(feedback.isShowing());
	}

	@Test
	public void analyticsFollowsStartAndStop() throws Exception {
		ActivityController<MainActivity> controller = launch(config());
		// The EasyTracker under stubs/ logs each call; setup() logs one start, and the stop
		// appears only after stop().
		assertEquals(Arrays.asList("activityStart MainActivity"), logs("EasyTracker"));
		controller.pause().stop();
		assertEquals(Arrays.asList("activityStart MainActivity", "activityStop MainActivity"), logs("EasyTracker"));
	}
}
