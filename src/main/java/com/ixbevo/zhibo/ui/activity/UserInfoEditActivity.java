package com.ixbevo.zhibo.ui.activity;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;

/**
 * 编辑资料
 */
public class UserInfoEditActivity extends BaseActivity {

    /**
     * The update task's success: the edited F.user was accepted by the server, so it is stored.
     */
    public void updateSuccess() {
        // F.user is replaced by whatever saveOrUpdateUser returns.
        F.user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
    }
}
