/*
 * Static wrappers that pass a tag and message unchanged to Android Log's e, w and d levels.
 */
package com.zalbevo.lib;

import android.util.Log;

public class SLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
