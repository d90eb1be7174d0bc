package com.ixbevo.zhibo.ui.activity;

/**
 * 积分兑换现金
 */
public class Point2CashActivity extends BaseActivity {
}
