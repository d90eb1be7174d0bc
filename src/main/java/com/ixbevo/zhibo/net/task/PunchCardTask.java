/*
 * Switches a female user between available for chat and resting. request1 remembers the chosen
 * state, sends it as "true" or "false" with the common parameters, and opens the progress dialog.
 * On success that state is written to F.user, stored through UserDao and redrawn by initPunchCard,
 * while doAfter closes the dialog.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;

/**
 * 女用户签到(开始聊天)/签退(休息)
 */
public class PunchCardTask extends AiaiBaseTask<ViewResult> {

    private MainGirlActivity activity;
    private boolean isPunch;

    public PunchCardTask(MainGirlActivity activity) {
        this.activity = activity;
    }

    /**
     * true 签到, false 签退
     */
    public void request1(boolean isPunch) {
        this.isPunch = isPunch;
        putParam(BaseService.commonParam());
        putParam("punch", "" + isPunch);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.PUNCH_CARD;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // The local flag changes only after the server accepts. F.user is then replaced by what
        // saveOrUpdateUser returns, before initPunchCard reads it.
        F.user.setPunchCard(isPunch);
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.initPunchCard();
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
