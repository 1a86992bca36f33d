/*
 * Adapts MultiItemTypeAdapter item clicks for the main fragment: the untyped item is cast to
 * JSONObject and passed with view, holder and position to onListItemClick, so the adapter's items
 * must be JSONObjects.
 */
package com.obnefen.volafox.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class MainItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final HomeMainFragment fragment;

  private MainItemClickListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    fragment.onListItemClick(view, holder, (JSONObject) item, position);
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(HomeMainFragment fragment) {
    return new MainItemClickListener(fragment);
  }
}
