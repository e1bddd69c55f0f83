/*
 * Holds app-wide settings as public static, non-final strings that every class shares and that are
 * reassigned at run time. They are the three server URLs, one preference key, and config values
 * that start empty until the downloaded config overwrites them. Field names double as config keys:
 * the tests look each key up with getField, so renaming a field breaks them.
 */
package com.prinonix.util;

public class Constant {
	// The app's own server. The start and the tests point these at the port they use.
	public static String MainData_URL = "http://localhost:8080/maindata";
	public static String register_id_url = "http://localhost:8080/register";
	public static String chat_url = "http://localhost:8080/chat";

	// Preference key: true once the disclaimer has been acknowledged.
	public static final String isDisclaimerOpened = "isDisclaimerOpened";

	// Values read from the downloaded config.
	public static String admob_publisher_id = "";
	public static String admob_unit_id = "";
	/**
	 * Read by Utils.showInterestialAd as the interstitial's unit id.
	 */
	public static String admob_intrestial = "";
	public static String StartApp_Ads = "";
	public static String StartApp_Ads1 = "";
	public static String loginUrl = "";
	public static String Password = "";
	public static String loginUrlNew = "";
	public static String PasswordNew = "";
	public static String Version = "";
	public static String ChangeApp = "";
	public static String AppUpdateUrl = "";
	public static String TitleUpdate = "";
	public static String BtName = "";
	public static String Agent = "";
	public static String Referer = "";
	public static String Disclaimer = "";
	public static String eboundUrl = "";
	public static String LiveTvUrl = "";
	public static String LiveTvLogin = "";
	public static String PasswordLiveTv = "";
	public static String HelloLogin = "";
	public static String HelloUrl = "";
	public static String HelloUrl1 = "";
	public static String PasswordHello = "";
	public static String admob_player = "";
	public static String admob_androidplayer = "";
	public static String admob_intrestialch = "";
	public static String admob_intrestialplay = "";
	public static String nexgtvUrl = "";
	public static String nexgtvToken = "";
	public static String nexgtvPass = "";
	public static String ABSCOUNT = "";
	public static String ABSCOUNTPlayer = "";
	public static String Share = "";
	public static String About = "";
	public static String facebook = "";
	public static String website = "";
	public static String email = "";
	/**
	 * Per the tests, naming an installed package in block3 makes the main screen show a
	 * non-cancelable dialog whose OK asks to uninstall that package and closes the activity.
	 */
	public static String block = "";
	public static String block1 = "";
	public static String block2 = "";
	public static String block3 = "";
	public static String block4 = "";
}
