/*
 * Submits an intro video by posting its media URL and duration with the common params while a
 * progress dialog shows. On success it shows a toast, sends a broadcast for other screens to pick
 * up, and closes the activity; on failure it shows the server message.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

/**
 * 上传视频介绍
 * 
 */
public class UploadVideoIntroTask extends AiaiBaseTask {

	private BaseActivity activity;

	public UploadVideoIntroTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(String mediaUrl, int duration) {
		putParam(BaseService.commonParam());
		// The URL and the int duration are both sent as text; a duration of 15 is sent as "15".
		putParam("mediaUrl", "" + mediaUrl);
		putParam("duration", "" + duration);
		activity.showProgressDialog(activity);
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.UPLOAD_VIDEO_INTRO;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		activity.showCustomToast("视频上传成功");
		// The broadcast uses a fixed action string, so any receiver must register for exactly that
		// action.
		activity.sendBroadcast(new Intent("com.ixbevo.aiai.REFRESH_MAIN_GIRL"));
		// The activity closes only after the toast and broadcast are issued.
		activity.finish();
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
		activity.showCustomToast(failMsg);
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

}
