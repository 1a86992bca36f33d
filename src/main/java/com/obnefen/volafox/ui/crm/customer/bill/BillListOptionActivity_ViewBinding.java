/*
 * Binds BillListOptionActivity's recycle field to the R.id.recycle view inside the source view on
 * construction and sets it back to null on unbind, after which the binding holds no target.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class BillListOptionActivity_ViewBinding<T extends BillListOptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillListOptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    this.target = null;
  }
}
