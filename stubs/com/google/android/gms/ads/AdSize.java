// Stand-in for AdMob's ad size (not served here): the banner size that the app asks for.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Has no width or height; the library's BANNER is 320x50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
