/*
 * Keeps users in one SQLite table in aiai.db as JSON text keyed by user id, with an is_me flag for
 * the current user. One helper instance is kept per application context, and all three data
 * methods are synchronized on it. Before saving a current user, saveOrUpdateUser clears is_me on
 * every other row, so at most one row is left flagged.
 */
package com.ixbevo.zhibo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 本地用户表：以 JSON 保存用户，按用户 id 唯一，is_me 标记当前登录用户
 */
public class UserDao extends SQLiteOpenHelper {

	private static final String TABLE = "user";

	private static UserDao instance;

	private final Context context;

	private UserDao(Context context) {
		super(context, "aiai.db", null, 1);
		this.context = context;
	}

	public static synchronized UserDao getInstance(Context context) {
		// Using the application context keeps the static instance from holding an activity alive.
		Context app = context.getApplicationContext();
		// The helper is rebuilt only when the application context differs, and the old one is
		// closed first so its connection is not left open.
		if (instance == null || instance.context != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new UserDao(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Making user_id INTEGER PRIMARY KEY turns the id into the row key, which the
		// CONFLICT_REPLACE upsert depends on.
		db.execSQL("CREATE TABLE " + TABLE + " (user_id INTEGER PRIMARY KEY, is_me INTEGER, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按用户 id 插入或更新，返回保存的用户
	 */
	public synchronized UserModel saveOrUpdateUser(UserModel user) {
		if (user == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put("user_id", user.getUserId());
		values.put("is_me", user.isMe() ? 1 : 0);
		values.put("json", JSON.toJSONString(user));
		SQLiteDatabase db = getWritableDatabase();
		if (user.isMe()) {
			// 只有一个当前用户
			ContentValues notMe = new ContentValues();
			notMe.put("is_me", 0);
			// Runs before the insert and skips this user's own row; for example, saving id 7 as
			// current sets is_me to 0 on every row except row 7.
			db.update(TABLE, notMe, "user_id != ?", new String[]{"" + user.getUserId()});
		}
		// CONFLICT_REPLACE overwrites an existing row with the same user_id, so saving the same id
		// again updates it.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return user;
	}

	/**
	 * 当前登录用户，没有返回 null
	 */
	public synchronized UserModel getUser() {
		try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, "is_me = ?", new String[]{"1"},
				null, null, null, "1")) {
			if (!c.moveToFirst()) {
				return null;
			}
			// The stored JSON is parsed back into a model; if that yields null, null is returned.
			UserModel user = JsonUtil.Json2T(c.getString(0), UserModel.class);
			if (user != null) {
				// The flag is set from the query condition and not taken from the JSON.
				user.setIsMe(true);
			}
			return user;
		}
	}

	/**
	 * 删除本地保存的用户（登录失效时）
	 */
	public synchronized void clearUser() {
		// Deletes every row, not just the current user's.
		getWritableDatabase().delete(TABLE, null, null);
	}
}
