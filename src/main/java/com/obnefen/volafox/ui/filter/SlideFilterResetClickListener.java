/*
 * Click handler that passes the clicked view to the fragment's onResetClick. The fragment is fixed
 * when create builds the instance.
 */
package com.obnefen.volafox.ui.filter;

import android.view.View;

final class SlideFilterResetClickListener implements View.OnClickListener {
  private final SlideFilterFragment fragment;

  private SlideFilterResetClickListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SlideFilterFragment fragment) {
    return new SlideFilterResetClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onResetClick(view);
  }
}
