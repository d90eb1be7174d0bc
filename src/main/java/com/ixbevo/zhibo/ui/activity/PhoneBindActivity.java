package com.ixbevo.zhibo.ui.activity;

/**
 * 绑定手机
 */
public class PhoneBindActivity extends BaseActivity {
}
