/*
 * Converts epoch-millisecond timestamps to ages and formatted strings.
 */
package com.ixbevo.zhibo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 生日（毫秒）到现在的年龄，带小数
	 */
	public static double birth2Age(long birth) {
		// Divides the elapsed milliseconds by the length of a 365.25-day year, so a birth exactly
		// 20 such years ago yields 20.0 and a future birth yields a negative age.
		return (System.currentTimeMillis() - birth) / (365.25 * 24 * 3600 * 1000);
	}

	public static String formatyyyyMMddHHmmss(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
