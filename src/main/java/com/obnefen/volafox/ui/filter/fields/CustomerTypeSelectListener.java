/*
 * Event-bus callback that hands the posted object to the field's onCustomerTypeSelected. The field
 * is fixed when create builds the instance.
 */
package com.obnefen.volafox.ui.filter.fields;

final class CustomerTypeSelectListener implements rx.functions.Action1 {
  private final TypeSelectField field;

  private CustomerTypeSelectListener(TypeSelectField field) {
    this.field = field;
  }

  public static rx.functions.Action1 create(TypeSelectField field) {
    return new CustomerTypeSelectListener(field);
  }

  @Override
  public void call(Object obj) {
    field.onCustomerTypeSelected(obj);
  }
}
