// Stand-in for the OneSignal 3 push SDK (not served here): how a notification was opened.
package com.onesignal;

public class OSNotificationAction {
	public enum ActionType {
		Opened, ActionTaken
	}

	public ActionType type = ActionType.Opened;
	public String actionID;
}
