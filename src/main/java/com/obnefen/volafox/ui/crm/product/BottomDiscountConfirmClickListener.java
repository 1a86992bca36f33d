package com.obnefen.volafox.ui.crm.product;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Confirm button handler; the input and result views are captured at creation and handed to
 * confirmDiscount with the clicked view last.
 */
final class BottomDiscountConfirmClickListener implements View.OnClickListener {
  private final BottomDiscountFragment fragment;

  private final EditText input;

  private final TextView resultView;

  private BottomDiscountConfirmClickListener(BottomDiscountFragment fragment, EditText input,
      TextView resultView) {
    this.fragment = fragment;
    this.input = input;
    this.resultView = resultView;
  }

  public static View.OnClickListener create(BottomDiscountFragment fragment, EditText input,
      TextView resultView) {
    return new BottomDiscountConfirmClickListener(fragment, input, resultView);
  }

  @Override public void onClick(View view) {
    fragment.confirmDiscount(input, resultView, view);
  }
}
