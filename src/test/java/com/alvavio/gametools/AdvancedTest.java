/*
 * Robolectric tests of the panel's keypad search, the search result and state panels, TitleView's
 * attribute-driven layout and the MIUI tips window. Views are reached through the inherited find,
 * and the application through app. StartTest.windows lists the overlay windows, and
 * HomePanelTest.lastHookCall reads the last call sent to the hook.
 */
package com.alvavio.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavio.gametools.views.CatalogView;
import com.alvavio.gametools.views.GameToolsWindowView;
import com.alvavio.gametools.views.SearchFanJiaMiResultView;
import com.alvavio.gametools.views.SearchFuzzyResultView;
import com.alvavio.gametools.views.SearchResultView;
import com.alvavio.gametools.views.SearchSpecificResultView;
import com.alvavio.gametools.views.SearchStateView;
import com.alvavio.gametools.views.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdvancedTest extends PanelTestBase {

	/**
	 * Shortcut for the text of the TextView with the given id.
	 */
	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	@Test
	public void keypadEditsAtCaretAndSearchesTopPackage() {
		EditText input = find(R.id.accurateEt);
		find(R.id.numBtnSearch).performClick();
		assertEquals("搜索的数值不能为空！", ShadowToast.getTextOfLatestToast());

		find(R.id.numBtn2).performClick();
		find(R.id.numBtn5).performClick();
		// With the caret between 2 and 5, the period lands there, turning 25 into 2.5.
		input.setSelection(1);
		find(R.id.numBtnPeriod).performClick();
		assertEquals("2.5", input.getText().toString());
		find(R.id.numBtnSearch).performClick();
		assertEquals("搜索的数值必须是整数！", ShadowToast.getTextOfLatestToast());
		// Delete takes the period out, so the field is back to 25, which passes the integer check.
		find(R.id.numBtnDelete).performClick();
		assertEquals("25", input.getText().toString());
		find(R.id.numBtnSearch).performClick();
		// The expected call names searchDataValue with GAME as the package and 25 as the value.
		assertEquals("searchDataValue " + GAME + " 25", HomePanelTest.lastHookCall());
	}

	@Test
	public void resultPanelsFillTheirStrings() {
		((SearchResultView) find(R.id.searchResultView)).setSearchResultTxt("12");
		assertEquals("共找到 12 个结果", text(R.id.searchResultOneTxt));
		((SearchResultView) find(R.id.searchResultView)).setSearchResultTxt("100", "金币");
		assertEquals("数值 100：金币", text(R.id.searchResultOneTxt));
		((SearchSpecificResultView) find(R.id.searchSpecificResultView)).setSearchResultTxt("7", "血量");
		assertEquals("数值 7：血量", text(R.id.searchResultTwoTxt));
		((SearchFanJiaMiResultView) find(R.id.searchFanJiaMiResultView)).setSearchResultTxt("9", "钻石");
		assertEquals("数值 9：钻石（反加密）", text(R.id.searchResultFanJiaMiTxt));
		((SearchFuzzyResultView) find(R.id.searchFuzzyResultView)).setSearchResultTxt("3");
		assertEquals("共找到 3 个结果", text(R.id.searchResultFuzzyTxt));

		// The state view's text and progress bar are set separately, so both are checked.
		SearchStateView state = find(R.id.searchStateView);
		state.setSearchStateProgressTxt("搜索中 40%");
		state.setSearchProgressBarProcess(40);
		assertEquals("搜索中 40%", text(R.id.searchStateProgressTxt));
		assertEquals(40, ((ProgressBar) find(R.id.searchProgressBar)).getProgress());
	}

	@Test
	public void titleViewFollowsItsAttributes() {
		// The home panel is taken off first, so the window list shows only what TitleView's back
		// button does.
		MyWindowManager.removeHomeWindowView(app);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleView plain = new TitleView(activity, Robolectric.buildAttributeSet().build());
		assertEquals(View.VISIBLE, plain.findViewById(R.id.game_state).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.image_delete).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.back_btn).getVisibility());
		// Without a backType attribute, the back click adds no window and the list stays empty.
		plain.findViewById(R.id.back_btn).performClick();
		assertTrue(StartTest.windows(app).isEmpty());

		// Each attribute flips one default: a title, the game state hidden, and the delete icon
		// and back button shown, with home as the back target.
		TitleView title = new TitleView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.title, "截图").addAttribute(R.attr.isGameStateShowing, "false")
				.addAttribute(R.attr.isDeleteShowing, "true").addAttribute(R.attr.isBackBtnShowing, "true")
				.addAttribute(R.attr.backType, "home").build());
		activity.setContentView(title);
		assertEquals("截图", ((TextView) title.findViewById(R.id.game_name)).getText().toString());
		assertEquals(View.GONE, title.findViewById(R.id.game_state).getVisibility());
		assertEquals(View.VISIBLE, title.findViewById(R.id.image_delete).getVisibility());
		assertEquals(View.VISIBLE, title.findViewById(R.id.back_btn).getVisibility());

		// The catalog button opens a popup whose content is a CatalogView.
		title.findViewById(R.id.home_catalog).performClick();
		assertTrue(shadowOf(app).getLatestPopupWindow().getContentView() instanceof CatalogView);
		// With backType home, the back click brings the home panel back as the first window.
		title.findViewById(R.id.back_btn).performClick();
		assertTrue(StartTest.windows(app).get(0) instanceof GameToolsWindowView);
	}

	@Test
	public void tipsWindowSwapsForFloatIcon() {
		// Run service swaps the tips window for the float icon, which is left as the only window.
		MyWindowManager.removeHomeWindowView(app);
		MyWindowManager.createTipsmiuiWindowView(app);
		StartTest.windows(app).get(0).findViewById(R.id.TipsMiuiBtnRunService).performClick();
		assertEquals(1, StartTest.windows(app).size());
		assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());

		MyWindowManager.removeFloatWindowView(app);
		MyWindowManager.createTipsmiuiWindowView(app);
		// Run setting opens this app's details page in system settings, and also leaves the float
		// icon as the only window.
		StartTest.windows(app).get(0).findViewById(R.id.TipsMiuiBtnRunSetting).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:" + app.getPackageName(), intent.getDataString());
		assertEquals(1, StartTest.windows(app).size());
		assertEquals(R.id.floatIcon, StartTest.windows(app).get(0).getId());
	}
}
