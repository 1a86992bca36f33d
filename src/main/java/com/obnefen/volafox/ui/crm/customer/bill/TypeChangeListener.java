/*
 * Hands the selected radio option value unchanged to AddBillInfoActivity.switchInvoiceType; each
 * instance is tied to one activity and is made only through the static create factory.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.ui.field.view.RadioSelectView;

final class TypeChangeListener implements RadioSelectView.OptionSelectListener {
  private final AddBillInfoActivity activity;

  private TypeChangeListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static RadioSelectView.OptionSelectListener create(AddBillInfoActivity activity) {
    return new TypeChangeListener(activity);
  }

  @Override
  public void onSelected(String type) {
    this.activity.switchInvoiceType(type);
  }
}
