/*
 * Converts HTML content to plain or styled text with Html.fromHtml and treats null content as
 * empty, so neither method fails on null.
 */
package com.ixbevo.zhibo;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * 富文本(HTML)内容解析
 */
public class ContentParse {

    /** HTML内容的纯文本 */
    public static String getSimpleText(String content) {
        return content == null ? "" : Html.fromHtml(content).toString().trim();
    }

    /** HTML内容的富文本, 其中的链接为可点击的URLSpan */
    public static Spanned getRichText(Context context, String content) {
        return Html.fromHtml(content == null ? "" : content);
    }
}
