/*
 * Connects to Google Play Games so the game can submit leaderboard scores, open the leaderboard
 * list and pass the player's display name to native code. onCreate builds the client and a
 * handler; loadUiOverToAndroid makes the first connect attempt 100 ms later. The connection
 * callbacks reconnect or resolve failures, and onActivityResult handles the sign-in result and the
 * return from the leaderboard screen. Score upload, the leaderboard screen and the name lookup all
 * check isSignedIn first.
 */
package com.zalbevo.lib.beatt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.zalbevo.lib.SLog;

import xmlj.chaij.rw.sum.R;

public class ScoreSDK implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {
	final String TAG = "ScoreSDK";
 
	private Activity mAct;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request codes: RC_SIGN_IN goes to failure resolution and RC_UNUSED to the leaderboard
	 * screen, and onActivityResult tells the two apart by them.
	 */
	private static final int RC_RESOLVE = 5000;
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
	private Handler mHandler;
	/**
	 * Cleared only after connect() is called in loadUiOverToAndroid, so later calls there do
	 * nothing.
	 */
	private boolean onceZhixing = true;
 
	public void uploadScore(String wanfa, double score) {
		// Does nothing when not signed in; the mode name becomes a leaderboard id through
		// EnumConstant.getScoreType, and the (long) cast drops the fraction, so 12.9 is sent as
		// 12.
		if (isSignedIn() == true) {
			SLog.e(TAG, "MyClass wanfa:"+wanfa + " , score : "+ score );
			String leaderwanfa = EnumConstant.getInstance(mAct).getScoreType(wanfa);
			Games.Leaderboards.submitScore(mGoogleApiClient, leaderwanfa, (long)score);
			SLog.e(TAG, "MyClass  middle  sihuchengognle (long)(score): "
					+(long)score+ "   ,leaderwanfa  "+leaderwanfa);
		}
	}
 
 
	public static void middle2(){
		System.out.println("MyClass static middle");
		System.out.println("dayin");
	}

	public void onCreate(Bundle savedInstanceState, final Activity act) {
		SLog.e(TAG, "onCreate");
		mAct = act;
		mGoogleApiClient = new GoogleApiClient.Builder(act)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES) 
				.build();
		
		// The handler is bound to the looper of the thread running onCreate, so the delayed
		// connect runs on that thread.
		mHandler = new Handler();
	}
	
	public boolean isGooglePlayServicesAvailable() {  
	    int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAct);  
	    if (ConnectionResult.SUCCESS == status) {  
	        SLog.e(TAG, "GooglePlayServicesUtil service is available.");
	        return true;  
	    } else {  
	    	SLog.e(TAG, "GooglePlayServicesUtil service is NOT available.");
	        return false;  
	    }  
	}
	public void loadUiOverToAndroid(){
		// The Thread object is only posted as a Runnable and never started; super.run() does
		// nothing because it has no target.
		mHandler.postDelayed(new Thread (){
			@Override
			public void run(){
				super.run();
				if(onceZhixing && isGooglePlayServicesAvailable()){
					SLog.e(TAG, "postDelayed");
					int  resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAct);
					if (resultCode == ConnectionResult.SUCCESS) {
						mGoogleApiClient.connect();
						onceZhixing = false;
					}else {
						SLog.e(TAG, "postDelayed else");
						if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
						GoogleApiAvailability.getInstance().getErrorDialog(mAct, resultCode, 2404).show();
						}
					}
				}
				
			}
		}, 100);
	}
	
	public void showRankingView(){
		SLog.e(TAG, "showRankingView");
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isSignedIn() == true){
					// When signed in, the leaderboard list opens with RC_UNUSED; otherwise only a
					// connection is started, and the list needs another call once connected.
					mAct.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
					mGoogleApiClient),RC_UNUSED);
				}else{  
						mGoogleApiClient.connect();
				}
			}
			});
	 }

	public String getDisplayName() {
		// Empty string when not signed in, "???" when the player object is null.
		String name = "";
		if (isSignedIn()) {
			Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
			if (p == null) {
				SLog.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
				name = "???";
			} else {
				name = p.getDisplayName();
			}
		} else {
			name = "";
		}
		return name;
	}
	public native String getScores();
	public native int getResultCode();
	public native void setDisplayName(String name);
	@Override
	public void onConnected(Bundle bundle) {
		SLog.d(TAG, "onConnected(): connected to Google APIs");
		// Sends the player's name to native code on each successful connection.
		setDisplayName(getDisplayName());
	}
	
 
	@Override
	public void onConnectionSuspended(int cause) {
		SLog.d(TAG, "onConnectionSuspended(): attempting to connect");
		mGoogleApiClient.connect();
	}
 
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		SLog.d(TAG, "onConnectionFailed(): attempting to resolve");
		// Any resolution activity reports back through onActivityResult with RC_SIGN_IN.
		BaseGameUtils.resolveConnectionFailure(mAct, mGoogleApiClient, connectionResult, RC_SIGN_IN, mAct.getString(R.string.signin_other_error));
	}
	public boolean isSignedIn() {	
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}
	
	public void onDestroy(Activity act) {
	}
 
	public void onResume(Activity act) {
	}
 
	public void onPause(Activity act) {
	}
 
	public void onStart(Activity act) {
		SLog.d(TAG, "onStart(): connecting");
	}
	
	public void onStop(Activity act) {
	}
 
	public void finish(Activity act) {
	}
 
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
 
		if (requestCode == RC_SIGN_IN) {
			SLog.d(TAG, "RC_SIGN_IN");
			if (resultCode == Activity.RESULT_OK) {
				SLog.d(TAG, "mAct.RESULT_OK");
				// A successful sign-in is followed by a new connect attempt; any other result
				// shows an error message.
				mGoogleApiClient.connect();
			} else {
				SLog.d(TAG, "else mAct.RESULT_OK");
				BaseGameUtils.showActivityResultError(mAct, requestCode, resultCode, R.string.signin_other_error);
			}
		} else if (requestCode == RC_UNUSED) {	
			SLog.d(TAG, "RC_UNUSED resultCode： " + resultCode);
			// Result code 10001 while connected disconnects the client, so isSignedIn is false
			// afterward.
			if (resultCode == 10001 && isSignedIn()) { 
				SLog.d(TAG, "排行榜界面返回，并退出账号操作");
				mGoogleApiClient.disconnect();         	
			}else {
				SLog.d(TAG, "排行榜界面返回");  
			}
		}
	}
}
