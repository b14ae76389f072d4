/*
 * Stand-in for AdMob's MobileAds (legacy API; AdMob is not served here).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

	public static void initialize(Context context, String appId) {
		Log.d("AdMob", "initialize " + appId);
	}

	/**
	 * A new object each call; AdMob returns one shared instance.
	 */
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
