/*
 * Stand-in for AdMob's AdSize (legacy API; AdMob is not served here).
 */
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Only BANNER here; AdMob's AdSize has more sizes.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
