/*
 * Passes each tap on an OASelectTypeActivity list row to that activity's handleLabelClick, with
 * the view, holder, LabelBean and position unchanged.
 */
package com.obnefen.volafox.ui.oa.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * Passes a tap on a type of OASelectTypeActivity's list to the screen, with the type.
 */
final class ReportTypeClickListener implements MultiItemTypeAdapter.OnItemClickListener<LabelBean> {
  /**
   * A strong reference, so the listener keeps the activity reachable for as long as the adapter
   * holds the listener.
   */
  private final OASelectTypeActivity activity;

  private ReportTypeClickListener(OASelectTypeActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
    activity.handleLabelClick(view, holder, labelBean, position);
  }

  /**
   * The constructor is private, so this factory is the only way to make one, and it is typed as
   * the adapter's listener interface.
   */
  public static MultiItemTypeAdapter.OnItemClickListener<LabelBean> create(OASelectTypeActivity activity) {
    return new ReportTypeClickListener(activity);
  }
}
