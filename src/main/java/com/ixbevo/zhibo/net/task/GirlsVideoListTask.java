/*
 * Fetches a video list with only the common params and passes it to MainGirlActivity.setVideoList;
 * no progress dialog is shown, so doAfter has nothing to undo.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.user.UserMedia;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import java.util.List;

/**
 * 女用户自己的视频介绍列表
 */
public class GirlsVideoListTask extends AiaiBaseTask<ViewResult> {

    private MainGirlActivity activity;

    public GirlsVideoListTask(MainGirlActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is unused.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.GIRLS_VIDEO_LIST;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        List<UserMedia> medias = JsonUtil.Json2List(rst.getResult().toString(), UserMedia.class);
        // Passed on as parsed, null or empty included.
        activity.setVideoList(medias);
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        // A failure is shown as a toast carrying the reply's message.
        activity.showCustomToast(failMsg);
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
