/*
 * Places a recharge order for one item with the chosen payment way. request sends both values with
 * the common parameters under a progress dialog that doAfter closes. Failures are toasted, and an
 * expired login calls reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.util.StringUtil;

/**
 * 充值下单; 支付由支付方完成, 本任务只显示服务器的答复
 */
public class RechargeTask extends AiaiBaseTask<ViewResult> {

    private RechargeActivity activity;

    public RechargeTask(RechargeActivity activity) {
        this.activity = activity;
    }

    public void request(int payWay, long itemId) {
        putParam(BaseService.commonParam());
        putParam("payWay", "" + payWay);
        putParam("itemId", "" + itemId);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.RECHARGE;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // Unlike the greeting task there is no default text: a null or blank successMsg shows
        // nothing, so a successful order can pass without any message.
        if (!StringUtil.isBlank(rst.getSuccessMsg())) {
            activity.showCustomToast(rst.getSuccessMsg());
        }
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
