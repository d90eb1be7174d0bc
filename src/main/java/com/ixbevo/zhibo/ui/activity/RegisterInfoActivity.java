package com.ixbevo.zhibo.ui.activity;

/**
 * 注册资料
 */
public class RegisterInfoActivity extends BaseActivity {
}
