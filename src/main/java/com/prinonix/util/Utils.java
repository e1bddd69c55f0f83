/*
 * Wraps the default SharedPreferences with getters and setters overloaded by value type, plus an
 * interstitial helper. The overload follows the default's type, so a literal 0 reads an int and 0L
 * reads a long. Reading a key with a type other than the one it was stored with throws
 * ClassCastException, e.g. getPref(ctx, "appVersion", 0L) after an int was stored. Each setter
 * commits one key synchronously.
 */
package com.prinonix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getPref(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static int getPref(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static long getPref(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static void setPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setPref(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** Loads an interstitial for Constant.admob_intrestial and shows it once it is loaded. */
	public static void showInterestialAd(Context context) {
		// A new InterstitialAd is made on each call, so nothing loaded earlier is reused.
		InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(Constant.admob_intrestial);
		interstitial.loadAd(new AdRequest.Builder().build());
		if (interstitial.isLoaded())
			interstitial.show();
	}
}
