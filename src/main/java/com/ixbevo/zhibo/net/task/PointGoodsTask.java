/*
 * Loads the goods of the point shop for PointShopActivity. request shows the progress dialog and
 * sends only the common parameters. doSuccess parses the result array into PointItemModel items
 * for setData. Failures are toasted, doAfter closes the dialog, and an expired login calls
 * reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.PointItemModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.PointShopActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 积分商城商品列表
 */
public class PointGoodsTask extends AiaiBaseTask<ViewResult> {

    private PointShopActivity activity;

    public PointGoodsTask(PointShopActivity activity) {
        this.activity = activity;
    }

    /**
     * The int argument is not used; nothing beyond the common parameters is sent.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.POINT_GOODS;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.setData(JsonUtil.Json2List(rst.getResult().toString(), PointItemModel.class));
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
