/*
 * Bridges a Cocos2d-x Lua game activity to Google Mobile Ads and to a few platform intents.
 * onCreate builds a hidden bottom banner, an interstitial ad and a rewarded video ad, and adds a
 * hidden overlay view to the activity's frame layout. Calls from the game then show ads, toggle
 * the banner, open a store page or share a saved scene image. Results go back to the game as
 * string events through the two native callbacks. The interstitial and rewarded ads reload
 * themselves after closing, and listener callbacks set and reset the shared flags. onCreate must
 * run first, since the other methods rely on mAct and the ad objects it creates.
 */
package com.zalbevo.lib.zhg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zalbevo.lib.SLog;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import java.io.File;

import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;

import xmlj.chaij.rw.sum.R;

public class OperateSdk {
    private Activity mAct;
    private AdView mAdView;    // 横幅式 底部 gravity = Gravity.BOTTOM
    private InterstitialAd mInterstitialAd; // 插页式
    RewardedVideoAd mAd; // 激励视频式

    private String TAG = "OperateSdk";
    public native void javaPhotoCallBack(String str);// 拍照分享回调: resumePhoto / javaStopAllEffects
    /**
     * Receives ad events as strings sent from this class: RVAdClose, RVAdClose_no, fullAdverClose
     * and fullAdverFail.
     */
    public native void javaRewardedVideoAd(String str);
    public View mScreenView;
    /**
     * Stays null when external storage was not mounted during onCreate.
     */
    private String mFilePath;
    /**
     * Written by the polling thread in photographShare and read on the UI thread in
     * gotoIntentShareCommit, which resets it to false after each share attempt.
     */
    private boolean photoIsExist = false;
    /**
     * Becomes true once a rewarded load finishes, whether it succeeded or failed, so
     * isRewardedVideoLoaded only retries after a finished load and never re-requests one still in
     * flight.
     */
    private boolean RewardedVideoCall = false; // 加载事件是否已回调

    /**
     * Snapshot of mAd.isLoaded() taken in the load callbacks; cleared at the start of every load.
     */
    private boolean mAdIsLoaded = false;
    /**
     * Cleared when a video opens, set on reward, and read on close to choose which event is sent.
     */
    private boolean playComplete = false; // 播放是否完成
    /**
     * Non-null while the exit dialog exists, which stops exitGame from stacking a second dialog.
     */
    private AlertDialog mExitDialog=null;

    /**
     * Drives the rewarded flow: opening clears playComplete, a reward sets it, and closing starts
     * the next load and reports which of the two happened.
     */
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem reward) {
            SLog.e(TAG, "onRewarded! currency: " + reward.getType() + "  amount: " +
                    reward.getAmount());
            playComplete = true;
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            SLog.e(TAG, "onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            SLog.e(TAG, "onRewardedVideoAdClosed");
            // The next video starts loading as soon as this one closes; the load resets only the
            // load flags, so playComplete is still valid for the check below.
            loadRewardedVideoAd();
            // Example: the user closes the video before the reward is granted, so playComplete is
            // still false from onRewardedVideoAdOpened and RVAdClose_no is sent.
            if (playComplete) {
                SLog.e(TAG, "onRewardedVideoAdClosed playComplete");
                javaRewardedVideoAd("RVAdClose");
            } else {
                SLog.e(TAG, "onRewardedVideoAdClosed no playComplete");
                javaRewardedVideoAd("RVAdClose_no");
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            RewardedVideoCall = true;
            // Records the ad's own loaded state instead of assuming false after a failure.
            mAdIsLoaded = mAd.isLoaded();
            SLog.e(TAG, "onRewardedVideoAdFailedToLoad  "+ errorCode);
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            RewardedVideoCall = true;
            mAdIsLoaded = mAd.isLoaded();
            SLog.e(TAG, "onRewardedVideoAdLoaded");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            SLog.e(TAG, "onRewardedVideoAdOpened");
            playComplete = false;
        }

        @Override
        public void onRewardedVideoStarted() {
            SLog.e(TAG, "onRewardedVideoStarted");
        }
    };

    /**
     * Order: the image path is computed, the interstitial is created and requested, the SDK is
     * initialized with the app id, the banner and overlay are added hidden, and the rewarded ad is
     * set up and loaded. addBanner and addScreenView cast the activity to AppActivity, so act must
     * be that type.
     */
    public void onCreate(Bundle savedInstanceState, Activity act){
        this.mAct = act;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            // The scene image lives in the app's external cache directory; beforePhotographShare
            // hands this path to the game, which writes the image there.
            mFilePath = mAct.getExternalCacheDir() + "/MyCurScene.png";
        }
        SLog.e(TAG, "filePath : " + mFilePath);
        addFullScreen(act);
        MobileAds.initialize(mAct,mAct.getString(R.string.zhg_ad_app_id));
        addBanner(act);

        addScreenView();

        mAd = MobileAds.getRewardedVideoAdInstance(mAct);
        mAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        loadRewardedVideoAd();
    }
    /**
     * When an interstitial closes, fullAdverClose is reported and the next one is requested at
     * once.
     */
    private void addFullScreen(Activity act) {
        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(act.getString(R.string.zhg_full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                javaRewardedVideoAd("fullAdverClose");
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }
    /**
     * The banner spans the full width at the bottom and starts hidden; no ad is requested here,
     * only when advertisementBar(true) shows it.
     */
    private void addBanner(Activity act){
        mAdView = new AdView(act);
        mAdView.setAdUnitId(act.getString(R.string.zhg_banner_ad_unit_id));
        mAdView.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;// 底对齐
        ((AppActivity)mAct).getFrameLayout().addView(mAdView,adParams);
        mAdView.setBackgroundColor(Color.TRANSPARENT);// 设置background color透明色
        mAdView.setVisibility(View.GONE);

        SLog.e(TAG, "GameGame addBanner");
    }
    /**
     * The overlay is inflated against the frame layout for its layout params but not attached,
     * then added explicitly. setOnClickListener(null) still marks it clickable, so touches on the
     * visible overlay stop there and do not reach the game view beneath.
     */
    private void addScreenView() {
        // 拿到Activity 的根View
        LayoutInflater inflater = LayoutInflater.from(mAct);
        ResizeLayout viewP = ((AppActivity)mAct).getFrameLayout();
        mScreenView = inflater.inflate(R.layout.screen_shot, viewP, false);
        ((AppActivity)mAct).getFrameLayout().addView(mScreenView);
        mScreenView.setOnClickListener(null);
        mScreenView.setVisibility(View.GONE);
    }
    /**
     * Clears both flags first, so isRewardedVideoLoaded treats the load as pending. It skips the
     * request when an ad is already loaded. Otherwise it requests with mediation extras (sound
     * off, fixed user id) and a registered test device.
     */
    private void loadRewardedVideoAd() {
        mAdIsLoaded = false;
        RewardedVideoCall = false;
        if (!mAd.isLoaded()) {
            SLog.e(TAG, "mAd.isLoaded() false");
                Bundle extras = new VungleExtrasBuilder()
                        .setUserId("userId")
                        .setSoundEnabled(false)
                        .build();
                AdRequest rewardedAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(VungleAdapter.class, extras)
                        .addTestDevice("DFA8E96D3F84ED4C56DAB4BCF9BD6BB0")
                        .build();
                mAd.loadAd(mAct.getString(R.string.zhg_video_ad_unit_id), rewardedAdRequest);

        } else {
            SLog.e(TAG, "mAd.isLoaded() true");

        }
    }
    /**
     * Returns mAdIsLoaded as read on the calling thread at once; the posted check runs later on
     * the UI thread. Example: after a failed load, RewardedVideoCall is true and mAdIsLoaded
     * false, so this returns false and schedules a reload. That reload resets RewardedVideoCall,
     * so repeat calls before it finishes add no request.
     */
    public boolean isRewardedVideoLoaded() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdIsLoaded) {
                    SLog.e(TAG, "mAdIsLoaded true");

                } else {
                    SLog.e(TAG, "mAdIsLoaded false");
                    if (RewardedVideoCall) {
                        SLog.e(TAG, "mAdIsLoaded false loadRewardedVideoAd");
                        loadRewardedVideoAd();
                    }
                }
            }
        });
        return mAdIsLoaded;
    }
    /**
     * Shows the video only when it is ready; otherwise nothing is sent back to the game.
     */
    public void advertisementRewardedVideo() {
        SLog.e(TAG, "advertisementRewardedVideo java");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.isLoaded()) {
                    SLog.e(TAG, "advertisementRewardedVideo Loaded");

                    mAd.show();
                } else {
                    SLog.e(TAG, "advertisementRewardedVideo notLoaded");
                }
            }
        });
    }
    /**
     * When no interstitial is ready, the game gets fullAdverFail and a request starts, so a later
     * call may succeed; requestNewInterstitial ignores this if a load is already under way.
     */
    public void advertisement() {
        System.out.println("advertisement java");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    SLog.e(TAG, "Loaded");
                } else {
                    SLog.e(TAG, "else noLoaded");
                    javaRewardedVideoAd("fullAdverFail");
                    requestNewInterstitial();
                }
            }
        });
    }
    // lua是否显示横幅Bar
    public void advertisementBar(boolean isShow){
        // Each show issues a fresh banner request; hiding only changes visibility.
        if (isShow) {
            SLog.e(TAG, "advertisementBar 显示");
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdView.setVisibility(View.VISIBLE);
                    mAdView.loadAd(new AdRequest.Builder().build());
                }
            });

        }else{
            SLog.e(TAG, "advertisementBar  隐藏");
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdView.setVisibility(View.GONE);
                }
            });
        }

    }

    // 五星评论 监听页面是否回来
    public void fiveStarComment(){
        // The overlay is shown before the store opens and stays up until fiveStarBacktoApp hides
        // it when the player returns.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mScreenView!=null){
                    mScreenView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Store details URI for this app's own package; with the package below installed, the
        // intent is sent straight to it.
        String address = "market://details?id=" + mAct.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(address));
        if(isAppInstallForName("com.taptap")){
            marketIntent.setPackage("com.taptap");
            mAct.startActivity(marketIntent);
            return;
        }
        // Without a specific target, any handler may open the URI; with none present, the overlay
        // is hidden again.
        try {
            mAct.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            fiveStarBacktoApp();
        }
    }
    // 五星评论 重新唤醒
    public void fiveStarBacktoApp(){
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only when the overlay is currently visible, so extra calls do nothing.
                if (mScreenView!=null && mScreenView.getVisibility() == View.VISIBLE) {
                    mScreenView.setVisibility(View.GONE);
                }
            }
        });
    }
    // 分享拍照用
    public String beforePhotographShare(){
        // Returns an empty string when storage is not mounted now; otherwise mFilePath, which may
        // still be null if storage was not mounted during onCreate.
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdcardExist ? mFilePath:"";
    }
    /**
     * Shows the overlay, then a background thread checks for the image every 200 ms, at most 10
     * times (about 2 seconds). A found file sets photoIsExist and commits at once; after the tenth
     * miss or an interruption, it commits with photoIsExist false, which hides the overlay.
     */
    public void photographShare() {
        photoIsExist = false;
        SLog.e(TAG, "photographShare");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mScreenView!=null){
                    mScreenView.setVisibility(View.VISIBLE);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for(int i = 0;i<10;i++){
                        SLog.e(TAG, "photographShare  i:   "+ i);
                        Thread.sleep(200);
                        File file = new File(mFilePath);
                        boolean isExist = file.exists();
                        if (isExist){
                            photoIsExist = isExist;
                            gotoIntentShareCommit();
                            break;
                        }
                        // Last pass: 10 sleeps of 200 ms, about 2000 ms, have passed without the
                        // file.
                        if (i == 9) {
                            gotoIntentShareCommit();
                        }
                    }

                } catch (InterruptedException e) {
                    gotoIntentShareCommit();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the UI thread. With a photo, it broadcasts a media scan for the file and opens a
     * share chooser under request code 1, which onActivityResult matches; the overlay stays up
     * until then. Without one, it hides the overlay. Either way the flag is reset and resumePhoto
     * is sent.
     */
    public void gotoIntentShareCommit() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (photoIsExist){
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath));
                    mAct.sendBroadcast(intent);
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + mFilePath));
                    mAct.startActivityForResult(Intent.createChooser(intent, "share this image to..."), 1);
                }
                else{
                    mScreenView.setVisibility(View.GONE);
                }
                photoIsExist = false;
                javaPhotoCallBack("resumePhoto");
                SLog.e(TAG, "javaPhotoCallBack resumePhoto");
            }
        });
    }

    // 请求新的插页广告
    private void requestNewInterstitial() {

        // Skips when a load is under way or an ad is already waiting, so repeated close or fail
        // paths don't stack requests.
        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            SLog.e(TAG, "else requestNewInterstitial");
        } else {
            SLog.e(TAG, "if requestNewInterstitial");
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B47193022C7CC41EFC96F7E4D80E7D15") // 真机测试
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Forwards destruction to the rewarded ad and the banner; mAd is used without a null check, so
     * onCreate must have run.
     */
    public void onDestroy(Activity act){

        mAd.destroy(act);

        if (mAdView != null) {
            mAdView.destroy();
        }
    }
    /**
     * Resumes the rewarded ad and the banner with the activity.
     */
    public void onResume(Activity act){

        mAd.resume(act);
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /**
     * Pauses the rewarded ad and the banner with the activity.
     */
    public void onPause(Activity act){

        mAd.pause(act);
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    /**
     * Only logs; onStop and finish below do no work.
     */
    public void onStart(Activity act){
        SLog.e(TAG, "GameGame onStart");
    }
    public void onStop(Activity act){

    }
    public void finish(Activity act){
    }
    /**
     * Deleting the saved image means the next photographShare poll cannot find a stale file and
     * share it at once.
     */
    public void leaveOverView() {
        File file = new File(mFilePath);
        if (file.exists()) {
            SLog.e(TAG, "file.delete");
            file.delete();
        }
    }
    // 分享选择器返回
    public void onActivityResult(int requestCode, int resultCode, Intent data,Activity act) {

        // Matches the share chooser's request code; resultCode is ignored, so both sharing and
        // cancelling hide the overlay and send javaStopAllEffects.
        if (requestCode == 1) {
            if (mScreenView!=null) {
                mScreenView.setVisibility(View.GONE);
                javaPhotoCallBack("javaStopAllEffects");
                SLog.e(TAG, "javaPhotoCallBack javaStopAllEffects");
            }
        }
    }
    /**
     * setContentView runs after show(), so the custom layout replaces the default content
     * AlertDialog installs when shown.
     */
    private void exitGame() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mExitDialog == null) {
                    mExitDialog = new AlertDialog.Builder(mAct).create();
                    mExitDialog.show();
                    Window window = mExitDialog.getWindow();
                    mExitDialog.setCanceledOnTouchOutside(false);
                    window.setContentView(R.layout.shrew_exit_dialog);
                    window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Finishes the activity, then ends the whole process.
                            mAct.finish();
                            // 完全结束进程，清空内存
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // 关闭dialog
                            mExitDialog.cancel();
                            // Clearing the field lets the next exitGame call build a new dialog.
                            mExitDialog = null;
                        }
                    });

                    mExitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning false lets the dialog handle back itself and cancel. The
                            // field is cleared on both the down and up events of a non-repeated
                            // press so the dialog can be reopened.
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    SLog.e(TAG, "返回设置mExitDialog null ACTION_DOWN");
                                }
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    SLog.e(TAG, "返回设置mExitDialog null ACTION_UP");
                                }
                                mExitDialog = null;
                            }
                            return false;
                        }
                    });

                }
            }
        });
    }
    protected void toast(String str) {
        // The inflated view is added to the frame layout with default layout params.
        View v = LayoutInflater.from(mAct).inflate(R.layout.toast, null);

        TextView tv = v.findViewById(R.id.toast_notice);

        tv.setText(str);

        ((AppActivity)mAct).getFrameLayout().addView(v);
    }

    // 针对应用推荐各自判断有没有
    public boolean isAppInstallForName(String packageName){
        SLog.e(TAG, "isAppInstallForName java: "+ packageName);
        // Null or empty names count as not installed without asking the package manager.
        if(packageName == null || "".equals(packageName)){
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for unknown packages.
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
            mAct.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public void recommendOwnApp() {
        // With the package installed, this opens the fixed app id's details page through it;
        // otherwise it opens a web page in any handler for the URI.
        if(isAppInstallForName("com.taptap")) {
            SLog.e(TAG, "recommendOwnApp  CustomClass java: 已安装");
            String address = "market://details?id=xmlj.chaij.rw.sum";
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(address));
            marketIntent.setPackage("com.taptap");
            mAct.startActivity(marketIntent);
        }
        else{
            SLog.e(TAG, "recommendOwnApp  CustomClass java: 未安装");
            Uri uri=Uri.parse("https://www.taptap.com/app/52296");
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            mAct.startActivity(intent);
        }
    }
}
