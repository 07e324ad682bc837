/*
 * Each click needs root first; without it a toast shows and nothing changes. Otherwise the button
 * sets the new speed and the label shows it. The value is then appended to the file on external
 * storage. It goes to the hook library through the shared AlvaVioJNI, but only when that library
 * file exists, with the top task's package as target.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.alvavio.gametools.R;
import com.alvavio.gametools.base.AlvaVioBase;
import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Game speed panel: reduce and add step the speed by 0.5, never below 0.5; reset returns it to
 * 1.0. Each new speed is appended as a line to gamespeed.txt, whose last line the pause button
 * restores, and goes to the hook for the top package.
 */
public class GameSpeedView extends LinearLayout implements View.OnClickListener {

	private TextView gameSpeedValue;

	/**
	 * The speed starts at 1.0 and lives only in this view, so a newly built panel starts over at
	 * 1.0.
	 */
	private float gameSpeed = 1.0f;

	public GameSpeedView(Context context) {
		super(context);
		init(context);
	}

	public GameSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameSpeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.game_speed_layout, this);
		gameSpeedValue = (TextView) contentView.findViewById(R.id.gameSpeedValue);
		gameSpeedValue.setText(String.valueOf(gameSpeed));
		contentView.findViewById(R.id.gameSpeedReduceBtn).setOnClickListener(this);
		contentView.findViewById(R.id.gameSpeedResetBtn).setOnClickListener(this);
		contentView.findViewById(R.id.gameSpeedAddBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!Utils.isRoot()) {
			ToastUtils.show(getContext(), "安卓设备请先获取ROOT权限！");
			return;
		}
		switch (v.getId()) {
		case R.id.gameSpeedReduceBtn:
			// Math.max holds the floor: from 1.0 a reduce gives 0.5, and a further reduce stays at
			// 0.5.
			gameSpeed = Math.max(0.5f, gameSpeed - 0.5f);
			break;
		case R.id.gameSpeedResetBtn:
			gameSpeed = 1.0f;
			break;
		case R.id.gameSpeedAddBtn:
			// Add has no upper bound: three taps from 1.0 give 2.5.
			gameSpeed += 0.5f;
			break;
		}
		// String.valueOf gives text such as 1.5 or 2.0, and that same text is shown, written and
		// sent.
		String speed = String.valueOf(gameSpeed);
		gameSpeedValue.setText(speed);
		try {
			// Opening with append set to true keeps earlier lines, so the file grows by one line
			// per click.
			FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory().getPath() + "/gamespeed.txt", true);
			writer.write(speed + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String hookso = AlvaVioBase.hookso;
		File file = new File(hookso);
		// Without the hook library the speed is still shown and written; only the hook call is
		// skipped and logged.
		if (file.exists() && file.isFile()) {
			FloatWindowService.alvaVioJNI.setGameSpeedValue(Utils.getTopActivityPackName(getContext()), hookso, speed);
		} else {
			Log.v("speed-hookso no exist", hookso);
		}
	}
}
