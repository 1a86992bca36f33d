/*
 * Forwards focus changes of an EditText to ProductRelationListActivity.onEditStateChanged, passing
 * the view and the focus flag through unchanged. Apart from that method, it matches
 * ProductRelationEditListener.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class ProductRelationEditStateListener implements FocusListener {
  private final ProductRelationListActivity activity;

  private ProductRelationEditStateListener(ProductRelationListActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(ProductRelationListActivity activity) {
    return new ProductRelationEditStateListener(activity);
  }

  @Override public void onFocusChanged(EditText view, boolean focusable) {
    activity.onEditStateChanged(view, focusable);
  }
}
