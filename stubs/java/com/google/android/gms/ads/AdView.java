/*
 * Stand-in for AdMob's banner AdView (legacy API; AdMob is not served here): an empty View whose load finishes
 * later on the main looper. It logs what it is asked (tag "AdMob"); no ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Always succeeds and only logs; AdMob's view also fetches and draws the ad.
	 */
	public void loadAd(AdRequest request) {
		Log.d("AdMob", "banner " + adUnitId + " " + adSize + " load " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("AdMob", "banner " + adUnitId + " loaded");
			}
		});
	}

	public void pause() {
		Log.d("AdMob", "banner " + adUnitId + " pause");
	}

	public void resume() {
		Log.d("AdMob", "banner " + adUnitId + " resume");
	}

	public void destroy() {
		Log.d("AdMob", "banner " + adUnitId + " destroy");
	}
}
