/*
 * Compares the running device's SDK level with a given level through one shared instance.
 * HONEYCOMB is a ready constant for callers to pass.
 */
package com.evsalin.sdk.lib.and.utils;

import android.os.Build;

public class ApiLevelChecker {
	public static final int HONEYCOMB = Build.VERSION_CODES.HONEYCOMB;
	private static final ApiLevelChecker instance = new ApiLevelChecker();

	public static ApiLevelChecker getInstance() {
		return instance;
	}

	public boolean isAtLeast(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
