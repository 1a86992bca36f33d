/*
 * Wires a JYEditCrmBaseActivity to its layout. The constructor stores each view it finds on the
 * target, and unbind undoes that work. Subclass bindings must call super.unbind (@CallSuper), and
 * unbinding twice throws.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * Binds the edit form's field container, save button (its click sends the form) and loading page.
 * Subclasses' bindings extend this one.
 */
public class JYEditCrmBaseActivity_ViewBinding<T extends JYEditCrmBaseActivity> implements Unbinder {
  /**
   * Kept so unbind can null the target's fields. It is set to null there, which marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewBtnSure;

  @UiThread
  public JYEditCrmBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'sureButton' and method 'onSureClick'");
    target.sureButton = Utils.castView(view, R.id.btn_sure, "field 'sureButton'", Button.class);
    viewBtnSure = view;
    // The debouncing listener lets one tap through and ignores taps that come before the next
    // main-thread loop, so a double tap sends the form once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'loadingPage'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.sureButton = null;
    target.loadingPage = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;

    this.target = null;
  }
}
