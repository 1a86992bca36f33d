/*
 * Bottom sheet for editing a discounted price: newInstance packs the discount, total price,
 * original price and allowed decimal places into arguments, and onCreateView prefills the price
 * and discount fields from them. As the price is edited, a text watcher rejects text that is too
 * long or has too many decimals by restoring the last accepted price, and otherwise recomputes the
 * discount against the original price. Confirming sends both field texts to the registered
 * OnConfirmListener and dismisses the sheet; cancelling hides the keyboard and dismisses.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;

import java.math.BigDecimal;

public class BottomDiscountFragment
    extends BottomSheetDialogFragment
{
    /**
     * Maximum number of decimal places the price field accepts.
     */
    private int digit;
    private OnConfirmListener listener;
    /**
     * Last price text that passed the watcher's checks, put back when a new edit is rejected.
     */
    private String lastValidPrice;
    /**
     * Divisor for the discount, parsed with Double.parseDouble on every accepted edit.
     */
    private String originalPrice;

    /**
     * Values travel as fragment arguments so they are still available when the fragment is
     * re-created.
     */
    public static BottomDiscountFragment newInstance(String discount, String totalPrice, String originalPrice, int digit)
    {
        BottomDiscountFragment fragment = new BottomDiscountFragment();
        Bundle args = new Bundle();
        args.putString("discount", discount);
        args.putString("totalPrice", totalPrice);
        args.putString("originalPrice", originalPrice);
        args.putInt("digit", digit);
        fragment.setArguments(args);
        return fragment;
    }

    void onCancelClick(View view)
    {
        KeyboardUtils.hideKeyboard(getActivity());
        // dismissAllowingStateLoss lets the sheet close even after the activity's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    final void confirmDiscount(EditText priceEditText, TextView discountView, View view)
    {
        String price = priceEditText.getText().toString().trim();
        // Over 16 characters is refused outright; a parseable nonzero price goes to the listener;
        // empty, zero or unparseable text such as "0.00" or "." gets the must-be-above-zero toast.
        if (price.length() > 16)
        {
            ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
        }
        else if ((!StringUtils.isEmpty(price)) && (parsePrice(price) != 0.0D))
        {
            // Without a listener the click does nothing and the sheet stays open.
            if (this.listener != null)
            {
                // The price is sent as the untrimmed field text, while the checks above used the
                // trimmed text.
                this.listener.onConfirm(discountView.getText().toString(), priceEditText.getText().toString());
                dismissAllowingStateLoss();
            }
        }
        else
        {
            ToastUtils.showToast(getActivity(), "折后价必须大于0");
        }
    }

    // Text that does not parse as a number, such as a lone decimal point, counts as 0.
    private static double parsePrice(String price)
    {
        try
        {
            return new BigDecimal(price).doubleValue();
        }
        catch (NumberFormatException e)
        {
            return 0.0D;
        }
    }

    public void setListener(OnConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status bar flag is added only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_bottom_discount, container, false);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        final TextView discountView = (TextView) view.findViewById(R.id.et_discount);
        final EditText priceEditText = (EditText) view.findViewById(R.id.et_discount_price);
        Bundle arguments = getArguments();
        // Filled in before the watcher is added, so the prefilled total does not recompute the
        // discount; the prefilled total is also the first lastValidPrice.
        priceEditText.setText(arguments.getString("totalPrice"));
        // The prefilled total is the first value a rejected edit falls back to.
        this.lastValidPrice = arguments.getString("totalPrice");
        this.originalPrice = arguments.getString("originalPrice");
        discountView.setText(arguments.getString("discount"));
        this.digit = arguments.getInt("digit");
        sureView.setOnClickListener(BottomDiscountConfirmClickListener.create(this, priceEditText, discountView));
        priceEditText.addTextChangedListener(new MineTextWatcher(priceEditText)
        {
            // Validates the price and recomputes the discount percentage from the original price
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Restoring with setText fires this watcher again with the restored text.
                if (editable.toString().length() > 16)
                {
                    ToastUtils.showToastRes(BottomDiscountFragment.this.getActivity(), R.string.money_field_to_long_text);
                    priceEditText.setText(BottomDiscountFragment.this.lastValidPrice);
                    return;
                }
                // Empty text counts as "0", so the discount is computed from 0.
                String price = "0";
                if (!StringUtils.isEmpty(priceEditText.getText().toString())) {
                    price = priceEditText.getText().toString();
                }
                // Counts the point plus the digits after it: with digit 2, "12.345" leaves ".345",
                // length 4 > 3, so the edit is rejected.
                if ((price.contains(".")) && (price.substring(price.indexOf(".")).length() > BottomDiscountFragment.this.digit + 1))
                {
                    ToastUtils.showToast(BottomDiscountFragment.this.getActivity(), "商品金额小数不能超过" + BottomDiscountFragment.this.digit + "位");
                    priceEditText.setText(BottomDiscountFragment.this.lastValidPrice);
                    return;
                }
                BottomDiscountFragment.this.lastValidPrice = priceEditText.getText().toString();
                // Example: original price 200 and price 150 pass 15000.0 and 200.0 to
                // DecimalUtils.divide with 2 as the third argument, and the result's
                // String.valueOf text is shown.
                String discount = String.valueOf(DecimalUtils.divide(parsePrice(price) * 100.0D, Double.parseDouble(BottomDiscountFragment.this.originalPrice), 2));
                discountView.setText(discount);
            }
        });
        cancelView.setOnClickListener(BottomDiscountClickListener.create(this));
        // Puts the cursor after the prefilled price.
        priceEditText.setSelection(priceEditText.getText().length());
        return view;
    }

    /**
     * Receives the discount field's text and the price field's text, in that order.
     */
    public static abstract interface OnConfirmListener
    {
        public abstract void onConfirm(String discount, String price);
    }
}
