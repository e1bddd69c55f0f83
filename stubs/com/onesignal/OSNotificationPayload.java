// Stand-in for the OneSignal 3 push SDK (not served here): a notification's content.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
	public JSONObject additionalData;
}
