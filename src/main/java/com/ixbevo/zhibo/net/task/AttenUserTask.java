/*
 * Follows or unfollows a user. request sends the target and the flag while a progress dialog is
 * shown, doAfter hides the dialog, and on success the flag that was sent is reported back to the
 * two screens that handle it; failures appear as a toast.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * 关注/取消关注
 */
public class AttenUserTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;
    private boolean isFollow;

    public AttenUserTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId, boolean isFollow) {
        // Kept so that doSuccess reports the state that was requested rather than anything read
        // from the reply.
        this.isFollow = isFollow;
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        // Sent as the text true or false.
        putParam("isFollow", "" + isFollow);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN_USER;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // Any other BaseActivity gets only the dialog dismissal from doAfter.
        if (activity instanceof AvActivity) {
            ((AvActivity) activity).attenActionSuccess(isFollow);
        } else if (activity instanceof UserInfo_M_to_W_Activity) {
            ((UserInfo_M_to_W_Activity) activity).attenActionSuccess(isFollow);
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
