/*
 * Tests the zhg variant of OperateSdk, built directly and bound to a freshly started game
 * activity. The tests cover the full-screen ad events it reports to the engine, its lookup of
 * installed packages, and where it sends the player to see its own app.
 */
package com.zalbevo.lib.zhg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zalbevo.lib.TestGame;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZhgOperateSdkTest {

	private AppActivity act;
	private OperateSdk sdk;

	@Before
	public void createAsACallerWould() throws Exception {
		act = TestGame.start().get();
		sdk = new OperateSdk();
		// null is the saved-instance bundle.
		sdk.onCreate(null, act);
	}

	@Test
	public void fullScreenAdTellsTheEngineWhenNoneWasLoadedAndWhenItCloses() throws Exception {
		// Nothing has been idled since onCreate, so no interstitial is loaded yet and the engine
		// is told fullAdverFail.
		sdk.advertisement();
		assertTrue(TestGame.engineTold("com.zalbevo.lib.zhg.OperateSdk javaRewardedVideoAd fullAdverFail"));
		// Idling completes the posted load, so the next call shows the ad dialog; dismissing it is
		// the close the engine hears as fullAdverClose.
		shadowOf(getMainLooper()).idle();
		sdk.advertisement();
		Dialog ad = ShadowDialog.getLatestDialog();
		ad.dismiss();
		shadowOf(getMainLooper()).idle();
		assertTrue(TestGame.engineTold("com.zalbevo.lib.zhg.OperateSdk javaRewardedVideoAd fullAdverClose"));
	}

	@Test
	public void isAppInstallForNameIsTrueOnlyForAnInstalledPackage() {
		// null and empty names give false rather than throwing.
		assertFalse(sdk.isAppInstallForName(null));
		assertFalse(sdk.isAppInstallForName(""));
		assertFalse(sdk.isAppInstallForName("com.taptap"));
		TestGame.install(act, "com.taptap");
		assertTrue(sdk.isAppInstallForName("com.taptap"));
	}

	@Test
	public void recommendOwnAppOpensTapTapOrElseItsWebPage() {
		// Without TapTap installed, the call opens the web page.
		sdk.recommendOwnApp();
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.taptap.com/app/52296", page.getDataString());

		TestGame.install(act, "com.taptap");
		// With TapTap installed, the call opens a market: link for the game's package, pinned to
		// TapTap.
		sdk.recommendOwnApp();
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals("market://details?id=xmlj.chaij.rw.sum", store.getDataString());
		assertEquals("com.taptap", store.getPackage());
	}
}
