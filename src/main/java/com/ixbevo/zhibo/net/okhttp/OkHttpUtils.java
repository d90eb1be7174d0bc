/*
 * Holds one lazily created OkHttpClient behind a synchronized getInstance, hands out a new GET or
 * POST builder on each call, and rewrites request URLs; RequestCall uses the client, the handler
 * and the rewrite to send each request.
 */
package com.ixbevo.zhibo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixbevo.zhibo.net.okhttp.builder.GetBuilder;
import com.ixbevo.zhibo.net.okhttp.builder.PostFormBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

/**
 * 网络请求入口：单例 OkHttpClient 和主线程 Handler（所有回调在主线程执行）。
 * 系统属性 aiai.server（如 http://127.0.0.1:8123）设置时，每个请求地址的协议、主机和端口都换成它。
 */
public class OkHttpUtils {

	private static OkHttpUtils mInstance;

	private final OkHttpClient mOkHttpClient = new OkHttpClient();

	public static synchronized OkHttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils();
		}
		return mInstance;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	/** 主线程 Handler（每次按当前主 Looper 取） */
	public Handler getDelivery() {
		// Each call makes a new Handler, but all of them share the main Looper's queue, so posts
		// made through different handlers still run in the order they were posted.
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * 按 aiai.server 改写请求地址（每次请求时读取）
	 */
	public static HttpUrl redirect(HttpUrl url) {
		HttpUrl server = HttpUrl.parse(System.getProperty("aiai.server", ""));
		if (server == null) {
			return url;
		}
		return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
	}
}
