/*
 * Pages through the user's point records for PointHistoryActivity. request keeps the
 * refresh/load-more type and sends the common parameters with page and size. doSuccess parses the
 * result into PointRecordModel items and passes them with that type to setData. doAfter calls
 * completeRequest to end loading, failures are toasted, and an expired login leads to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.PointRecordModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.PointHistoryActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 积分记录, 分页
 */
public class PointHistoryTask extends AiaiBaseTask<ViewResult> {

    private PointHistoryActivity activity;
    /** 1 刷新 2 加载更多 */
    private int type;

    public PointHistoryTask(PointHistoryActivity activity) {
        this.activity = activity;
    }

    public void request(int page, int size, int type) {
        // Stored because doSuccess runs after the reply and must hand the same type back.
        this.type = type;
        putParam(BaseService.commonParam());
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.POINT_HISTORY;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.setData(JsonUtil.Json2List(rst.getResult().toString(), PointRecordModel.class), type);
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.showCustomToast(failMsg);
    }

    @Override
    public void doAfter() {
        activity.completeRequest();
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
