/*
 * Tests ScoreSDK sign-in and leaderboards with Play services classes that count the services as
 * present only once the com.google.android.gms package is installed. The current player's name
 * comes from the system property games.player.name, which is cleared after every test so it cannot
 * leak into the next one.
 */
package com.zalbevo.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import xmlj.chaij.rw.sum.R;

@RunWith(RobolectricTestRunner.class)
public class ScoreSDKTest {

	@After
	public void forgetThePlayer() {
		System.clearProperty("games.player.name");
	}

	@Test
	public void loadUiOverToAndroidSignsInOnceWhenPlayServicesAreThere() throws Exception {
		System.setProperty("games.player.name", "Ann");
		AppActivity act = TestGame.start().get();
		ScoreSDK score = SMLCenter.getScore();
		score.loadUiOverToAndroid();
		// Without Play services, the call neither signs in nor shows an error dialog.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(score.isSignedIn());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		TestGame.install(act, "com.google.android.gms");
		score.loadUiOverToAndroid();
		// Sign-in completes 100 ms after the call: at 99 ms nothing has happened yet, and one more
		// millisecond completes it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(99));
		assertFalse(score.isSignedIn());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(score.isSignedIn());
		assertTrue(TestGame.engineTold("com.zalbevo.lib.ScoreSDK setDisplayName Ann"));

		// A third call while signed in tells the engine nothing new: the cocos2dx tag still holds
		// only the one setDisplayName line.
		score.loadUiOverToAndroid();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, ShadowLog.getLogsForTag("cocos2dx").size());
	}

	@Test
	public void failedConnectionAndSignInResultShowTheError() throws Exception {
		AppActivity act = TestGame.start().get();
		ScoreSDK score = SMLCenter.getScore();
		score.showRankingView();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		// Without Play services, the failed connection shows the signin_other_error text.
		assertEquals(act.getString(R.string.signin_other_error), shadowOf(failed).getMessage().toString());

		// 9001 is the sign-in request code; a cancelled result shows the same error in a new
		// dialog.
		SMLCenter.getInstance().onActivityResult(9001, Activity.RESULT_CANCELED, null, act);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(failed, refused);
		assertEquals(act.getString(R.string.signin_other_error), shadowOf(refused).getMessage().toString());

		TestGame.install(act, "com.google.android.gms");
		SMLCenter.getInstance().onActivityResult(9001, Activity.RESULT_OK, null, act);
		assertTrue(score.isSignedIn());
		// No player name property is set in this test, so getCurrentPlayer gives null and the
		// engine is told ??? as the name.
		assertTrue(TestGame.engineTold("com.zalbevo.lib.ScoreSDK setDisplayName ???"));
	}

	@Test
	public void leaderboardsTakeScoresOpenWhenSignedInAndSignOut() throws Exception {
		AppActivity act = TestGame.start().get();
		ScoreSDK score = SMLCenter.getScore();
		TestGame.install(act, "com.google.android.gms");
		score.showRankingView();
		assertTrue(score.isSignedIn());
		// The first call while signed out signs in and opens no leaderboard screen.
		assertNull(shadowOf(act).peekNextStartedActivityForResult());

		score.uploadScore("minute_Score", 1234.0);
		// The key minute_Score maps to the leaderboard_minute_score id, and 1234.0 is submitted as
		// the long 1234.
		assertTrue(TestGame.logged("Games", "submitScore " + act.getString(R.string.leaderboard_minute_score) + " 1234"));
		score.showRankingView();
		IntentForResult boards = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(5001, boards.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", boards.intent.getAction());
		// Result code 10001 from the leaderboard screen leaves the player signed out.
		shadowOf(act).receiveResult(boards.intent, 10001, null);
		assertFalse(score.isSignedIn());
	}
}
