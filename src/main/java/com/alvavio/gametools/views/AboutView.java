/*
 * Each constructor inflates about_layout into this layout, so the panel works whether it is built
 * in code or from XML.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alvavio.gametools.R;

/**
 * Catalog panel with the app's name and what it does.
 */
public class AboutView extends LinearLayout {

	public AboutView(Context context) {
		super(context);
		init(context);
	}

	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AboutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Passing this as root attaches the inflated content as children of this view.
		LayoutInflater.from(context).inflate(R.layout.about_layout, this);
	}
}
