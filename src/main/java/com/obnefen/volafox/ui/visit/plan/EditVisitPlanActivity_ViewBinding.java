/*
 * Assigns the activity's container and confirm button from the source view through
 * Utils.findRequiredViewAsType, which fails when either id is missing or has another type. unbind
 * clears both fields and the stored target, and a repeated unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class EditVisitPlanActivity_ViewBinding<T extends EditVisitPlanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditVisitPlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linContainer = null;
    target.btnSure = null;

    this.target = null;
  }
}
