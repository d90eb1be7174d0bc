/*
 * Registers an account by phone number from RegisterInfoActivity, sending the country code, phone,
 * password, profile fields, birth and check code to the register endpoint. The success path
 * matches the quick registration: parse the user, mark it, save it through UserDao in the
 * background action, then close the login and register screens and open MainActivity. Failures are
 * shown as a toast, and the progress dialog is dismissed in doAfter.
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

/**
 * 手机号码注册
 * 
 */
public class RegisterMobileTask extends AiaiBaseTask {

	/**
	 * Typed as RegisterInfoActivity, so only that screen can start this task.
	 */
	private RegisterInfoActivity activity;

	public RegisterMobileTask(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every value is sent as text built with "" +, so ints and the long birth go as decimals; a
	 * birth of 0 is sent as "0".
	 */
	public void request(int ccode, String phone, String password, String face, String nick, int sex, int proCode, int cityCode,
			int areaCode, long birth, String checkCode) {
		putParam("ccode", "" + ccode);
		putParam("phone", "" + phone);
		putParam("pwd", "" + password);
		putParam("face", "" + face);
		putParam("nick", "" + nick);
		putParam("sex", "" + sex);
		putParam("birth", "" + birth);
		putParam("checkCode", "" + checkCode);
		putParam("packId", F.PACKAGE_ID);
		putParam(BaseService.commonPhoneInfo());
		// The shared package id and phone info are added last, after the form fields and before
		// the call starts.
		request(false);
	}

	@Override
	public String getUrl() {
		return BaseService.REGISTER;
	}

	@Override
	public void doSuccess(ViewResult rst) throws Exception {
		// The result is read as JSON text and mapped onto UserModel; a null model skips only the
		// flag.
		final UserModel user = JsonUtil.Json2T(rst.getResult().toString(), UserModel.class);
		if (user != null) {
			user.setIsMe(true);
		}

		AsyncJob.AsyncJobBuilder<Boolean> builder = new AsyncJob.AsyncJobBuilder<>();
		builder.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
			@Override
			public Boolean doAsync() {
				// The saved user returned by UserDao becomes F.user, so later screens read the
				// stored record.
				F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
				return true;
			}
		}).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// Each screen is finished only when getActivity returns an instance for it, which
				// avoids a null call when the flow never opened that screen.
				if (BaseActivity.getActivity(LoginActivity.class) != null) {
					BaseActivity.getActivity(LoginActivity.class).finish();
				}
				if (BaseActivity.getActivity(RegisterActivity.class) != null) {
					BaseActivity.getActivity(RegisterActivity.class).finish();
				}
				// MainActivity is started before this activity finishes, so the main screen
				// replaces the registration form.
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			}
		}).create().start();
	}

	@Override
	public void doFail(ViewResult rst, String failMsg) {
		// The server's failure text is shown unchanged.
		activity.showCustomToast(failMsg);
	}

	@Override
	public void doAfter() {
		// Hides the progress dialog that the caller opened for this request.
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
