/*
 * Click handler for a field's header row that calls the item's package-private onHeaderClick with
 * the clicked view.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.view.View;

final class FilterItemClickListener implements View.OnClickListener {
  private final FilterItem item;

  private FilterItemClickListener(FilterItem item) {
    this.item = item;
  }

  public static View.OnClickListener create(FilterItem item) {
    return new FilterItemClickListener(item);
  }

  @Override
  public void onClick(View view) {
    item.onHeaderClick(view);
  }
}
