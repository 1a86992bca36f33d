/*
 * Adapts MultiItemTypeAdapter item clicks to SelectPlanRepeatTypeActivity, passing the view,
 * holder, item and position on to onRepeatTypeItemClick.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class SelectPlanRepeatTypeItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final SelectPlanRepeatTypeActivity activity;

  private SelectPlanRepeatTypeItemClickListener(SelectPlanRepeatTypeActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // Items must be LabelBean; if this listener is set on an adapter bound to another item type,
    // the cast throws ClassCastException on the first click.
    activity.onRepeatTypeItemClick(view, holder, (LabelBean) o, position);
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(
      SelectPlanRepeatTypeActivity activity) {
    return new SelectPlanRepeatTypeItemClickListener(activity);
  }
}
