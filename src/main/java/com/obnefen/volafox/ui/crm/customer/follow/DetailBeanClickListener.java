/*
 * Ties one CustomerFollowDetailBean.DataInfoBean to a click handler. When the view is clicked, the
 * stored bean and the clicked view go to CustomerFollowDetailActivity.loadDetailData.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

import com.obnefen.volafox.bean.CustomerFollowDetailBean;

final class DetailBeanClickListener implements View.OnClickListener {
  private final CustomerFollowDetailActivity activity;
  /**
   * The reference is fixed at creation, so a listener built for one item keeps pointing at that
   * item's bean.
   */
  private final CustomerFollowDetailBean.DataInfoBean bean;

  private DetailBeanClickListener(CustomerFollowDetailActivity activity,
      CustomerFollowDetailBean.DataInfoBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(CustomerFollowDetailActivity activity,
      CustomerFollowDetailBean.DataInfoBean bean) {
    return new DetailBeanClickListener(activity, bean);
  }

  @Override public void onClick(View view) {
    activity.loadDetailData(bean, view);
  }
}
