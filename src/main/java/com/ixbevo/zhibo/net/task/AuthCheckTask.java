/*
 * Asks the server whether the user may start verification. On success it opens
 * MediaRecorderActivity, on failure it shows the message, and doAfter hides the progress dialog
 * that request showed.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.recorder.MediaRecorderActivity;

/**
 * 认证前检查: 通过后进入认证视频录制
 */
public class AuthCheckTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public AuthCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The int argument is unused; only the common params are sent.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_CHECK;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // The reply body is not read; a successful result alone opens the recorder.
        activity.startActivity(new Intent(activity, MediaRecorderActivity.class));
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
