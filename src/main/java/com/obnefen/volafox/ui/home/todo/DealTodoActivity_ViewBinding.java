/*
 * Wires DealTodoActivity to its layout with ButterKnife. The constructor finds the required views,
 * stores them in the activity's fields and sends clicks on the transfer row to transferPersonClick
 * through a debouncing listener. unbind clears those fields and the listener.
 */
package com.obnefen.volafox.ui.home.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class DealTodoActivity_ViewBinding<T extends DealTodoActivity> implements Unbinder {
  protected T target;

  private View viewLayoutTransferPerson;

  @UiThread
  public DealTodoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_transfer_person, "field 'layout_transfer_person' and method 'transferPersonClick'");
    target.layout_transfer_person = view;
    viewLayoutTransferPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.transferPersonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the end of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_content = null;
    target.layout_transfer_person = null;

    viewLayoutTransferPerson.setOnClickListener(null);
    viewLayoutTransferPerson = null;

    this.target = null;
  }
}
