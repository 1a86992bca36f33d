/*
 * Binds OASelectTypeActivity's recycler view by id when the layout is bound, and clears that field
 * on unbind. Dropping the target reference lets unbind succeed only once.
 */
package com.obnefen.volafox.ui.oa.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class OASelectTypeActivity_ViewBinding<T extends OASelectTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OASelectTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no recycler_view of type RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
