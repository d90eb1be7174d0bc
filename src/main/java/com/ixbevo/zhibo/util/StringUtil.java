/*
 * Provides string blank checks and chat text cleanup.
 */
package com.ixbevo.zhibo.util;

public class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 聊天内容过滤：换行、制表等控制字符换成空格，去掉首尾空白
	 */
	public static String contentFilter(String content) {
		if (content == null) {
			return "";
		}
		// Each run of control characters becomes a single space before trimming, so "a\n\tb\n"
		// turns into "a b".
		return content.replaceAll("\\p{Cntrl}+", " ").trim();
	}
}
