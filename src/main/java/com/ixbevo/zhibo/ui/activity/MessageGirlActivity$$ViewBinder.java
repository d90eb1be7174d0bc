/*
 * Hooks MessageGirlActivity's title, list and empty-state views into its fields, and routes clicks
 * on the back view to its onclick method. unbind sets the three fields back to null.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

public class MessageGirlActivity$$ViewBinder<T extends com.ixbevo.zhibo.ui.activity.MessageGirlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted text naming the field that needed
    // it.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.text_list_none, "field 'text_list_none'");
    target.text_list_none = finder.castView(view, R.id.text_list_none, "field 'text_list_none'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // Clicks go through ButterKnife's debouncing listener, which ignores a click arriving while a
    // previous one is still in progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * The back view's listener is left in place; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.recyclerview_list = null;
    target.text_list_none = null;
  }
}
