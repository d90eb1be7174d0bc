/*
 * Hands the whole response body, read as one string, to onResponse.
 */
package com.ixbevo.zhibo.net.okhttp.callback;

import com.squareup.okhttp.Response;

public abstract class StringCallback extends Callback<String> {

	@Override
	public String parseNetworkResponse(Response response) throws Exception {
		return response.body().string();
	}
}
