/*
 * Refreshes the coin and point balances held on F.user. doSuccess reads them from the result,
 * copies only those two values onto F.user, and saves it through UserDao. It then sends the
 * WEALTH_REFRESH broadcast so receivers of that action learn of the change. Failures are silent,
 * and an expired login goes to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 刷新本地用户的爱币和积分
 */
public class UserWealthTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public UserWealthTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request() {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_WEALTH;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        UserModel wealth = JsonUtil.Json2T(rst.getResult().toString(), UserModel.class);
        // With no parsed balance or a null F.user, nothing is changed or stored and no broadcast
        // is sent.
        if (wealth == null || F.user == null) {
            return;
        }
        F.user.setAiCoin(wealth.getAiCoin());
        F.user.setPoint(wealth.getPoint());
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.sendBroadcast(new Intent("com.ixbevo.aiai.WEALTH_REFRESH"));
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
