/*
 * Stand-in for AdMob's AdRequest (legacy API; AdMob is not served here): it only describes what was asked for,
 * for the ad stand-ins' log.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Only keeps a text of the builder calls, for the log.
 */
public class AdRequest {

	private final String description;

	private AdRequest(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}

	public static class Builder {

		private final StringBuilder description = new StringBuilder("request");

		public Builder addTestDevice(String deviceId) {
			description.append(" testDevice=").append(deviceId);
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			description.append(' ').append(adapter.getSimpleName()).append(extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(description.toString());
		}
	}
}
