/*
 * Runs the app's start as the launcher does: MainActivity is built from the launch intent, the
 * service intent it started is run through FloatWindowService, and the overlay windows then
 * showing are collected. Each window is drawn into a PNG under target/ and printed with its size,
 * which needs native graphics mode for real pixels. A plain start shows only the float icon, while
 * the Xiaomi manufacturer shows only TipsmiuiSetView; tearDown stops the service so windows don't
 * carry over.
 */
package com.alvavio.gametools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.views.TipsmiuiSetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the launcher does it. Run alone it is the README's start command: it prints the
 * windows that show and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		FloatWindowService.StopBackService(app);
	}

	@Test
	public void launcherStartShowsFloatIcon() throws Exception {
		List<View> windows = start("start");
		assertEquals(1, windows.size());
		assertEquals(R.id.floatIcon, windows.get(0).getId());
	}

	@Test
	public void xiaomiStartShowsMiuiTips() throws Exception {
		ShadowBuild.setManufacturer("Xiaomi");
		List<View> windows = start("start-xiaomi");
		assertEquals(1, windows.size());
		assertEquals(TipsmiuiSetView.class, windows.get(0).getClass());
	}

	/** The overlay windows showing, those of an activity left out. */
	static List<View> windows(Context context) {
		ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		List<View> windows = new ArrayList<View>();
		for (View view : windowManager.getViews()) {
			// Only TYPE_APPLICATION_OVERLAY views are kept, in the window manager's order, and
			// panel tests rely on index 0 being the float icon or panel.
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
				windows.add(view);
			}
		}
		return windows;
	}

	private List<View> start(String name) throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		// Null unless MainActivity started a service, in which case buildService below fails.
		Intent service = shadowOf(app).getNextStartedService();
		// Flags 0 and start id 1, as for a first start.
		Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);
		// Runs the work the service posted, which adds the windows.
		shadowOf(Looper.getMainLooper()).idle();
		List<View> windows = windows(app);
		for (int i = 0; i < windows.size(); i++) {
			View window = windows.get(i);
			File png = new File("target", name + "-" + i + ".png");
			// Bitmap.createBitmap throws when a window's width or height is zero, so every window
			// must be laid out by now.
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("window " + window.getClass().getSimpleName() + " " + window.getWidth() + "x"
					+ window.getHeight() + " -> " + png);
		}
		return windows;
	}
}
