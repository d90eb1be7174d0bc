/*
 * Streams a download to disk inside parseNetworkResponse and posts each progress step through the
 * main-thread handler, so inProgress runs on the main thread; it then returns the written File,
 * which RequestCall passes to onResponse.
 */
package com.ixbevo.zhibo.net.okhttp.callback;

import com.ixbevo.zhibo.net.okhttp.OkHttpUtils;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 把响应体写到 destFileDir/destFileName，主线程报告进度，返回该文件
 */
public abstract class FileCallBack extends Callback<File> {

	private final String destFileDir;

	private final String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	@Override
	public File parseNetworkResponse(Response response) throws Exception {
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, destFileName);
		// contentLength() is -1 when the length is unknown, which makes every step report 0 until
		// the final 1.
		long total = response.body().contentLength();
		long sum = 0;
		byte[] buf = new byte[2048];
		try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				// Example: with total 4096, a first read of 2048 bytes gives 0.5 and a second
				// gives 1.0.
				final float progress = total > 0 ? sum * 1.0f / total : 0;
				postProgress(progress);
			}
		}
		// Posted even when the length was unknown, so a completed write always ends at 1.
		postProgress(1f);
		return file;
	}

	private void postProgress(final float progress) {
		OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
			@Override
			public void run() {
				inProgress(progress);
			}
		});
	}
}
