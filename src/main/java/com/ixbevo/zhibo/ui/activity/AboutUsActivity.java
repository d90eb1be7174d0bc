package com.ixbevo.zhibo.ui.activity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
}
