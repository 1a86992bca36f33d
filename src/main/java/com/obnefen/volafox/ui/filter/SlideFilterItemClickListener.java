/*
 * Adapter item-click listener that forwards the view, holder, item and position to the fragment's
 * onOftenItemClick. The untyped item is cast to OftenFilterBean on the way.
 */
package com.obnefen.volafox.ui.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class SlideFilterItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final SlideFilterFragment fragment;

  private SlideFilterItemClickListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(SlideFilterFragment fragment) {
    return new SlideFilterItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
    // The cast assumes every item in the adapter is an OftenFilterBean. Any other item type throws
    // ClassCastException here.
    fragment.onOftenItemClick(view, holder, (OftenFilterBean) obj, position);
  }
}
