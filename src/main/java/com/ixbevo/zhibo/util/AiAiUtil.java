/*
 * Static helpers shared across the app: a process-wide holder for the fetched configuration, a
 * debug flag, default avatars and a sex/age badge chosen by sex code, a rating clamp, a
 * span-colored text setter, a chat timestamp formatter and a system-account test. Sex code 2
 * selects the female variant in every sex-based helper, and any other value, including 0, selects
 * the male one.
 */
package com.ixbevo.zhibo.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.ConfigModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 应用内通用方法
 */
public class AiAiUtil {

	/** 调试开关，打开才显示调试提示 */
	public static boolean DEBUG = false;

	/** 性别：2 为女性 */
	private static final int SEX_WOMAN = 2;

	/** ConfigTask 取到的配置 */
	private static ConfigModel configModel;

	/**
	 * Returns null until setConfigModel has been called.
	 */
	public static ConfigModel getConfigModel() {
		return configModel;
	}

	public static void setConfigModel(ConfigModel model) {
		configModel = model;
	}

	/** 圆形默认头像 */
	public static int getHeadDefaultCirclePhoto(int sex) {
		return sex == SEX_WOMAN ? R.drawable.head_default_woman_circle : R.drawable.head_default_man_circle;
	}

	/** 圆角默认头像 */
	public static int getHeadDefaultRroundPhoto(int sex) {
		return sex == SEX_WOMAN ? R.drawable.head_default_woman_round : R.drawable.head_default_man_round;
	}

	public static void showDebugToast(Context context, String msg) {
		if (DEBUG) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 星级转为评分（0~5） */
	public static float getGirlRating(double starLevel) {
		// Clamps into the range 0 to 5: 7.2 gives 5, -1 gives 0, and 3.5 passes through unchanged.
		return (float) Math.max(0, Math.min(5, starLevel));
	}

	/** 性别年龄标签：背景色、性别图标、年龄 */
	public static void setUserSexAndAge(View layout, TextView textAge, ImageView imageSex, long birth, int sex) {
		boolean woman = sex == SEX_WOMAN;
		layout.setBackgroundColor(Color.parseColor(woman ? "#ff8181" : "#6fb8f5"));
		imageSex.setImageResource(woman ? R.drawable.ic_sex_woman : R.drawable.ic_sex_man);
		// The age is truncated rather than rounded, so 24.9 years shows as 24.
		textAge.setText((int) DateUtil.birth2Age(birth) + "");
	}

	/** start + name + end，name 着色 */
	public static void setSpanText(TextView textView, String start, String name, String end, int color) {
		// The colored range covers exactly the characters of name: with start "Hi " (length 3) and
		// name "Amy", indices 3 up to 6 are colored and end stays uncolored.
		SpannableString span = new SpannableString(start + name + end);
		span.setSpan(new ForegroundColorSpan(color), start.length(), start.length() + name.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/** 消息时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd */
	public static String messageFormatTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar msg = Calendar.getInstance();
		msg.setTimeInMillis(time);
		String pattern;
		// Checks run in this order. A different year always gets the full date; otherwise a
		// day-of-year difference of exactly 1 picks the yesterday pattern. For example, if today
		// is day 100, a message from day 99 shows as yesterday and one from day 98 as MM-dd.
		if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR)) {
			pattern = "HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR) == 1) {
			pattern = "昨天 HH:mm";
		} else {
			pattern = "MM-dd HH:mm";
		}
		// The Chinese characters are not pattern letters, so SimpleDateFormat copies them into the
		// output literally.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 200 及以下的 id 是系统账号 */
	public static boolean isSysMessage(long userId) {
		// The bound is inclusive: 200 is a system id and 201 is not, while zero and negative ids
		// also count as system.
		return userId <= 200;
	}
}
