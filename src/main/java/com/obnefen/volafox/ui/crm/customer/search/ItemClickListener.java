/*
 * Adapts the list adapter's item-click callback to CommonSearchActivity.onItemClick, passing view,
 * holder and position through unchanged.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class ItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final CommonSearchActivity activity;

  private ItemClickListener(CommonSearchActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(CommonSearchActivity activity) {
    return new ItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The cast holds because the activity's adapter is a CommonAdapter<JSONObject> over
    // resultList.
    activity.onItemClick(view,holder,(JSONObject)item,position);
  }
}
