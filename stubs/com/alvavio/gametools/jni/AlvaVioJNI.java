/*
 * Stand-in for the native game hook library, which injects into a game's process on a rooted
 * Android device and can't be built or run here. Each call logs its request under the tag
 * AlvaVioJNI and does nothing else.
 */
package com.alvavio.gametools.jni;

import android.util.Log;

public class AlvaVioJNI {

	private static final String TAG = "AlvaVioJNI";

	public void setGameSpeedValue(String packageName, String hookso, String speed) {
		Log.i(TAG, "setGameSpeedValue " + packageName + " " + hookso + " " + speed);
	}

	public void searchDataValue(String packageName, int value) {
		Log.i(TAG, "searchDataValue " + packageName + " " + value);
	}
}
