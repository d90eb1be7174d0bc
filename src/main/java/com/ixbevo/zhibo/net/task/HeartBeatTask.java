/*
 * Tells the server the user is still online: request sends only the common parameters to
 * HEART_BEAT, and every callback is empty, so neither a reply, a failure nor an expired login
 * changes anything here.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;

/**
 * 心跳: 告诉服务器用户在线
 */
public class HeartBeatTask extends AiaiBaseTask<ViewResult> {

    public void request() {
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() {
        return BaseService.HEART_BEAT;
    }

    public void doSuccess(ViewResult viewResult) throws Exception {
    }

    public void doFail(ViewResult view, String errorMsg) {
    }

    public void doAfter() {
    }

    public ViewResult getEntity() {
        return null;
    }

    public void doLogin() {
    }

}
