/*
 * Connects the delivery list screen's three annotated fields to views found in a source view and
 * clears them again. The constructor looks each id up with findRequiredViewAsType, which fails
 * when a view is missing or of another type.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class DeliverySalesListActivity_ViewBinding<T extends DeliverySalesListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverySalesListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls the fields and then the target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.tvSumCount = null;
    target.tvSumPrice = null;

    this.target = null;
  }
}
