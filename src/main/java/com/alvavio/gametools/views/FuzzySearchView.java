/*
 * Every constructor only passes through to LinearLayout, so the view has no content or behaviour
 * of its own.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Held by advanced_layout; nothing in the code shows it.
 */
public class FuzzySearchView extends LinearLayout {

	public FuzzySearchView(Context context) {
		super(context);
	}

	public FuzzySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuzzySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
