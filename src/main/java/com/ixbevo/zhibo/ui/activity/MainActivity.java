/*
 * Picks the home screen for the current user, loading it from UserDao only when F.user is not
 * already set, then finishes so only the chosen screen stays.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.AuthStateEnum;

/**
 * Routes once and finishes: an authenticated woman gets MainGirlActivity, everyone else
 * MainListActivity.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (F.user == null) {
            F.user = UserDao.getInstance(this).getUser();
        }
        // Still null after the load means nothing is stored, so the logged-out home opens.
        if (F.user == null) {
            startActivity(new Intent(this, MainUnLoginActivity.class));
        } else if (F.user.getSex() == 2 && F.user.getAuth() == AuthStateEnum.AUTH.getType()) {// 已认证女性用户
            startActivity(new Intent(this, MainGirlActivity.class));
        } else {
            startActivity(new Intent(this, MainListActivity.class));
        }
        finish();
    }
}
