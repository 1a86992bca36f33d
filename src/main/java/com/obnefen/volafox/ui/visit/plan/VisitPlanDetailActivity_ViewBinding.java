/*
 * Binds the visit plan detail layout's views into VisitPlanDetailActivity's fields and sends
 * clicks on the toolbar's more icon to the activity's onClick, as a ButterKnife Unbinder. The
 * constructor must run after the layout is inflated, because every lookup is required:
 * ButterKnife's Utils throws when an id is missing or its view has another type. unbind reverses
 * the work by nulling each field, detaching the click listener and then dropping the target, so a
 * second call fails.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class VisitPlanDetailActivity_ViewBinding<T extends VisitPlanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity field so that unbind can still reach the view and remove its
   * listener after mToolbarIvMore has been nulled.
   */
  private View toolbarIvMoreView;

  @UiThread
  public VisitPlanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    // The view is found once as a plain View because it serves two purposes: it is cast into the
    // field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore' and method 'onClick'");
    target.mToolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    toolbarIvMoreView = view;
    // The debouncing listener ignores taps that arrive before its reset has run on the main
    // thread, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.top_tv_address, "field 'mTvAddress'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvVisitTarget = Utils.findRequiredViewAsType(source, R.id.tv_visit_target, "field 'tvVisitTarget'", TextView.class);
    target.tvVisitLastdate = Utils.findRequiredViewAsType(source, R.id.tv_visit_lastdate, "field 'tvVisitLastdate'", TextView.class);
    target.tvAddDate = Utils.findRequiredViewAsType(source, R.id.tv_add_date, "field 'tvAddDate'", TextView.class);
    target.tvVisitRecord = Utils.findRequiredViewAsType(source, R.id.tv_visit_record, "field 'tvVisitRecord'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Bound without a cast, so any view type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTvTitle = null;
    target.mToolbarIvMore = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvAddress = null;
    target.mFieldLayout = null;
    target.tvOwner = null;
    target.tvPlanDate = null;
    target.tvVisitTarget = null;
    target.tvVisitLastdate = null;
    target.tvAddDate = null;
    target.tvVisitRecord = null;
    target.tvLeft = null;
    target.line = null;
    target.tvRight = null;
    target.tvSignTime = null;
    target.tvSignOutTime = null;
    target.flLeft = null;
    target.flRight = null;

    // Detaching the listener drops the anonymous class that holds the target, so the view no
    // longer keeps the activity reachable.
    toolbarIvMoreView.setOnClickListener(null);
    toolbarIvMoreView = null;

    this.target = null;
  }
}
