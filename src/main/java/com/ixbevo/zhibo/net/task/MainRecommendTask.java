/*
 * Pages through the male users recommended to a female user. request keeps the refresh/load-more
 * type and sends the common parameters with page and size. doSuccess parses the result array into
 * UserModel items and hands them with that type to MainGirlActivity.setData. doAfter calls
 * completeRequest, failures are toasted, and an expired login leads to reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import java.util.List;

/**
 * 女用户首页推荐的男用户, 分页
 */
public class MainRecommendTask extends AiaiBaseTask<ViewResult> {

    private MainGirlActivity activity;
    /** 1 刷新 2 加载更多 */
    private int type;

    public MainRecommendTask(MainGirlActivity activity) {
        this.activity = activity;
    }

    public void request(int page, int size, int type) {
        // Saved here because the reply arrives later, and setData needs it to tell a refresh from
        // a load-more.
        this.type = type;
        putParam(BaseService.commonParam());
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.MAIN_RECOMMEND;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        List<UserModel> users = JsonUtil.Json2List(rst.getResult().toString(), UserModel.class);
        activity.setData(users, type);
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
