/*
 * Keeps the activity passed to onCreate and declares three native methods for score data; every
 * other lifecycle hook here is empty.
 */
package com.zalbevo.lib.zhg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScoreSDK {
    private Activity mAct;
    final String TAG = "ScoreSDK";
    public ScoreSDK() {

    }
    /**
     * These three native methods have no Java body and are not called from this class.
     */
    public native int getResultCode();
    public native String getScores();
    public native void setDisplayName(String str);


    public void onCreate(Bundle savedInstanceState, Activity act){
        this.mAct = act;
    }

    public void onDestroy(Activity act){

    }
    public void onResume(Activity act){

    }
    public void onPause(Activity act){

    }
    public void onStart(Activity act){

    }
    public void onStop(Activity act){

    }
    public void finish(Activity act){
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,Activity act) {

    }
}
