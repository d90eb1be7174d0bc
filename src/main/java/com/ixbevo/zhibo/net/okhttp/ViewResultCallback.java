/*
 * Turns the body into a ViewResult on the thread that reads the response; a null parse is thrown,
 * so RequestCall routes it to onError.
 */
package com.ixbevo.zhibo.net.okhttp;

import com.ixbevo.zhibo.net.okhttp.callback.Callback;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.util.JsonUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 把响应体解析为 ViewResult；无法解析时以响应体为消息走 onError
 */
public abstract class ViewResultCallback extends Callback<ViewResult> {

	@Override
	public ViewResult parseNetworkResponse(Response response) throws Exception {
		// string() can read the body only once, so the text is kept here to serve as the error
		// message.
		String body = response.body().string();
		ViewResult result = JsonUtil.Json2T(body, ViewResult.class);
		if (result == null) {
			throw new IOException(body);
		}
		return result;
	}
}
