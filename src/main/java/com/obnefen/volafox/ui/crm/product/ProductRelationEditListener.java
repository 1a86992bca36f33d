/*
 * Forwards focus changes of an EditText to ProductRelationListActivity.onEditFocusChanged. It is a
 * twin of ProductRelationEditStateListener and differs only in which activity method it calls.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class ProductRelationEditListener implements FocusListener {
  private final ProductRelationListActivity activity;

  private ProductRelationEditListener(ProductRelationListActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(ProductRelationListActivity activity) {
    return new ProductRelationEditListener(activity);
  }

  @Override public void onFocusChanged(EditText view, boolean focusable) {
    activity.onEditFocusChanged(view, focusable);
  }
}
