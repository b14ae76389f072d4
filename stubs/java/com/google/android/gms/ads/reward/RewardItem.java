/*
 * Stand-in for AdMob's RewardItem (legacy API; AdMob is not served here).
 */
package com.google.android.gms.ads.reward;

/**
 * A class here; AdMob's RewardItem is an interface.
 */
public class RewardItem {

	private final String type;
	private final int amount;

	public RewardItem(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}
