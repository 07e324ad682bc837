/*
 * Stand-in for the Umeng update service, whose SDK no registry serves and whose server can't be
 * had. There is no update server here, so every check answers status 1: no newer version.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			// This answers at once, on the caller's thread. The real agent answers only after its
			// server replies.
			updateListener.onUpdateReturned(1, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		Log.i("UmengUpdateAgent", "showUpdateDialog");
	}
}
