/*
 * Glide transformation that center-crops a bitmap to a square of its shorter side and paints it
 * into a new circular bitmap. One shared instance is kept, built on the application context.
 */
package com.ixbevo.zhibo.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static GlideCircleTransform instance;

    public static GlideCircleTransform getInstance(Context context) {
        if (instance == null) {
            instance = new GlideCircleTransform(context.getApplicationContext());
        }
        return instance;
    }

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The crop offset centers the square: a 300x200 source gives size 200, with the crop
        // starting at x 50 and y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // Drawing a circle of radius size/2 with the bitmap shader leaves the corners of the
        // ARGB_8888 result transparent; size 200 draws radius 100 at (100, 100).
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so every instance of this class shares one key.
        return getClass().getName();
    }
}
