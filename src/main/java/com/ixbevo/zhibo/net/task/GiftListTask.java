/*
 * Loads the gift list for AvActivity while a progress dialog shows, caches the raw JSON for later
 * and passes the parsed list to setGiftList; failures become a toast.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftListTask extends AiaiBaseTask<ViewResult> {

    private AvActivity activity;

    public GiftListTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(int none) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.GIFT_LIST;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        String json = rst.getResult().toString();
        List<GiftModel> gifts = JsonUtil.Json2List(json, GiftModel.class);
        // 缓存礼物列表, 下次直接打开
        if (gifts != null && gifts.size() > 0) {
            // An empty or unparsed reply skips this write, so the last non-empty list stays
            // cached; the raw reply text is saved, not a re-serialized list.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, json);
        }
        // Called even when the list is null or empty.
        activity.setGiftList(gifts);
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
