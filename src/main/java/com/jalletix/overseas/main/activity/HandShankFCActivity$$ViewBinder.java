/*
 * Connects HandShankFCActivity's layout to its fields and click handlers. bind looks up each view
 * by id in source, casts it to the type of the field it fills and stores it on the target, then
 * wires debounced click listeners for the reset, back and OK views. unbind clears the same fields.
 * bind must run after the layout is set, because every lookup is required and one missing id fails
 * the whole bind.
 */
package com.jalletix.overseas.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.wufan.oversea.android.ghgame.R;

/**
 * T is bounded to HandShankFCActivity so the binder can write that class's package-private fields
 * and call its handlers directly.
 */
public class HandShankFCActivity$$ViewBinder<T extends HandShankFCActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source, and
    // the quoted text only names the field in that error. castView then casts to the Button or
    // TextView type the field declares.
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    // Field names differ from ids from here on: id a fills buttonA, and likewise b through f, ab,
    // cd and abc, while the error texts keep the id names.
    view = finder.findRequiredView(source, R.id.a, "field 'a'");
    target.buttonA = finder.castView(view, R.id.a, "field 'a'");
    view = finder.findRequiredView(source, R.id.b, "field 'b'");
    target.buttonB = finder.castView(view, R.id.b, "field 'b'");
    view = finder.findRequiredView(source, R.id.c, "field 'c'");
    target.buttonC = finder.castView(view, R.id.c, "field 'c'");
    view = finder.findRequiredView(source, R.id.d, "field 'd'");
    target.buttonD = finder.castView(view, R.id.d, "field 'd'");
    view = finder.findRequiredView(source, R.id.e, "field 'e'");
    target.buttonE = finder.castView(view, R.id.e, "field 'e'");
    view = finder.findRequiredView(source, R.id.f, "field 'f'");
    target.buttonF = finder.castView(view, R.id.f, "field 'f'");
    view = finder.findRequiredView(source, R.id.ab, "field 'ab'");
    target.buttonAB = finder.castView(view, R.id.ab, "field 'ab'");
    view = finder.findRequiredView(source, R.id.cd, "field 'cd'");
    target.buttonCD = finder.castView(view, R.id.cd, "field 'cd'");
    view = finder.findRequiredView(source, R.id.abc, "field 'abc'");
    target.buttonABC = finder.castView(view, R.id.abc, "field 'abc'");
    view = finder.findRequiredView(source, R.id.f1, "field 'f1'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view = finder.findRequiredView(source, R.id.f2, "field 'f2'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view = finder.findRequiredView(source, R.id.f3, "field 'f3'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view = finder.findRequiredView(source, R.id.f4, "field 'f4'");
    target.f4 = finder.castView(view, R.id.f4, "field 'f4'");
    view = finder.findRequiredView(source, R.id.sp1, "field 'sp1'");
    target.sp1 = finder.castView(view, R.id.sp1, "field 'sp1'");
    view = finder.findRequiredView(source, R.id.sp2, "field 'sp2'");
    target.sp2 = finder.castView(view, R.id.sp2, "field 'sp2'");
    view = finder.findRequiredView(source, R.id.sp3, "field 'sp3'");
    target.sp3 = finder.castView(view, R.id.sp3, "field 'sp3'");
    view = finder.findRequiredView(source, R.id.sp4, "field 'sp4'");
    target.sp4 = finder.castView(view, R.id.sp4, "field 'sp4'");
    view = finder.findRequiredView(source, R.id.sp5, "field 'sp5'");
    target.sp5 = finder.castView(view, R.id.sp5, "field 'sp5'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    // resetButn is both a field and a click target, so its lookup text names both, and the same
    // view gets a listener after it is stored.
    view = finder.findRequiredView(source, R.id.resetButn, "field 'resetButn' and method 'resetButn'");
    target.resetButn = finder.castView(view, R.id.resetButn, "field 'resetButn'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after the last one it handled,
    // so a quick double tap runs resetButn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.resetButn();
      }
    });
    // backImage and okButn have a handler but no field, so each view is looked up only to attach
    // its listener, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.backImage, "method 'backImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.backImage();
      }
    });
    view = finder.findRequiredView(source, R.id.okButn, "method 'okButn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.okButn();
      }
    });
  }

  /**
   * unbind nulls the same set of fields that bind filled, so the activity drops its view
   * references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.select = null;
    target.start = null;
    target.buttonA = null;
    target.buttonB = null;
    target.buttonC = null;
    target.buttonD = null;
    target.buttonE = null;
    target.buttonF = null;
    target.buttonAB = null;
    target.buttonCD = null;
    target.buttonABC = null;
    target.f1 = null;
    target.f2 = null;
    target.f3 = null;
    target.f4 = null;
    target.sp1 = null;
    target.sp2 = null;
    target.sp3 = null;
    target.sp4 = null;
    target.sp5 = null;
    target.titleText = null;
    target.resetButn = null;
  }
}
