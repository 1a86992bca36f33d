/*
 * Connects the handle record form to its views. The constructor looks up each view by id in source
 * and stores it in the target's fields. For the four clickable views it also keeps a private
 * reference and installs a listener that forwards to target.onClick. unbind reverses this: it
 * clears the target's fields, removes the listeners and drops the references, and it can run only
 * once per binding.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * Binds the handle record form's views and sends clicks on the stage row, the picture and
 * attachment icons and the voice icon to target.onClick, which tells them apart by view id.
 */
public class AddHandleRecordActivity_ViewBinding<T extends AddHandleRecordActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been undone.
   */
  protected T target;

  /**
   * The clickable views are kept here as well, because ll_add_stage and iv_xun_talk have no field
   * on the target and unbind still has to remove their listeners.
   */
  private View llAddStageView;
  private View ivAddImageView;
  private View ivAddFileView;
  private View ivXunTalkView;

  @UiThread
  public AddHandleRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is not in source, so
    // the layout must contain every view bound here.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'onClick'");
    target.iv_add_image = Utils.castView(view, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    ivAddImageView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_file, "field 'iv_add_file' and method 'onClick'");
    target.iv_add_file = Utils.castView(view, R.id.iv_add_file, "field 'iv_add_file'", ImageView.class);
    ivAddFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linWave = Utils.findRequiredViewAsType(source, R.id.lin_wave, "field 'linWave'", LinearLayout.class);
    target.linOther = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'linOther'", LinearLayout.class);
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    // ll_add_stage only gets a listener; the chosen stage is shown through tvStageName.
    view = Utils.findRequiredView(source, R.id.ll_add_stage, "method 'onClick'");
    llAddStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xun_talk, "method 'onClick'");
    ivXunTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.iv_add_image = null;
    target.iv_add_file = null;
    target.linWave = null;
    target.linOther = null;
    target.tvStageName = null;

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the target through the forwarding listeners.
    llAddStageView.setOnClickListener(null);
    llAddStageView = null;
    ivAddImageView.setOnClickListener(null);
    ivAddImageView = null;
    ivAddFileView.setOnClickListener(null);
    ivAddFileView = null;
    ivXunTalkView.setOnClickListener(null);
    ivXunTalkView = null;

    this.target = null;
  }
}
