package com.ixbevo.zhibo.ui.activity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
