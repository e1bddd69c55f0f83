// Stand-in for the OneSignal 3 push SDK (not served here): init() registers the opened handler, and
// handleNotificationOpen hands it an opened notification, as the push service would.
package com.onesignal;

import android.content.Context;

public class OneSignal {
	private static NotificationOpenedHandler openedHandler;

	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static void handleNotificationOpen(OSNotificationOpenResult result) {
		if (openedHandler != null)
			openedHandler.notificationOpened(result);
	}

	public static class Builder {
		private NotificationOpenedHandler handler;

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			this.handler = handler;
			return this;
		}

		/**
		 * Ignores its argument, which the SDK uses to prompt for location.
		 */
		public Builder autoPromptLocation(boolean enable) {
			return this;
		}

		public void init() {
			openedHandler = handler;
		}
	}
}
