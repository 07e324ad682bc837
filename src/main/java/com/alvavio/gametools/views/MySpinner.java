/*
 * Spinner that keeps a 1dp stroke paint, black by default; setPaintColor recolors it and
 * invalidates so the spinner redraws.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.alvavio.gametools.utils.Utils;

public class MySpinner extends Spinner {

	private Paint myPaint = new Paint();
	
	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		myPaint.setStyle(Paint.Style.STROKE);
		myPaint.setColor(Color.BLACK);
		myPaint.setStrokeWidth(Utils.dipTopx(context, 1));
	}
	
	public void setPaintColor(int color) {
		myPaint.setColor(color);
		invalidate();
	}
}
