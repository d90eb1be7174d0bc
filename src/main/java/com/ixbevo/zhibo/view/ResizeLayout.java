/*
 * A RelativeLayout with the two constructors needed for creation in code and from XML; it adds no
 * behavior of its own.
 */
package com.ixbevo.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频界面根布局; 软键盘引起的尺寸变化由 InputMethodUtil 在其全局布局监听中判断
 */
public class ResizeLayout extends RelativeLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
