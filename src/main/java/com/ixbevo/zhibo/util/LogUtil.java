/*
 * Writes debug and error logs under one tag; concatenating with an empty string turns a null
 * message into the text "null".
 */
package com.ixbevo.zhibo.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "aiai";

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}
}
