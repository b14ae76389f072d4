/*
 * Test helpers that start a fresh game activity in Robolectric, make packages appear installed and
 * search the captured log for exact lines.
 */
package com.zalbevo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as a new process would, and reads what it logged. */
public class TestGame {

	public static ActivityController<AppActivity> start() throws Exception {
		// Clearing SMLCenter's static s_instance keeps state bound to an earlier test's activity
		// from being reused.
		Field instance = SMLCenter.class.getDeclaredField("s_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// setup() runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	public static void install(Activity act, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// After this, getPackageInfo for the name succeeds, which is what the Play services
		// availability check looks for.
		shadowOf(act.getPackageManager()).installPackage(info);
	}

	public static boolean logged(String tag, String msg) {
		// Matches whole messages under the tag exactly; a substring does not count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	/** What the engine was told, as its native library logs it. */
	public static boolean engineTold(String line) {
		return logged("cocos2dx", line);
	}
}
