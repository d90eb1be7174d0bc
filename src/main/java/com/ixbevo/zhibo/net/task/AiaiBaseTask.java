/*
 * Base for server tasks. A subclass fills mParams through putParam and then calls request, which
 * checks connectivity and sends mParams to getUrl() as a GET or POST. The resulting ViewResult
 * goes first to the subclass hooks and then to an optional TaskListener. A response with isOk true
 * and isLogin false calls doSuccess and passes getEntity() to the listener; one with isOk true and
 * isLogin true calls only doLogin. Any other response calls doFail with the server message or a
 * default. request never clears mParams, so a reused task resends earlier keys unless they are
 * overwritten.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.net.okhttp.OkHttpUtils;
import com.ixbevo.zhibo.net.okhttp.ViewResultCallback;
import com.ixbevo.zhibo.net.okhttp.builder.OkHttpRequestBuilder;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.LogUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.util.SystemUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 所有逻辑的基类
 */

public abstract class AiaiBaseTask<T> {
	/** 网络请求数据封装 */
	Map<String, String> mParams = new HashMap<String, String>();

	/**
	 * Read each time a callback fires, so it may be null or set late. The subclass hooks always
	 * run before it.
	 */
	TaskListener<T> listener;

	/**
	 * 发起网络请求
	 */
	public void request(boolean isGetRequest) {
		LogUtil.d(getUrl() + "\n" + getUrl());
		if (!SystemUtil.isNetworkConnected(AiAiApplication.getInstance())) {
			// With no network callback coming, doFail and doAfter run here directly, subclass
			// first and then listener.
			doFail(null, "网络已断开,请检查你的网络!");
			doAfter();
			if (listener != null) {
				listener.doFial(null, "网络已断开,请检查你的网络!");
				listener.doAfter();
			}
			return;
		}

		// true gives GET and false gives POST. Every subclass here except ActionRecordTask passes
		// false.
		OkHttpRequestBuilder builder = isGetRequest ? OkHttpUtils.get() : OkHttpUtils.post();

		builder.url(getUrl()).params(mParams).build()
				.execute(new ViewResultCallback() {

					@Override
					public void onError(Request request, Exception e) {
						String msg = "服务未响应，请稍后再试";
						LogUtil.e("postFail" + e.getMessage());
						// The message starts as the no-response text. A SocketTimeoutException in
						// the exception's string switches it to the timeout text, and a
						// ConnectException keeps the default.
						if (e != null && !StringUtil.isBlank(e.toString())) {
							if (e.toString().contains("ConnectException")) {
								msg = "服务未响应，请稍后再试";
							} else if (e.toString().contains("SocketTimeoutException")) {
								msg = "网络请求超时，请检查你的网路!";
							}
						}

						// The exception message is then tried as JSON. A non-null ViewResult with
						// a non-blank errorMsg overrides the texts above.
						ViewResult entity = JsonUtil
								.Json2T(e.getMessage(), ViewResult.class);
						if (entity != null) {
							if (!StringUtil.isBlank(entity.getErrorMsg())) {
								msg = entity.getErrorMsg();
							}
						}
						// doAfter is not called here; it is left to onAfter.
						doFail(entity, msg);
						if (listener != null) {
							listener.doFial(entity, msg);
						}
					}

					@Override
					public void onResponse(ViewResult viewResult) {
						// An exception from doSuccess, such as a failed number parse in a
						// subclass, is printed and swallowed, and listener.doSuccess is skipped.
						// Other Throwables are swallowed silently.
						try {
							if (viewResult.isOk()) {
								if (!viewResult.isLogin()) {
									doSuccess(viewResult);
									if (listener != null) {
										// The listener gets getEntity(), not the ViewResult, and
										// every subclass shown returns null.
										listener.doSuccess(getEntity());
									}
								} else {
									// On a login-required response, neither doSuccess nor the
									// listener's doSuccess or doFial runs.
									doLogin();
								}
							} else {
								/** 失败的返回 */
								String msg = "未知错误";
								if (!StringUtil.isBlank(viewResult.getErrorMsg())) {
									msg = viewResult.getErrorMsg();
								}
								doFail(viewResult, msg);
								if (listener != null) {
									listener.doFial(viewResult, msg);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} catch (Throwable t) {
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						// The subclass doAfter runs before the listener's.
						doAfter();
						if (listener != null) {
							listener.doAfter();
						}
					}

				});
	}

	/**
	 * 参数值
	 * 
	 * @param key
	 * @param value
	 */
	public void putParam(String key, String value) {
		// A repeated key replaces the earlier value.
		mParams.put(key, value);
	}

	/**
	 * 参数值
	 * 
	 * @param param
	 */
	public void putParam(Map<String, String> param) {
		// putAll overwrites keys already present, so common params would win over earlier single
		// puts. The subclasses shown call it first.
		mParams.putAll(param);
	}

	/**
	 * 获取网络请求的参数
	 */
	public Map<String, String> getParam() {
		// Returns the field itself, so changes made through it affect the next request.
		return mParams;
	}

	/**
	 * 获取网络请求的URL
	 */
	public abstract String getUrl();

	/**
	 * 数据访问成功，逻辑处理
	 */
	public abstract void doSuccess(ViewResult viewResult) throws Exception;

	/**
	 * 网络请求失败处理
	 */
	public abstract void doFail(ViewResult view, String errorMsg);

	/**
	 * 网络请求的最后执行
	 */
	public abstract void doAfter();

	/**
	 * 获取数据的对象
	 */
	public abstract T getEntity();

	/**
	 * 未登录或非法登录
	 */
	public abstract void doLogin();

	public interface TaskListener<T> {

		public void doAfter();

		/**
		 * Implementers must override this method under the exact name doFial.
		 */
		public void doFial(ViewResult view, String errorMsg);

		public void doSuccess(T t);
	}

	public void setTaskListener(TaskListener<T> listener) {
		this.listener = listener;
	}
}
