/*
 * Connects six views of an AchievementStatisticsDetailActivity to its fields in the Butter Knife
 * pattern. The constructor looks each view up by id in source and assigns it to target. unbind
 * sets the same six fields to null and then drops target, so the binding works only between
 * construction and the first unbind.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class AchievementStatisticsDetailActivity_ViewBinding<T extends AchievementStatisticsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AchievementStatisticsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is not in source
    // or the view has another type. The layout must therefore contain all six ids with these view
    // classes.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycle'", LRecyclerView.class);
    target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    target.tvLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_left_label, "field 'tvLeftLabel'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TextView.class);
    target.tvRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'tvRightLabel'", TextView.class);
    target.tvRightValue = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // If unbind is called a second time, target is already null and this throws. Each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.noDataLlayout = null;
    target.tvLeftLabel = null;
    target.tvLeftValue = null;
    target.tvRightLabel = null;
    target.tvRightValue = null;

    // Clearing target ends the binding's hold on the activity and is the flag checked at the start
    // of unbind.
    this.target = null;
  }
}
