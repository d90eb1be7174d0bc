/*
 * Wraps text as a Spannable, turning null into an empty one; no emoji substitution takes place.
 */
package com.ixbevo.zhibo.widget.EmojiEdit;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情文本: 项目未定义表情集, 返回原文的 Spannable
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
