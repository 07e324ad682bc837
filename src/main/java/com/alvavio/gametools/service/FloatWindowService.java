package com.alvavio.gametools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.jni.AlvaVioJNI;

/**
 * Shows the float icon while it runs. MIUI blocks floating windows until the user allows them, so
 * on a Xiaomi device the tips window comes first.
 */
public class FloatWindowService extends Service {

	public static AlvaVioJNI alvaVioJNI = new AlvaVioJNI();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
			MyWindowManager.createTipsmiuiWindowView(getApplicationContext());
		} else {
			MyWindowManager.createFloatWindowView(getApplicationContext());
		}
	}

	/**
	 * Removes every window of this app and stops the service.
	 */
	public static void StopBackService(Context context) {
		MyWindowManager.removeFloatWindowView(context);
		MyWindowManager.removeHomeWindowView(context);
		MyWindowManager.removeScreenCapLook(context);
		MyWindowManager.removeTipsmiuiWindowView(context);
		context.stopService(new Intent(context, FloatWindowService.class));
	}
}
