package com.ixbevo.zhibo.ui.activity;

/**
 * 手机注册
 */
public class RegisterActivity extends BaseActivity {
}
