/*
 * Stand-in for Google Play Games (not served here): scores are only logged (tag "Games"), and the current player's
 * display name is the system property games.player.name (without it there is no current player).
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	/**
	 * Strings here; in Play Games, API is an Api and SCOPE_GAMES a Scope.
	 */
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static class Leaderboards {

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.d("Games", "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class Players {

		public static Player getCurrentPlayer(GoogleApiClient client) {
			String name = System.getProperty("games.player.name");
			return name == null ? null : new Player(name);
		}
	}
}
