package com.ixbevo.zhibo.ui.activity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
}
