/*
 * Feedback screen with two buttons. Back closes it. Send trims the text and hands it to
 * FeedbackAgent.sendReply, then empties the field. A second tap with no new text therefore hits
 * the empty check and only shows a toast.
 */
package com.alvavio.gametools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.umeng.fb.FeedbackAgent;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	private EditText replyContentEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		replyContentEt = (EditText) findViewById(R.id.fb_reply_content);
		findViewById(R.id.fb_back).setOnClickListener(this);
		findViewById(R.id.fb_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_back:
			finish();
			break;
		case R.id.fb_send:
			// Trimming first makes input of only spaces count as empty in the check below.
			String content = replyContentEt.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				ToastUtils.show(this, "反馈内容不能为空！");
			} else {
				FeedbackAgent.sendReply(content);
				replyContentEt.setText("");
			}
			break;
		}
	}
}
