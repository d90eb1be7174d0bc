/*
 * Saves the edited profile by sending the nick, face, birth, body measurements and up to four tag
 * fields to the update-user endpoint. The tag fields are sent only when the model holds both a
 * value and a display string for them. On success it shows a toast and calls updateSuccess on
 * whichever of the four profile screens started it, and doAfter hides the progress dialog opened
 * in request().
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.UserInfoEditActivity;
import com.ixbevo.zhibo.ui.activity.UserInfoEditSelectActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_Man_Activity;
import com.ixbevo.zhibo.ui.activity.UserInfo_Woman_Activity;
import com.ixbevo.zhibo.util.NumericUtil;
import com.ixbevo.zhibo.util.StringUtil;

/**
 * 修改资料
 * 
 */
public class UpdateUserInfoTask extends AiaiBaseTask {

	private BaseActivity activity;

	public UpdateUserInfoTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(UserModel model) {
		// The common params go first; each profile field follows as text built with "" +.
		putParam(BaseService.commonParam());
		putParam("nick", "" + model.getNick());
		putParam("face", "" + model.getFace());
		putParam("birth", "" + model.getBirth());
		putParam("height", "" + model.getHeight());
		putParam("weight", "" + model.getWeight());
		putParam("bust", "" + model.getBust());
		putParam("waistline", "" + model.getWaistline());
		putParam("hipline", "" + model.getHipline());

		// girlType is sent only when NumericUtil.isNotNullOr0 accepts getGirlTypeList() and
		// getGirlTypeStr() is not blank; the value sent is getGirlTypeList() as text.
		if (NumericUtil.isNotNullOr0(model.getGirlTypeList()) && !StringUtil.isBlank(model.getGirlTypeStr())) {
			putParam("girlType", "" + model.getGirlTypeList());
		}

		// likeType follows the same two-part check, using the like-type value and its display
		// string.
		if (NumericUtil.isNotNullOr0(model.getLikeTypeList()) && !StringUtil.isBlank(model.getLikeTypeStr())) {
			putParam("likeType", "" + model.getLikeTypeList());
		}

		// The purpose value is sent under the key friendPurpose, not purpose.
		if (NumericUtil.isNotNullOr0(model.getPurposeList()) && !StringUtil.isBlank(model.getPurposeStr())) {
			putParam("friendPurpose", "" + model.getPurposeList());
		}

		// hobbies also needs both its value and a non-blank display string.
		if (NumericUtil.isNotNullOr0(model.getHobbiesList()) && !StringUtil.isBlank(model.getHobbiesStr())) {
			putParam("hobbies", "" + model.getHobbiesList());
		}

		// The dialog is opened just before the call, and doAfter closes it.
		activity.showProgressDialog(activity);
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.UPDATE_USER;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The same fixed success text is shown whatever the server returns.
		activity.showCustomToast("更新成功");
		// Only the first screen type that matches gets updateSuccess; any other activity gets just
		// the toast.
		if (activity instanceof UserInfoEditActivity) {
			((UserInfoEditActivity) activity).updateSuccess();
		} else if (activity instanceof UserInfo_Woman_Activity) {
			((UserInfo_Woman_Activity) activity).updateSuccess();
		} else if (activity instanceof UserInfo_Man_Activity) {
			((UserInfo_Man_Activity) activity).updateSuccess();
		} else if (activity instanceof UserInfoEditSelectActivity) {
			((UserInfoEditSelectActivity) activity).updateSuccess();
		}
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
