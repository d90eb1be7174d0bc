/*
 * Sends a new avatar value to the update-head endpoint with a progress dialog shown. On success it
 * shows any non-blank server message and calls updateSuccess on whichever of the three profile
 * screens started it. On failure it shows the error and reloads F.user from UserDao.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.UserInfoEditActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_Man_Activity;
import com.ixbevo.zhibo.ui.activity.UserInfo_Woman_Activity;
import com.ixbevo.zhibo.util.StringUtil;

/**
 * 修改头像
 * 
 */
public class UpdateUserHeadTask extends AiaiBaseTask {

	private BaseActivity activity;

	public UpdateUserHeadTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(UserModel model) {
		// The common params are added first, then the avatar under the key "face" as text.
		putParam(BaseService.commonParam());
		putParam("face", "" + model.getFace());
		// The dialog is opened here, and doAfter dismisses it.
		activity.showProgressDialog(activity);
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.UPDATE_USER_HEAD;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The server message is shown only when rst is present and the message is not blank.
		if (rst != null && !StringUtil.isBlank(rst.getSuccessMsg())) {
			activity.showCustomToast(rst.getSuccessMsg());
		}
		// The callback goes to the first matching screen type; any other BaseActivity gets only
		// the toast.
		if (activity instanceof UserInfoEditActivity) {
			((UserInfoEditActivity) activity).updateSuccess();
		} else if (activity instanceof UserInfo_Woman_Activity) {
			((UserInfo_Woman_Activity) activity).updateSuccess();
		} else if (activity instanceof UserInfo_Man_Activity) {
			((UserInfo_Man_Activity) activity).updateSuccess();
		}
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
		activity.showCustomToast(failMsg);
		// Reloading from UserDao sets F.user back to the stored user, so changes made in memory
		// before the call do not remain after a failure.
		F.user = UserDao.getInstance(activity).getUser();
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

}
