package com.obnefen.volafox.ui.filter;

import android.view.View;

/**
 * Sends clicks from its bound views to the fragment's general onViewClick handler.
 */
final class SlideFilterFragmentClickListener implements View.OnClickListener {
  private final SlideFilterFragment fragment;

  private SlideFilterFragmentClickListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SlideFilterFragment fragment) {
    return new SlideFilterFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onViewClick(view);
  }
}
