/*
 * Sends a greeting to one recommended male user from MainGirlActivity. request adds the target id
 * to the common parameters and opens the progress dialog, which doAfter closes again. The outcome
 * is shown only as a toast, either the server's message or a default one.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.util.StringUtil;

/**
 * 向推荐的男用户打招呼
 */
public class MainRecommendGreetTask extends AiaiBaseTask<ViewResult> {

    private MainGirlActivity activity;

    public MainRecommendGreetTask(MainGirlActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId) {
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MAIN_RECOMMEND_GREET;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // A null or blank successMsg falls back to the fixed "打招呼成功" text, so a success always
        // shows a confirmation.
        activity.showCustomToast(StringUtil.isBlank(rst.getSuccessMsg()) ? "打招呼成功" : rst.getSuccessMsg());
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
