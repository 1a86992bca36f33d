/*
 * ButterKnife binding for CommonDetailButtons. The constructor fills its three text view fields
 * from a source view, and unbind sets them back to null.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class CommonDetailButtons_ViewBinding<T extends CommonDetailButtons> implements Unbinder {
  protected T target;

  @UiThread
  public CommonDetailButtons_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error message.
    target.mBtnReject = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_reject, "field 'mBtnReject'", TextView.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_agree, "field 'mBtnAgree'", TextView.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_comment, "field 'mBtnComment'", TextView.class);
  }

  @Override
	@CallSuper public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnReject = null;
    target.mBtnAgree = null;
    target.mBtnComment = null;

    this.target = null;
  }
}
