/*
 * Stand-in for ToastUtils of the trinea Android common library, which no registry serves:
 * only the member the app calls.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
