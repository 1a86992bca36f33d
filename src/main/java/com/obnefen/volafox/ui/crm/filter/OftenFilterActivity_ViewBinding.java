/*
 * Finds the RecyclerView and the empty-data page by id and stores them in OftenFilterActivity's
 * fields; if either is missing or has another type, it throws with a message naming the field.
 * unbind sets both fields back to null and may run only once; a second call throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class OftenFilterActivity_ViewBinding<T extends OftenFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OftenFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.no_data_llayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'no_data_llayout'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.no_data_llayout = null;

    this.target = null;
  }
}
