package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.plusreduce.PlusReduceView;
import com.obnefen.volafox.widget.view.InputView;

/**
 * Per-field listener for a plus/reduce control: after its text changes, updateCountField
 * receives the field bean, the control, the related input and the label in that order. All
 * references are fixed when created.
 */
final class BottomEditProductPlusReduceTextListener implements OnTextChangeListener {
  private final BottomEditProductFragment fragment;

  private final ProductFieldBean fieldBean;

  private final PlusReduceView plusReduceView;

  private final InputView inputView;

  private final TextView label;

  private BottomEditProductPlusReduceTextListener(BottomEditProductFragment fragment,
      ProductFieldBean fieldBean, PlusReduceView plusReduceView, InputView inputView,
      TextView label) {
    this.fragment = fragment;
    this.fieldBean = fieldBean;
    this.plusReduceView = plusReduceView;
    this.inputView = inputView;
    this.label = label;
  }

  public static OnTextChangeListener create(BottomEditProductFragment fragment,
      ProductFieldBean fieldBean, PlusReduceView plusReduceView, InputView inputView,
      TextView label) {
    return new BottomEditProductPlusReduceTextListener(fragment, fieldBean, plusReduceView, inputView, label);
  }

  @Override public void afterTextChange() {
    fragment.updateCountField(fieldBean, plusReduceView, inputView, label);
  }
}
