/*
 * Fetches the home banner list and hands it to MainGirlActivity or MainListActivity, whichever
 * started the task. Errors and other screens are ignored, and only doLogin acts, through reLogin.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public BannerTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The int argument is unused.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.BANNER;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // Whatever Json2List returns, null or empty included, reaches setBanners.
        List<BannerModel> banners = JsonUtil.Json2List(rst.getResult().toString(), BannerModel.class);
        // MainGirlActivity is checked first; a screen that is neither gets nothing.
        if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).setBanners(banners);
        } else if (activity instanceof MainListActivity) {
            ((MainListActivity) activity).setBanners(banners);
        }
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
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
