// Stand-in for the StartApp ads SDK (not served here): the ad handed to an AdEventListener.
package com.startapp.android.publish;

public class Ad {
}
