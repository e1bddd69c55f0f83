// Stand-in for the OneSignal 3 push SDK (not served here): a received notification.
package com.onesignal;

public class OSNotification {
	public OSNotificationPayload payload = new OSNotificationPayload();
}
