/*
 * Looks up each of PaymentDetailDialog's fourteen view fields by id in the inflated root and
 * writes it into the dialog; unbind sets them all back to null. The fields have package access in
 * the dialog, so this class, in the same package, assigns them directly. The constructor fills the
 * fields and unbind empties them and drops the target, so one instance can be unbound only once.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * The type parameter lets a subclass of the dialog be bound by this same code.
 */
public class PaymentDetailDialog_ViewBinding<T extends PaymentDetailDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentDetailDialog_ViewBinding(T target, View source) {
    // The target is kept only so that unbind can clear the same instance's fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted description names the field in that error.
    target.mTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_money_title, "field 'mTvMoneyTitle'", TextView.class);
    target.mTvMoneyValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_money_value, "field 'mTvMoneyValue'", TextView.class);
    target.mTvDateTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_date_title, "field 'mTvDateTitle'", TextView.class);
    target.mTvDateValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_date_value, "field 'mTvDateValue'", TextView.class);
    target.mTvOwnerTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_owner_title, "field 'mTvOwnerTitle'", TextView.class);
    target.mTvOwnerValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_owner_value, "field 'mTvOwnerValue'", TextView.class);
    target.mTvPaymentModeTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_mode_title, "field 'mTvPaymentModeTitle'", TextView.class);
    target.mTvPaymentModeValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_mode_value, "field 'mTvPaymentModeValue'", TextView.class);
    target.mTvPaymentTypeTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_type_title, "field 'mTvPaymentTypeTitle'", TextView.class);
    target.mTvPaymentTypeValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_type_value, "field 'mTvPaymentTypeValue'", TextView.class);
    target.mTvPaymentRemarkTitle = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_remark_title, "field 'mTvPaymentRemarkTitle'", TextView.class);
    target.mTvPaymentRemarkValue = Utils.findRequiredViewAsType(source, R.id.payment_detail_dialog_tv_payment_remark_value, "field 'mTvPaymentRemarkValue'", TextView.class);
    target.ivFun = Utils.findRequiredViewAsType(source, R.id.iv_fun, "field 'ivFun'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoneyTitle = null;
    target.mTvMoneyValue = null;
    target.mTvDateTitle = null;
    target.mTvDateValue = null;
    target.mTvOwnerTitle = null;
    target.mTvOwnerValue = null;
    target.mTvPaymentModeTitle = null;
    target.mTvPaymentModeValue = null;
    target.mTvPaymentTypeTitle = null;
    target.mTvPaymentTypeValue = null;
    target.mTvPaymentRemarkTitle = null;
    target.mTvPaymentRemarkValue = null;
    target.ivFun = null;
    target.ivClose = null;

    // This is cleared last so that the check above catches any repeated call.
    this.target = null;
  }
}
