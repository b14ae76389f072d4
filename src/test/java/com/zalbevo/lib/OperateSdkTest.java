/*
 * Robolectric tests that start the game with TestGame and drive the OperateSdk that SMLCenter
 * holds. They check its banner, full-screen and rewarded ads, store review, screenshot sharing,
 * exit dialog and toast through views, dialogs, started intents and logs. Ad loads finish from
 * runnables posted to the main looper, so the tests idle the looper before expecting a load to be
 * done. Photograph sharing finishes asynchronously, so those tests poll with waitFor.
 */
package com.zalbevo.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import xmlj.chaij.rw.sum.R;

@RunWith(RobolectricTestRunner.class)
public class OperateSdkTest {

	@Test
	public void bannerShowsAndLoadsThenHides() throws Exception {
		AppActivity act = TestGame.start().get();
		// Child 0 of the frame layout is the banner AdView.
		View banner = act.getFrameLayout().getChildAt(0);
		SMLCenter.getOperate().advertisementBar(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The 'loaded' line is logged from a posted runnable, so the looper must run before the
		// log is checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(TestGame.logged("AdMob", "banner ca-app-pub-0000000000000000/0000000011 loaded"));
		SMLCenter.getOperate().advertisementBar(false);
		// Hiding sets GONE rather than INVISIBLE, so the banner takes no layout space.
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void fullScreenAdShowsWhenLoadedAndElseOrOnClosingRequestsTheNext() throws Exception {
		TestGame.start();
		OperateSdk sdk = SMLCenter.getOperate();
		sdk.advertisement();
		Dialog ad = ShadowDialog.getLatestDialog();
		// A dialog showing at once means an interstitial had already loaded during start.
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Dismissing the dialog is the ad closing; idling completes the load requested on close,
		// so the next call opens a new dialog.
		shadowOf(getMainLooper()).idle();
		sdk.advertisement();
		Dialog next = ShadowDialog.getLatestDialog();
		assertNotSame(ad, next);

		// next was never dismissed, so no close event asked for a load, and this unloaded call
		// opens no dialog.
		sdk.advertisement();
		assertSame(next, ShadowDialog.getLatestDialog());
		// After idling, the call below opens a fresh dialog, so the unloaded call above must have
		// requested a load.
		shadowOf(getMainLooper()).idle();
		sdk.advertisement();
		assertNotSame(next, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rewardedVideoTellsTheEngineItWasWatchedAndLoadsTheNext() throws Exception {
		TestGame.start();
		OperateSdk sdk = SMLCenter.getOperate();
		shadowOf(getMainLooper()).idle();
		assertTrue(sdk.isRewardedVideoLoaded());
		sdk.advertisementRewardedVideo();
		// The video finishes inside advertisementRewardedVideo(), so the engine hears RVAdClose
		// before the call returns.
		assertTrue(TestGame.engineTold("com.zalbevo.lib.OperateSdk javaRewardedVideoAd RVAdClose"));
		// The next load is only posted at this point, so nothing is loaded until the looper is
		// idled.
		assertFalse(sdk.isRewardedVideoLoaded());
		shadowOf(getMainLooper()).idle();
		assertTrue(sdk.isRewardedVideoLoaded());
	}

	@Test
	public void fiveStarCommentOpensTheStorePageInTapTapWhenInstalled() throws Exception {
		AppActivity act = TestGame.start().get();
		OperateSdk sdk = SMLCenter.getOperate();
		sdk.fiveStarComment();
		assertEquals(View.VISIBLE, sdk.mScreenView.getVisibility());
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=xmlj.chaij.rw.sum", store.getDataString());
		// No package is set, so any app that handles market: links may open it.
		assertNull(store.getPackage());

		TestGame.install(act, "com.taptap");
		sdk.fiveStarComment();
		// With TapTap installed, the same store intent is pinned to the com.taptap package.
		assertEquals("com.taptap", shadowOf(act).getNextStartedActivity().getPackage());
		sdk.fiveStarBacktoApp();
		assertEquals(View.GONE, sdk.mScreenView.getVisibility());
	}

	@Test
	public void fiveStarCommentWithNoStoreAppLeavesTheGameUsable() throws Exception {
		AppActivity act = TestGame.start().get();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device without a store app.
		shadowOf(act.getApplication()).checkActivities(true);
		OperateSdk sdk = SMLCenter.getOperate();
		sdk.fiveStarComment();
		// The exception must not leave the cover up; the beatt and zhg variants are checked for
		// the same.
		assertEquals(View.GONE, sdk.mScreenView.getVisibility());
		com.zalbevo.lib.beatt.OperateSdk beatt = new com.zalbevo.lib.beatt.OperateSdk();
		// null is the saved-instance bundle; the variant is bound to the running activity.
		beatt.onCreate(null, act);
		beatt.fiveStarComment();
		assertEquals(View.GONE, beatt.mScreenView.getVisibility());
		com.zalbevo.lib.zhg.OperateSdk zhg = new com.zalbevo.lib.zhg.OperateSdk();
		zhg.onCreate(null, act);
		zhg.fiveStarComment();
		assertEquals(View.GONE, zhg.mScreenView.getVisibility());
	}

	@Test
	public void isAvilibleTellsInstalledPackages() throws Exception {
		AppActivity act = TestGame.start().get();
		assertFalse(SMLCenter.getOperate().isAvilible("com.taptap"));
		TestGame.install(act, "com.taptap");
		assertTrue(SMLCenter.getOperate().isAvilible("com.taptap"));
	}

	@Test
	public void photographShareOpensTheChooserForTheScreenshot() throws Exception {
		// Sharing works only with mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final AppActivity act = TestGame.start().get();
		OperateSdk sdk = SMLCenter.getOperate();
		String path = sdk.beforePhotographShare();
		assertEquals(new File(act.getExternalCacheDir(), "MyCurScene.png").getPath(), path);
		// The test writes the screenshot file itself; the next test shows that sharing does not
		// start the chooser without it.
		assertTrue(new File(path).createNewFile());

		sdk.photographShare();
		assertEquals(View.VISIBLE, sdk.mScreenView.getVisibility());
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return shadowOf(act).peekNextStartedActivityForResult() != null;
			}
		});
		IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
		// Request code 1 is what onActivityResult later matches to hide the cover.
		assertEquals(1, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertTrue(TestGame.engineTold("com.zalbevo.lib.OperateSdk javaPhotoCallBack resumePhoto"));

		// Delivering the chooser result runs through AppActivity.onActivityResult into SMLCenter.
		shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, sdk.mScreenView.getVisibility());
		assertTrue(TestGame.engineTold("com.zalbevo.lib.OperateSdk javaPhotoCallBack javaStopAllEffects"));
		sdk.leaveOverView();
		// leaveOverView deletes the screenshot file.
		assertFalse(new File(path).exists());
	}

	@Test
	public void photographShareWithoutTheScreenshotHidesTheCover() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppActivity act = TestGame.start().get();
		final OperateSdk sdk = SMLCenter.getOperate();
		sdk.photographShare();
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return sdk.mScreenView.getVisibility() == View.GONE;
			}
		});
		assertTrue(TestGame.engineTold("com.zalbevo.lib.OperateSdk javaPhotoCallBack resumePhoto"));
		assertNull(shadowOf(act).peekNextStartedActivityForResult());
	}

	@Test
	public void exitDialogOpensOnceUntilCancelledOrBackedOutOf() throws Exception {
		TestGame.start();
		OperateSdk sdk = SMLCenter.getOperate();
		// exitGame is private, so it is reached by reflection.
		Method exitGame = OperateSdk.class.getDeclaredMethod("exitGame");
		exitGame.setAccessible(true);
		exitGame.invoke(sdk);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.btn_ok));
		exitGame.invoke(sdk);
		// A second call while the dialog shows opens no new one.
		assertSame(dialog, ShadowDialog.getLatestDialog());

		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		exitGame.invoke(sdk);
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, second);

		// Both key events are sent because Dialog starts tracking Back on key down and only acts
		// on key up.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		exitGame.invoke(sdk);
		assertNotSame(second, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void toastAddsTheTextToTheFrameLayout() throws Exception {
		AppActivity act = TestGame.start().get();
		SMLCenter.getOperate().toast("saved");
		// The toast view is added as the frame layout's last child.
		View toast = act.getFrameLayout().getChildAt(act.getFrameLayout().getChildCount() - 1);
		assertEquals("saved", ((TextView) toast.findViewById(R.id.toast_notice)).getText().toString());
	}

	/**
	 * Polls up to 80 times with 50 ms sleeps, about 4 s in total, idling the main looper each
	 * round to run posted work. The final assertion fails the test if the condition never became
	 * true.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
