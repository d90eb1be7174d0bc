/*
 * Works like the followed list but for the hot list. request keeps the refresh/load-more flag and
 * sends the common parameters with page and size. doSuccess parses the result into
 * HotGirlFriendModel items for setHotData along with the flag. Failures are toasted, doAfter calls
 * completeHotRequest, and an expired login triggers reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.main.HotGirlFriendModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 首页优秀美女列表, 分页
 */
public class MainHotListTask extends AiaiBaseTask<ViewResult> {

    private MainListActivity activity;
    /** 1 刷新 2 加载更多 */
    private int requestType;

    public MainHotListTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int page, int size, int requestType) {
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        // Numbers go as text, so page 3 with size 20 is sent as "3" and "20".
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MAIN_HOT_LIST;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.setHotData(JsonUtil.Json2List(rst.getResult().toString(), HotGirlFriendModel.class), requestType);
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.showCustomToast(failMsg);
    }

    @Override
    public void doAfter() {
        activity.completeHotRequest();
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
