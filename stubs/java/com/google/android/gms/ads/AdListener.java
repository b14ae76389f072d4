/*
 * Stand-in for AdMob's AdListener (legacy API; AdMob is not served here): the events that the ad stand-ins send.
 */
package com.google.android.gms.ads;

/**
 * Has only two events, unlike AdMob's, which also reports failed loads and opens.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
