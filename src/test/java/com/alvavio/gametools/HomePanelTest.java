package com.alvavio.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavio.gametools.base.AlvaVioBase;
import com.alvavio.gametools.views.GameToolsWindowView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomePanelTest extends PanelTestBase {

	/**
	 * Toast that every root-only action in these tests shows while ShadowUtils.root is false.
	 */
	private static final String ROOT_TOAST = "安卓设备请先获取ROOT权限！";

	@Test
	public void floatIconOpensPanel() {
		GridView grid = find(R.id.homeGridView);
		// The title shows the label that installApp gave GAME in the base setup.
		assertEquals(8, grid.getChildCount());
		assertEquals("Demo Game", ((TextView) find(R.id.game_name)).getText().toString());
		assertEquals("1.0", ((TextView) find(R.id.app_version)).getText().toString());
	}

	@Test
	public void toolsShowAndBackReturnsToGrid() {
		// Memory clean is among the tools opened below, so package stats are registered first, as
		// in the memory clean test.
		givePackageStats();
		GridView grid = find(R.id.homeGridView);
		View back = find(R.id.back_btn);
		String[] labels = { "游戏变速", "内存清理", "更改型号" };
		int[] tools = { R.id.gameSpeedView, R.id.memoryCleanView, R.id.changePhoneNameView };
		// Each tool swaps the grid for its own view and shows the back button, and back undoes
		// both, so the grid is in the same state when the next label is clicked.
		for (int i = 0; i < labels.length; i++) {
			clickItem(grid, labels[i]);
			assertEquals(View.VISIBLE, find(tools[i]).getVisibility());
			assertEquals(View.GONE, grid.getVisibility());
			assertEquals(View.VISIBLE, back.getVisibility());
			back.performClick();
			assertEquals(View.GONE, find(tools[i]).getVisibility());
			assertEquals(View.VISIBLE, grid.getVisibility());
			assertEquals(View.GONE, back.getVisibility());
		}
		// An ACTION_UP ten pixels below the panel's height falls outside the panel and collapses
		// it, leaving the float icon as the only overlay window.
		home.dispatchTouchEvent(release(10, GameToolsWindowView.viewHeight + 10));
		assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());
		assertEquals(1, StartTest.windows(app).size());
	}

	@Test
	public void gameSpeedStepsAndReachesHook() throws Exception {
		clickItem(find(R.id.homeGridView), "游戏变速");
		TextView value = find(R.id.gameSpeedValue);
		// Without root the add button only toasts: the value stays 1.0 and no speed file is
		// written.
		find(R.id.gameSpeedAddBtn).performClick();
		assertEquals(ROOT_TOAST, ShadowToast.getTextOfLatestToast());
		assertEquals("1.0", value.getText().toString());
		assertFalse(speedFile().exists());

		rootWithHook();
		// With equal steps, 1.0 → 1.5 → 2.0 → 1.5, so each press moves the value by 0.5.
		find(R.id.gameSpeedAddBtn).performClick();
		find(R.id.gameSpeedAddBtn).performClick();
		find(R.id.gameSpeedReduceBtn).performClick();
		assertEquals("1.5", value.getText().toString());
		// The speed file's last line holds the current value, and the hook call carries the
		// package, the hook path and that value.
		List<String> lines = Files.readAllLines(speedFile().toPath());
		assertEquals("1.5", lines.get(lines.size() - 1));
		assertEquals("setGameSpeedValue " + GAME + " " + AlvaVioBase.hookso + " 1.5", lastHookCall());
	}

	@Test
	public void speedNeverBelowHalfAndResetsToOne() {
		clickItem(find(R.id.homeGridView), "游戏变速");
		ShadowUtils.root = true;
		TextView value = find(R.id.gameSpeedValue);
		// From 1.0 the first press gives 0.5 and the second stays at 0.5, the floor.
		find(R.id.gameSpeedReduceBtn).performClick();
		find(R.id.gameSpeedReduceBtn).performClick();
		assertEquals("0.5", value.getText().toString());
		find(R.id.gameSpeedResetBtn).performClick();
		assertEquals("1.0", value.getText().toString());
	}

	@Test
	public void screenshotAndModelChangeNeedRoot() {
		GridView grid = find(R.id.homeGridView);
		// Screenshot without root toasts, leaves the grid showing and creates no alvavio folder on
		// external storage.
		clickItem(grid, "屏幕截图");
		assertEquals(ROOT_TOAST, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "alvavio").exists());

		clickItem(grid, "更改型号");
		// An empty model is refused before root is checked; once text is entered the root toast
		// follows and the shown model stays Build.MODEL.
		find(R.id.phoneChangeBtn).performClick();
		assertEquals("请输入新的手机型号！", ShadowToast.getTextOfLatestToast());
		((EditText) find(R.id.changePhoneEt)).setText("Pixel X");
		find(R.id.phoneChangeBtn).performClick();
		assertEquals(ROOT_TOAST, ShadowToast.getTextOfLatestToast());
		assertEquals(Build.MODEL, ((TextView) find(R.id.phoneNameTxt)).getText().toString());
		// Cleared so that the next toast is known to come from the reset button.
		ShadowToast.reset();
		find(R.id.phoneRestBtn).performClick();
		assertEquals(ROOT_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memoryCleanKillsBackgroundAndShowsMemory() {
		givePackageStats();
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		// The game, this app and a process named system are running; after the click the shadow
		// has recorded GAME as the package passed to killBackgroundProcesses.
		for (String name : new String[] { GAME, app.getPackageName(), "system" }) {
			processes.add(new ActivityManager.RunningAppProcessInfo(name, 1, new String[] { name }));
		}
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setProcesses(processes);
		clickItem(find(R.id.homeGridView), "内存清理");
		assertEquals(GAME, shadowOf(activityManager).getBackgroundPackage());
		// The memory state text only shows after three seconds of main looper time have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TextView state = find(R.id.memoryStateTxt);
		assertEquals(View.VISIBLE, state.getVisibility());
		String text = state.getText().toString();
		assertTrue(text, text.matches("已清理内存 [\\d.]+ K?M?G?B，可用内存 [\\d.]+ [KMG]B"));
	}

	@Test
	public void linksOpenBrowserAndCollapse() {
		String[] labels = { "游戏下载", "ROOT工具" };
		String[] urls = { "http://games.example/", "http://games.example/roottool/" };
		for (int i = 0; i < labels.length; i++) {
			clickItem(find(R.id.homeGridView), labels[i]);
			// Each link starts an ACTION_VIEW intent for its URL and collapses the panel to the
			// float icon, so the icon is tapped to reopen the panel for the next label.
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
			assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());
			tapFloatIcon();
		}
	}

	@Test
	public void pauseAndResumeGame() throws Exception {
		ImageView state = find(R.id.game_state);
		state.performClick();
		assertEquals(ROOT_TOAST, ShadowToast.getTextOfLatestToast());
		// Tag "1" marks a running game with the pause drawable and "0" a paused game with the
		// start drawable; without root the tag stays "1".
		assertEquals("1", state.getTag());

		rootWithHook();
		installApp("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
		setTopPackage("com.android.settings");
		state.performClick();
		// A top app with FLAG_SYSTEM is refused even with root.
		assertEquals("暂停、开始不能应用于系统应用！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", state.getTag());

		setTopPackage(GAME);
		// Pausing sends speed 0.00; resuming sends the last line of the speed file, 2.5 here, and
		// the expected text ends in a newline.
		Files.write(speedFile().toPath(), "1.0\n2.5\n".getBytes());
		state.performClick();
		assertEquals("0", state.getTag());
		assertEquals(R.drawable.game_start, shadowOf(state.getDrawable()).getCreatedFromResId());
		assertEquals("setGameSpeedValue " + GAME + " " + AlvaVioBase.hookso + " 0.00", lastHookCall());
		state.performClick();
		assertEquals("1", state.getTag());
		assertEquals(R.drawable.game_pause, shadowOf(state.getDrawable()).getCreatedFromResId());
		assertEquals("setGameSpeedValue " + GAME + " " + AlvaVioBase.hookso + " 2.5\n", lastHookCall());
	}

	private void rootWithHook() throws Exception {
		ShadowUtils.root = true;
		// Gives isRoot a true answer and the hook path an existing file.
		AlvaVioBase.hookso = File.createTempFile("libhook", ".so").getPath();
	}

	private static File speedFile() {
		return new File(Environment.getExternalStorageDirectory(), "gamespeed.txt");
	}

	/**
	 * Returns the message of the latest log under the AlvaVioJNI tag; with no such log, get(-1)
	 * throws.
	 */
	static String lastHookCall() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlvaVioJNI");
		return logs.get(logs.size() - 1).msg;
	}

	private static MotionEvent release(float x, float y) {
		// Down time and event time are both now, with no meta state.
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
	}

	/** A device gives every package its size stats; Robolectric holds none until told. */
	private void givePackageStats() {
		PackageManager packageManager = app.getPackageManager();
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			try {
				shadowOf(packageManager).addPackage(packageManager.getPackageInfo(info.packageName, 0),
						new PackageStats(info.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				// Packages listed as installed must resolve, so a miss fails the test.
				throw new AssertionError(e);
			}
		}
	}
}
