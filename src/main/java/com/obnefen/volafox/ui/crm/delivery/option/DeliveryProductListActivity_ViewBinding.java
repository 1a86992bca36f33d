/*
 * Binds the product list activity's three views from a source view with ButterKnife's
 * required-view lookup, so a missing id or wrong view type fails at bind time, and clears them
 * again in unbind.
 */
package com.obnefen.volafox.ui.crm.delivery.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class DeliveryProductListActivity_ViewBinding<T extends DeliveryProductListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliveryProductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.recycle = null;
    target.tvSumCount = null;
    target.tvSumPrice = null;

    this.target = null;
  }
}
