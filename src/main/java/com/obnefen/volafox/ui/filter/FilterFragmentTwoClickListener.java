package com.obnefen.volafox.ui.filter;

import android.view.View;

/**
 * Routes a click on the bound view to the fragment's onBackClick handler.
 */
final class FilterFragmentTwoClickListener implements View.OnClickListener {
  private final FilterFragmentTwo fragment;

  private FilterFragmentTwoClickListener(FilterFragmentTwo fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FilterFragmentTwo fragment) {
    return new FilterFragmentTwoClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
