/*
 * Edit text that adds its own border after the normal drawing: a short vertical tick at each side
 * and a line along the bottom, all drawn with one 1dp stroke paint whose color starts from a
 * resource and can be changed later.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alvavio.gametools.R;
import com.alvavio.gametools.utils.Utils;

public class MyEditText extends EditText {

	private Paint myPaint = new Paint();

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		myPaint.setStyle(Paint.Style.STROKE);
		myPaint.setColor(context.getResources().getColor(R.color.about_color));
		myPaint.setStrokeWidth(Utils.dipTopx(context, 1));
	}
	
	/**
	 * Sets the line color; invalidate redraws the lines.
	 */
	public void setPaintColor(int color) {
		myPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each tick is 10 px tall, inset 1 px so the stroke stays inside the view's bounds.
		canvas.drawLine(1, getHeight() - 10, 1, getHeight(), myPaint);
		canvas.drawLine(getWidth() - 1, getHeight() - 10, getWidth() - 1,
				getHeight(), myPaint);
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1,
				myPaint);
	}
}
