/*
 * Wraps fastjson parsing so that null, blank or malformed input all yield null instead of
 * throwing, which means callers cannot tell empty input from a parse failure.
 */
package com.ixbevo.zhibo.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 工具（fastjson）；空串或无法解析时返回 null
 */
public class JsonUtil {

	public static <T> T Json2T(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> List<T> Json2List(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
