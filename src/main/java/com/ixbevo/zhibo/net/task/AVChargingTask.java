/*
 * Posts a video-chat billing call for two users. On success, the server result parsed as an int
 * goes to AvActivity.setCoinTimes. No progress dialog is shown, and doAfter does nothing.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.util.AiAiUtil;

/**
 * @Description: 视频聊天计费
 */

public class AVChargingTask extends AiaiBaseTask<ViewResult> {
	private AvActivity activity;

	public AVChargingTask(AvActivity activity) {
		this.activity = activity;
	}

	public void request(long consumedUserId, long serveUserId) {
		putParam(BaseService.commonParam());
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		request(false);
	}

	public String getUrl() {
		return BaseService.BALANCE_VIDEO;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
		AiAiUtil.showDebugToast(activity, "计费成功");
		// A null result, or one whose text is not an int (for example "12.5"), throws here. The
		// base class catches the exception, so setCoinTimes is skipped and no listener success
		// fires.
		activity.setCoinTimes(Integer.parseInt(viewResult.getResult().toString()));
	}

	public void doFail(ViewResult view, String errorMsg) {
		activity.showCustomToast(errorMsg);
	}

	public void doAfter() {

	}

	public ViewResult getEntity() {
		return null;
	}

	public void doLogin() {
		activity.reLogin();
	}

}
