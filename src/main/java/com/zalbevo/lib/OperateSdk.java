/*
 * Drives a game Activity's ads, store review and screenshot sharing, and reports back to native
 * code through two native methods. onCreate must run first: it stores the Activity, picks the
 * screenshot path, and builds the interstitial, a hidden bottom banner, a hidden overlay view and
 * the rewarded video ad, starting loads for the interstitial and the video. Listeners reload each
 * ad after it closes. The rewarded listener keeps flags, read by isRewardedVideoLoaded and by the
 * close callback, for whether a load was answered and whether a reward was earned. Public calls
 * post their view and ad work to the UI thread with runOnUiThread.
 */
package com.zalbevo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;

import xmlj.chaij.rw.sum.R;

public class OperateSdk {

    /**
     * Set by the polling thread in photographShare when the screenshot file appears; read and
     * cleared on the UI thread in gotoIntentShareCommit.
     */
    private boolean photoIsExist;
    private AlertDialog mExitDialog;
    private Activity mAct;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private String TAG = "OperateSdk";
    private String mFilePath;
    RewardedVideoAd mAd;
    public View mScreenView;
    /**
     * Copy of the rewarded ad's isLoaded state, taken in the loaded and failed callbacks and
     * cleared at the start of each load request.
     */
    private boolean mAdIsLoaded;
    /**
     * True once the last rewarded load request got a loaded or failed callback, so that a retry
     * starts only when no request is pending.
     */
    private boolean RewardedVideoCall = false;
    /**
     * Cleared when a rewarded video opens and set when the reward is granted; it decides which
     * string the close callback sends to native code.
     */
    private boolean playComplete = false;
    public void onCreate(Bundle savedInstanceState, Activity act) {
        mAct = act;
        // Mounted external storage is required; otherwise mFilePath stays null.
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
        {
            File outDir = mAct.getExternalCacheDir();
            // Concatenating the File uses its path string, so the screenshot path is the external
            // cache directory followed by /MyCurScene.png.
            mFilePath = outDir + "/MyCurScene.png";
        }
        SLog.e(TAG,"filePath : " + mFilePath);

        addFullScreen(act);

        // Initialized with the app id from resources before the banner is created and the rewarded
        // video instance is fetched.
        MobileAds.initialize(mAct, mAct.getString(R.string.btt_ad_app_id));

        addBanner(act);

        addScreenView();

        // The listener is attached before the first load so that its loaded or failed callback
        // sets the flags for that request.
        mAd = MobileAds.getRewardedVideoAdInstance(mAct);
        mAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        loadRewardedVideoAd();
    }



    private void addFullScreen(Activity act) {
        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(act.getString(R.string.btt_full_ad_unit_id));
        // Requesting a new ad on close keeps an interstitial ready for the next advertisement
        // call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
				requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void addBanner(Activity act) {
        mAdView = new AdView(act);
        mAdView.setAdUnitId(act.getString(R.string.btt_banner_ad_unit_id));
        mAdView.setAdSize(AdSize.BANNER);
        // The banner spans the full width at the bottom of the AppActivity frame layout, laid over
        // the game, and starts hidden; advertisementBar shows it and requests its content.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        ((AppActivity)mAct).getFrameLayout().addView(mAdView, adParams);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.setVisibility(View.GONE);
        SLog.e(TAG, "GameGame addBanner");
    }

    private void addScreenView() {
        LayoutInflater inflater = LayoutInflater.from(mAct);
        ResizeLayout viewP = ((AppActivity)mAct).getFrameLayout();
        // Inflated with the frame layout as parent to get matching layout params, but not attached
        // until the explicit addView. Setting a click listener, even a null one, makes the view
        // clickable, so while it is visible it takes touches that would otherwise reach the game
        // beneath.
        mScreenView = inflater.inflate(R.layout.screen_shot, viewP, false);
        ((AppActivity) mAct).getFrameLayout().addView(mScreenView);
        mScreenView.setOnClickListener(null);
        mScreenView.setVisibility(View.GONE);
    }




                 /**
                  * Callbacks from the rewarded video ad, delivered to the instance fetched in
                  * onCreate; they update mAdIsLoaded, RewardedVideoCall and playComplete.
                  */
                 private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                     @Override public void onRewarded(RewardItem reward) {
                         SLog.e(TAG, "onRewarded! currency: " + reward.getType() + "  amount: " + reward.getAmount());
                         // Reward the user.
                         playComplete = true;
                     }

                     @Override public void onRewardedVideoAdLeftApplication() {
                         SLog.e(TAG, "onRewardedVideoAdLeftApplication");
                     }

                     @Override public void onRewardedVideoAdClosed() {
                         SLog.e(TAG, "onRewardedVideoAdClosed");
                         // Starts the next load before reporting. It then tells native code
                         // RVAdClose if onRewarded ran since the video opened, or RVAdClose_no if
                         // it did not.
                         loadRewardedVideoAd();
                       if (playComplete == true)
                       {
                         SLog.e(TAG, "onRewardedVideoAdClosed playComplete");
                         javaRewardedVideoAd("RVAdClose");
                       }else{
                         SLog.e(TAG, "onRewardedVideoAdClosed no playComplete");
                         javaRewardedVideoAd("RVAdClose_no");
                       }
                     }

                     @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
                       // Marks the request as answered even on failure, so that
                       // isRewardedVideoLoaded may start another load.
                       RewardedVideoCall = true;
                       mAdIsLoaded = mAd.isLoaded();
                       SLog.e(TAG, "onRewardedVideoAdFailedToLoad  "+errorCode);
                     }

                     @Override public void onRewardedVideoAdLoaded() {
                         RewardedVideoCall = true;
                         mAdIsLoaded = mAd.isLoaded();
                         SLog.e(TAG, "onRewardedVideoAdLoaded");
                     }

                     @Override public void onRewardedVideoAdOpened() {
                         SLog.e(TAG, "onRewardedVideoAdOpened");
                         // Reset here so that a reward from an earlier showing cannot mark this
                         // one complete.
                         playComplete = false;
                     }

                     @Override public void onRewardedVideoStarted() {
                         SLog.e(TAG, "onRewardedVideoStarted");
                     }
                 };





        private void loadRewardedVideoAd() {
            // Both flags are cleared first, so until a callback arrives isRewardedVideoLoaded
            // reports false and starts no second request.
            mAdIsLoaded=false;
            RewardedVideoCall=false;
            // Skips the request when an ad is already loaded. The request carries a bundle for the
            // mediation adapter with sound off and a fixed user id.
            if (!mAd.isLoaded()) {
                SLog.e(TAG, "mAd.isLoaded() false");
                Bundle extras = new VungleExtrasBuilder()
                                  .setUserId("userId")
                                  .setSoundEnabled(false)
                                  .build();

                AdRequest rewardedAdRequest = new AdRequest.Builder()
                                                      .addNetworkExtrasBundle(VungleAdapter.class, extras)
                                                      .build();
                mAd.loadAd(mAct.getString(R.string.btt_video_ad_unit_id),rewardedAdRequest);
            }else{
                SLog.e(TAG, "mAd.isLoaded() true");
            }
    }

    public boolean isRewardedVideoLoaded(){
        // The return value is read on the calling thread. Unless the caller is already on the UI
        // thread, that read happens before this Runnable runs, so it gives the flag as it was at
        // the time of the call.
        mAct.runOnUiThread( new Runnable(){
            @Override
            public void run() {
                if (mAdIsLoaded == true)
                {
                    SLog.e(TAG, "mAdIsLoaded true");
                }else{
                    SLog.e(TAG, "mAdIsLoaded false");
                  // Retries only after the previous request has answered, so repeated polling does
                  // not stack load requests.
                  if (RewardedVideoCall){
                      SLog.e(TAG, "mAdIsLoaded false loadRewardedVideoAd");
                      loadRewardedVideoAd();
                  }
                }

            }
        });
       return mAdIsLoaded;
    }



    public void advertisementRewardedVideo(){
              SLog.e(TAG, "advertisementRewardedVideo java");
            mAct.runOnUiThread( new Runnable(){
              @Override
              public void run() {
                  // When no ad is loaded, nothing is shown and no load starts here; reloading
                  // happens on close or through isRewardedVideoLoaded.
                  if (mAd.isLoaded()) {
                      SLog.e(TAG, "advertisementRewardedVideo Loaded");
                      mAd.show();
                  } else {
                      SLog.e(TAG, "advertisementRewardedVideo notLoaded");

                  }
              }
            });

    }

    public void advertisement(){
        System.out.println("advertisement java");
        mAct.runOnUiThread( new Runnable(){
          @Override
          public void run() {
              // An interstitial that isn't ready triggers a new request instead of a show, and
              // requestNewInterstitial skips that request if one is already loading.
              if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                  mInterstitialAd.show();
                  SLog.e(TAG, "Loaded");
              } else {
                  SLog.e(TAG, "else noLoaded");
                  requestNewInterstitial();
              }

          }
        });

    }

    public void advertisementBar(boolean isShow){
        if (isShow)
        {
        SLog.e(TAG, "advertisementBar 显示");
          mAct.runOnUiThread( new Runnable(){
              @Override
              public void run() {
                  mAdView.setVisibility(View.VISIBLE);
                  // Every show requests a fresh banner ad, while hiding only changes visibility.
                  mAdView.loadAd(new AdRequest.Builder().build());
              }
          });
        }else{
        SLog.e(TAG, "advertisementBar  隐藏");
        mAct.runOnUiThread( new Runnable(){
            @Override
            public void run() {
                mAdView.setVisibility(View.GONE);
            }
        });
       }
    }



    public native void javaPhotoCallBack(String string);
    public native void javaRewardedVideoAd(String string);

    public void fiveStarComment(){
        mAct.runOnUiThread( new Runnable(){
            @Override
            public void run() {
                if (mScreenView != null)
                    mScreenView.setVisibility(View.VISIBLE);
            }
        });
        // Opens the app's page through a market URI, pinned to one specific store package when
        // isAvilible finds it installed. The overlay is shown first, and if no activity handles
        // the intent, fiveStarBacktoApp hides it again.
        String  address = "market://details?id="+mAct.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(address));
        if(isAvilible("com.taptap")) {
            marketIntent.setPackage("com.taptap");
        }
        try {
            mAct.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            fiveStarBacktoApp();
        }
    }

    public void fiveStarBacktoApp(){
        mAct.runOnUiThread( new Runnable(){
            @Override
            public void run() {
                if (mScreenView != null && mScreenView.getVisibility()==View.VISIBLE)
                    mScreenView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the screenshot path for the native side to write to, or an empty string when
     * external storage isn't mounted.
     */
    public String beforePhotographShare(){
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
        {
            return mFilePath;
        }
        return "";
    }
    public void photographShare(){
        photoIsExist = false;
        SLog.e(TAG,"photographShare");
        mAct.runOnUiThread( new Runnable(){
            @Override
            public void run() {
                if (mScreenView != null)
                    mScreenView.setVisibility(View.VISIBLE);
            }
        });
        // Polls for the screenshot file every 200 ms for up to ten checks, about 2 seconds in all.
        // On the first hit it records the file and shares it. After the tenth miss it calls
        // gotoIntentShareCommit with photoIsExist false, which hides the overlay. For example, if
        // the file appears at the third check, i is 2 and sharing starts after about 600 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < 10){
                    SLog.e(TAG,"photographShare  i:   " + i);
                    try {
                        Thread.sleep(200);
                        boolean exist = new File(mFilePath).exists();
                        if (!exist) {
                            if (i==9){
                                gotoIntentShareCommit();
                            }
                            i++;
                        } else {
                            photoIsExist = exist;
                            gotoIntentShareCommit();
                            break;
                        }
                    } catch (InterruptedException e) {
                        // retried at the same step after an interrupt
                        gotoIntentShareCommit();
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    public void gotoIntentShareCommit(){
    	mAct.runOnUiThread( new Runnable(){    		
		@Override
		public void run() {
			// With the file present, it asks the media scanner to index the file and opens a share
			// chooser with request code 1, which onActivityResult matches; without the file, the
			// overlay is hidden. In both cases the flag is cleared and native code receives
			// resumePhoto.
			if (photoIsExist){
				mAct.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" +  mFilePath)));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +  mFilePath));
				mAct.startActivityForResult(Intent.createChooser(intent, "share this image to..."),1);
			}else{
			mScreenView.setVisibility(View.GONE);
			}
			photoIsExist = false;
		javaPhotoCallBack("resumePhoto");
		SLog.e(TAG,"javaPhotoCallBack resumePhoto");
			}
    		});
	
    }

    private void requestNewInterstitial() {
        // Avoids a duplicate request while one is loading or an ad is already waiting to be shown.
        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded())
        {
            SLog.e(TAG,"else requestNewInterstitial");
        }else {
            SLog.e(TAG,"if requestNewInterstitial");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void onDestroy(Activity act) {
        // Forwarded from the Activity lifecycle by SMLCenter. The rewarded ad is set in onCreate
        // and is not null-checked here, while the banner is.
        mAd.destroy(act);
        if (mAdView != null)
            mAdView.destroy();
    }

    public void onResume(Activity act) {
        mAd.resume(act);
        if (mAdView != null)
            mAdView.resume();
    }

    public void onPause(Activity act) {
        mAd.pause(act);
        if (mAdView != null)
            mAdView.pause();
    }

    public void onStart(Activity act) {
        SLog.e(TAG, "GameGame onStart");
    }

    public void onStop(Activity act) {

    }

    public void finish(Activity act)
    {

    }
    /**
     * Deletes the screenshot file if it exists, so a later photographShare waits for a newly
     * written one.
     */
    public void leaveOverView()
    {
        File file=new File(mFilePath);
         if (file.exists())   //文件存在
        {
          SLog.e(TAG,"file.delete");
          file.delete();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
    	// Request code 1 is the share chooser started in gotoIntentShareCommit. Its return hides
    	// the overlay and sends javaStopAllEffects to native code.
    	if (requestCode == 1 && mScreenView != null) {
			mScreenView.setVisibility(View.GONE);
			javaPhotoCallBack("javaStopAllEffects");
			SLog.e(TAG,"javaPhotoCallBack javaStopAllEffects");
		}
    }
    private void exitGame() {
        mAct.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null field means no dialog is open; Cancel and the back key both clear the
                // field, so the next call builds a new dialog.
                if (mExitDialog == null) {

                    mExitDialog = new AlertDialog.Builder(mAct).create();
                    mExitDialog.show();
                    Window window = mExitDialog.getWindow();
                    mExitDialog.setCanceledOnTouchOutside(false);
                    window.setContentView(R.layout.shrew_exit_dialog);
                    // OK finishes the Activity and then ends the process; Cancel closes the dialog
                    // and forgets it.
                    window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAct.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mExitDialog.cancel();
                            mExitDialog = null;
                        }
                    });
                    mExitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Clears the field on a non-repeated back key and returns false, so
                            // the dialog still handles the key itself.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
    protected void toast(String message) {
        // Inflates the toast layout, sets the message and adds the view to the frame layout;
        // nothing in this method removes it.
        View v = LayoutInflater.from(mAct).inflate(R.layout.toast, null);
        TextView tv = v.findViewById(R.id.toast_notice);
        tv.setText(message);
        ((AppActivity)mAct).getFrameLayout().addView(v);
    }

    public boolean  isAvilible(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = mAct.getPackageManager();//获取所有已安装程序的包信息
        // Reads every installed package name into a list, logging each one, then checks whether
        // the given name is among them; a null package list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                SLog.e(TAG, "pn= " + pn);
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
