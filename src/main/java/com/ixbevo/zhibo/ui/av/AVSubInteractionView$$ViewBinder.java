/*
 * Wires an AVSubInteractionView to the views of its inflated layout. bind looks up each required
 * view by id and stores it in the matching field of the target. For the tappable views it also
 * attaches a debouncing listener that forwards to target.onclick. unbind clears the same fields
 * afterwards. bind must run before the target reads any view field, and the source must contain
 * every id looked up here, because findRequiredView throws when one is absent.
 */
package com.ixbevo.zhibo.ui.av;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevo.zhibo.R;

/**
 * The class is generic on the target, so the same binder serves AVSubInteractionView and any
 * subclass. The target's fields have no access modifier, so this class, being in the same package,
 * assigns them directly.
 */
public class AVSubInteractionView$$ViewBinder<T extends com.ixbevo.zhibo.ui.av.AVSubInteractionView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches. The description strings are used only in the error
   * raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type. The same view variable is
    // then reused to attach the click listener just below, so each lookup happens once.
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'layout_bg' and method 'onclick'");
    target.layout_bg = finder.castView(view, R.id.layout_bg, "field 'layout_bg'");
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap runs onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layout_bottom_bar'");
    target.layout_bottom_bar = finder.castView(view, R.id.layout_bottom_bar, "field 'layout_bottom_bar'");
    view = finder.findRequiredView(source, R.id.recyclerview_chat, "field 'recyclerview_chat'");
    target.recyclerview_chat = finder.castView(view, R.id.recyclerview_chat, "field 'recyclerview_chat'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layout_btn'");
    target.layout_btn = finder.castView(view, R.id.layout_btn, "field 'layout_btn'");
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera' and method 'onclick'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.layout_chat = finder.castView(view, R.id.layout_chat, "field 'layout_chat'");
    view = finder.findRequiredView(source, R.id.edit_chat, "field 'edit_chat'");
    target.edit_chat = finder.castView(view, R.id.edit_chat, "field 'edit_chat'");
    view = finder.findRequiredView(source, R.id.btn_game, "field 'btn_game' and method 'onclick'");
    target.btn_game = finder.castView(view, R.id.btn_game, "field 'btn_game'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_card, "field 'btn_card' and method 'onclick'");
    target.btn_card = finder.castView(view, R.id.btn_card, "field 'btn_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_card_num, "field 'image_card_num'");
    target.image_card_num = finder.castView(view, R.id.image_card_num, "field 'image_card_num'");
    view = finder.findRequiredView(source, R.id.image_card_huase, "field 'image_card_huase'");
    target.image_card_huase = finder.castView(view, R.id.image_card_huase, "field 'image_card_huase'");
    view = finder.findRequiredView(source, R.id.layout_tip, "field 'layout_tip' and method 'onclick'");
    target.layout_tip = finder.castView(view, R.id.layout_tip, "field 'layout_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_marquee, "field 'layout_marquee'");
    target.layout_marquee = finder.castView(view, R.id.layout_marquee, "field 'layout_marquee'");
    view = finder.findRequiredView(source, R.id.text_marquee, "field 'text_marquee'");
    target.text_marquee = finder.castView(view, R.id.text_marquee, "field 'text_marquee'");
    // btn_gift, btn_text, btn_send and btn_chat_gift get a click handler but no field. They are
    // looked up only to attach the listener, and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_gift, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat_gift, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. The click listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.layout_bg = null;
    target.layout_bottom_bar = null;
    target.recyclerview_chat = null;
    target.layout_btn = null;
    target.btn_camera = null;
    target.layout_chat = null;
    target.edit_chat = null;
    target.btn_game = null;
    target.btn_card = null;
    target.image_card_num = null;
    target.image_card_huase = null;
    target.layout_tip = null;
    target.layout_marquee = null;
    target.text_marquee = null;
  }
}
