/*
 * Provides one presence test for numbers, collections and other objects.
 */
package com.ixbevo.zhibo.util;

import java.util.Collection;

public class NumericUtil {

	/**
	 * 非 null 且非 0（数字不为 0，集合不为空）
	 */
	public static boolean isNotNullOr0(Object value) {
		// Numbers compare by doubleValue, so 0, 0L and 0.0 all give false. Any other non-null
		// object, such as an empty string, counts as present.
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		if (value instanceof Collection) {
			return !((Collection<?>) value).isEmpty();
		}
		return value != null;
	}
}
