/*
 * Result panel for a fuzzy search: a line of formatted text and four buttons. Each button sends
 * its clicks to this view's onClick, which tells them apart by view id. The text uses the same
 * one-argument string resource as SearchResultView.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavio.gametools.R;

public class SearchFuzzyResultView extends LinearLayout implements
		View.OnClickListener {

	private TextView searchResultTxt;

	private Button fuzzySearchChangeBigBtn;

	private Button fuzzySearchChangeSmallBtn;

	private Button fuzzySearchNotChangeBtn;

	private Button fuzzySearchChangeBtn;

	public SearchFuzzyResultView(Context context) {
		super(context);
		init(context);
	}

	public SearchFuzzyResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchFuzzyResultView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.search_fuzzy_result_layout, this);
		searchResultTxt = (TextView) contentView
				.findViewById(R.id.searchResultFuzzyTxt);
		fuzzySearchChangeBigBtn = (Button) contentView
				.findViewById(R.id.fuzzySearchChangeBigBtn);
		fuzzySearchChangeSmallBtn = (Button) contentView
				.findViewById(R.id.fuzzySearchChangeSmallBtn);
		fuzzySearchNotChangeBtn = (Button) contentView
				.findViewById(R.id.fuzzySearchNotChangeBtn);
		fuzzySearchChangeBtn = (Button) contentView
				.findViewById(R.id.fuzzySearchChangeBtn);

		fuzzySearchChangeBigBtn.setOnClickListener(this);
		fuzzySearchChangeSmallBtn.setOnClickListener(this);
		fuzzySearchNotChangeBtn.setOnClickListener(this);
		fuzzySearchChangeBtn.setOnClickListener(this);
	}

	/**
	 * Loads the one-argument result string on each call and fills its placeholder with text; each
	 * call replaces the previous text.
	 */
	public void setSearchResultTxt(String text) {
		String content = getContext().getResources().getString(
				R.string.search_result_txt_one);
		String mText = String.format(content, text);
		searchResultTxt.setText(mText);
	}

	@Override
	public void onClick(View v) {
		// The four buttons registered in init are matched by id; any other id falls through the
		// switch.
		switch (v.getId()) {
		case R.id.fuzzySearchChangeBigBtn:

			break;
		case R.id.fuzzySearchChangeSmallBtn:

			break;
		case R.id.fuzzySearchNotChangeBtn:

			break;
		case R.id.fuzzySearchChangeBtn:
			
			break;
		}
	}

}
