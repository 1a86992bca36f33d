/*
 * Bridges BottomEditProductFragment's selection callback to ProductEditHandler. When the fragment
 * reports a product, onProductEdited receives it along with the row position captured at create,
 * so the handler can tell which list entry the result belongs to.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.bean.ProductListsResult;

final class ProductEditSelectListener implements BottomEditProductFragment.ProductEditListener {
  private final ProductEditListActivity.ProductEditHandler host;

  private final int position;

  private ProductEditSelectListener(ProductEditListActivity.ProductEditHandler host, int position) {
    this.host = host;
    this.position = position;
  }

  public static BottomEditProductFragment.ProductEditListener create(ProductEditListActivity.ProductEditHandler host, int position) {
    return new ProductEditSelectListener(host, position);
  }

  @Override public void onProductSelected(ProductListsResult.ProductBean selectedProduct) {
    host.onProductEdited(position, selectedProduct);
  }
}
