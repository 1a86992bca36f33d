/*
 * Hands the clicked view to openOftenFilterList on the fragment given to create. The constructor
 * is private, so create is the only way to build one.
 */
package com.obnefen.volafox.ui.filter;

import android.view.View;

/**
 * Sends a click on the settings icon to the fragment's openOftenFilterList.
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
    fragment.openOftenFilterList(view);
  }
}
