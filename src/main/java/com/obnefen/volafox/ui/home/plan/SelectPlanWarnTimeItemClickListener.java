/*
 * Adapts MultiItemTypeAdapter item clicks to SelectPlanWarnTimeActivity, passing the view, holder,
 * item and position on to onWarnTimeItemClick.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class SelectPlanWarnTimeItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final SelectPlanWarnTimeActivity activity;

  private SelectPlanWarnTimeItemClickListener(SelectPlanWarnTimeActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // Items must be LabelBean; if this listener is set on an adapter bound to another item type,
    // the cast throws ClassCastException on the first click.
    activity.onWarnTimeItemClick(view, holder, (LabelBean) o, position);
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(
      SelectPlanWarnTimeActivity activity) {
    return new SelectPlanWarnTimeItemClickListener(activity);
  }
}
