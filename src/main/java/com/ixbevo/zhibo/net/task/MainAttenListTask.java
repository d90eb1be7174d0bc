/*
 * Loads one page of followed users into MainListActivity. request records whether the page
 * refreshes or extends the list, then sends the common parameters plus page and size. doSuccess
 * turns the JSON array in the result into AttGirlFriendModel items and passes them to setAttenData
 * with that flag. Errors become a toast, doAfter calls completeAttenRequest to end the list's
 * loading state, and an expired login goes to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.main.AttGirlFriendModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 首页关注的美女列表, 分页
 */
public class MainAttenListTask extends AiaiBaseTask<ViewResult> {

    private MainListActivity activity;
    /** 1 刷新 2 加载更多 */
    private int requestType;

    public MainAttenListTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int page, int size, int requestType) {
        // Stored in a field because it is only read later, in doSuccess.
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MAIN_ATTEN_LIST;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.setAttenData(JsonUtil.Json2List(rst.getResult().toString(), AttGirlFriendModel.class), requestType);
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.showCustomToast(failMsg);
    }

    @Override
    public void doAfter() {
        activity.completeAttenRequest();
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
