/*
 * Wires PlayMainFragment's six annotated view fields to views found by id in the source and sends
 * clicks on the search row to onViewClicked. bind looks up each required view, casts it to the
 * field's type and stores it on the target. unbind nulls the same six fields so the fragment stops
 * holding its views. bind needs the inflated layout as its source, and unbind pairs with it when
 * that view is torn down.
 */
package com.jalletix.overseas.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.wufan.oversea.android.ghgame.R;

public class PlayMainFragment$$ViewBinder<T extends PlayMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.part_search_tx, "field 'partSearchTx'");
    target.partSearchTx = finder.castView(view, R.id.part_search_tx, "field 'partSearchTx'");
    view = finder.findRequiredView(source, R.id.layout_search_ll, "field 'layoutSearchLl' and method 'onViewClicked'");
    target.layoutSearchLl = finder.castView(view, R.id.layout_search_ll, "field 'layoutSearchLl'");
    // The debouncing listener hands each click to the fragment's onViewClicked, and the library
    // drops rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_tab_layout, "field 'releaseTabLayout'");
    target.releaseTabLayout = finder.castView(view, R.id.release_tab_layout, "field 'releaseTabLayout'");
    view = finder.findRequiredView(source, R.id.release_viewpager, "field 'releaseViewpager'");
    target.releaseViewpager = finder.castView(view, R.id.release_viewpager, "field 'releaseViewpager'");
    view = finder.findRequiredView(source, R.id.bar_title_tx, "field 'barTitleTx'");
    target.barTitleTx = finder.castView(view, R.id.bar_title_tx, "field 'barTitleTx'");
    view = finder.findRequiredView(source, R.id.bar_back_ll, "field 'barBackLl'");
    target.barBackLl = finder.castView(view, R.id.bar_back_ll, "field 'barBackLl'");
  }

  @Override public void unbind(T target) {
    target.partSearchTx = null;
    target.layoutSearchLl = null;
    target.releaseTabLayout = null;
    target.releaseViewpager = null;
    target.barTitleTx = null;
    target.barBackLl = null;
  }
}
