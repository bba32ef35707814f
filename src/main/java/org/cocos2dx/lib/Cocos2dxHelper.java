/*
 * Keeps the listener passed to init in a static field and turns the activity's shared
 * accelerometer on and off; onResume and onPause read Cocos2dxActivity.accelerometer, so it must
 * be set before either runs.
 */
package org.cocos2dx.lib;

import android.content.Context;

/**
 * Pauses and resumes what the activity runs, with the activity's lifecycle.
 */
public class Cocos2dxHelper {

	private static Cocos2dxHelperListener sCocos2dxHelperListener;

	public static void init(final Context pContext, final Cocos2dxHelperListener pCocos2dxHelperListener) {
		Cocos2dxHelper.sCocos2dxHelperListener = pCocos2dxHelperListener;
	}

	public static void onResume() {
		// Registers the sensor listener; onPause removes it, so readings arrive only while the
		// activity is resumed.
		Cocos2dxActivity.accelerometer.enable();
	}

	public static void onPause() {
		Cocos2dxActivity.accelerometer.disable();
	}

	public static interface Cocos2dxHelperListener {
		public void showDialog(final String pTitle, final String pMessage);

		public void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength);

		public void runOnGLThread(final Runnable pRunnable);
	}
}
