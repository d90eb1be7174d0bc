package com.ixbevo.zhibo.ui.activity;

/**
 * 女方查看男方资料: the same screen as UserInfo_M_to_W_Activity.
 */
public class UserInfo_W_to_M_Activity extends UserInfo_M_to_W_Activity {
}
