/*
 * Starts a morra game during a video call between the consuming and the serving user. request
 * sends both ids with the common parameters and opens the progress dialog. doSuccess opens the
 * game dialog for the returned id. Failures are toasted, doAfter closes the progress dialog, and
 * an expired login goes to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * 视频中发起猜拳游戏
 */
public class MorraCreateTask extends AiaiBaseTask<ViewResult> {

    private AvActivity activity;

    public MorraCreateTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(long consumedUserId, long serveUserId) {
        putParam(BaseService.commonParam());
        putParam("consumedUserId", "" + consumedUserId);
        putParam("serveUserId", "" + serveUserId);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MORRA_CREATE;
    }

    /**
     * The result is the new game's id; the other side gets it through CREATE_MORRA.
     */
    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // The result must read as a whole number: "1024" opens the dialog for game 1024, while any
        // other text makes parseLong throw before showGameDialog runs.
        activity.showGameDialog(Long.parseLong(rst.getResult().toString()));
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
