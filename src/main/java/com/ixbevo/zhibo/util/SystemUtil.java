/*
 * Provides device and window queries: network connectivity, keeping the screen on for an
 * activity's window, and whether a process with a given name is running.
 */
package com.ixbevo.zhibo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.util.List;

public class SystemUtil {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both report not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void keepScreenOn(Activity activity, boolean on) {
		if (on) {
			// The flag lives on the activity's window, so it stays in effect until cleared by a
			// call with on set to false.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * 包名为 packageName 的进程是否在运行
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// This is an exact match on the process name, so a process whose name adds a
				// suffix to the package name does not count; a null process list returns false.
				if (packageName.equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
