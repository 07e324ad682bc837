/*
 * Each of the four static fields holds the one live window of its kind and is null while that
 * window is absent. A create call adds a window only when its field is null. A remove call takes
 * the window off and nulls the field, so the next create builds a fresh view. Tapping the float
 * icon swaps it for the home panel. All windows go through the application context's WindowManager
 * as overlays anchored at the top-left corner.
 */
package com.alvavio.gametools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.alvavio.gametools.views.GameToolsWindowView;
import com.alvavio.gametools.views.ScreenCapLook;
import com.alvavio.gametools.views.TipsmiuiSetView;

import java.io.File;

/**
 * Adds and removes the app's overlay windows, at most one of each kind at a time. The small
 * windows don't take focus; the full-screen ones do, so the panel's fields can be typed in.
 */
public class MyWindowManager {

	private static View floatWindowView;

	private static GameToolsWindowView homeWindowView;

	private static ScreenCapLook screenCapLook;

	private static TipsmiuiSetView tipsmiuiWindowView;

	public static void createFloatWindowView(final Context context) {
		if (floatWindowView == null) {
			floatWindowView = LayoutInflater.from(context).inflate(R.layout.float_window_layout, null);
			floatWindowView.findViewById(R.id.floatIcon).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing first leaves only the panel on screen. Because the field is nulled,
					// a later createFloatWindowView inflates a new icon.
					removeFloatWindowView(context);
					createHomeWindowView(context);
				}
			});
			addWindow(context, floatWindowView, LayoutParams.WRAP_CONTENT);
		}
	}

	public static void removeFloatWindowView(Context context) {
		removeWindow(context, floatWindowView);
		floatWindowView = null;
	}

	/**
	 * The panel fills the screen, so that its own touch check sees the releases beyond the panel.
	 */
	public static void createHomeWindowView(Context context) {
		if (homeWindowView == null) {
			homeWindowView = new GameToolsWindowView(context);
			addWindow(context, homeWindowView, LayoutParams.MATCH_PARENT);
		}
	}

	public static void removeHomeWindowView(Context context) {
		removeWindow(context, homeWindowView);
		homeWindowView = null;
	}

	/**
	 * When the viewer is already up, no second window is added and only its image changes to the
	 * new file.
	 */
	public static void createScreenCapLook(Context context, File file) {
		if (screenCapLook == null) {
			screenCapLook = new ScreenCapLook(context);
			addWindow(context, screenCapLook, LayoutParams.MATCH_PARENT);
		}
		screenCapLook.setScreenCapItemImg(file);
	}

	public static void removeScreenCapLook(Context context) {
		removeWindow(context, screenCapLook);
		screenCapLook = null;
	}

	public static void createTipsmiuiWindowView(Context context) {
		if (tipsmiuiWindowView == null) {
			tipsmiuiWindowView = new TipsmiuiSetView(context);
			addWindow(context, tipsmiuiWindowView, LayoutParams.WRAP_CONTENT);
		}
	}

	public static void removeTipsmiuiWindowView(Context context) {
		removeWindow(context, tipsmiuiWindowView);
		tipsmiuiWindowView = null;
	}

	private static void addWindow(Context context, View view, int size) {
		// The size picks the focus flag. WRAP_CONTENT windows, the icon and the tips, get
		// FLAG_NOT_FOCUSABLE, so key input keeps going to the app beneath. MATCH_PARENT windows
		// pass 0 and can take focus.
		int flags = size == LayoutParams.WRAP_CONTENT ? LayoutParams.FLAG_NOT_FOCUSABLE : 0;
		LayoutParams params = new LayoutParams(size, size, LayoutParams.TYPE_APPLICATION_OVERLAY,
				flags, PixelFormat.TRANSLUCENT);
		// With top-left gravity, the window's x and y offsets, both 0 here, count from the
		// screen's top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		getWindowManager(context).addView(view, params);
	}

	private static void removeWindow(Context context, View view) {
		// A null view is skipped, so each remove method can be called while its window is absent,
		// as StopBackService does for all four.
		if (view != null) {
			getWindowManager(context).removeView(view);
		}
	}

	private static WindowManager getWindowManager(Context context) {
		// The application context is used whatever context is passed, so every window is added to
		// and removed from the same WindowManager.
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
}
