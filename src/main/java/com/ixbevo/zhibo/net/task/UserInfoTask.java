/*
 * Fetches a user's profile by id for any BaseActivity. doSuccess parses the result into a
 * UserWrap. When the id is F.user's, it also refreshes the stored user and the header of a live
 * MainGirlActivity. Whatever the id, a UserInfo_M_to_W_Activity caller then gets the wrap through
 * initData, while other callers get only that local update.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserWrap;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 用户资料; 查询自己时更新本地用户
 */
public class UserInfoTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;
    private long tUserId;

    public UserInfoTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId) {
        // Saved so doSuccess can compare the requested id with the one held by F.user.
        this.tUserId = tUserId;
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_INFO;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        UserWrap wrap = JsonUtil.Json2T(rst.getResult().toString(), UserWrap.class);
        // Example: with F.user id 42, request(42) stores the returned user, marked isMe, as
        // F.user, while request(7) skips this block. A null wrap, a wrap without a user, or a null
        // F.user skips it too.
        if (wrap != null && wrap.getUser() != null && F.user != null && tUserId == F.user.getUserId()) {
            wrap.getUser().setIsMe(true);
            F.user = UserDao.getInstance(activity).saveOrUpdateUser(wrap.getUser());
            MainGirlActivity main = BaseActivity.getActivity(MainGirlActivity.class);
            if (main != null) {
                main.initHeadData();
            }
        }
        if (activity instanceof UserInfo_M_to_W_Activity) {
            ((UserInfo_M_to_W_Activity) activity).initData(wrap);
        }
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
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
