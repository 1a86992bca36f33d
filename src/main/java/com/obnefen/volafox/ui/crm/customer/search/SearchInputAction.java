/*
 * Takes each debounced text change from the search box and hands it to
 * CommonSearchActivity.search; the cast expects a CharSequence.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import rx.functions.Action1;

final class SearchInputAction implements Action1 {
  private final CommonSearchActivity activity;

  private SearchInputAction(CommonSearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CommonSearchActivity activity) {
    return new SearchInputAction(activity);
  }

  @Override
  public void call(Object text) {
    activity.search((CharSequence)text);
  }
}
