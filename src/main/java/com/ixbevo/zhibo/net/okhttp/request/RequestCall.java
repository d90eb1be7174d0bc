/*
 * Wraps one immutable Request. Each execute call rewrites its url through OkHttpUtils.redirect,
 * sends it asynchronously and relays the outcome to a Callback through the main-thread handler, so
 * the same RequestCall can be executed more than once.
 */
package com.ixbevo.zhibo.net.okhttp.request;

import android.os.Handler;

import com.ixbevo.zhibo.net.okhttp.OkHttpUtils;
import com.ixbevo.zhibo.net.okhttp.callback.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 一次可执行的请求。execute 在 OkHttp 的线程里请求，回调依次投递到主线程：
 * onBefore，然后 onResponse 或 onError，最后 onAfter。非 2xx 的响应以响应体为异常消息交给 onError。
 */
public class RequestCall {

	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	public Request getRequest() {
		return request;
	}

	public <T> void execute(final Callback<T> callback) {
		final Request req = request.newBuilder().url(OkHttpUtils.redirect(request.httpUrl())).build();
		final Handler delivery = OkHttpUtils.getInstance().getDelivery();
		// Posted before enqueue, so it sits ahead of any result post in the main Looper's queue
		// and onBefore runs first.
		delivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onBefore(req);
			}
		});
		OkHttpUtils.getInstance().getOkHttpClient().newCall(req).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request r, IOException e) {
				sendFail(delivery, callback, r, e);
			}

			@Override
			public void onResponse(Response response) {
				try {
					if (!response.isSuccessful()) {
						// Throwing here reuses the catch below, so a non-2xx reply takes the same
						// onError path as a parse failure.
						throw new IOException(response.body().string());
					}
					final T result = callback.parseNetworkResponse(response);
					delivery.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
							callback.onAfter();
						}
					});
				} catch (Exception e) {
					// req is the redirected request, the same one onBefore received.
					sendFail(delivery, callback, req, e);
				}
			}
		});
	}

	private static void sendFail(Handler delivery, final Callback<?> callback, final Request r, final Exception e) {
		delivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(r, e);
				callback.onAfter();
			}
		});
	}
}
