/*
 * ButterKnife binding for CommonDetailItem. The constructor looks up the title and content text
 * views and the divider view in the source view, and unbind sets all three back to null.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class CommonDetailItem_ViewBinding<T extends CommonDetailItem> implements Unbinder {
  protected T target;

  @UiThread
  public CommonDetailItem_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommonItemTvTitle = Utils.findRequiredViewAsType(source, R.id.common_item_tv_title, "field 'mCommonItemTvTitle'", TextView.class);
    target.mCommonItemTvContent = Utils.findRequiredViewAsType(source, R.id.common_item_tv_content, "field 'mCommonItemTvContent'", TextView.class);
    // line is a plain View, so the untyped lookup is enough; a missing id still throws.
    target.line = Utils.findRequiredView(source, R.id.comment_line, "field 'line'");
  }

  @Override
	@CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonItemTvTitle = null;
    target.mCommonItemTvContent = null;
    target.line = null;

    this.target = null;
  }
}
