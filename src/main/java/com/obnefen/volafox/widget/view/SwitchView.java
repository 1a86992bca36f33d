/*
 * Lays out in code a horizontal row: a title filling the free width, then a SwitchCompat at its
 * end. Each checked change goes to the listener set at that moment, so one can be set after
 * construction; with none set, changes are dropped.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.number.DensityUtils;

/**
 * A form row with a title and an on/off switch; each change goes to the OnCheckedListener.
 */
public class SwitchView extends LinearLayout {

    private OnCheckedListener listener;

    public SwitchView(Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 48 and 15 are dp values, passed through DensityUtils.dp2px before use as pixels.
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        int padding = DensityUtils.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.font_color_black));
        // Width 0 with weight 1 lets the title take whatever width the switch leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        SwitchCompat switchButton = new SwitchCompat(context);
        switchButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onCheckListener(isChecked);
            }
        });
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Passing null stops the forwarding.
     */
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedListener {
        void onCheckListener(boolean isCheck);
    }
}
