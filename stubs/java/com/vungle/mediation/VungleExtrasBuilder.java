/*
 * Stand-in for the Vungle mediation adapter's VungleExtrasBuilder (not served here): a Bundle of the values set.
 */
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {

	private final Bundle extras = new Bundle();

	public VungleExtrasBuilder setUserId(String userId) {
		extras.putString("userId", userId);
		return this;
	}

	public VungleExtrasBuilder setSoundEnabled(boolean soundEnabled) {
		extras.putBoolean("soundEnabled", soundEnabled);
		return this;
	}

	public Bundle build() {
		return extras;
	}
}
