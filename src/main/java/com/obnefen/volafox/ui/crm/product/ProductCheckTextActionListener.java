package com.obnefen.volafox.ui.crm.product;

import rx.functions.Action1;

/**
 * RxJava Action1 that casts each emitted value to CharSequence before onSearchTextChanged; any other
 * type throws ClassCastException.
 */
final class ProductCheckTextActionListener implements Action1 {
  private final ProductCheckListActivity activity;

  private ProductCheckTextActionListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductCheckListActivity activity) {
    return new ProductCheckTextActionListener(activity);
  }

  @Override public void call(Object o) {
    activity.onSearchTextChanged((CharSequence) o);
  }
}
