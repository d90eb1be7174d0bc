/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view, with a 6 dp
 * corner radius.
 */
package com.ixbevo.zhibo.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角显示的ImageView
 */
public class RoundedCornerImageView extends ImageView {

    private Path path = new Path();
    private float radius;

    public RoundedCornerImageView(Context context) {
        // Chains to the two-argument constructor, so the radius is set whichever constructor is
        // used.
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw so it follows size changes, while the Path object
        // itself is reused rather than reallocated.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
