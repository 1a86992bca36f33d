package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.view.InputView;

/**
 * Per-field listener: after the text changes, updateFieldValue gets the input, its
 * ProductFieldBean, the other input and the label, all fixed at creation, so each field needs its
 * own instance.
 */
final class BottomEditProductFieldTextListener implements OnTextChangeListener {
  private final BottomEditProductFragment fragment;

  private final InputView inputView;

  private final ProductFieldBean fieldBean;

  private final InputView otherInput;

  private final TextView label;

  private BottomEditProductFieldTextListener(BottomEditProductFragment fragment,
      InputView inputView, ProductFieldBean fieldBean, InputView otherInput, TextView label) {
    this.fragment = fragment;
    this.inputView = inputView;
    this.fieldBean = fieldBean;
    this.otherInput = otherInput;
    this.label = label;
  }

  public static OnTextChangeListener create(BottomEditProductFragment fragment, InputView inputView,
      ProductFieldBean fieldBean, InputView otherInput, TextView label) {
    return new BottomEditProductFieldTextListener(fragment, inputView, fieldBean, otherInput, label);
  }

  @Override public void afterTextChange() {
    fragment.updateFieldValue(inputView, fieldBean, otherInput, label);
  }
}
