/*
 * Connects quantity text changes to a recalculation in BottomEditProductFragment. The listener
 * keeps references to the fragment and the three views it was created with, so a rebuilt layout
 * needs a fresh instance from create.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.view.InputView;

/**
 * Runs after the quantity text changes; it holds the same three views as the price listener but
 * calls updateDiscount instead of updateSellPrice.
 */
final class BottomEditProductQuantityTextListener implements OnTextChangeListener {
  private final BottomEditProductFragment fragment;

  private final InputView priceInput;

  private final InputView discountInput;

  private final TextView totalView;

  private BottomEditProductQuantityTextListener(BottomEditProductFragment fragment,
      InputView priceInput, InputView discountInput, TextView totalView) {
    this.fragment = fragment;
    this.priceInput = priceInput;
    this.discountInput = discountInput;
    this.totalView = totalView;
  }

  public static OnTextChangeListener create(BottomEditProductFragment fragment,
      InputView priceInput, InputView discountInput, TextView totalView) {
    return new BottomEditProductQuantityTextListener(fragment, priceInput, discountInput, totalView);
  }

  @Override public void afterTextChange() {
    // No quantity view is passed here: updateDiscount receives only the price input, the discount
    // input and the total view held by this listener.
    fragment.updateDiscount(priceInput, discountInput, totalView);
  }
}
