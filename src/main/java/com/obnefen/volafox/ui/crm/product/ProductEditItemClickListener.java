/*
 * Row click handler for the product list. The position fixed at create goes to the adapter's
 * onItemClick together with the clicked view, so each bound row needs its own instance.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class ProductEditItemClickListener implements View.OnClickListener {
  private final ProductEditListActivity.ProductListAdapter host;

  private final int position;

  private ProductEditItemClickListener(ProductEditListActivity.ProductListAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  public static View.OnClickListener create(ProductEditListActivity.ProductListAdapter host, int position) {
    return new ProductEditItemClickListener(host, position);
  }

  @Override public void onClick(View view) {
    host.onItemClick(position, view);
  }
}
