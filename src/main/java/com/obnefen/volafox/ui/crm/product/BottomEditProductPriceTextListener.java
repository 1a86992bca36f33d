/*
 * Wires one price input's text-change events to a recalculation in BottomEditProductFragment. The
 * fragment and three views are captured once, so the callback needs no lookups, and the private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.view.InputView;

/**
 * Runs after the price text changes and calls updateSellPrice with the price and discount inputs
 * and the total view fixed at creation.
 */
final class BottomEditProductPriceTextListener implements OnTextChangeListener {
  private final BottomEditProductFragment fragment;

  private final InputView priceInput;

  private final InputView discountInput;

  /**
   * The total view is never read here, only passed on, so the fragment can write the recalculated
   * result into it.
   */
  private final TextView totalView;

  private BottomEditProductPriceTextListener(BottomEditProductFragment fragment,
      InputView priceInput, InputView discountInput, TextView totalView) {
    this.fragment = fragment;
    this.priceInput = priceInput;
    this.discountInput = discountInput;
    this.totalView = totalView;
  }

  public static OnTextChangeListener create(BottomEditProductFragment fragment, InputView priceInput,
      InputView discountInput, TextView totalView) {
    return new BottomEditProductPriceTextListener(fragment, priceInput, discountInput, totalView);
  }

  @Override public void afterTextChange() {
    // The argument order (price, discount, total) must match updateSellPrice's parameter order.
    fragment.updateSellPrice(priceInput, discountInput, totalView);
  }
}
