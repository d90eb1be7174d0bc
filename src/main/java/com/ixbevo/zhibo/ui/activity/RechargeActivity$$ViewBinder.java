/*
 * Binds RechargeActivity's five view fields by id. Debounced click listeners on more, back and
 * btn_recharge all forward to target.onclick. more is the only view that is both stored and
 * clickable, so its description names both the field and the method. back and btn_recharge are
 * looked up only for their listeners. unbind clears the five fields in the same order they were
 * bound.
 */
package com.ixbevo.zhibo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.view.GridViewForScrollView;
import com.ixbevo.zhibo.view.ListViewForScrollView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_recharge, "field 'list_recharge'");
    target.list_recharge = finder.castView(view, R.id.list_recharge, "field 'list_recharge'");
    view = finder.findRequiredView(source, R.id.list_type, "field 'list_type'");
    target.list_type = finder.castView(view, R.id.list_type, "field 'list_type'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // One lookup serves both the field cast and the listener, so more is found only once.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onclick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // back is found only for its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // Clicks on btn_recharge reach onclick, which sends a payment request only when a package has
    // been selected.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.list_recharge = null;
    target.list_type = null;
    target.title_name = null;
    target.more = null;
    target.text_amount = null;
  }
}
