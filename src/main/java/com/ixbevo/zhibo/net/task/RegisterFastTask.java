/*
 * Runs a quick registration that sends only the sex, the package id and the common phone info to
 * the register endpoint. On success the returned user is parsed and saved through UserDao in the
 * doInBackground action. Only in the doWhenFinished callback are the login, register,
 * simple-register and MainUnLoginActivity screens closed and MainActivity opened, so the screen
 * change waits for the save to return.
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
import com.ixbevo.zhibo.ui.activity.MainUnLoginActivity;
import com.ixbevo.zhibo.ui.activity.RegisterActivity;
import com.ixbevo.zhibo.ui.activity.Register_Simple_Activity;
import com.ixbevo.zhibo.util.AsyncJob;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 快速注册
 */
public class RegisterFastTask extends AiaiBaseTask {

    /**
     * The screen that started the task; it receives the toasts, the dialog dismissal, the re-login
     * call and the final navigation.
     */
    private BaseActivity activity;

    public RegisterFastTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The sex int is sent as its decimal text, so 1 becomes "1"; all params are queued before
     * request(false) starts the call.
     */
    public void request(int sex) {
        putParam("sex", "" + sex);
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
        // The raw result is turned to text and then mapped onto UserModel.
        final UserModel user = JsonUtil.Json2T(rst.getResult().toString(), UserModel.class);
        // The setIsMe flag is set before the save, so the stored record carries it.
        if (user != null) {
            user.setIsMe(true);
        }

        AsyncJob.AsyncJobBuilder<Boolean> builder = new AsyncJob.AsyncJobBuilder<>();
        builder.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                // F.user takes the value saveOrUpdateUser returns, not the parsed model itself.
                F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Each earlier screen is finished only if getActivity returns an instance for it,
                // so a path that never opened one of them still works.
                BaseActivity tempActivity = BaseActivity.getActivity(LoginActivity.class);
                if (tempActivity != null) {
                    tempActivity.finish();
                }
                tempActivity = BaseActivity.getActivity(RegisterActivity.class);
                if (tempActivity != null) {
                    tempActivity.finish();
                }
                tempActivity = BaseActivity.getActivity(Register_Simple_Activity.class);
                if (tempActivity != null) {
                    tempActivity.finish();
                }
                tempActivity = BaseActivity.getActivity(MainUnLoginActivity.class);
                if (tempActivity != null) {
                    tempActivity.finish();
                }
                // MainActivity is started from this activity before it finishes itself, so
                // MainActivity is what stays on screen.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }).create().start();
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.showCustomToast(failMsg);
    }

    @Override
    public void doAfter() {
        // request() here opens no dialog, so this dismisses one the caller opened, if any.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        // A response that needs a new login is handed to the activity's reLogin().
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        // No entity is supplied; the result is read from rst in doSuccess instead.
        return null;
    }

}
