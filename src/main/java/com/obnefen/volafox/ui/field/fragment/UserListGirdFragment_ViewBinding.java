/*
 * Binds the RecyclerView with id recycle into the target fragment's recycle field. The lookup
 * fails if the view is missing. unbind clears that field and drops the target, so a second unbind
 * throws IllegalStateException and the fragment must not touch recycle after unbinding.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class UserListGirdFragment_ViewBinding<T extends UserListGirdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserListGirdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    this.target = null;
  }
}
