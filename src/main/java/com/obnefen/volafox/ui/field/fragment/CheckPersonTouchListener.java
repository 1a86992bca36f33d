/*
 * Passes every touch event on to CheckPersonFragment.onTouch and returns the fragment's result, so
 * the fragment decides whether the event is consumed.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.view.MotionEvent;
import android.view.View;

final class CheckPersonTouchListener implements View.OnTouchListener {
  private final CheckPersonFragment fragment;

  private CheckPersonTouchListener(CheckPersonFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(CheckPersonFragment fragment) {
    return new CheckPersonTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return fragment.onTouch(view, event);
  }
}
