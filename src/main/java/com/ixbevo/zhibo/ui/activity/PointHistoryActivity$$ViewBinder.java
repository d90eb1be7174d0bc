/*
 * Wires PointHistoryActivity's views for ButterKnife. bind looks up each required view by id in
 * the given source and casts it into the matching field on the target. It also attaches a
 * debounced click listener to the back view that forwards to target.onclick. unbind clears the
 * four view fields. If a required view is missing from the layout, findRequiredView fails, and the
 * quoted description names the field or method involved.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;

public class PointHistoryActivity$$ViewBinder<T extends PointHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.text_list_none, "field 'text_list_none'");
    target.text_list_none = finder.castView(view, R.id.text_list_none, "field 'text_list_none'");
    // back is looked up only to attach its listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on back reaches
    // onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
    target.text_list_none = null;
  }
}
