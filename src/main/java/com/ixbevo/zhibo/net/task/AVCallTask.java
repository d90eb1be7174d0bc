/*
 * Sends a video call request for a room and target user through AiaiBaseTask. A failure goes to
 * the calling screen's callFail, doLogin goes to reLogin, and success needs no action here.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;

/**
 * 发起视频呼叫: 服务器把呼叫转给对方
 */
public class AVCallTask extends AiaiBaseTask<ViewResult> {

    private Calling_Man_Activity activity;

    public AVCallTask(Calling_Man_Activity activity) {
        this.activity = activity;
    }

    public void request(String roomId, long tUserId) {
        putParam(BaseService.commonParam());
        // String concatenation turns a null roomId into the text null rather than failing.
        putParam("roomNum", "" + roomId);
        putParam("tUserId", "" + tUserId);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.CALL_VIDEO;
    }

    /**
     * The answer arrives later through the IM (REPLY / REPLY_CANCEL).
     */
    @Override
    public void doSuccess(ViewResult rst) throws Exception {
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        // The true flag is passed through unchanged; callFail decides what it means.
        activity.callFail(failMsg, true);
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
