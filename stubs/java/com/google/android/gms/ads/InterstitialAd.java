/*
 * Stand-in for AdMob's full-screen InterstitialAd (legacy API; AdMob is not served here): a load finishes later on
 * the main looper; show() opens an empty full-screen dialog, and the user closing it is the ad closing. It logs
 * what it is asked (tag "AdMob").
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads never fail here; AdMob can report onAdFailedToLoad instead.
	 */
	public void loadAd(AdRequest request) {
		Log.d("AdMob", "interstitial " + adUnitId + " load " + request);
		loading = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.d("AdMob", "interstitial " + adUnitId + " show");
		if (!loaded)
			return;
		loaded = false;
		Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onAdClosed();
			}
		});
		ad.show();
	}
}
