/*
 * Base type for request callbacks: a subclass turns a Response into T and receives onBefore, then
 * onResponse or onError, then onAfter, plus optional progress.
 */
package com.ixbevo.zhibo.net.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * 请求回调；parseNetworkResponse 在后台线程执行，其余方法都在主线程执行。
 */
public abstract class Callback<T> {

	public void onBefore(Request request) {
	}

	public void onAfter() {
	}

	/** 下载进度 0..1 */
	public void inProgress(float progress) {
	}

	public abstract T parseNetworkResponse(Response response) throws Exception;

	public abstract void onError(Request request, Exception e);

	public abstract void onResponse(T response);
}
