/*
 * Labelled input row whose label and starting value come from the three-argument constructor. Each
 * text change is reported to an optional OnTextChangeListener after the MineTextWatcher base has
 * handled it. setOnFocusListener adds replacement values that are written in when the field loses
 * focus while empty or holding "0". The setters forward to the inner EditText and label, and
 * getTextValue returns the trimmed text.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;
import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;

public class InputView extends LinearLayout {
    private String title;
    private String defaultValue;
    private TextView tvName;
    private EditText etInput;
    /**
     * Read at each text change, so it can be set or replaced at any time after construction.
     */
    public OnTextChangeListener onTextChangeListener;

    public InputView(Context context) {
        super(context);
        initView(context);
    }

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView(Context context, String title, String defaultValue) {
        super(context);
        this.title = title;
        this.defaultValue = defaultValue;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.include_input_product, this);
        tvName = view.findViewById(R.id.tv_input_name);
        etInput = view.findViewById(R.id.et_input_value);

        // Only the three-argument constructor sets title and defaultValue; the other constructors
        // leave the label and field as inflated.
        if (!StringUtils.isEmpty(title)) {
            tvName.setText(title);
        }

        // The default text is set before the watcher is attached, so it does not reach
        // onTextChangeListener.
        if (!StringUtils.isEmpty(defaultValue)) {
            etInput.setText(defaultValue);
        }

        etInput.addTextChangedListener(new MineTextWatcher(etInput) {

            @Override
            public void afterTextChanged(Editable s) {
                // The base watcher runs first, so the listener is told only after it has run.
                super.afterTextChanged(s);
                if (onTextChangeListener != null) {
                    onTextChangeListener.afterTextChange();
                }
            }
        });
    }

    public String getTextValue() {
        // Trimmed, so "  12 " returns "12" and input made only of spaces returns an empty string.
        return etInput.getText().toString().trim();
    }

    @Override
    public boolean isFocused() {
        // Reports the inner EditText's focus, since that child, not this layout, is what takes
        // focus.
        return etInput.isFocused();
    }

    public void setOnFocusListener(final String emptyDefault, final String zeroDefault) {
        if (etInput != null) {
            // Replaces any focus listener set earlier on the field.
            etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Acts only on losing focus: empty text becomes emptyDefault, text that
                        // trims to "0" (such as " 0 ") becomes zeroDefault, and any other value is
                        // kept. Each replacement goes through setText, so it also fires
                        // onTextChangeListener.
                        if (StringUtils.isEmpty(etInput.getText().toString())) {
                            etInput.setText(emptyDefault);
                        } else if ("0".equals(etInput.getText().toString().trim())) {
                            etInput.setText(zeroDefault);
                        }
                    }
                }
            });
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * The index must lie within the current text length, or EditText throws
     * IndexOutOfBoundsException.
     */
    public void setSelection(int i) {
        if (etInput != null) {
            etInput.setSelection(i);
        }
    }

    public void setText(String value) {
        if (etInput != null) {
            etInput.setText(value);
        }
    }

    public void setTitleText(String title) {
        if (tvName != null) {
            tvName.setText(title);
        }
    }

}
