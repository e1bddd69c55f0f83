// Stand-in for GCM (not served here): each registration returns a new id made for the sender ids given,
// as the push service would hand out.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		// Never throws or waits; the library's register makes a blocking network call.
		return String.join(",", senderIds) + ":" + UUID.randomUUID();
	}
}
