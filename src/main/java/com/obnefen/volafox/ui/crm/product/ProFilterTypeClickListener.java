/*
 * Click handler for one row of the type list. It holds the adapter, that row's ProductTypeBean and
 * its index, and on each click passes all three plus the clicked view to the adapter's static
 * handleTypeClick.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

import com.obnefen.volafox.bean.ProductTypeBean;

final class ProFilterTypeClickListener implements View.OnClickListener {
  private final ProFilterTypeFragment.TypeListAdapter host;

  private final ProductTypeBean typeBean;

  /**
   * The index is fixed when create runs, so it is the row's position at bind time.
   */
  private final int position;

  private ProFilterTypeClickListener(ProFilterTypeFragment.TypeListAdapter host, ProductTypeBean typeBean,
      int position) {
    this.host = host;
    this.typeBean = typeBean;
    this.position = position;
  }

  public static View.OnClickListener create(ProFilterTypeFragment.TypeListAdapter host, ProductTypeBean typeBean,
      int position) {
    return new ProFilterTypeClickListener(host, typeBean, position);
  }

  @Override public void onClick(View view) {
    ProFilterTypeFragment.TypeListAdapter.handleTypeClick(host, typeBean, position, view);
  }
}
