/*
 * Reports another user by sending the target id, a photo, a type code and the text of the report
 * from AccusationActivity. A success toast closes the screen, and failures show the server
 * message.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.AccusationActivity;

/**
 * 用户举报
 *
 */
public class UserAccusationTask extends AiaiBaseTask {

	private AccusationActivity activity;

	public UserAccusationTask(AccusationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The target id, photo, type and content are sent as text, so a long id is sent in decimal
	 * form.
	 */
	public void request(long tUserId, String photo, int type, String content) {
		putParam(BaseService.commonParam());
		putParam("tUserId", "" + tUserId);
		putParam("photo", "" + photo);
		putParam("type", "" + type);
		putParam("content", "" + content);
		activity.showProgressDialog(activity);
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.USER_ACCUSATION;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The screen closes only on success, so after a failure the user can send again from the
		// same form.
		activity.showCustomToast("举报成功");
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
