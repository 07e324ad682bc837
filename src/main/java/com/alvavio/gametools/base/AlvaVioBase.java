package com.alvavio.gametools.base;

import android.app.Application;

public class AlvaVioBase extends Application {

	/**
	 * Path of the game hook library in the app's native library folder.
	 */
	public static String hookso;

	@Override
	public void onCreate() {
		super.onCreate();
		hookso = getApplicationInfo().nativeLibraryDir + "/libhook.so";
	}
}
