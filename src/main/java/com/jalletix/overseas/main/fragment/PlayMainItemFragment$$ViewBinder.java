/*
 * Finds the required list view by id in the source, casts it and stores it in
 * PlayMainItemFragment's playmainListview field, and unbind sets that field back to null. It keeps
 * no state of its own and adds no listeners.
 */
package com.jalletix.overseas.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.wufan.oversea.android.ghgame.R;

public class PlayMainItemFragment$$ViewBinder<T extends PlayMainItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playmain_listview, "field 'playmainListview'");
    target.playmainListview = finder.castView(view, R.id.playmain_listview, "field 'playmainListview'");
  }

  @Override public void unbind(T target) {
    target.playmainListview = null;
  }
}
