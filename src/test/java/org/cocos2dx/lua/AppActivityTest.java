/*
 * Checks the state that starting the game leaves behind: the banner AdView is the frame layout's
 * first child and hidden, the OperateSdk cover view is its second child and hidden, no one is
 * signed in, and a rewarded video has loaded. The test then drives pause, stop and destroy.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.zalbevo.lib.OperateSdk;
import com.zalbevo.lib.SMLCenter;
import com.zalbevo.lib.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startSetsUpTheSdksAndHandsOnTheLifeCycle() throws Exception {
		ActivityController<AppActivity> controller = TestGame.start();
		OperateSdk operate = SMLCenter.getOperate();
		View banner = controller.get().getFrameLayout().getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		assertSame(operate.mScreenView, controller.get().getFrameLayout().getChildAt(1));
		assertEquals(View.GONE, operate.mScreenView.getVisibility());
		assertFalse(SMLCenter.getScore().isSignedIn());

		// This holds without idling here, so the posted rewarded load already ran during start.
		assertTrue(operate.isRewardedVideoLoaded());
		controller.pause().stop().destroy();
		// The destroy line appears only if AppActivity passes onDestroy on to SMLCenter.
		assertTrue(TestGame.logged("AdMob", "banner ca-app-pub-0000000000000000/0000000011 destroy"));
	}
}
