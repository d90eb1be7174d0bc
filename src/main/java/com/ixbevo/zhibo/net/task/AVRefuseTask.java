/*
 * Sends a refusal of a video call in a room to the target user; the success, failure and after
 * hooks do nothing, so the caller gets no feedback except reLogin from doLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

/**
 * 拒绝视频呼叫
 */
public class AVRefuseTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public AVRefuseTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same parameters as AVCallTask: the common params, roomNum and tUserId, all as strings.
     */
    public void request(String roomId, long tUserId) {
        putParam(BaseService.commonParam());
        putParam("roomNum", "" + roomId);
        putParam("tUserId", "" + tUserId);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.REFUSE_VIDEO;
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
