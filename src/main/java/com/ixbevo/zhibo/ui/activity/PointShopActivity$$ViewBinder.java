/*
 * Binds PointShopActivity's title, score and list fields from the source by id. Clicks on back and
 * btn_what both go through debounced listeners to the same target.onclick, which tells them apart
 * by view id. unbind clears the three fields; back and btn_what are never stored, so only their
 * listeners point to the target.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

public class PointShopActivity$$ViewBinder<T extends PointShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // Reuses the local view variable for the second click target; the listener set earlier stays
    // on back.
    view = finder.findRequiredView(source, R.id.btn_what, "method 'onclick'");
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
    target.text_score = null;
    target.recyclerview_list = null;
  }
}
