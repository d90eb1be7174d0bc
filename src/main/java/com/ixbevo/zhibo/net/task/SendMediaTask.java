/*
 * Posts the common params to the send-media endpoint. A success or a failure causes no visible
 * change; the progress dialog is dismissed, and a re-login response goes to the activity.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

public class SendMediaTask extends AiaiBaseTask {

	private BaseActivity activity;

	public SendMediaTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the common params are queued before request(false) starts the call.
	 */
	public void request(int none) {
		putParam(BaseService.commonParam());
		request(false);
	}
	
	@Override
	public String getUrl() {
		return BaseService.SEND_MEDIA;
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	/**
	 * On success nothing is updated or shown.
	 */
	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
	}

	@Override
	public void doAfter() {
		// Dismisses a progress dialog only if the caller opened one, since request() opens none.
		activity.dismissProgressDialog();
	}

}
