// Stand-in for the OneSignal 3 push SDK (not served here): an opened notification and the action taken.
package com.onesignal;

public class OSNotificationOpenResult {
	public OSNotification notification = new OSNotification();
	public OSNotificationAction action = new OSNotificationAction();
}
