/*
 * Stand-in for StringUtils of the trinea Android common library, which no registry serves:
 * only the member the app calls.
 */
package cn.trinea.android.common.util;

public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
