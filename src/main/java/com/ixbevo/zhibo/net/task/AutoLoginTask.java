/*
 * Refreshes the signed-in user from the server: the reply is parsed into a UserModel, marked as
 * the own user, saved through UserDao and stored back into F.user. The heartbeat then starts, and
 * a broadcast tells the main screens when the auth state has changed. On failure the two main
 * screens show their auto-login dialog; other screens do nothing.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.AuthStateEnum;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 自动登录: 刷新本地用户, 开启心跳
 */
public class AutoLoginTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public AutoLoginTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is ignored; the stored user's id and token identify the session.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        // Adds device info to the common params.
        putParam(BaseService.commonPhoneInfo());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTO_LOGIN;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        UserModel user = JsonUtil.Json2T(rst.getResult().toString(), UserModel.class);
        if (user == null) {
            // A null parse leaves F.user as it was and starts no heartbeat.
            return;
        }
        // Set before saving, so the record UserDao stores is marked as the own user.
        user.setIsMe(true);
        // Read before F.user is replaced; after the assignment the old value is gone and no change
        // could be detected.
        int oldAuth = F.user.getAuth();
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
        // IM 登录: the IM stand-in has no login, so nothing is done here.
        AiAiApplication.getInstance().beginHeart();
        // 认证状态变化: 认证通过切换首页, 其他变化刷新认证按钮
        if (oldAuth != F.user.getAuth()) {
            if (F.user.getAuth() == AuthStateEnum.AUTH.getType()) {
                activity.sendBroadcast(new Intent("com.ixbevo.aiai.CHANGE_MAIN"));
            } else {
                activity.sendBroadcast(new Intent("com.ixbevo.aiai.CHANGE_MAIN_AUTH_BTN"));
            }
        }
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        if (activity instanceof MainListActivity) {
            ((MainListActivity) activity).showAutoLoginDialog();
        } else if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).showAutoLoginDialog();
        }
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
