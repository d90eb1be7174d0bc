/*
 * Entry points for loading images into ImageViews with Glide. Network URLs get a shared
 * placeholder and error image plus an optional transformation, and local resources load directly.
 */
package com.ixbevo.zhibo.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 图片加载
 */
public class GlideImageUtil {

    /**
     * 加载网络图片, transform 可为null; 加载中与失败时显示 defaultRes
     */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url, ImageView image, int defaultRes) {
        // The same resource serves as the placeholder while loading and as the error image on
        // failure. Glide.with ties the request to the context's lifecycle.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes);
        if (transform != null) {
            builder = builder.transform(transform);
        }
        builder.into(image);
    }

    /**
     * 加载本地资源图片(支持gif)
     */
    public static void setPhotoResourceId(Context context, int resId, ImageView image) {
        Glide.with(context).load(resId).into(image);
    }

    /**
     * 背景图, 与 setPhotoFast 相同方式加载
     */
    public static void setBlurImage(Context context, BitmapTransformation transform, String url, ImageView image, int defaultRes) {
        // Delegates unchanged, so the result looks however the passed transform makes it.
        setPhotoFast(context, transform, url, image, defaultRes);
    }
}
