// Stand-in for the StartApp ads SDK (not served here): it shows no ad and logs each call under the tag
// StartAppAd, so a run can see what the app asked for.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";

	/**
	 * The context is ignored here, unlike StartApp's constructor, which uses it to load ads.
	 */
	public StartAppAd(Context context) {
	}

	public static void init(Activity activity, String devId, String appId) {
		Log.i(TAG, "init " + devId + " " + appId);
	}

	public static void showSlider(Activity activity) {
		Log.i(TAG, "showSlider");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}
}
