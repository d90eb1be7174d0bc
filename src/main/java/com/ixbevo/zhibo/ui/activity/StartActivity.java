package com.ixbevo.zhibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;

import java.io.Serializable;

/**
 * 启动页: a stored user goes to MainActivity, none to MainUnLoginActivity. A call pushed while the
 * process was dead rides on the launch intent and is handed on to Calling_Woman_Activity.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is always reloaded from storage, replacing any F.user left in memory.
        F.user = UserDao.getInstance(this).getUser();
        if (F.user == null) {
            // A call extra on the launch intent is dropped when no user is stored.
            startActivity(new Intent(this, MainUnLoginActivity.class));
        } else {
            Serializable call = getIntent().getSerializableExtra("com.ixbevo.aiai.EXTRA_BUNDLE");
            Intent main = new Intent(this, MainActivity.class);
            if (call != null) {
                // Only the call screen is created now; MainActivity waits under it.
                startActivities(new Intent[]{main, new Intent(this, Calling_Woman_Activity.class)
                        .putExtra("com.ixbevo.aiai.EXTRA_BUNDLE", call)});
            } else {
                startActivity(main);
            }
        }
        // This screen finishes in every branch, so the launch screen stays out of the back stack.
        finish();
    }
}
