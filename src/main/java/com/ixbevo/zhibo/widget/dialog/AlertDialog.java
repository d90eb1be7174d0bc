/*
 * NormalDialog variant whose builder() returns the AlertDialog type; setters called after it still
 * return NormalDialog.
 */
package com.ixbevo.zhibo.widget.dialog;

import android.content.Context;

/**
 * 确认对话框, 与 NormalDialog 相同的构建方式
 */
public class AlertDialog extends NormalDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        super.builder();
        return this;
    }
}
