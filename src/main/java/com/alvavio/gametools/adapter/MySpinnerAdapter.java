package com.alvavio.gametools.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alvavio.gametools.R;

/**
 * The value types the keypad search takes. The hook searches an int, so whole numbers are the
 * only one.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

	public MySpinnerAdapter(Context context) {
		super(context, R.layout.spinner_item, new String[] { "整数" });
	}
}
