/*
 * Connects HomeFragment to its layout by looking up seven required views. Each view is cast to its
 * field's type and stored in the matching field, and unbind sets the same seven fields back to
 * null.
 */
package com.jalletix.overseas.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.wufan.oversea.android.ghgame.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_listview, "field 'mainListview'");
    // castView casts to the field's declared type, so a view of another class at this id makes
    // binding fail.
    target.mainListview = finder.castView(view, R.id.main_listview, "field 'mainListview'");
    view = finder.findRequiredView(source, R.id.mPtrFrame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.mPtrFrame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.bar_back_ll, "field 'barBackLl'");
    target.barBackLl = finder.castView(view, R.id.bar_back_ll, "field 'barBackLl'");
    view = finder.findRequiredView(source, R.id.bar_title_tx, "field 'barTitleTx'");
    target.barTitleTx = finder.castView(view, R.id.bar_title_tx, "field 'barTitleTx'");
    // The ids and field names differ here: tv_icon_down goes into iv_type, and layout_search_ll
    // goes into layout_search.
    view = finder.findRequiredView(source, R.id.tv_icon_down, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.tv_icon_down, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.layout_search_ll, "field 'layout_search'");
    target.layout_search = finder.castView(view, R.id.layout_search_ll, "field 'layout_search'");
    view = finder.findRequiredView(source, R.id.bar_title_rl, "field 'bar_title_rl'");
    target.bar_title_rl = finder.castView(view, R.id.bar_title_rl, "field 'bar_title_rl'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, code that runs late has to null-check these fields, as messageHandler does
    // with mainListview.
    target.mainListview = null;
    target.mPtrFrame = null;
    target.barBackLl = null;
    target.barTitleTx = null;
    target.iv_type = null;
    target.layout_search = null;
    target.bar_title_rl = null;
  }
}
