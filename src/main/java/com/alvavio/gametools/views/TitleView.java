/*
 * Builds a title bar from title_layout whose optional parts are switched on by XML attributes.
 * init reads the TitleView styleable values, recycles the TypedArray, then shows or hides the game
 * state, delete and back buttons and sets the title text when one is given. Clicks go to onClick,
 * where the catalog icon opens a CatalogView in a popup that is created once and then reused. The
 * back button calls MyWindowManager.createHomeWindowView only when a backType was configured.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.R;

public class TitleView extends LinearLayout implements View.OnClickListener {
	private boolean isGameStateShowing = false;
	private boolean isDeleteShowing = false;
	private boolean isBackBtnShowing = false;
	private String backType;
	private String title;
	private PopupWindow popupWindow;
	private ImageView homeCatalogBtn;
	private ImageView gameStateBtn;
	private Button backBtn;
	private ImageView imageDeleteBtn;
	private TextView gameNameTxt;

	public TitleView(Context context) {
		super(context, null);
	}

	public TitleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context, attributeSet);
	}

	public TitleView(Context context, AttributeSet attributeSet,
			int defaultStyleAttr) {
		super(context, attributeSet, defaultStyleAttr);
		init(context, attributeSet);
	}

	private void init(Context context, AttributeSet attributeSet) {
		TypedArray attributes = context.obtainStyledAttributes(attributeSet,
				R.styleable.TitleView);
		// By default the game state button is shown and the delete and back buttons are hidden.
		isGameStateShowing = attributes.getBoolean(R.styleable.TitleView_isGameStateShowing, true);
		title = attributes.getString(R.styleable.TitleView_title);
		backType = attributes.getString(R.styleable.TitleView_backType);
		isDeleteShowing = attributes.getBoolean(R.styleable.TitleView_isDeleteShowing, false);
		isBackBtnShowing = attributes.getBoolean(R.styleable.TitleView_isBackBtnShowing, false);
		// The TypedArray must be recycled once read, so every value it holds is copied into fields
		// before this call.
		attributes.recycle();

		LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		homeCatalogBtn = (ImageView) findViewById(R.id.home_catalog);
		gameNameTxt = (TextView) findViewById(R.id.game_name);
		gameStateBtn = (ImageView) findViewById(R.id.game_state);
		backBtn = (Button) findViewById(R.id.back_btn);
		imageDeleteBtn = (ImageView) findViewById(R.id.image_delete);
		if (isGameStateShowing) {
			gameStateBtn.setVisibility(View.VISIBLE);
		} else {
			gameStateBtn.setVisibility(View.GONE);
		}
		if (isDeleteShowing) {
			imageDeleteBtn.setVisibility(View.VISIBLE);
		} else {
			imageDeleteBtn.setVisibility(View.GONE);
		}
		if (isBackBtnShowing) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
			// Clearing backType when the back button is hidden turns the back case in onClick into
			// a no-op, so backType only matters when isBackBtnShowing is true.
			backType = null;
		}
		Log.v("backBtn", isBackBtnShowing+"");
		if (title != null) {
			gameNameTxt.setText(title);
		}
		homeCatalogBtn.setOnClickListener(this);
		gameStateBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		imageDeleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_catalog:
			// The popup is built lazily on the first click and kept in the field. That first show
			// uses a 100,100 offset from homeCatalogBtn, and later clicks reuse the same popup at
			// a 0,0 offset.
			if (popupWindow == null) {
				popupWindow = new PopupWindow(new CatalogView(getContext()));
				popupWindow.setOutsideTouchable(true);
				popupWindow.showAsDropDown(homeCatalogBtn,100,100);
			} else {
				popupWindow.showAsDropDown(homeCatalogBtn, 0, 0);
			}
			Log.v("catalog", "catalogclick");
			break;
		case R.id.back_btn:
			// backType is null when the attribute was absent or the back button is hidden, and in
			// that case the click does nothing.
			if (backType != null) {
				Log.v("backType", backType);
				MyWindowManager.createHomeWindowView(getContext());
			}

			break;
		}

	}
}
