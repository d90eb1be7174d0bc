/*
 * Glide transformation that center-crops to the requested size and paints the result into a new
 * bitmap with 6 dp rounded corners. One shared instance is kept, built on the application context.
 */
package com.ixbevo.zhibo.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 居中裁剪后的圆角图片
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static GlideRoundTransform instance;
    private float radius;

    public static GlideRoundTransform getInstance(Context context) {
        if (instance == null) {
            instance = new GlideRoundTransform(context.getApplicationContext());
        }
        return instance;
    }

    public GlideRoundTransform(Context context) {
        super(context);
        // The radius is fixed in pixels at construction time; at density 3 it is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Cropping first makes the corner radius apply at the target size rather than the source
        // size.
        Bitmap cropped = TransformationUtils.centerCrop(null, source, outWidth, outHeight);
        Bitmap result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Only the rounded rectangle is painted, so pixels outside the corners stay transparent.
        new Canvas(result).drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so every instance of this class shares one key.
        return getClass().getName();
    }
}
