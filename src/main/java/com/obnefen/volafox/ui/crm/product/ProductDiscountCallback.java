/*
 * Adapts the discount bottom sheet's confirm event to the edit list activity: each confirmed
 * formula and rate pair is passed unchanged to updateDiscount on the activity given to create.
 */
package com.obnefen.volafox.ui.crm.product;

final class ProductDiscountCallback implements BottomDiscountFragment.OnConfirmListener {
    private final ProductEditListActivity activity;

    private ProductDiscountCallback(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static BottomDiscountFragment.OnConfirmListener create(ProductEditListActivity activity) {
        return new ProductDiscountCallback(activity);
    }

    @Override
    public void onConfirm(String discountFormula, String discountRate) {
        activity.updateDiscount(discountFormula, discountRate);
    }
}
