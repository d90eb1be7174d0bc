/*
 * Home screen for a visitor with no stored user. Its single button opens quick registration
 * without finishing this screen, so back returns here.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixbevo.zhibo.R;

/**
 * 未登录首页: one button to quick registration.
 */
public class MainUnLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_unlogin);
        findViewById(R.id.btn_register_simple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainUnLoginActivity.this, Register_Simple_Activity.class));
            }
        });
    }
}
