/*
 * Binds the activity's title, web view and settings button fields from the layout. It attaches
 * click listeners to the settings, close and menu buttons, and each listener forwards to the
 * activity's onClick. The three clicked views are kept so unbind() can detach their listeners.
 * unbind clears the fields, the listeners and the target, and throws if it is called a second
 * time.
 */
package com.obnefen.volafox.ui.base.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;

public class JYWebViewActivity_ViewBinding<T extends JYWebViewActivity> implements Unbinder {
  protected T target;

  private View viewIbSetting;

  private View viewIbClose;

  private View viewIbFun;

  @UiThread
  public JYWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field or method description, if the id is
    // missing from the layout or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mWebView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onClick'");
    target.ibSetting = Utils.castView(view, R.id.ib_setting, "field 'ibSetting'", ImageButton.class);
    viewIbSetting = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_fun, "method 'onClick'");
    viewIbFun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops listeners and fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mWebView = null;
    target.ibSetting = null;

    // Removing the listeners stops later clicks from calling into an activity that is no longer
    // bound.
    viewIbSetting.setOnClickListener(null);
    viewIbSetting = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    viewIbFun.setOnClickListener(null);
    viewIbFun = null;

    this.target = null;
  }
}
