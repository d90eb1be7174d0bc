/*
 * Ends a morra game by its mid and, once the server confirms, closes the local game dialog through
 * dismissGameDialog. On failure the dialog stays open and a toast shows the message. doAfter is
 * empty because no progress dialog is shown, and an expired login leads to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * 结束猜拳游戏
 */
public class MorraFinishTask extends AiaiBaseTask<ViewResult> {

    private AvActivity activity;

    public MorraFinishTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(String mid) {
        putParam(BaseService.commonParam());
        putParam("mid", "" + mid);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MORRA_FINISH;
    }

    /**
     * The other side closes its game through FINISH_GAME.
     */
    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.dismissGameDialog();
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.showCustomToast(failMsg);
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
