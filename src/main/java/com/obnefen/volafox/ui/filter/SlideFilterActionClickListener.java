/*
 * Click handler that hands the clicked view to the fragment's onFilterClick. The fragment is fixed
 * when create builds the instance.
 */
package com.obnefen.volafox.ui.filter;

import android.view.View;

final class SlideFilterActionClickListener implements View.OnClickListener {
  private final SlideFilterFragment fragment;

  private SlideFilterActionClickListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SlideFilterFragment fragment) {
    return new SlideFilterActionClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onFilterClick(view);
  }
}
