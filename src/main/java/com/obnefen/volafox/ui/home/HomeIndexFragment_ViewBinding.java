/*
 * Connects HomeIndexFragment's view fields to views found in a source view and later releases
 * them, under ButterKnife's Unbinder contract. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or of the wrong type, and
 * stores the view on the target. unbind clears the same fields and then the target reference, so a
 * second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

/**
 * Binds the views of HomeIndexFragment. unbind nulls them and may be called only once.
 */
public class HomeIndexFragment_ViewBinding<T extends HomeIndexFragment> implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomeIndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when the id is missing or the type
    // does not match.
    target.ivScanner = Utils.findRequiredViewAsType(source, R.id.icon_scanner, "field 'ivScanner'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'ivHead'", ImageView.class);
    target.rlTopMsg = Utils.findRequiredViewAsType(source, R.id.rl_top_msg, "field 'rlTopMsg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLayout'", CommonLoadingDataPage.class);
    target.ivNoticeType = Utils.findRequiredViewAsType(source, R.id.iv_notice_type, "field 'ivNoticeType'", ImageView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.tvNoticeType = Utils.findRequiredViewAsType(source, R.id.tv_notice_type, "field 'tvNoticeType'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'tvNoticeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared before this.target is reset at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is set back to null so the fragment keeps no reference to views of a layout that
    // is gone.
    target.ivScanner = null;
    target.ivHead = null;
    target.rlTopMsg = null;
    target.recyclerView = null;
    target.toolbarTvTitle = null;
    target.mAppbarLayout = null;
    target.mToolbar = null;
    target.noDataLayout = null;
    target.ivNoticeType = null;
    target.tvNoticeContent = null;
    target.tvNoticeType = null;
    target.tvNoticeTime = null;
    target.tvNoticeCount = null;

    this.target = null;
  }
}
