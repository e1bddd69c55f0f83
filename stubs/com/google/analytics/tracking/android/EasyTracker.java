// Stand-in for Google Analytics' EasyTracker (not served here): it sends nothing and logs each
// activity start and stop under the tag EasyTracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";

	public static EasyTracker getInstance(Context context) {
		// New tracker per call; the library shares one instance.
		return new EasyTracker();
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
