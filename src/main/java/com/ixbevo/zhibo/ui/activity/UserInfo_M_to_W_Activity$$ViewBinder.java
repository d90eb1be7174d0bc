/*
 * Connects the views of the loaded layout to the activity's fields and sends clicks on six of them
 * to the activity's single onClick method. bind looks up each id in source through the finder and
 * casts the view into the matching field. For each clickable view it installs a debouncing
 * listener that passes the tapped view on. unbind later sets the 23 bound fields back to null.
 * bind has to run after the layout is set, because every lookup is required and one missing id
 * fails the whole bind.
 */
package com.ixbevo.zhibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

/**
 * Lives in the activity's package so it can assign the activity's package-private fields and call
 * its package-private onClick directly.
 */
public class UserInfo_M_to_W_Activity$$ViewBinder<T extends com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each lookup must get its field assignment and
    // listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // source, so a layout change that drops the id breaks binding at bind time rather than on
    // first use.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    // castView turns the generic View into the field's declared type, a TextView here; the id is
    // repeated and the description names only the field, for use in its error message.
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap triggers the handler once. Each clickable view gets its
    // own instance, which passes the tapped view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field and no listener.
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    view = finder.findRequiredView(source, R.id.text_user_intro, "field 'text_user_intro'");
    target.text_user_intro = finder.castView(view, R.id.text_user_intro, "field 'text_user_intro'");
    view = finder.findRequiredView(source, R.id.text_fans, "field 'text_fans'");
    target.text_fans = finder.castView(view, R.id.text_fans, "field 'text_fans'");
    view = finder.findRequiredView(source, R.id.text_atten_num, "field 'text_atten_num'");
    target.text_atten_num = finder.castView(view, R.id.text_atten_num, "field 'text_atten_num'");
    view = finder.findRequiredView(source, R.id.text_auth, "field 'text_auth'");
    target.text_auth = finder.castView(view, R.id.text_auth, "field 'text_auth'");
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
    target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
    view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av' and method 'onClick'");
    target.layout_av = finder.castView(view, R.id.layout_av, "field 'layout_av'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_id, "field 'text_user_id'");
    target.text_user_id = finder.castView(view, R.id.text_user_id, "field 'text_user_id'");
    view = finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
    target.text_user_height = finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
    view = finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
    target.text_user_weight = finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
    view = finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
    target.text_user_bwh = finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'text_user_type'");
    target.text_user_type = finder.castView(view, R.id.text_user_type, "field 'text_user_type'");
    view = finder.findRequiredView(source, R.id.text_atten, "field 'text_atten'");
    target.text_atten = finder.castView(view, R.id.text_atten, "field 'text_atten'");
    view = finder.findRequiredView(source, R.id.layout_atten, "field 'layout_atten' and method 'onClick'");
    target.layout_atten = finder.castView(view, R.id.layout_atten, "field 'layout_atten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sex_color, "field 'layout_sex_color'");
    target.layout_sex_color = finder.castView(view, R.id.layout_sex_color, "field 'layout_sex_color'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'image_sex'");
    target.image_sex = finder.castView(view, R.id.image_sex, "field 'image_sex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
    target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    // back, layout_price and layout_star have a click handler but no field, so they are looked up
    // only to attach a listener and do not appear in unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay on their views and each still holds
   * the target it was created with.
   */
  @Override
  public void unbind(T target) {
    target.more = null;
    target.text_user_nick = null;
    target.text_user_intro = null;
    target.text_fans = null;
    target.text_atten_num = null;
    target.text_auth = null;
    target.image_user_info_head = null;
    target.image_user_head_blur = null;
    target.layout_bottom = null;
    target.layout_av = null;
    target.text_user_id = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_bwh = null;
    target.text_user_type = null;
    target.text_atten = null;
    target.layout_atten = null;
    target.layout_sex_color = null;
    target.image_sex = null;
    target.text_age = null;
    target.text_cost = null;
    target.layout_top = null;
    target.ratingBar = null;
  }
}
