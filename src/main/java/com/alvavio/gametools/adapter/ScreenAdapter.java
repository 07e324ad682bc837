/*
 * Backs the screenshot grid: each cell shows its file decoded from its path, plus a check icon.
 * deleteIconList collects the files whose icons are checked. Tapping a check icon toggles its file
 * in and out of that list. deleteScreenIcon removes each listed file from storage and from the
 * adapter, then empties the list. setScreenFileList replaces the files shown.
 */
package com.alvavio.gametools.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alvavio.gametools.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The screenshot grid. A cell's check icon puts its file in or out of the delete list.
 */
public class ScreenAdapter extends ArrayAdapter<File> {

	private ArrayList<File> deleteIconList = new ArrayList<File>();

	public ScreenAdapter(Context context, ArrayList<File> screenFileList) {
		super(context, R.layout.screen_item, screenFileList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; only a missing one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.screen_item, parent, false);
		}
		final File file = getItem(position);
		((ImageView) convertView.findViewById(R.id.screenIcon))
				.setImageDrawable(BitmapDrawable.createFromPath(file.toString()));
		final ImageView screenSelectIcon = (ImageView) convertView.findViewById(R.id.screenSelectIcon);
		// The check icon is set from the list on every bind, since a recycled cell may still show
		// another file's state.
		screenSelectIcon.setImageResource(deleteIconList.contains(file) ? R.drawable.check_true : R.drawable.check_false);
		screenSelectIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this bind's file and icon, so a tap toggles exactly the
				// file now shown in the cell.
				if (deleteIconList.contains(file)) {
					deleteIconList.remove(file);
					screenSelectIcon.setImageResource(R.drawable.check_false);
				} else {
					deleteIconList.add(file);
					screenSelectIcon.setImageResource(R.drawable.check_true);
				}
			}
		});
		return convertView;
	}

	public ArrayList<File> getDeleteIconList() {
		return deleteIconList;
	}

	/**
	 * Deletes the chosen files from storage and from the grid.
	 */
	public void deleteScreenIcon() {
		// ArrayAdapter.remove also refreshes the grid by default, so deleted cells disappear.
		for (File file : deleteIconList) {
			file.delete();
			remove(file);
		}
		// The list is cleared after the loop, since removing entries inside a for-each over it
		// would throw.
		deleteIconList.clear();
	}

	public void setScreenFileList(ArrayList<File> screenFileList) {
		clear();
		addAll(screenFileList);
	}
}
