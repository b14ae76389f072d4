/*
 * Stand-in for Google Play services' GoogleApiClient (Play services are not served here): connect() connects at
 * once when Play services are available on the device, and else reports the failure; nothing is signed in to.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleApiClient {

	private final Context context;
	private ConnectionCallbacks connectionCallbacks;
	private OnConnectionFailedListener connectionFailedListener;
	private boolean connected;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		Log.d("GoogleApiClient", "connect: " + status);
		if (status == ConnectionResult.SUCCESS) {
			connected = true;
			// Here onConnected runs inside connect(), before it returns, with a null hint; the
			// real client returns at once and calls back later.
			connectionCallbacks.onConnected(null);
		} else {
			connectionFailedListener.onConnectionFailed(new ConnectionResult(status));
		}
	}

	public void disconnect() {
		Log.d("GoogleApiClient", "disconnect");
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.connectionFailedListener = listener;
			return this;
		}

		public Builder addApi(String api) {
			Log.d("GoogleApiClient", "api " + api);
			return this;
		}

		public Builder addScope(String scope) {
			Log.d("GoogleApiClient", "scope " + scope);
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
