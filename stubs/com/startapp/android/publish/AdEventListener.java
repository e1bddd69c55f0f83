// Stand-in for the StartApp ads SDK (not served here): the callbacks of an ad load.
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
