/*
 * Submits user verification, either a picture URL or a media URL, with the common params. On
 * success it sets the local user's auth state to AUTHING, saves F.user through UserDao, closes the
 * edit and preview screens, clears the AUTH_BEFORE flag, hides the tip on MainListActivity and
 * finishes. If the failure message contains the incomplete-profile text, a dialog offers to open
 * UserInfoEditActivity; any other failure is shown as a toast.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;
import android.view.View;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.AuthStateEnum;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.ui.activity.UserInfoEditActivity;
import com.ixbevo.zhibo.ui.recorder.MediaPreviewActivity;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.widget.dialog.AlertDialog;

/**
 * 用户认证
 *
 */
public class UserAuthTask extends AiaiBaseTask {

    private BaseActivity activity;

    public UserAuthTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * With isMedia true the URL is sent as authMedia together with the "phone" extra from the
     * activity's intent; with false it is sent as authPic.
     */
    public void request(String url, boolean isMedia) {
        putParam(BaseService.commonParam());
        if (isMedia) {
            putParam("authMedia", "" + url);
            // getStringExtra returns null when the starting intent carries no "phone" extra.
            putParam("phone", activity.getIntent().getStringExtra("phone"));
        } else {
            putParam("authPic", "" + url);
        }
        activity.showProgressDialog(activity);
        request(false);
    }

    /**
     * This single-argument overload sends only authMedia and no phone.
     */
    public void request(String mediaUrl) {
        putParam(BaseService.commonParam());
        putParam("authMedia", "" + mediaUrl);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_AUTH;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        activity.showCustomToast("认证视频提交成功,请等待人工审核!");


        // 修改本地用户认证状态
        F.user.setAuth(AuthStateEnum.AUTHING.getType());

        // The new state is saved so the stored user matches F.user.
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);

        // The edit and preview screens are finished only if getActivity finds them.
        if (BaseActivity.getActivity(UserInfoEditActivity.class) != null) {
            BaseActivity.getActivity(UserInfoEditActivity.class).finish();
        }
        if (BaseActivity.getActivity(MediaPreviewActivity.class) != null) {
            BaseActivity.getActivity(MediaPreviewActivity.class).finish();
        }
        // AUTH_BEFORE is stored as false in the preferences.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AUTH_BEFORE, false);
        // The tip is hidden on MainListActivity only if that screen is open.
        if (BaseActivity.getActivity(MainListActivity.class) != null) {
            BaseActivity.getActivity(MainListActivity.class).setTipVisible(false);
        }


        // The activity closes last, after the state, the flag and the other screens are updated.
        activity.finish();
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
        // The branch is picked by a substring of the server text, so if that wording changes, the
        // dialog stops showing and the toast is used instead.
        if (failMsg.contains("请完善个人信息")) {

            AlertDialog dialog = new AlertDialog(activity).builder();
            dialog.setMsg("你的个人资料还没完善,现在就去完善个人资料?").setPositiveButton("去完善", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button opens the profile editor; the negative button only
                    // closes the dialog.
                    activity.startActivity(new Intent(activity, UserInfoEditActivity.class));
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        } else {
            activity.showCustomToast(failMsg);
        }
    }

    /**
     * This task dismisses no progress dialog here, though request() opens one.
     */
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
