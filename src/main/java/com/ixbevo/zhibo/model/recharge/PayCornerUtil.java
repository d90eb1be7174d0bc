/*
 * Tests single bits of a corner value; a corner of 3 has both bits set, so isHot and isRecommend
 * each return true.
 */
package com.ixbevo.zhibo.model.recharge;

/**
 * 充值项角标：corner 的位标记，第 1 位热门，第 2 位推荐
 */
public class PayCornerUtil {

	public static final long HOT = 1;
	public static final long RECOMMEND = 2;

	public static boolean isHot(long corner) {
		return (corner & HOT) != 0;
	}

	public static boolean isRecommend(long corner) {
		return (corner & RECOMMEND) != 0;
	}
}
