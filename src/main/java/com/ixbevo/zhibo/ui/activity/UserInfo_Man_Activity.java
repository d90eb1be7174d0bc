package com.ixbevo.zhibo.ui.activity;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;

/**
 * 男性用户个人资料
 */
public class UserInfo_Man_Activity extends BaseActivity {

    /**
     * The update task's success: the edited F.user was accepted by the server, so it is stored.
     */
    public void updateSuccess() {
        // F.user is replaced by whatever saveOrUpdateUser returns.
        F.user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
    }
}
