/*
 * Shows and hides the soft keyboard for one activity and detects its visibility by watching the
 * root view's layout. On every global layout pass it compares the window's visible frame with the
 * root height and reports to the listener only changes between shown and hidden. The showing field
 * carries that state from one pass to the next.
 */
package com.ixbevo.zhibo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏，并通过根布局的尺寸变化报告软键盘状态
 */
public class InputMethodUtil {

	public interface OnInputMethodListener {
		void onShow();

		void onHide();

		void onInputMethodHeight(int height);
	}

	private final Activity activity;

	private OnInputMethodListener listener;

	private boolean showing;

	public InputMethodUtil(Activity activity, final View root) {
		this.activity = activity;
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				// The part of the root view below the visible frame's bottom is taken as the
				// keyboard height. Anything above 100 dp counts as shown; at density 3 that
				// threshold is 300 px.
				int height = root.getRootView().getHeight() - r.bottom;
				boolean show = height > ScreenUtil.dip2px(activity, 100);
				// Only transitions are reported. While no listener is set the state is not
				// updated, so if the keyboard is already up, the first pass after a listener is
				// set reports it as shown.
				if (listener == null || show == showing) {
					return;
				}
				showing = show;
				if (show) {
					listener.onShow();
					// The height is sent only on the hidden-to-shown transition, not when the
					// keyboard resizes while already shown.
					listener.onInputMethodHeight(height);
				} else {
					listener.onHide();
				}
			}
		});
	}

	public void setOnInputMethodListener(OnInputMethodListener listener) {
		this.listener = listener;
	}

	public void showSoftInput(View view) {
		// Focus is requested first because the input method attaches to the focused view.
		view.requestFocus();
		imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hidenSoftInput() {
		// Hiding needs a window token, so with nothing focused the call does nothing.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm().hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	private InputMethodManager imm() {
		return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
