/*
 * Wires HomeTodoListActivity to its layout with ButterKnife. The constructor finds both dividers,
 * both tab buttons and the list view as required views and writes them into the activity's fields.
 * It gives each tab button a debouncing listener that calls topTabClick, which tells the tabs
 * apart by view id. unbind nulls those fields, removes both listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.home.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class HomeTodoListActivity_ViewBinding<T extends HomeTodoListActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here as well as in the activity, so unbind can still reach them to
   * remove their listeners after it nulls the activity's fields.
   */
  private View viewBtnTodo;

  private View viewBtnDone;

  @UiThread
  public HomeTodoListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.divider_left = Utils.findRequiredView(source, R.id.divider_left, "field 'divider_left'");
    target.divider_right = Utils.findRequiredView(source, R.id.divider_right, "field 'divider_right'");
    view = Utils.findRequiredView(source, R.id.btn_todo, "field 'btn_todo' and method 'topTabClick'");
    // castView checks that the found view is a Button, so the layout must declare btn_todo as a
    // Button or a subclass of it, or binding fails here.
    target.btn_todo = Utils.castView(view, R.id.btn_todo, "field 'btn_todo'", Button.class);
    viewBtnTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topTabClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'topTabClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topTabClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider_left = null;
    target.divider_right = null;
    target.btn_todo = null;
    target.btn_done = null;
    target.mRecyclerView = null;

    viewBtnTodo.setOnClickListener(null);
    viewBtnTodo = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;

    this.target = null;
  }
}
