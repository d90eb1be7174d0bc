/*
 * Loads the recharge items for RechargeActivity. request opens the progress dialog and sends the
 * common parameters. doSuccess parses the result array into PayItemModel items for
 * setRechargeList. doAfter closes the dialog, failures are toasted, and an expired login leads to
 * reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.recharge.PayItemModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 充值项目列表
 */
public class RechargeListTask extends AiaiBaseTask<ViewResult> {

    private RechargeActivity activity;

    public RechargeListTask(RechargeActivity activity) {
        this.activity = activity;
    }

    public void request() {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.RECHARGE_LIST;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // The result's toString gives back JSON text, which Json2List parses again into the model
        // list.
        activity.setRechargeList(JsonUtil.Json2List(rst.getResult().toString(), PayItemModel.class));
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
