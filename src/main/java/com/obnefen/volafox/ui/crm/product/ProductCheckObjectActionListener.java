/*
 * Subscriber callback that hands every emitted value to the activity's onFilterApplied. As a raw
 * Action1 it accepts any object, and no type check happens in this class.
 */
package com.obnefen.volafox.ui.crm.product;

import rx.functions.Action1;

/**
 * RxJava Action1 passing each emitted object to onFilterApplied uncast, unlike
 * ProductCheckTextActionListener.
 */
final class ProductCheckObjectActionListener implements Action1 {
  private final ProductCheckListActivity activity;

  private ProductCheckObjectActionListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductCheckListActivity activity) {
    return new ProductCheckObjectActionListener(activity);
  }

  @Override public void call(Object o) {
    activity.onFilterApplied(o);
  }
}
