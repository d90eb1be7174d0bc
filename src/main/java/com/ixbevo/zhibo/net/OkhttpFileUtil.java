/*
 * Uploads a local image file as a multipart POST through OkHttpUtils and reports progress to one
 * optional listener. uploadPic first checks that the file exists; if it does not, it reports
 * failure with no network call. Otherwise the StringCallback forwards the before and after hooks,
 * reports errors through the request's string form, and parses a response into a ViewResult for
 * onUploadSuccess. The listener may be null or replaced through the setter, and each callback
 * checks it at the moment it fires.
 */
package com.ixbevo.zhibo.net;

import com.ixbevo.zhibo.net.okhttp.OkHttpUtils;
import com.ixbevo.zhibo.net.okhttp.callback.StringCallback;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.util.JsonUtil;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * 文件上传工具类
 */
public class OkhttpFileUtil {

	/**
	 * 上传头像监听
	 */
	private OnUploadListener onUploadListener;

	public OkhttpFileUtil(OnUploadListener onUploadListener) {
		this.onUploadListener = onUploadListener;
	}

	/**
	 * 上传头像
	 */
	public void uploadPic(String headPath) {
		File file = new File(headPath);
		if (!file.exists()) {
			if (onUploadListener != null) {
				onUploadListener.onUploadFail("头像文件不存在");
			}
		} else {
			// The file name goes out twice, as the multipart part's filename and as a separate
			// fileName form parameter.
			OkHttpUtils.post().url("http://upload.example/common/uploadPic").addFile("file", file.getName(), file).addParams("fileName", file.getName()).build().execute(new StringCallback() {
				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
					if (onUploadListener != null) {
						onUploadListener.onBeforeUpload();
					}
				}

				@Override
				public void onAfter() {
					super.onAfter();
					if (onUploadListener != null) {
						onUploadListener.onAfterUpload();
					}
				}

				@Override
				public void onError(Request request, Exception e) {
					if (onUploadListener != null) {
						// The exception itself is not passed on; the listener gets only
						// request.toString() as its message.
						onUploadListener.onUploadFail(request.toString());
					}
				}

				@Override
				public void onResponse(String response) {
					if (onUploadListener != null) {
						// Json2T runs only when a listener is set, and its result goes to
						// onUploadSuccess as returned.
						ViewResult result = JsonUtil.Json2T(response, ViewResult.class);
						onUploadListener.onUploadSuccess(result);
					}
				}

			});
		}
	}

	/**
	 * 上传回调接口
	 */
	public interface OnUploadListener {
		/**
		 * 上传失败的回调
		 * 
		 * @param errorMsg
		 */
		public void onUploadFail(String errorMsg);

		/**
		 * 上传成功的回调
		 * 
		 * @param result
		 */
		public void onUploadSuccess(ViewResult result);

		/**
		 * 上传前的回调方法
		 */
		public void onBeforeUpload();

		/**
		 * 上传后的回调方法
		 */
		public void onAfterUpload();
	}

	public OnUploadListener getOnUploadListener() {
		return onUploadListener;
	}

	public void setOnUploadListener(OnUploadListener onUploadListener) {
		this.onUploadListener = onUploadListener;
	}
}
