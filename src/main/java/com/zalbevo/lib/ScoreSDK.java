/*
 * Wraps a GoogleApiClient for Games leaderboards. onCreate must run first, because most other
 * methods read the activity, client and handler it stores. loadUiOverToAndroid schedules the first
 * connect, and showRankingView and the sign-in result path reconnect on demand. Once connected,
 * onConnected passes the player's name to native code, uploadScore submits to the leaderboard ID
 * that EnumConstant maps from a mode key, and showRankingView opens the leaderboard list.
 * Connection failures go to BaseGameUtils with RC_SIGN_IN, and the outcome comes back through
 * onActivityResult.
 */
package com.zalbevo.lib;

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

import xmlj.chaij.rw.sum.R;

public class ScoreSDK implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    final String TAG = "ScoreSDK";
    private GoogleApiClient mGoogleApiClient;
    private static final int RC_RESOLVE = 5000;
    /**
     * Request code for the failure resolution flow; onActivityResult reconnects when it returns
     * RESULT_OK.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the leaderboard list activity; its result is handled in onActivityResult.
     */
    private static final int RC_UNUSED = 5001;
    private Activity mAct;
    private Handler mHandler;

    /**
     * Does nothing unless connected. The score is cast to long, which truncates toward zero, so
     * 12.9 is submitted as 12. A wanfa key unknown to EnumConstant yields a null leaderboard ID.
     */
    public void uploadScore(String wanfa,double score) {
        if(this.isSignedIn()){
            SLog.e(TAG, "MyClass wanfa:" + wanfa + " , score : " + score);
            String leaderwanfa = EnumConstant.getInstance(mAct).getScoreType(wanfa);
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    leaderwanfa, (long)score);
            SLog.e(TAG, "MyClass  middle  sihuchengognle (long)(score): "
                    + (long)(score) + "   ,leaderwanfa  " + leaderwanfa);
        }
    }
    public static void middle2() {
        System.out.println("MyClass static middle");
        System.out.println("dayin");
    }

    /**
     * The client is only built here, not connected. The no-argument Handler binds to the calling
     * thread's looper, so this must run on a thread that has one, such as the UI thread.
     */
    public void onCreate(Bundle savedInstanceState, Activity act){
        SLog.e(TAG, "onCreate");
        mAct = act;
        mGoogleApiClient = new GoogleApiClient.Builder(act)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        mHandler = new Handler();
    }
    /**
     * Queries Play services on each call; any status other than SUCCESS returns false.
     */
    public boolean isGooglePlayServicesAvailable() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAct);
        if (status == ConnectionResult.SUCCESS) {
            SLog.e(TAG, "GooglePlayServicesUtil service is available.");
            return true;
        }
        SLog.e(TAG, "GooglePlayServicesUtil service is NOT available.");
        return false;
    }
    /**
     * Lets the delayed task start connect() at most once; it becomes false only after connect() is
     * called.
     */
    private boolean onceZhixing = true;
    public void loadUiOverToAndroid(){
        // The Thread is used only as a Runnable: the handler calls run() on its looper after 100
        // ms and no new thread starts, so super.run() does nothing.
        mHandler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();
                // Connect only once; afterwards onceZhixing stays false
                if(onceZhixing && isGooglePlayServicesAvailable()){
                    SLog.e(TAG, "postDelayed");
                    final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mAct);
                    if (resultCode == ConnectionResult.SUCCESS ) {
                        mGoogleApiClient.connect();
                        onceZhixing = false;
                    }else{
                        SLog.e(TAG, "postDelayed else");
                        // For a status the user can fix, an error dialog is shown with request
                        // code 2404.
                        if( GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)){
                            GoogleApiAvailability.getInstance().getErrorDialog(mAct, resultCode, 2404).show();
                        }
                    }
                }
            }
        }, 100);
    }
    /**
     * Runs on the UI thread. When connected it opens the all-leaderboards screen; otherwise it
     * only starts a connect, so the caller must invoke it again after connecting.
     */
    public void showRankingView(){
        SLog.e(TAG, "showRankingView");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSignedIn()) {
                    mAct
                            .startActivityForResult(
                                    Games.Leaderboards
                                            .getAllLeaderboardsIntent(mGoogleApiClient),
                                    RC_UNUSED);
                }else{
                    mGoogleApiClient.connect();
                }
            }
        });
    }
    /**
     * Returns an empty string when not connected, and ??? when the client reports no current
     * player.
     */
    public String getDisplayName() {
    	String _name = "";
        if (isSignedIn() == true) {
            Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
            if (player == null) {
                SLog.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
                _name = "???";
            } else {
            	  _name = player.getDisplayName();
            }
        }
        return _name;
    }
    public native String getScores();
    public native void setDisplayName(String param);
    public native int getResultCode();
    /**
     * connect to Google APIs 回调
     */
    @Override
    public void onConnected(Bundle bundle) {
        SLog.d(TAG, "onConnected(): connected to Google APIs");
        // Native code receives the player's name, or ??? when there is no current player.
        setDisplayName(getDisplayName());
    }
    /**
     * connect to Google APIs 连接暂停，重新连接
     */
    @Override
    public void onConnectionSuspended(int i) {
        SLog.d(TAG, "onConnectionSuspended(): attempting to connect");
        // Reconnects at once on suspension, with no limit on retries.
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        SLog.d(TAG, "onConnectionFailed(): attempting to resolve");
        // Resolution runs through BaseGameUtils, and its outcome returns to onActivityResult under
        // RC_SIGN_IN.
        BaseGameUtils.resolveConnectionFailure(
                mAct, mGoogleApiClient, connectionResult,
                RC_SIGN_IN, mAct.getString(R.string.signin_other_error));
    }
    /**
     * 如果已经登陆，连接服务端指定是否成功
     */
    public boolean isSignedIn() {
        // False before onCreate builds the client, so callers are protected from a null client.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }
    public void onDestroy(Activity act){
    }
    public void onResume(Activity act){
    }
    public void onPause(Activity act){
    }
    /**
     * Only logs; the connection is started by loadUiOverToAndroid instead.
     */
    public void onStart(Activity act){
        SLog.d(TAG, "onStart(): connecting");        
    }
    public void onStop(Activity act){
    }
    public void finish(Activity act){
    }
    /**
     * Must be forwarded from the host activity's onActivityResult; request codes other than
     * RC_SIGN_IN and RC_UNUSED are ignored.
     */
    public void onActivityResult(int request,int resultCode,Intent data,Activity act){
        if (request == RC_SIGN_IN) {
            SLog.d(TAG, "RC_SIGN_IN");
            if (resultCode == Activity.RESULT_OK) {
                SLog.d(TAG, "mAct.RESULT_OK");
                mGoogleApiClient.connect();
            }else {//使用辅助类显示错误信息
                SLog.d(TAG, "else mAct.RESULT_OK");
                BaseGameUtils.showActivityResultError(mAct,
                        request, resultCode, R.string.signin_other_error);
            }
        }else if (request == RC_UNUSED) {
            SLog.d(TAG, "RC_UNUSED resultCode： " +resultCode);
            // Result code 10001 while connected leads to a disconnect, so isSignedIn stays false
            // until a reconnect.
            if (resultCode == 10001 && isSignedIn()) {
                SLog.d(TAG, "排行榜界面返回，并退出账号操作");
                mGoogleApiClient.disconnect();
            } else {
                SLog.d(TAG, "排行榜界面返回");
            }
        }
    }
}
