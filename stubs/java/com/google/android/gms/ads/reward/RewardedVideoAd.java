/*
 * Stand-in for AdMob's RewardedVideoAd (legacy API; AdMob is not served here): a load finishes later on the main
 * looper; show() plays no video but tells the listener opened, started, the reward and closed, as a user who
 * watched it to the end. It logs what it is asked (tag "AdMob").
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	private RewardedVideoAdListener listener;
	private String adUnitId;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads never fail here.
	 */
	public void loadAd(String adUnitId, AdRequest request) {
		this.adUnitId = adUnitId;
		Log.d("AdMob", "rewarded video " + adUnitId + " load " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Events fire before show() returns; AdMob sends them as the video plays.
	 */
	public void show() {
		Log.d("AdMob", "rewarded video " + adUnitId + " show");
		if (!loaded)
			return;
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem("reward", 1));
		listener.onRewardedVideoAdClosed();
	}

	public void pause(Context context) {
		Log.d("AdMob", "rewarded video " + adUnitId + " pause");
	}

	public void resume(Context context) {
		Log.d("AdMob", "rewarded video " + adUnitId + " resume");
	}

	public void destroy(Context context) {
		Log.d("AdMob", "rewarded video " + adUnitId + " destroy");
	}
}
