/*
 * Binds eight views from the fragment's inflated layout into the fragment's fields and clears them
 * again in unbind. The constructor runs on the UI thread with the root view as source. unbind may
 * run once, and afterwards the fragment's bound view fields are all null.
 */
package com.obnefen.volafox.ui.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class SlideFilterFragment_ViewBinding<T extends SlideFilterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SlideFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type, so a mismatched layout fails at bind time.
    target.ivSettingFilter = Utils.findRequiredViewAsType(source, R.id.iv_setting_filter, "field 'ivSettingFilter'", ImageView.class);
    target.recycleFrequently = Utils.findRequiredViewAsType(source, R.id.recycle_frequently, "field 'recycleFrequently'", RecyclerView.class);
    target.linFilter = Utils.findRequiredViewAsType(source, R.id.lin_filter, "field 'linFilter'", LinearLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilter'", Button.class);
    target.oftenFilterTips = Utils.findRequiredViewAsType(source, R.id.tv_often_filter_tips, "field 'oftenFilterTips'", TextView.class);
    target.llOftenFilter = Utils.findRequiredViewAsType(source, R.id.ll_often_filter, "field 'llOftenFilter'", LinearLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSettingFilter = null;
    target.recycleFrequently = null;
    target.linFilter = null;
    target.btnReset = null;
    target.btnFilter = null;
    target.oftenFilterTips = null;
    target.llOftenFilter = null;
    target.tvCommonTitle = null;

    // Dropping the reference stops the binding from holding the fragment and marks it as unbound.
    this.target = null;
  }
}
