/*
 * Tells the server that a verified female user is online and waiting for video calls, by sending
 * the common parameters to USER_START_WAITING. The success, failure and doAfter hooks are empty;
 * the only reaction to a reply is reLogin when the login has expired.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

/**
 * 已认证的女用户上线等待视频
 */
public class UserStartWaitingTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public UserStartWaitingTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is ignored; only the common params are sent. The outcome is not shown.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_START_WAITING;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
    }

    @Override
    public void doAfter() {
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
