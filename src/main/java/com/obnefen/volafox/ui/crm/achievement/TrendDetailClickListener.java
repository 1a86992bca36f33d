/*
 * Click listener that ties one TrendBean to a TrendAdapter when it is created. Each click calls
 * onTrendDetailClick with that same bean and the clicked view, so every row needs its own
 * listener.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.view.View;

import com.obnefen.volafox.bean.TrendBean;

final class TrendDetailClickListener implements View.OnClickListener {
  private final AchievementActivity.TrendAdapter activity;

  private final TrendBean bean;

  private TrendDetailClickListener(AchievementActivity.TrendAdapter activity, TrendBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(AchievementActivity.TrendAdapter activity, TrendBean bean) {
    return new TrendDetailClickListener(activity, bean);
  }

  @Override
  public void onClick(View view) {
    activity.onTrendDetailClick(bean,view);
  }
}
