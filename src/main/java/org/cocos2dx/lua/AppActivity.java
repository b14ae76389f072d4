/*
 * A Cocos2d-x activity that hands each lifecycle callback, activity results and finish to the
 * SMLCenter singleton, passing itself along. In each callback the superclass runs first and
 * SMLCenter second. finish is the exception: SMLCenter is told before super.finish() runs.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.zalbevo.lib.SMLCenter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SMLCenter.getInstance().onCreate(savedInstanceState, this);
	}

	/**
	 * Exposes the inherited mFrameLayout; the tests find the banner at child 0 and the cover view
	 * at child 1 of it.
	 */
	public ResizeLayout getFrameLayout() {
		return mFrameLayout;
	}

	@Override
	protected void onStart() {
		super.onStart();
		SMLCenter.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SMLCenter.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SMLCenter.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SMLCenter.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMLCenter.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results such as the share chooser's and the sign-in request's reach the SDKs only
		// through this call.
		SMLCenter.getInstance().onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	public void finish() {
		SMLCenter.getInstance().finish(this);
		super.finish();
	}
}
