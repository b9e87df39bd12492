/*
 * Connects DetailFragment to its layout. bind stores the bar_title_tx view in barTitleTx. It also
 * gives both back controls, bar_back_iv and bar_back_ll, a DebouncingOnClickListener that passes
 * the tapped view to onViewClicked.
 */
package com.jalletix.overseas.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.wufan.oversea.android.ghgame.R;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three ids must exist in the layout, because findRequiredView fails with the quoted
    // description when one is missing.
    view = finder.findRequiredView(source, R.id.bar_title_tx, "field 'barTitleTx'");
    target.barTitleTx = finder.castView(view, R.id.bar_title_tx, "field 'barTitleTx'");
    view = finder.findRequiredView(source, R.id.bar_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bar_back_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay attached to the views.
    target.barTitleTx = null;
  }
}
