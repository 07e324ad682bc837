package com.alvavio.gametools;

import com.alvavio.gametools.utils.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in a rooted device for the tests that set root; everything else in Utils runs for real.
 */
@Implements(Utils.class)
public class ShadowUtils {

	public static boolean root;

	@Implementation
	public static boolean isRoot() {
		return root;
	}
}
