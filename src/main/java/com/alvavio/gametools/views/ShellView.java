/*
 * Grid of four shell entries whose icons and labels come from fixed arrays and are given to
 * HomeAdapter. Tapping an item only writes a log line.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvavio.gametools.R;
import com.alvavio.gametools.adapter.HomeAdapter;

public class ShellView extends LinearLayout {

	private HomeAdapter shellAdapter;

	private GridView shellGridView;

	/**
	 * Passed with shellItems to HomeAdapter; four icons listed in the same order as the labels.
	 */
	private final int[] shellIcons = { R.drawable.import_shell,
			R.drawable.play_shell, R.drawable.recorded_shell,
			R.drawable.shell_lists };

	/**
	 * Field initializers run after the superclass constructor returns, so getResources already has
	 * the context here and the array is ready before init uses it.
	 */
	private final String[] shellItems = getResources().getStringArray(
			R.array.shellItems);

	public ShellView(Context context) {
		super(context);
		init(context);
	}

	public ShellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		shellAdapter = new HomeAdapter(context, shellItems, shellIcons);
		View view = LayoutInflater.from(context).inflate(R.layout.shell_layout, this);
		shellGridView = (GridView) view.findViewById(R.id.shellGridView);
		shellGridView.setAdapter(shellAdapter);
		shellGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.e("advancedView", "itemclick");
			}
		});
	}

}
