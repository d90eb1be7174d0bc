/*
 * Fluent wrapper around a title-less Dialog inflated from one layout. builder() inflates the view,
 * looks up the title, message and two button views, and creates the Dialog; the setters then
 * configure those views, and show() displays the dialog. builder() must therefore run before any
 * setter, show or dismiss, since those use the fields it fills; only isShowing handles an unbuilt
 * dialog.
 */
package com.ixbevo.zhibo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixbevo.zhibo.R;

/**
 * 提示对话框, 构建方式: new NormalDialog(context).builder().setMsg(..).setPositiveButton(..).show()
 */
public class NormalDialog {

    protected Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog builder() {
        // Inflated with a null parent because the Dialog becomes the view's parent when
        // setContentView runs.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        // This must be requested before setContentView, because window features are fixed once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public NormalDialog setTitle(String title) {
        txt_title.setText(title);
        // The title view is made visible only here, so without setTitle it keeps the visibility
        // defined in the layout.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setMsg(String msg) {
        return setMsg(msg, false);
    }

    /**
     * @param isHtml 为true时按HTML显示
     */
    public NormalDialog setMsg(String msg, boolean isHtml) {
        if (isHtml) {
            // With isHtml set, the message goes through Html.fromHtml, so tags are rendered rather
            // than shown as text.
            txt_msg.setText(Html.fromHtml(msg));
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public NormalDialog setMsgCenter() {
        txt_msg.setGravity(Gravity.CENTER);
        return this;
    }

    public NormalDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NormalDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public NormalDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button is made visible only once it is configured here.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click dismisses the dialog before the listener runs; a null listener makes
                // the button only close the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        // Returns false until builder() has created the dialog.
        return dialog != null && dialog.isShowing();
    }
}
