/*
 * Fixed keys shared by activities and preferences; the sender id is also the prefix of the ids
 * that the stubs/ GCM returns, as the tests check.
 */
package com.prinonix.util;

public class StringConstants {
	// Intent extra holding the page to show.
	public static final String BNDL_URL = "bndl_url";
	// Preference key of the push registration id sent to the server.
	public static final String PREF_GCM_REGISTER_ID = "pref_gcm_register_id";
	// The sender (project number) that push registration is made for.
	public static final String GCM_SENDER_ID = "000000000000";
}
