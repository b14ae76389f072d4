/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not served by any
 * registry here. It only loads the engine's native library (stubs/jni/cocos2dlua.c) and shows the engine's frame
 * layout; there is no GL surface and no game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	protected ResizeLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixed name here; the engine reads it from manifest metadata.
		System.loadLibrary("cocos2dlua");
		mFrameLayout = new ResizeLayout(this);
		setContentView(mFrameLayout);
	}
}
