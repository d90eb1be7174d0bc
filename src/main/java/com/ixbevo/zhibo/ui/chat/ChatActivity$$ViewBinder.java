/*
 * Connects ChatActivity's @Bind fields and @OnClick handler to the inflated views, and clears
 * those fields again in unbind.
 */
package com.ixbevo.zhibo.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every listed view must exist in activity_chat.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av'");
    target.layout_av = finder.castView(view, R.id.layout_av, "field 'layout_av'");
    view = finder.findRequiredView(source, R.id.btn_go_av, "field 'btn_go_av' and method 'onclick'");
    target.btn_go_av = finder.castView(view, R.id.btn_go_av, "field 'btn_go_av'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the call screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back button gets only the click handler and no field, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the bound fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
    target.layout_av = null;
    target.btn_go_av = null;
  }
}
