/*
 * Ties one page position of HomePlanViewPagerAdapter to a click listener, so a click on that
 * page's view reaches onPageViewClick with the position given to the factory.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class HomePlanPageClickListener implements View.OnClickListener {
  private final HomePlanViewPagerAdapter adapter;

  /**
   * Set once at creation and final, so the listener does not follow the page if positions shift
   * later.
   */
  private final int position;

  private HomePlanPageClickListener(HomePlanViewPagerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View view) {
    adapter.onPageViewClick(position, view);
  }

  public static View.OnClickListener adapter(HomePlanViewPagerAdapter adapter, int position) {
    return new HomePlanPageClickListener(adapter, position);
  }
}
