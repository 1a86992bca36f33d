package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.view.InputView;

/**
 * After the discount text changes, onItemSumChanged receives the input, the label, then the
 * other input; in the field listener the other input comes before the label.
 */
final class BottomEditProductDiscountTextListener implements OnTextChangeListener {
  private final BottomEditProductFragment fragment;

  private final InputView inputView;

  private final TextView label;

  private final InputView otherInput;

  private BottomEditProductDiscountTextListener(BottomEditProductFragment fragment,
      InputView inputView, TextView label, InputView otherInput) {
    this.fragment = fragment;
    this.inputView = inputView;
    this.label = label;
    this.otherInput = otherInput;
  }

  public static OnTextChangeListener create(BottomEditProductFragment fragment, InputView inputView,
      TextView label, InputView otherInput) {
    return new BottomEditProductDiscountTextListener(fragment, inputView, label, otherInput);
  }

  @Override public void afterTextChange() {
    fragment.onItemSumChanged(inputView, label, otherInput);
  }
}
