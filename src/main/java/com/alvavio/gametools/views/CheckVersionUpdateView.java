/*
 * Every constructor only passes through to LinearLayout, so the view adds no content or behaviour
 * of its own.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Held by catalog_layout; nothing in the code shows it.
 */
public class CheckVersionUpdateView extends LinearLayout {

	public CheckVersionUpdateView(Context context) {
		super(context);
	}

	public CheckVersionUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckVersionUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
