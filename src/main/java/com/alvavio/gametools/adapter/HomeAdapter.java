/*
 * Grid adapter that puts each label into home_item's text and the icon at the same index into its
 * image.
 */
package com.alvavio.gametools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alvavio.gametools.R;

/**
 * One home_item cell per label, with the icon of the same index.
 */
public class HomeAdapter extends ArrayAdapter<String> {

	private int[] icons;

	public HomeAdapter(Context context, String[] items, int[] icons) {
		super(context, R.layout.home_item, R.id.itemTxt, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses home_item and sets the label. icons needs at least
		// as many entries as items, or the index lookup below throws.
		View view = super.getView(position, convertView, parent);
		((ImageView) view.findViewById(R.id.itemIcon)).setImageResource(icons[position]);
		return view;
	}
}
