/*
 * Checks whether any of a set of runtime permissions is denied, using the application context so
 * no activity is held.
 */
package com.ixbevo.zhibo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检测
 */
public class PermissionsChecker {

	private final Context mContext;

	public PermissionsChecker(Context context) {
		mContext = context.getApplicationContext();
	}

	/** 是否缺少其中任一权限 */
	public boolean lacksPermissions(String... permissions) {
		// Stops at the first denied permission; an empty argument list returns false.
		for (String permission : permissions) {
			if (mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				return true;
			}
		}
		return false;
	}
}
