/*
 * Connects the layout_fields field of a CrmRelationDetailsActivity to its LinearLayout in a view
 * tree, and clears it again on unbind.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class CrmRelationDetailsActivity_ViewBinding<T extends CrmRelationDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CrmRelationDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if R.id.layout_fields is not found in source.
    target.layout_fields = Utils.findRequiredViewAsType(source, R.id.layout_fields, "field 'layout_fields'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_fields = null;

    this.target = null;
  }
}
