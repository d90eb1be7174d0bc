/*
 * Sends the player's hand in a running morra game, identified by mid, and marks that hand in
 * AvActivity via setMorraCheck only after the server accepts it. No dialog is opened, so doAfter
 * has nothing to close. Failures toast, and an expired login calls reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * 猜拳出拳
 */
public class MorraChoiceTask extends AiaiBaseTask<ViewResult> {

    private AvActivity activity;
    private byte type;

    public MorraChoiceTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(String mid, byte type) {
        // Kept so doSuccess can pass on the same hand that was sent.
        this.type = type;
        putParam(BaseService.commonParam());
        putParam("mid", "" + mid);
        putParam("type", "" + type);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MORRA_CHOICE;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.setMorraCheck(type);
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
