/*
 * Stand-in for the Umeng feedback service, whose SDK no registry serves and whose server can't be
 * had: it logs each reply under the tag FeedbackAgent and sends nothing.
 */
package com.umeng.fb;

import android.util.Log;

public class FeedbackAgent {

	public static void sendReply(String content) {
		Log.i("FeedbackAgent", content);
	}
}
