/*
 * Adapts MultiItemTypeAdapter's item-click callback to HomePlanListFragment: each item click
 * reaches onPlanItemClick with the view, holder and position unchanged and the item cast to
 * HomePlanBean.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class HomePlanItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final HomePlanListFragment fragment;

  private HomePlanItemClickListener(HomePlanListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // The cast expects the adapter holding this listener to bind only HomePlanBean items; any
    // other item type throws ClassCastException here.
    fragment.onPlanItemClick(view, holder, (HomePlanBean) o, position);
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(HomePlanListFragment fragment) {
    return new HomePlanItemClickListener(fragment);
  }
}
