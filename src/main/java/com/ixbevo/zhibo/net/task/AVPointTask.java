/*
 * Posts a video-chat points calculation for two users. The server result, parsed as an int, goes
 * to AvActivity.setPointTimes. Unlike AVChargingTask, a failure shows its toast only while the
 * activity is not finishing.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.util.AiAiUtil;

/**
 * @Description: 视频聊天积分计算
 */

public class AVPointTask extends AiaiBaseTask<ViewResult> {
	private AvActivity activity;

	public AVPointTask(AvActivity activity) {
		this.activity = activity;
	}

	public void request(long consumedUserId, long serveUserId) {
		putParam(BaseService.commonParam());
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		request(false);
	}

	public String getUrl() {
		return BaseService.POINT_VIDEO;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
		AiAiUtil.showDebugToast(activity, "积分计算成功");
		// A null or non-int result throws here. The base class swallows the exception, so
		// setPointTimes is not called.
		activity.setPointTimes(Integer.parseInt(viewResult.getResult().toString()));
	}

	public void doFail(ViewResult view, String errorMsg) {
		// Skipping the toast keeps it off a screen that is already closing.
		if (!activity.isFinishing()) {
			activity.showCustomToast(errorMsg);
		}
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
