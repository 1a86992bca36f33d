/*
 * Connects ListFilterFragment to its layout. It finds the expandable list by id and puts it in the
 * fragment's field, then routes the filter and reset buttons to the fragment's onClick through
 * debouncing listeners. unbind clears the field and both listeners, and it may run only once.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class ListFilterFragment_ViewBinding<T extends ListFilterFragment> implements Unbinder {
  protected T target;

  private View btnResetView;

  private View btnFilterView;

  @UiThread
  public ListFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type, with a message that names
    // the field.
    target.expandFilter = Utils.findRequiredViewAsType(source, R.id.expand_filter, "field 'expandFilter'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
    btnFilterView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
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
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandFilter = null;

    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;

    this.target = null;
  }
}
