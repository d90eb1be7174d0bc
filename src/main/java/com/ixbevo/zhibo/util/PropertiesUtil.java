/*
 * Provides a lazily created singleton with typed get and set access to one private preferences
 * file, whose key names are collected in SpKey. Every access looks the file up again through the
 * application instance, so that instance must exist before any call.
 */
package com.ixbevo.zhibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbevo.zhibo.AiAiApplication;

/**
 * SharedPreferences 存取
 */
public class PropertiesUtil {

	public static class SpKey {
		/** 当前视频房间号 */
		public static final String ROOM_ID = "room_id";
		/** 礼物列表 JSON */
		public static final String GIFT_LIST = "gift_list";
		/** 认证前提示 */
		public static final String AUTH_BEFORE = "auth_before";
		public static final String AV_GAME_TIP = "av_game_tip";
		public static final String HOT_LIST_TIP = "hot_list_tip";
		public static final String VIDEO_TIP = "video_tip";
		/** 上次的支付方式 */
		public static final String PAY_WAY = "pay_way";
	}

	private static PropertiesUtil instance;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PropertiesUtil getInstance() {
		if (instance == null) {
			instance = new PropertiesUtil();
		}
		return instance;
	}

	/** 每次取当前 Application 的，测试中换了 Application 也不会用到旧的 */
	private SharedPreferences sp() {
		return AiAiApplication.getInstance().getSharedPreferences("aiai", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp().getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk asynchronously, so a get
		// right after a set already sees the new value.
		sp().edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return sp().getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		sp().edit().putInt(key, value).apply();
	}

	public String getString(String key, String defValue) {
		// Returns defValue only when the key is absent; otherwise the stored string is returned.
		return sp().getString(key, defValue);
	}

	public void setString(String key, String value) {
		sp().edit().putString(key, value).apply();
	}
}
