/*
 * The constructor looks up each list-screen view in source and assigns it directly into
 * CommonListActivity's fields, throwing when an id is missing or has the wrong type. The title,
 * fab, filter and search views also get a debouncing click listener that calls onClickToolBar with
 * the clicked view, so that method has to tell them apart by the view. The binding keeps its own
 * references to those four views so that unbind can detach their listeners after it clears the
 * target's fields. unbind can run only once.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

/**
 * Binds the list screen's toolbar, drawer, list, search bar and add button; the title, add, filter
 * and search views go to onClickToolBar.
 */
public class CommonListActivity_ViewBinding<T extends CommonListActivity> implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then fails on the null check.
   */
  protected T target;

  private View viewToolbarTvTitle;

  private View viewFab;

  private View viewToolbarIvFilter;

  private View viewToolbarIvSearch;

  @UiThread
  public CommonListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'mTvTitle' and method 'onClickToolBar'");
    target.mTvTitle = Utils.castView(view, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    viewToolbarTvTitle = view;
    // Debouncing collapses quick repeated taps into one call, so a double tap does not run
    // onClickToolBar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // The view at no_data_llayout must be a CommonLoadingDataPage, or the cast throws.
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mLayoutNoData'", CommonLoadingDataPage.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClickToolBar'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_iv_filter, "field 'filterBtn' and method 'onClickToolBar'");
    target.filterBtn = Utils.castView(view, R.id.toolbar_iv_filter, "field 'filterBtn'", ImageButton.class);
    viewToolbarIvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    // ll_search and etSearch are only assigned; of the search views, only the search button gets a
    // listener.
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv_search, "field 'searchBtn' and method 'onClickToolBar'");
    target.searchBtn = Utils.castView(view, R.id.toolbar_iv_search, "field 'searchBtn'", ImageButton.class);
    viewToolbarIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mDrawerLayout = null;
    target.mLayoutNoData = null;
    target.mRecyclerView = null;
    target.mFab = null;
    target.filterBtn = null;
    target.ll_search = null;
    target.searchBtn = null;
    target.etSearch = null;

    // The listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    viewToolbarTvTitle.setOnClickListener(null);
    viewToolbarTvTitle = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewToolbarIvFilter.setOnClickListener(null);
    viewToolbarIvFilter = null;
    viewToolbarIvSearch.setOnClickListener(null);
    viewToolbarIvSearch = null;

    // Drops the activity reference so that later unbind calls fail fast.
    this.target = null;
  }
}
