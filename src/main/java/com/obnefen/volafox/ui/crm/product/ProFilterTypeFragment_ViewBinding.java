/*
 * Binds ProFilterTypeFragment's recycle and ibBack fields from the given root view and routes
 * back-button clicks to target.onClick() through a debouncing listener. unbind reverses this by
 * clearing both fields and the button's listener; a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class ProFilterTypeFragment_ViewBinding<T extends ProFilterTypeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after target.ibBack has been cleared.
   */
  private View backButtonView;

  @UiThread
  public ProFilterTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // The description names both the field and the method tied to this id, for the error raised
    // when the view is missing.
    View backView = Utils.findRequiredView(source, R.id.filter_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(backView, R.id.filter_back, "field 'ibBack'", ImageButton.class);
    backButtonView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycle = null;
    target.ibBack = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
