/*
 * Robolectric tests of the catalog menu reached from the panel's catalog button, one test per row
 * plus the back button's path. openRow opens the catalog and clicks the row with the given label.
 * Window state is read through StartTest.windows, toasts through ShadowToast, and SDK calls
 * through ShadowLog tags.
 */
package com.alvavio.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavio.gametools.adapter.CatalogAdapter;
import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.views.GameToolsWindowView;
import com.alvavio.gametools.views.ScreenCapLook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogTest extends PanelTestBase {

	/**
	 * Each row click goes through the catalog button first, since the rows are only shown while
	 * the catalog is open.
	 */
	private void openRow(String label) {
		find(R.id.home_catalog).performClick();
		clickItem(find(R.id.catalogListView), label);
	}

	@Test
	public void catalogChecksUpdateAndBackClosesOntoToolOrGrid() {
		// updateStatus is static and carries over between tests, so it is reset before opening the
		// catalog sets it to 1.
		CatalogAdapter.updateStatus = -1;
		View back = find(R.id.back_btn);
		clickItem(find(R.id.homeGridView), "游戏变速");
		find(R.id.home_catalog).performClick();
		assertEquals(1, CatalogAdapter.updateStatus);
		ListView rows = find(R.id.catalogListView);
		List<Object> labels = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			labels.add(rows.getItemAtPosition(i));
		}
		// With status 1 the update row has no dot, so the labels match the adapter's array
		// exactly.
		assertEquals(Arrays.asList("查看截图", "免责声明", "检查更新", "用户反馈", "关于", "退出"), labels);
		assertEquals(View.VISIBLE, find(R.id.catalogView).getVisibility());

		// The first back closes only the catalog and shows the tool opened before it; the second
		// back returns to the grid.
		back.performClick();
		assertEquals(View.GONE, find(R.id.catalogView).getVisibility());
		assertEquals(View.VISIBLE, find(R.id.gameSpeedView).getVisibility());
		back.performClick();
		assertEquals(View.VISIBLE, find(R.id.homeGridView).getVisibility());

		// From the grid, back closes the catalog and then hides itself.
		find(R.id.home_catalog).performClick();
		back.performClick();
		assertEquals(View.GONE, find(R.id.catalogView).getVisibility());
		assertEquals(View.VISIBLE, find(R.id.homeGridView).getVisibility());
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void screenshotsListDeleteAndOpen() throws Exception {
		// Three small PNG files in the alvavio folder on external storage give the grid known
		// contents.
		File dir = new File(Environment.getExternalStorageDirectory(), "alvavio");
		dir.mkdirs();
		for (String name : new String[] { "1.png", "2.png", "3.png" }) {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		// The panel is taken off and reopened through the float icon, so its grid is built after
		// the files exist.
		MyWindowManager.removeHomeWindowView(app);
		MyWindowManager.createFloatWindowView(app);
		tapFloatIcon();

		openRow("查看截图");
		GridView screens = find(R.id.screenGridView);
		assertEquals(View.VISIBLE, screens.getVisibility());
		assertEquals("查看截图", ((TextView) find(R.id.game_name)).getText().toString());
		assertEquals(3, screens.getCount());
		View thirdSelect = screens.getChildAt(2).findViewById(R.id.screenSelectIcon);
		// Two taps check and then uncheck the third cell, so the delete list is empty again and
		// delete only toasts.
		thirdSelect.performClick();
		thirdSelect.performClick();
		find(R.id.image_delete).performClick();
		assertEquals("请选择要删除的截图图片！", ShadowToast.getTextOfLatestToast());

		// The files are read before deleting, since their cells go away with them.
		File first = (File) screens.getItemAtPosition(0);
		File second = (File) screens.getItemAtPosition(1);
		screens.getChildAt(0).findViewById(R.id.screenSelectIcon).performClick();
		screens.getChildAt(1).findViewById(R.id.screenSelectIcon).performClick();
		find(R.id.image_delete).performClick();
		assertFalse(first.exists());
		assertFalse(second.exists());
		assertEquals(1, screens.getCount());

		// Opening the file that is left shows it in ScreenCapLook as the only window; its back
		// button brings the panel back.
		screens.performItemClick(null, 0, 0);
		idle();
		ScreenCapLook look = (ScreenCapLook) StartTest.windows(app).get(0);
		assertEquals(1, StartTest.windows(app).size());
		assertNotNull(((ImageView) look.findViewById(R.id.itemIcon)).getDrawable());
		look.findViewById(R.id.back).performClick();
		assertTrue(StartTest.windows(app).get(0) instanceof GameToolsWindowView);
	}

	@Test
	public void disclaimerAndAboutShowWithTitle() {
		openRow("免责声明");
		assertEquals(View.VISIBLE, find(R.id.disclaimerView).getVisibility());
		assertEquals("免责声明", ((TextView) find(R.id.game_name)).getText().toString());
		openRow("关于");
		assertEquals(View.GONE, find(R.id.disclaimerView).getVisibility());
		assertEquals(View.VISIBLE, find(R.id.aboutView).getVisibility());
		assertEquals("关于", ((TextView) find(R.id.game_name)).getText().toString());
	}

	@Test
	public void updateCheckNeedsNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With neither Wi-Fi nor mobile info, the check toasts about the network and the catalog
		// list stays shown.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		openRow("检查更新");
		assertEquals("亲，网络连了么？", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(R.id.catalogLayout).getVisibility());

		// Once Wi-Fi is connected, the check reports the newest version, and the catalog stays
		// open with back visible.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		openRow("检查更新");
		assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(R.id.catalogLayout).getVisibility());
		assertEquals(View.VISIBLE, find(R.id.back_btn).getVisibility());
	}

	@Test
	public void newVersionRowShowsDialogAndCollapses() {
		find(R.id.home_catalog).performClick();
		// Setting status 0 by hand gives the update row its dot. Clicking it logs one
		// UmengUpdateAgent call and puts the float icon first in the window list.
		CatalogAdapter.updateStatus = 0;
		ListView rows = find(R.id.catalogListView);
		assertEquals("检查更新●", rows.getItemAtPosition(2));
		clickItem(rows, "检查更新●");
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());
	}

	@Test
	public void feedbackOpensActivityAndSends() {
		// The feedback row starts FeedBackActivity and puts the float icon first in the window
		// list.
		openRow("用户反馈");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());

		Activity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		EditText content = activity.findViewById(R.id.fb_reply_content);
		// An empty send toasts and logs nothing under FeedbackAgent; a real send logs the text and
		// clears the field.
		activity.findViewById(R.id.fb_send).performClick();
		assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").isEmpty());
		content.setText("游戏变速很好用");
		activity.findViewById(R.id.fb_send).performClick();
		assertEquals("游戏变速很好用", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
		assertEquals("", content.getText().toString());
		activity.findViewById(R.id.fb_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitRemovesWindowsAndStopsService() {
		// Exit leaves no window at all and stops FloatWindowService.
		openRow("退出");
		assertTrue(StartTest.windows(app).isEmpty());
		assertEquals(FloatWindowService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
