/*
 * Connects the cancel button R.id.search_cancel to CommonSearchActivity.searchCancel and undoes
 * that link on unbind. The constructor looks the view up as required and attaches a debouncing
 * click listener; unbind detaches the listener and drops both references.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class CommonSearchActivity_ViewBinding<T extends CommonSearchActivity> implements Unbinder {
  protected T target;

  private View searchCancelView;

  @UiThread
  public CommonSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    searchCancelView = Utils.findRequiredView(source, R.id.search_cancel, "method 'searchCancel'");
    searchCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.searchCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;

    this.target = null;
  }
}
