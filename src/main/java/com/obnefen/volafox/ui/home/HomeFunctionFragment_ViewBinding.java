/*
 * Binds the two views of `HomeFunctionFragment` by id in the constructor and nulls them in
 * `unbind`, which can run only once per binding.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class HomeFunctionFragment_ViewBinding<T extends HomeFunctionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFunctionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails at bind time if the id is absent or has a different view
    // type, rather than leaving a null field.
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call throws here, because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbToolbar = null;
    target.recycle = null;

    this.target = null;
  }
}
