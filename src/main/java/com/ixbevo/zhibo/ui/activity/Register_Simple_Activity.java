/*
 * Quick registration by sex: either button shows a progress dialog and starts RegisterFastTask.
 */
package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.net.task.RegisterFastTask;

/**
 * 快速注册: pick a sex (1 男, 2 女) and RegisterFastTask does the rest.
 */
public class Register_Simple_Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_simple);
        findViewById(R.id.btn_man).setOnClickListener(this);
        findViewById(R.id.btn_woman).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showProgressDialog(this);
        // Any view other than btn_woman maps to 1, so only the values 1 and 2 are sent.
        new RegisterFastTask(this).request(v.getId() == R.id.btn_woman ? 2 : 1);
    }
}
