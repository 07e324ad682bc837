/*
 * Tests two helper rules on top of the base setup: how Utils names a package or finds the top one,
 * and how MemoryCleanView formats byte counts into B, KB, MB or GB text.
 */
package com.alvavio.gametools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;

import com.alvavio.gametools.utils.Utils;
import com.alvavio.gametools.views.MemoryCleanView;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The rules the panels rest on: which name the title shows, and how memory sizes read.
 */
public class RulesTest extends PanelTestBase {

	@Test
	public void packageNameRules() {
		installApp("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
		assertEquals("Demo Game", Utils.getAppName(app, GAME));
		// A system app reads as a fixed label instead of its own, and an unknown package reads as
		// itself.
		assertEquals("系统应用", Utils.getAppName(app, "com.android.phone"));
		assertEquals("com.not.installed", Utils.getAppName(app, "com.not.installed"));
		assertEquals(GAME, Utils.getTopActivityPackName(app));
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		// With no tasks, the top package falls back to this app's own package.
		assertEquals(app.getPackageName(), Utils.getTopActivityPackName(app));
	}

	@Test
	public void memorySizesReadInBinaryUnits() {
		assertEquals("1023 B", MemoryCleanView.convertStorage(1023));
		assertEquals("1.5 KB", MemoryCleanView.convertStorage(1536));
		// 100 MiB reads 100.0 MB but 150 MiB reads 150 MB, so the decimal depends on the value and
		// not only on the unit; 1023 stays in bytes and 1536 is 1.5 KB.
		assertEquals("100.0 MB", MemoryCleanView.convertStorage(100L << 20));
		assertEquals("150 MB", MemoryCleanView.convertStorage(150L << 20));
		assertEquals("2.0 GB", MemoryCleanView.convertStorage(2L << 30));
	}
}
