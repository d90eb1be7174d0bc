/*
 * Wires RecommendAppActivity's views: bind looks up each required view in source by id and casts
 * it into the matching activity field. It also attaches a debouncing click listener to back that
 * forwards to Onclick, and unbind clears the four fields again.
 */
package com.ixbevo.zhibo.advert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

public class RecommendAppActivity$$ViewBinder<T extends RecommendAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the layout lacks the id, so every
    // field is set once bind returns.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.text_list_none, "field 'text_list_none'");
    target.text_list_none = finder.castView(view, R.id.text_list_none, "field 'text_list_none'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.back, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the back click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.text_list_none = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
  }
}
