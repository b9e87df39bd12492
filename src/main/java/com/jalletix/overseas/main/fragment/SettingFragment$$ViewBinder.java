/*
 * Binds SettingFragment's title text, settings grid and back row by id, and sends clicks on both
 * the back row and the back icon to onViewClicked. The back icon has no field, so it is looked up
 * only to attach the listener. unbind nulls the three fields and leaves the listeners on the
 * views.
 */
package com.jalletix.overseas.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.wufan.oversea.android.ghgame.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title_tx, "field 'barTitleTx'");
    target.barTitleTx = finder.castView(view, R.id.bar_title_tx, "field 'barTitleTx'");
    view = finder.findRequiredView(source, R.id.setting_gv, "field 'settingGv'");
    target.settingGv = finder.castView(view, R.id.setting_gv, "field 'settingGv'");
    view = finder.findRequiredView(source, R.id.bar_back_ll, "field 'barBackLl' and method 'onViewClicked'");
    target.barBackLl = finder.castView(view, R.id.bar_back_ll, "field 'barBackLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, since no field receives this view.
    view = finder.findRequiredView(source, R.id.bar_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.barTitleTx = null;
    target.settingGv = null;
    target.barBackLl = null;
  }
}
