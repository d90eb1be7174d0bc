/*
 * Ends a video chat on the server. It sends both user ids, both sides' hx nicks and an isException
 * flag, and shows a progress dialog until the call completes. On success it finishes the
 * AvActivity and sets F.user_consumed and F.user_serve to null, but only if the activity is not
 * already finishing.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * @Description: 视频聊天结束
 */

public class AVEndTask extends AiaiBaseTask<ViewResult> {
	private AvActivity activity;

	public AVEndTask(AvActivity activity) {
		this.activity = activity;
	}

	public void request(long consumedUserId, long serveUserId, boolean isException) {
		putParam(BaseService.commonParam());
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		// F.user_consumed and F.user_serve must be non-null before request is called, or getHxNick
		// throws NullPointerException while the params are built.
		putParam("consumedHxNick", F.user_consumed.getHxNick() + "");
		putParam("serveHxNick", F.user_serve.getHxNick() + "");
		putParam("isException", isException + "");
		activity.showProgressDialog(activity);
		request(false);
	}

	public String getUrl() {
		return BaseService.END_VIDEO;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
		// If the activity is already finishing, both fields are left as they are.
		if (!activity.isFinishing()) {
			activity.finish();
			
			/** 清除视频聊天双方 */
			F.user_consumed = null;
			F.user_serve = null;
		}
	}

	public void doFail(ViewResult view, String errorMsg) {
		activity.showCustomToast(errorMsg);
	}

	public void doAfter() {
		activity.dismissProgressDialog();
	}

	public ViewResult getEntity() {
		return null;
	}

	public void doLogin() {
		activity.reLogin();
	}

}
