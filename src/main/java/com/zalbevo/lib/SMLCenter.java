/*
 * Holds one shared ScoreSDK and one OperateSdk, created together on the first getInstance call. It
 * forwards each Activity lifecycle callback and onActivityResult to both of them, score first.
 * getScore and getOperate go through getInstance, so they never return the fields before they are
 * created. The lifecycle methods are instance methods, reached through getInstance.
 */
package com.zalbevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SMLCenter {

	private static SMLCenter s_instance = null;
	private static ScoreSDK mScoreSDK;
	private static OperateSdk mOperateSdk;

	/**
	 * Not synchronized. The two SDK objects are static fields set only here and kept for the life
	 * of the class.
	 */
	public static SMLCenter getInstance() {
		if (s_instance == null) {
			s_instance = new SMLCenter();			
			mScoreSDK = new ScoreSDK();
			mOperateSdk = new OperateSdk();
		}
		return s_instance;
	}
	
	public static ScoreSDK getScore()
	{
		SMLCenter.getInstance();
		return mScoreSDK;
	}
	
	public static OperateSdk getOperate()
	{
		SMLCenter.getInstance();
		return mOperateSdk;
	}

    /**
     * Must be forwarded before the other calls, because OperateSdk's other methods depend on the
     * Activity and the ads that its onCreate sets up.
     */
    public void onCreate(Bundle savedInstanceState, Activity act){
		mScoreSDK.onCreate(savedInstanceState, act);
		mOperateSdk.onCreate(savedInstanceState, act);
	}
    public void onDestroy(Activity act){
		mScoreSDK.onDestroy(act);
		mOperateSdk.onDestroy(act);
	}
    public void onResume(Activity act){
    	mScoreSDK.onResume(act);
    	mOperateSdk.onResume(act);
	}
    public void onPause(Activity act){
    	mScoreSDK.onPause(act);
    	mOperateSdk.onPause(act);
	}
    
    public void onStart(Activity act){
    	mScoreSDK.onStart(act);
    	mOperateSdk.onStart(act);
	}
    public void onStop(Activity act){
    	mScoreSDK.onStop(act);
    	mOperateSdk.onStop(act);
	}
    public void finish(Activity act)
	{
    	mScoreSDK.finish(act);
    	mOperateSdk.finish(act);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
		mScoreSDK.onActivityResult(requestCode, resultCode, data,act);
		mOperateSdk.onActivityResult(requestCode, resultCode, data,act);
	}

}
