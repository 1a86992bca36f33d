/*
 * Binds UserLoginActivity's six ButterKnife fields from the layout and routes clicks on the login
 * button to its onClick; unbind clears all of this. The button view is also kept here, so that
 * unbind can remove the click listener this class set.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  @UiThread
  public UserLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.img_text_logo, "field 'logo'", ImageView.class);
    View view;
    // Lookup and typing are split here because the same view is both a field and a click source,
    // and the description names both in any error.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so a
    // double tap cannot start the entrance animations twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", RelativeLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Like the dialog binding, this throws on a second call, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.login = null;
    target.ivLogo = null;
    target.tvForget = null;
    target.flBottom = null;
    target.flTop = null;

    // Removing the listener drops the button's reference back to target held through the anonymous
    // class.
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
