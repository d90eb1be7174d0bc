/*
 * Completes the profile after a third-party login by sending the QQ or WeChat id, face, nick, sex,
 * province, city and area codes and birth to the register endpoint. On success it parses and marks
 * the returned user, saves it through UserDao in the background action, then, once that is done,
 * closes the login and register screens and opens MainActivity. Failures are shown as a toast, and
 * the progress dialog is closed in doAfter.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.LoginActivity;
import com.ixbevo.zhibo.ui.activity.MainActivity;
import com.ixbevo.zhibo.ui.activity.RegisterActivity;
import com.ixbevo.zhibo.ui.activity.RegisterInfoActivity;
import com.ixbevo.zhibo.util.AsyncJob;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.StringUtil;

/**
 * 第三方登录 完善信息
 * 
 */
public class RegisterThirdTask extends AiaiBaseTask {

	/**
	 * Typed as RegisterInfoActivity, the same screen that phone registration uses.
	 */
	private RegisterInfoActivity activity;

	public RegisterThirdTask(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	public void request(String qq, String wechat, String face, String nick, int sex, int proCode, int cityCode,
			int areaCode, long birth) {
		// The qq and wechat keys are added only when their value is not blank, so a user linked
		// through one service sends just that key.
		if (!StringUtil.isBlank(qq)) {
			putParam("qq", qq);
		}
		if (!StringUtil.isBlank(wechat)) {
			putParam("wechat", "" + wechat);
		}
		putParam("face", "" + face);
		putParam("nick", "" + nick);
		putParam("sex", "" + sex);
		// The three location codes are sent as decimal text, so a code of 0 is sent as "0".
		putParam("proCode", "" + proCode);
		putParam("cityCode", "" + cityCode);
		putParam("areaCode", "" + areaCode);
		putParam("birth", "" + birth);
		putParam("packId", F.PACKAGE_ID);
		putParam(BaseService.commonPhoneInfo());
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.REGISTER;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The result text is mapped onto UserModel; the flag below is set only if that mapping
		// yields a model.
		final UserModel user = JsonUtil.Json2T(rst.getResult().toString(), UserModel.class);
		if (user != null) {
			user.setIsMe(true);
		}

		AsyncJob.AsyncJobBuilder<Boolean> builder = new AsyncJob.AsyncJobBuilder<>();

		builder.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
			@Override
			public Boolean doAsync() {
				// The value saveOrUpdateUser returns is stored in F.user once the background
				// action runs.
				F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
				return true;
			}
		}).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// Open login and register screens are closed only if getActivity finds them, so
				// the back stack does not lead back into the sign-up flow.
				if (BaseActivity.getActivity(LoginActivity.class) != null) {
					BaseActivity.getActivity(LoginActivity.class).finish();
				}
				if (BaseActivity.getActivity(RegisterActivity.class) != null) {
					BaseActivity.getActivity(RegisterActivity.class).finish();
				}
				// The main screen is opened before this form closes itself.
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			}
		}).create().start();
	}

	@Override
	public void doLogin() {
		// A response that needs a new login is passed to the activity's reLogin().
		activity.reLogin();
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
		// The server's failure message is shown as a toast.
		activity.showCustomToast(failMsg);
	}

	@Override
	public void doAfter() {
		// Closes the progress dialog that the caller opened before starting the task.
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

}
