/*
 * Fetches the recommended-app list for RecommendAppActivity. request adds the ADService parameters
 * and sends them to ADService.ADList. On success the result is parsed into AppAdvertDo items and
 * passed to refresh. Failure calls refresh with null, and a login-required reply calls reLogin.
 */
package com.ixbevo.zhibo.advert.task;

import com.ixbevo.zhibo.advert.activity.RecommendAppActivity;
import com.ixbevo.zhibo.advert.model.ADService;
import com.ixbevo.zhibo.advert.model.AppAdvertDo;
import com.ixbevo.zhibo.net.task.AiaiBaseTask;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 精品推荐 app 列表
 */
public class AdvertRecommendTask extends AiaiBaseTask<ViewResult> {

    private RecommendAppActivity activity;

    public AdvertRecommendTask(RecommendAppActivity activity) {
        this.activity = activity;
    }

    public void request() {
        putParam(ADService.getADList());
        request(false);
    }

    @Override
    public String getUrl() {
        return ADService.ADList;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // The result object is turned into text and parsed as a JSON list of AppAdvertDo.
        activity.refresh(JsonUtil.Json2List(rst.getResult().toString(), AppAdvertDo.class));
    }

    /**
     * A failure still ends the refresh and shows the empty text.
     */
    @Override
    public void doFail(ViewResult rst, String failMsg) {
        activity.refresh(null);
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
