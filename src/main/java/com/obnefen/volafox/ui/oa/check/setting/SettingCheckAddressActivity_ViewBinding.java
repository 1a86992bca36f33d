/*
 * Binds SettingCheckAddressActivity's views to its fields and sends clicks on the location,
 * zoom-in, zoom-out, confirm and search views to target.onClick. Each listener is a
 * DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession. The view
 * tree passed in must contain every id listed here, because the required lookups throw otherwise.
 * unbind undoes all of this and may run only once per binding.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obnefen.volafox.R;

/**
 * 考勤地址设置-新增地址
 * 
 */

public class SettingCheckAddressActivity_ViewBinding<T extends SettingCheckAddressActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the binding is already released.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View viewBtnLocation;

  private View viewBtnExpand;

  private View viewBtnUnexpand;

  private View viewBtnSure;

  private View viewIvSearch;

  @UiThread
  public SettingCheckAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the description string names the field in
    // that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btnExpand' and method 'onClick'");
    target.btnExpand = Utils.castView(view, R.id.btn_expand, "field 'btnExpand'", ImageView.class);
    viewBtnExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unexpand, "field 'btnUnExpand' and method 'onClick'");
    target.btnUnExpand = Utils.castView(view, R.id.btn_unexpand, "field 'btnUnExpand'", ImageView.class);
    viewBtnUnexpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMarkAddress = Utils.findRequiredViewAsType(source, R.id.tv_mark_address, "field 'tvMarkAddress'", TextView.class);
    // The search view gets a click handler but no field, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.btnLocation = null;
    target.btnExpand = null;
    target.btnUnExpand = null;
    target.tvLocation = null;
    target.btnSure = null;
    target.tvMarkAddress = null;

    // Detaching the listeners drops their reference to the target activity.
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnExpand.setOnClickListener(null);
    viewBtnExpand = null;
    viewBtnUnexpand.setOnClickListener(null);
    viewBtnUnexpand = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    this.target = null;
  }
}
