package com.ixbevo.zhibo.ui.activity;

/**
 * 积分兑换金币
 */
public class Point2CoinActivity extends BaseActivity {
}
