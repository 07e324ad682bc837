/*
 * Window content that shows a saved screenshot with a back button. Inflating the layout also
 * stores the layout's declared width and height in static fields that every instance shares. The
 * back button asks MyWindowManager to remove this view and then to create the home window view, in
 * that order.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.R;

import java.io.File;

public class ScreenCapLook extends LinearLayout {

	private Context mContext;

	public static int viewWidth;
	public static int viewHeight;
	
	private ImageView itemIconBackBtn;
	
	private ImageView itemIcon;
	
	public ScreenCapLook(Context context) {
		super(context);
		init(context);
	}

	public ScreenCapLook(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScreenCapLook(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.screen_cap_layout, this);
		
		itemIconBackBtn = (ImageView) contentView.findViewById(R.id.back);
		itemIcon = (ImageView) contentView.findViewById(R.id.itemIcon);
		
		View layoutView = findViewById(R.id.screenCapLayout);
        // These are the layout parameters as declared, read before any layout pass, so they can be
        // MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
        viewWidth = layoutView.getLayoutParams().width;
        viewHeight = layoutView.getLayoutParams().height;
        
        itemIconBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyWindowManager.removeScreenCapLook(mContext);
				MyWindowManager.createHomeWindowView(mContext);
			}
		});
	}

	/**
	 * The file must not be null; if it cannot be decoded, createFromPath returns null and the
	 * image is cleared.
	 */
	public void setScreenCapItemImg(File imgFile) {
		Drawable itemDraw = BitmapDrawable.createFromPath(imgFile.toString());
		itemIcon.setImageDrawable(itemDraw);
	}
	
}
