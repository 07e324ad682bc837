package com.alvavio.gametools.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AbsListView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Utils {

	/**
	 * The row's view on screen, or a fresh one from the adapter when the row is scrolled away.
	 */
	public static View getViewByPosition(int position, AbsListView listView) {
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = firstPosition + listView.getChildCount() - 1;
		if (position < firstPosition || position > lastPosition) {
			return listView.getAdapter().getView(position, null, listView);
		}
		return listView.getChildAt(position - firstPosition);
	}

	public static boolean isRoot() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	/**
	 * Package of the top running task; this app's own when the system lists none.
	 */
	@SuppressWarnings("deprecation")
	public static String getTopActivityPackName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return context.getPackageName();
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	/**
	 * The app's label, "系统应用" for a system app, the package name itself when it is not
	 * installed.
	 */
	public static String getAppName(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				return "系统应用";
			}
			return packageManager.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	public static void copyFile(String oldPath, String newPath) {
		try {
			InputStream in = new FileInputStream(oldPath);
			OutputStream out = new FileOutputStream(newPath);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void screenCap() {
		runRootCommand("screencap -p /sdcard/screen.png");
	}

	/**
	 * Runs the command through su and waits for it to end.
	 */
	public static void runRootCommand(String command) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\nexit\n");
			os.flush();
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static int dipTopx(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
