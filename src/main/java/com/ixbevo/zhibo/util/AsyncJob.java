/*
 * Runs one computation on a fresh background thread and hands its result to a callback on the main
 * thread. Jobs are assembled with AsyncJobBuilder, which copies both actions into a new AsyncJob
 * when create() is called.
 */
package com.ixbevo.zhibo.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程执行 doAsync，结果在主线程交给 onResult
 */
public class AsyncJob<T> {

	public interface AsyncAction<T> {
		T doAsync();
	}

	public interface AsyncResultAction<T> {
		void onResult(T result);
	}

	private AsyncAction<T> action;

	private AsyncResultAction<T> resultAction;

	public void start() {
		// The handler is bound to the main looper rather than the caller's, so start() may be
		// called from any thread and onResult still runs on the UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call to start() spawns a new thread and runs doAsync again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T result = action.doAsync();
				// With no result action, the computed value is simply dropped.
				if (resultAction != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							resultAction.onResult(result);
						}
					});
				}
			}
		}).start();
	}

	public static class AsyncJobBuilder<T> {

		private AsyncAction<T> action;

		private AsyncResultAction<T> resultAction;

		public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
			this.action = action;
			return this;
		}

		public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
			this.resultAction = resultAction;
			return this;
		}

		public AsyncJob<T> create() {
			AsyncJob<T> job = new AsyncJob<>();
			job.action = action;
			job.resultAction = resultAction;
			return job;
		}
	}
}
