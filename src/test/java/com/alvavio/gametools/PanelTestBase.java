/*
 * Base for panel tests: before each test it clears root, installs GAME labelled Demo Game, puts it
 * on top of the task list, creates the float window and taps it, so home holds the open panel. The
 * game must be installed and on top before the window is created and tapped. After each test the
 * service is stopped to remove the windows, and clickItem, find and idle run posted main looper
 * work and look inside the current panel.
 */
package com.alvavio.gametools;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.views.GameToolsWindowView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Opens the home panel the way the app does, by a tap on the float icon, with a game on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUtils.class)
public abstract class PanelTestBase {

	protected static final String GAME = "com.game.demo";

	protected final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reassigned by every tapFloatIcon; find searches only this view.
	 */
	protected GameToolsWindowView home;

	@Before
	public void openHomePanel() {
		// The flag is static and outlives a test, so each test starts without root.
		ShadowUtils.root = false;
		installApp(GAME, "Demo Game", 0);
		setTopPackage(GAME);
		MyWindowManager.createFloatWindowView(app);
		tapFloatIcon();
	}

	protected void tapFloatIcon() {
		// Window 0 is the float icon; after the tap and idle it is the panel, and the cast fails
		// if not.
		StartTest.windows(app).get(0).performClick();
		idle();
		home = (GameToolsWindowView) StartTest.windows(app).get(0);
	}

	@After
	public void closeWindows() {
		FloatWindowService.StopBackService(app);
	}

	protected void installApp(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	protected void setTopPackage(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Replaces the whole task list with one task whose top activity is packageName.Main.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	protected static void clickItem(AdapterView<?> list, String label) {
		for (int i = 0; i < list.getCount(); i++) {
			// Adapter items are compared to the label by equals, so they must be the label
			// strings; position doubles as id.
			if (list.getItemAtPosition(i).equals(label)) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		// Reached only when no item matches the label.
		fail("no item " + label);
	}

	protected <T extends View> T find(int id) {
		return home.findViewById(id);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
