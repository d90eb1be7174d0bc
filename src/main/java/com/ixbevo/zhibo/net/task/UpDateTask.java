/*
 * Checks for a newer app version by sending the current version number and package id to the
 * update-check endpoint. If the result is anything other than the text "no update", it is parsed
 * as UpdateModel and shown in an UpdateDialog. When there is no update, only AboutUsActivity shows
 * a toast saying the app is current.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.model.UpdateModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.AboutUsActivity;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.widget.dialog.UpdateDialog;

/**
 * 版本更新
 *
 */
public class UpDateTask extends AiaiBaseTask {

	private BaseActivity activity;

	public UpDateTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sent as a GET: request(true).
	 */
	public void request(int version) {
		// The version int is sent as decimal text; 12 becomes "12".
		putParam("version", ""+version);
		putParam("packId", F.PACKAGE_ID);
		request(true);
	}

	@Override
	public String getUrl() {
		return BaseService.UPDATE_CHECK;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The exact text "no update" means there is nothing newer; any other result must be JSON
		// that maps onto UpdateModel.
		if (!rst.getResult().toString().equals("no update")) {
			UpdateModel update = JsonUtil.Json2T(rst.getResult().toString(), UpdateModel.class);
			UpdateDialog dialog = new UpdateDialog(activity, update);
			dialog.showDialog();
		}else{
			// When the app is current, only the about screen shows a toast; other screens show
			// nothing.
			if (activity instanceof AboutUsActivity) {
				activity.showCustomToast("已是最新版本");
			}
		}
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
		// The failure text is shown on whichever screen started the check.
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
