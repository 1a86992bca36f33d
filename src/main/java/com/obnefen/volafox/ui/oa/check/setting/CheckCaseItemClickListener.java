/*
 * Adapts MultiItemTypeAdapter's item-click callback to CheckCaseListActivity.onCaseClick, passing
 * through the view, holder and position.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.CaseBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class CheckCaseItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final CheckCaseListActivity activity;

  private CheckCaseItemClickListener(CheckCaseListActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(CheckCaseListActivity activity) {
    return new CheckCaseItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The item is cast to CaseBean, so the adapter must hold only CaseBean items or this throws
    // ClassCastException.
    activity.onCaseClick(view, holder, (CaseBean) item, position);
  }
}
