/*
 * Event-bus callback that hands the posted object to the field's onProductTypeSelected. The field
 * is fixed when create builds the instance.
 */
package com.obnefen.volafox.ui.filter.fields;

final class ProductTypeSelectListener implements rx.functions.Action1 {
  private final TypeSelectField field;

  private ProductTypeSelectListener(TypeSelectField field) {
    this.field = field;
  }

  public static rx.functions.Action1 create(TypeSelectField field) {
    return new ProductTypeSelectListener(field);
  }

  @Override
  public void call(Object obj) {
    field.onProductTypeSelected(obj);
  }
}
