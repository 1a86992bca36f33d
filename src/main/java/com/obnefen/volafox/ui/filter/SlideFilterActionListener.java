/*
 * Rx Action1 callback that passes every emitted object, untyped, to the fragment's onEvent. The
 * fragment is fixed when create builds the instance.
 */
package com.obnefen.volafox.ui.filter;

final class SlideFilterActionListener implements rx.functions.Action1 {
  private final SlideFilterFragment fragment;

  private SlideFilterActionListener(SlideFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SlideFilterFragment fragment) {
    return new SlideFilterActionListener(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onEvent(obj);
  }
}
