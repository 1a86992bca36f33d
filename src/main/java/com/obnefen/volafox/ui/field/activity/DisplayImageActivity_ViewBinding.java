/*
 * Connects the image viewer's pager, menu button and toolbar fields to views found in a source
 * view, failing through findRequiredViewAsType when one is missing or of another type. unbind
 * nulls those fields and then the target, so a second call throws IllegalStateException instead of
 * clearing again.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class DisplayImageActivity_ViewBinding<T extends DisplayImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DisplayImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_pick, "field 'mViewPager'", ViewPager.class);
    target.ibMenuRight = Utils.findRequiredViewAsType(source, R.id.ib_menu_right, "field 'ibMenuRight'", ImageView.class);
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.ibMenuRight = null;
    target.tbToolbar = null;

    this.target = null;
  }
}
