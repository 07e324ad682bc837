/*
 * The field's text and the clicked button decide the action. Change needs non-empty text and root;
 * reset needs only root. The label starts with Build.MODEL and shows the new name after a change.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alvavio.gametools.R;
import com.alvavio.gametools.utils.Utils;

/**
 * Model change panel: rewrites ro.product.model in /system/build.prop through su, after a
 * one-time backup that the reset button puts back. Either takes effect after a restart.
 */
public class ChangePhoneNameView extends LinearLayout implements View.OnClickListener {

	private TextView phoneNameTxt;

	private EditText changePhoneEt;

	public ChangePhoneNameView(Context context) {
		super(context);
		init(context);
	}

	public ChangePhoneNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChangePhoneNameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.change_phone_layout, this);
		phoneNameTxt = (TextView) contentView.findViewById(R.id.phoneNameTxt);
		changePhoneEt = (EditText) contentView.findViewById(R.id.changePhoneEt);
		phoneNameTxt.setText(Build.MODEL);
		contentView.findViewById(R.id.phoneChangeBtn).setOnClickListener(this);
		contentView.findViewById(R.id.phoneRestBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is read before the button is checked, so both buttons see the same trimmed
		// value.
		String phoneName = changePhoneEt.getText().toString().trim();
		// The empty check applies only to change; reset passes with any text and goes on to the
		// root check.
		if (v.getId() == R.id.phoneChangeBtn && StringUtils.isEmpty(phoneName)) {
			ToastUtils.show(getContext(), "请输入新的手机型号！");
		} else if (!Utils.isRoot()) {
			ToastUtils.show(getContext(), "安卓设备请先获取ROOT权限！");
		} else if (v.getId() == R.id.phoneChangeBtn) {
			// All three commands run in one su shell. First /system is remounted writable.
			// build.prop is copied to build.prop.bak only if no backup exists yet, so the first
			// backup is kept through later changes. Then sed replaces the whole ro.product.model
			// line: for input X1 the line becomes ro.product.model=X1.
			Utils.runRootCommand("mount -o remount,rw /system\n"
					+ "[ -f /system/build.prop.bak ] || cp /system/build.prop /system/build.prop.bak\n"
					+ "sed -i 's/^ro.product.model=.*/ro.product.model=" + phoneName + "/' /system/build.prop");
			// The label shows the requested name at once, even though the device reports the old
			// model until restart.
			phoneNameTxt.setText(phoneName);
			ToastUtils.show(getContext(), getResources().getString(R.string.change_phone_tishi));
		} else {
			// Reset copies the backup over build.prop and leaves the label unchanged.
			Utils.runRootCommand("mount -o remount,rw /system\ncp /system/build.prop.bak /system/build.prop");
		}
	}
}
