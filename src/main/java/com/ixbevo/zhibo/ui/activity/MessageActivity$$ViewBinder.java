/*
 * Connects MessageActivity to its layout. Each of the three view fields is looked up in the source
 * and cast into the target, and the back view gets a click listener that calls the target's
 * onclick. unbind clears the fields again.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

public class MessageActivity$$ViewBinder<T extends com.ixbevo.zhibo.ui.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain every one of these views.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.text_list_none, "field 'text_list_none'");
    target.text_list_none = finder.castView(view, R.id.text_list_none, "field 'text_list_none'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so onclick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.recyclerview_list = null;
    target.text_list_none = null;
  }
}
