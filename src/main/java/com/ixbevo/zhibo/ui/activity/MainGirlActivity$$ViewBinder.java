/*
 * Connects MainGirlActivity's annotated fields to views found in the given source, and routes
 * clicks on three of them to its onClick. bind looks up each id, casts the view to the field's
 * type and stores it on the target. unbind clears the same nine fields, so the fields are usable
 * only between the two calls.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;

public class MainGirlActivity$$ViewBinder<T extends MainGirlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the id is absent, so every listed view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks on bound views until the current click has been
    // handled, then forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bell, "field 'bell' and method 'onClick'");
    target.bell = finder.castView(view, R.id.bell, "field 'bell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_msg_num, "field 'text_msg_num'");
    target.text_msg_num = finder.castView(view, R.id.text_msg_num, "field 'text_msg_num'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    // btn_clock shares the same onClick as back and bell; that method tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_clock, "field 'btn_clock' and method 'onClick'");
    target.btn_clock = finder.castView(view, R.id.btn_clock, "field 'btn_clock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_clock, "field 'text_clock'");
    target.text_clock = finder.castView(view, R.id.text_clock, "field 'text_clock'");
    view = finder.findRequiredView(source, R.id.image_clock_gif, "field 'image_clock_gif'");
    target.image_clock_gif = finder.castView(view, R.id.image_clock_gif, "field 'image_clock_gif'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is nulled so the activity no longer holds its views after unbinding.
    target.back = null;
    target.title_name = null;
    target.bell = null;
    target.text_msg_num = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
    target.btn_clock = null;
    target.text_clock = null;
    target.image_clock_gif = null;
  }
}
