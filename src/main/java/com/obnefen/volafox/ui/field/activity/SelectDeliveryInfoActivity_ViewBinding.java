/*
 * Butter Knife binding that looks up the two required views of the activity and assigns them to
 * its fields; unbind clears them again.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class SelectDeliveryInfoActivity_ViewBinding<T extends SelectDeliveryInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectDeliveryInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mEmptyView'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
