/*
 * Butter Knife binding for SelectDateActivity: it finds four required views, and for the back and
 * confirm views it sends clicks through a debouncing listener to target.onClick. Those two views
 * are kept so that unbind can remove their listeners as well as clear the fields.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class SelectDateActivity_ViewBinding<T extends SelectDateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View ivBackView;
  private View ivConfirmView;

  @UiThread
  public SelectDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on confirm posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onClick'");
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", TextView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.recycle = null;

    // Removing the listeners drops their reference to target, so the views no longer call into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;

    this.target = null;
  }
}
