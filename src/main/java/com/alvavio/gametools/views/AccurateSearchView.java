/*
 * A compound view with a text field and an on-screen keypad, used to type a number and start a
 * search with it. Each of the three constructors calls init, which inflates the layout into this
 * view, finds the children and routes every key to onClick. onClick turns the pressed key into an
 * edit or an action. Digits, ";" and "." go in at the cursor, delete removes the character before
 * it, and search parses the field as an int and passes it with the top activity's package name to
 * FloatWindowService.alvaVioJNI.searchDataValue.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alvavio.gametools.R;
import com.alvavio.gametools.adapter.MySpinnerAdapter;
import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.utils.Utils;

public class AccurateSearchView extends LinearLayout implements
		View.OnClickListener {

	private MyEditText accurateEt; // 搜索内容数值
	private MySpinner accurateSpinner; // 数值
	private Button numBtn1, numBtn2, numBtn3, numBtn4, numBtn5, numBtn6,
			numBtn7, numBtn8, numBtn9, numBtn0; // 数字按钮
	private Button numBtnColon, numBtnPeriod, numBtnDelete, numBtnSearch;
	private SpinnerAdapter spinnerAdapter;

	public AccurateSearchView(Context context) {
		super(context);
		init(context);
	}

	public AccurateSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AccurateSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with this view as root attaches the layout's children directly to it, so every
	 * findViewById below depends on the inflate having run first.
	 */
	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.accurate_search_layout, this);
		accurateEt = (MyEditText) contentView.findViewById(R.id.accurateEt);
		accurateSpinner = (MySpinner) contentView
				.findViewById(R.id.accurateSpinner);
		numBtn1 = (Button) contentView.findViewById(R.id.numBtn1);
		numBtn2 = (Button) contentView.findViewById(R.id.numBtn2);
		numBtn3 = (Button) contentView.findViewById(R.id.numBtn3);
		numBtn4 = (Button) contentView.findViewById(R.id.numBtn4);
		numBtn5 = (Button) contentView.findViewById(R.id.numBtn5);
		numBtn6 = (Button) contentView.findViewById(R.id.numBtn6);
		numBtn7 = (Button) contentView.findViewById(R.id.numBtn7);
		numBtn8 = (Button) contentView.findViewById(R.id.numBtn8);
		numBtn9 = (Button) contentView.findViewById(R.id.numBtn9);
		numBtn0 = (Button) contentView.findViewById(R.id.numBtn0);
		numBtnColon = (Button) contentView.findViewById(R.id.numBtnColon);
		numBtnPeriod = (Button) contentView.findViewById(R.id.numBtnPeriod);
		numBtnDelete = (Button) contentView.findViewById(R.id.numBtnDelete);
		numBtnSearch = (Button) contentView.findViewById(R.id.numBtnSearch);

		accurateEt.setInputType(InputType.TYPE_NULL); // 不弹出系统键盘，只通过数字按钮输入
		spinnerAdapter = new MySpinnerAdapter(context);
		accurateSpinner.setAdapter(spinnerAdapter);

		numBtn1.setOnClickListener(this);
		numBtn2.setOnClickListener(this);
		numBtn3.setOnClickListener(this);
		numBtn4.setOnClickListener(this);
		numBtn5.setOnClickListener(this);
		numBtn6.setOnClickListener(this);
		numBtn7.setOnClickListener(this);
		numBtn8.setOnClickListener(this);
		numBtn9.setOnClickListener(this);
		numBtn0.setOnClickListener(this);
		numBtnColon.setOnClickListener(this);
		numBtnPeriod.setOnClickListener(this);
		numBtnDelete.setOnClickListener(this);
		numBtnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// num stays empty for delete, search and any unmatched id, and neither of those two keys
		// inserts it.
		String num = "";
		switch (v.getId()) {
		case R.id.numBtn1:
			num = "1";
			break;
		case R.id.numBtn2:
			num = "2";
			break;
		case R.id.numBtn3:
			num = "3";
			break;
		case R.id.numBtn4:
			num = "4";
			break;
		case R.id.numBtn5:
			num = "5";
			break;
		case R.id.numBtn6:
			num = "6";
			break;
		case R.id.numBtn7:
			num = "7";
			break;
		case R.id.numBtn8:
			num = "8";
			break;
		case R.id.numBtn9:
			num = "9";
			break;
		case R.id.numBtn0:
			num = "0";
			break;
		case R.id.numBtnColon:
			num = ";";
			break;
		case R.id.numBtnPeriod:
			num = ".";
			break;
		default:
			break;
		}

		// The caret offset is read once, before any branch, and the final insert branch uses it.
		int cursor = accurateEt.getSelectionStart();
		if (v.getId() == R.id.numBtnDelete) {// 删除
			// Only the single character just left of the caret is removed: with "123" and the
			// caret after "2", the text becomes "13". With the caret at offset 0 nothing happens.
			if (!StringUtils.isEmpty(accurateEt.getText().toString())
					&& accurateEt.getSelectionStart() > 0) {
				accurateEt.getText().delete(accurateEt.getSelectionStart() - 1,
						accurateEt.getSelectionStart());
			}
		} else if (v.getId() == R.id.numBtnSearch) {// 搜索
			// Trimming first makes a field of only spaces count as empty, so it gets the
			// empty-value toast.
			String data = accurateEt.getText().toString().trim();

			if (data.length() == 0) {
				ToastUtils.show(getContext(), "搜索的数值不能为空！");
			} else {
				// The value goes out as an int; text that is not a whole decimal number in int's
				// range, such as one with a period or semicolon, is refused with a toast.
				int value;
				try {
					// For example "007" parses to 7, while "12.0" and "2147483648" both reach the
					// catch and nothing is searched.
					value = Integer.parseInt(data);
				} catch (NumberFormatException e) {
					ToastUtils.show(getContext(), "搜索的数值必须是整数！");
					return;
				}
				// appName is looked up only for the log line below; the search itself uses just
				// the package name.
				String topActivityPackName = Utils
						.getTopActivityPackName(getContext());
				String appName = Utils.getAppName(getContext(),
						topActivityPackName);

				// The search targets the package of the current top activity.
				FloatWindowService.alvaVioJNI.searchDataValue(
						topActivityPackName, value);

				Log.v("BtnSearch-appName", appName);
				Log.v("BtnSearch-topActivityPackName", topActivityPackName);

			}
		} else
			accurateEt.getText().insert(cursor, num);
	}
}
