/*
 * Stand-in for BaseGameUtils, the helper of Google's Play Games samples (not served here): it resolves nothing and
 * shows the error message in a dialog.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	/**
	 * Always shows the message and returns false; the sample first tries a resolution.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		Log.d("BaseGameUtils", "resolveConnectionFailure " + result + " request " + requestCode);
		showDialog(activity, fallbackErrorMessage);
		return false;
	}

	public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
			int errorDescription) {
		Log.d("BaseGameUtils", "showActivityResultError request " + requestCode + " result " + resultCode);
		showDialog(activity, activity.getString(errorDescription));
	}

	private static void showDialog(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
