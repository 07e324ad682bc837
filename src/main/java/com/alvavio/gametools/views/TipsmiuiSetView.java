/*
 * Shows a tips panel inflated from tipsmiui_layout with two buttons. Both buttons end by calling
 * MyWindowManager to remove the tips window and create the float window. The settings button first
 * opens this app's system details screen. All three constructors go through init, which also
 * publishes the panel's declared size through static fields.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.R;

public class TipsmiuiSetView extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private View tipsmiuiLayout;
	private Button tipsMiuiBtnRunService;
	private Button tipsMiuiBtnRunSetting;
    /**
     * Declared width and height of the tipsmiuiLayout view, copied in init from its layout params
     * before any measuring. They may therefore be the WRAP_CONTENT or MATCH_PARENT constants
     * rather than pixels, and being static, each new instance overwrites them.
     */
    public static int viewWidth;
    public static int viewHeight;   
	public TipsmiuiSetView(Context context) {
		super(context);
		init(context);
	}
	public TipsmiuiSetView(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}
	public TipsmiuiSetView(Context context,AttributeSet attributeSet,int defaultStyleAttr){
		super(context, attributeSet, defaultStyleAttr);
		init(context);
	}
	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context)
		.inflate(R.layout.tipsmiui_layout, this);
		tipsMiuiBtnRunService = (Button) findViewById(R.id.TipsMiuiBtnRunService);
		tipsMiuiBtnRunSetting = (Button) findViewById(R.id.TipsMiuiBtnRunSetting);
		tipsmiuiLayout = findViewById(R.id.tipsmiuiLayout);
		viewWidth = tipsmiuiLayout.getLayoutParams().width;
		viewHeight = tipsmiuiLayout.getLayoutParams().height;
		tipsMiuiBtnRunService.setOnClickListener(this);
		tipsMiuiBtnRunSetting.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TipsMiuiBtnRunService:
			MyWindowManager.removeTipsmiuiWindowView(mContext);
			MyWindowManager.createFloatWindowView(mContext);
			break;
		case R.id.TipsMiuiBtnRunSetting:
			Log.v("tips", mContext.getPackageName());
			// The package: URI names this app so the system opens its details page.
			// FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
			// FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps that page out of the recents list.
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			        Uri.parse("package:" + mContext.getPackageName()));  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);   
			mContext.startActivity(intent);
			MyWindowManager.removeTipsmiuiWindowView(mContext);
			MyWindowManager.createFloatWindowView(mContext);
			break;
		default:
			break;
		}
	}
}
