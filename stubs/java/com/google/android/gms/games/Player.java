/*
 * Stand-in for Google Play Games' Player (not served here).
 */
package com.google.android.gms.games;

/**
 * An interface in Play Games; a class here.
 */
public class Player {

	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
