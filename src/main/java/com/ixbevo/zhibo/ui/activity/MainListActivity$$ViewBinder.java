/*
 * Binds MainListActivity's views and routes their events back to it. bind looks up each required
 * view by id in source, stores it in the matching target field (cast to the field's type where
 * needed) and attaches listeners that forward to target.onClick, target.onPageSelected and
 * target.onPageStateChanged. unbind sets every field that bind assigned back to null. bind has to
 * run before the activity reads any of these fields.
 */
package com.ixbevo.zhibo.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

/**
 * T is bounded by MainListActivity so the binder can assign its package-private fields and call
 * its package-private handlers directly.
 */
public class MainListActivity$$ViewBinder<T extends com.ixbevo.zhibo.ui.activity.MainListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image_userhead and more get only a click listener and no field. The description string is
    // what appears in the failure message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.image_userhead, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_marquee, "field 'text_marquee' and method 'onClick'");
    // castView converts the found view to the field's declared type. If the types do not match, it
    // fails and uses this description.
    target.text_marquee = finder.castView(view, R.id.text_marquee, "field 'text_marquee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text1, "field 'text1' and method 'onClick'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "field 'text2' and method 'onClick'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_1 and view_2 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_1 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, R.id.viewpager_main, "field 'viewpager_main', method 'onPageSelected', and method 'onPageStateChanged'");
    target.viewpager_main = finder.castView(view, R.id.viewpager_main, "field 'viewpager_main'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
        target.onPageStateChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layout_auth'");
    target.layout_auth = finder.castView(view, R.id.layout_auth, "field 'layout_auth'");
    view = finder.findRequiredView(source, R.id.layout_main_tip, "field 'layout_main_tip' and method 'onClick'");
    target.layout_main_tip = finder.castView(view, R.id.layout_main_tip, "field 'layout_main_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = finder.castView(view, R.id.btn_auth, "field 'btn_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tip, "field 'layout_tip' and method 'onClick'");
    target.layout_tip = finder.castView(view, R.id.layout_tip, "field 'layout_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here. The click and page listeners stay on the views and still hold
    // target.
    target.text_marquee = null;
    target.text1 = null;
    target.text2 = null;
    target.view_1 = null;
    target.view_2 = null;
    target.viewpager_main = null;
    target.layout_auth = null;
    target.layout_main_tip = null;
    target.btn_auth = null;
    target.layout_tip = null;
  }
}
