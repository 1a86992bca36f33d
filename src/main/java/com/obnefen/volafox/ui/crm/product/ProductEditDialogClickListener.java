/*
 * Dialog button handler tied to one list row. It carries the adapter and the row position from
 * create, and passes them with the dialog and the clicked item to the adapter's static
 * handleDialogClick.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.DialogInterface;

final class ProductEditDialogClickListener implements DialogInterface.OnClickListener {
  private final ProductEditListActivity.ProductListAdapter host;

  private final int position;

  private ProductEditDialogClickListener(ProductEditListActivity.ProductListAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(ProductEditListActivity.ProductListAdapter host, int position) {
    return new ProductEditDialogClickListener(host, position);
  }

  /**
   * i is Android's which value: a negative BUTTON_ constant for standard buttons, or an item index
   * in list dialogs.
   */
  @Override public void onClick(DialogInterface dialogInterface, int i) {
    ProductEditListActivity.ProductListAdapter.handleDialogClick(host, position, dialogInterface, i);
  }
}
