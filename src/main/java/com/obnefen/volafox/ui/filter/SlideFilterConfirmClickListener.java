package com.obnefen.volafox.ui.filter;

import android.view.View;

/**
 * Sends a click to the fragment's onSaveFilterClick handler, passing the clicked view.
 */
final class SlideFilterConfirmClickListener implements View.OnClickListener {
  private final SlideFilterFragment fragment;

  private SlideFilterConfirmClickListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SlideFilterFragment fragment) {
    return new SlideFilterConfirmClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSaveFilterClick(view);
  }
}
