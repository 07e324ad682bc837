/*
 * A panel holding a grid of advanced search entries and, in the same layout, a set of search and
 * result child views. It tracks in currentUI an int code naming the screen that is showing. init
 * sets that code to UI_ADVANCED, builds the grid's adapter from the icon array and the searchItems
 * string array, finds every child and then wires the grid. backUIEvent returns to the grid from
 * any of the three search views that is visible. currentUI otherwise changes only through
 * setCurrentUI.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvavio.gametools.R;
import com.alvavio.gametools.adapter.HomeAdapter;

public class AdvancedChangeView extends LinearLayout {

	private FederatedSearchView federatedSearchView;
	private AccurateSearchView accurateSearchView;
	private FuzzySearchView fuzzySearchView;
	private SearchStateView searchStateView;
	private SearchResultView searchResultView;
	private SearchSpecificResultView searchSpecificResultView;
	private SearchFanJiaMiResultView searchFanJiaMiResultView;
	private SearchFuzzyResultView searchFuzzyResultView;
	/**
	 * Field initializers run after the LinearLayout constructor returns and before init, so
	 * getResources is already usable below and both arrays exist when init builds this adapter.
	 */
	HomeAdapter advancedAdapter;
	private GridView advancedGridView;
	// 高级功能ICON
	int[] advancedIcons = { R.drawable.federated_search,
			R.drawable.accurate_search, R.drawable.fuzzy_search };
	// 高级功能字符串
	String[] advancedItems = getResources().getStringArray(R.array.searchItems);

	public AdvancedChangeView(Context context) {
		super(context);
		init(context);
	}

	public AdvancedChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdvancedChangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Codes stored in currentUI. Although declared below the constructors, these and the = 0
	 * initializer run before each constructor body, so init's UI_ADVANCED assignment is what
	 * remains.
	 */
	private final int UI_ADVANCED = 1; // 高级
	private final int UI_FEDERATEDSEARCH = 2; // 联合查找
	private final int UI_ACCURATESEARCH = 3; // 精确搜索
	private final int UI_FUZZYSEARCH = 4; // 模糊搜索
	private final int UI_SEARCHSTATE = 5; // 查找状态
	private final int UI_SEARCHRESULT = 6; // 查找结果
	private final int UI_SEARCHSPECIFICRESULT = 7; // 查找结果
	private final int UI_SEARCHFANJIAMIRESULT = 8; // 查找结果
	private final int UI_SEARCHFUZZYRESULT = 9; // 查找结果
	private int currentUI = 0;

	public int getCurrentUI() {
		return currentUI;
	}

	public void setCurrentUI(int currentUI) {
		this.currentUI = currentUI;
	}

	/**
	 * The adapter is built before inflation and widgetEvent runs last, because it needs
	 * advancedGridView to have been found.
	 */
	private void init(Context context) {
		currentUI = UI_ADVANCED;
		advancedAdapter = new HomeAdapter(context, advancedItems, advancedIcons);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.advanced_layout, this);
		advancedGridView = (GridView) contentView
				.findViewById(R.id.advancedGridView);
		federatedSearchView = (FederatedSearchView) contentView
				.findViewById(R.id.federatedSearchView);
		accurateSearchView = (AccurateSearchView) contentView
				.findViewById(R.id.accurateSearchView);
		fuzzySearchView = (FuzzySearchView) contentView
				.findViewById(R.id.fuzzySearchView);
		searchStateView = (SearchStateView) contentView
				.findViewById(R.id.searchStateView);
		searchResultView = (SearchResultView) contentView
				.findViewById(R.id.searchResultView);
		searchSpecificResultView = (SearchSpecificResultView) contentView
				.findViewById(R.id.searchSpecificResultView);
		searchFanJiaMiResultView = (SearchFanJiaMiResultView) contentView
				.findViewById(R.id.searchFanJiaMiResultView);
		searchFuzzyResultView = (SearchFuzzyResultView) contentView
				.findViewById(R.id.searchFuzzyResultView);
		widgetEvent();
	}

	private void widgetEvent() {
		advancedGridView.setAdapter(advancedAdapter);
		advancedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	/**
	 * With currentUI 3 and accurateSearchView visible, that view is hidden, the grid shown and
	 * currentUI set to 1. The three checks are independent, so every visible search view is
	 * hidden. If none of the three is visible, for example when only a result view shows, nothing
	 * changes, currentUI included.
	 */
	public void backUIEvent() {
		if (currentUI != UI_ADVANCED) {
			if (federatedSearchView.getVisibility() == View.VISIBLE) {
				federatedSearchView.setVisibility(View.GONE);
				advancedGridView.setVisibility(View.VISIBLE);
				currentUI = UI_ADVANCED;
			}
			if (accurateSearchView.getVisibility() == View.VISIBLE) {
				accurateSearchView.setVisibility(View.GONE);
				advancedGridView.setVisibility(View.VISIBLE);
				currentUI = UI_ADVANCED;
			}
			if (fuzzySearchView.getVisibility() == View.VISIBLE) {
				fuzzySearchView.setVisibility(View.GONE);
				advancedGridView.setVisibility(View.VISIBLE);
				currentUI = UI_ADVANCED;
			}
		}
	}
}
