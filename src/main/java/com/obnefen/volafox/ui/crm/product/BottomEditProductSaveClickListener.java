package com.obnefen.volafox.ui.crm.product;

import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.widget.plusreduce.PlusReduceView;
import com.obnefen.volafox.widget.view.InputView;

/**
 * Save button handler. The five input views are captured when created and passed to saveEdits in
 * the same order as create's parameters, followed by the clicked view; swapping arguments in
 * create feeds the wrong field.
 */
final class BottomEditProductSaveClickListener implements View.OnClickListener {
  private final BottomEditProductFragment fragment;

  private final InputView firstInput;

  private final EditText editText;

  private final InputView secondInput;

  private final InputView thirdInput;

  private final PlusReduceView quantityView;

  private BottomEditProductSaveClickListener(BottomEditProductFragment fragment,
      InputView firstInput, EditText editText, InputView secondInput, InputView thirdInput,
      PlusReduceView quantityView) {
    this.fragment = fragment;
    this.firstInput = firstInput;
    this.editText = editText;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.quantityView = quantityView;
  }

  public static View.OnClickListener create(BottomEditProductFragment fragment, InputView firstInput,
      EditText editText, InputView secondInput, InputView thirdInput, PlusReduceView quantityView) {
    return new BottomEditProductSaveClickListener(fragment, firstInput, editText, secondInput,
        thirdInput, quantityView);
  }

  @Override public void onClick(View view) {
    fragment.saveEdits(firstInput, editText, secondInput, thirdInput, quantityView, view);
  }
}
