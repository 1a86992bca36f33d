/*
 * Renders a labelled field whose value is chosen through a picker rather than typed, and collects
 * that value into a parameter map. render inflates the row, wires a click that calls the
 * subclass's showPicker while the field is editable, and calls initOptions before attaching the
 * row to the parent. A text watcher on selectView keeps the name label hidden while there is a
 * value and shown when the value is cleared. checkValues runs validate and writes the text under
 * the field's name only when it is non-empty.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

public abstract class SelectField extends BaseFieldView {
    protected TextView nameView, selectView;

    @Override
    public void render(LinearLayout parent, Context context, int position) {
        this.context = context;
        view = View.inflate(context, R.layout.item_select_field, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(field.getDisplayName());
        // Optional fields drop the label's compound drawables, so only required fields keep them.
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        selectView = (TextView) view.findViewById(R.id.tv_select);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    showPicker();
                }
            }
        });

        selectView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is the number of characters inserted by this change: setting a
                // seven-character value gives count 7 and hides the label, while setText("") gives
                // count 0 and shows it again if it was hidden.
                if (count > 0) {
                    if (!hidden) {
                        hide(nameView);
                    }
                } else {
                    if (count <= 0) {
                        if (hidden) {
                            show(nameView);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Subclasses load their options here, after both views exist but before the row joins the
        // parent.
        initOptions();

        // A negative position appends the row at the end; otherwise it is inserted at that index.
        if (position < 0) {
            parent.addView(view);
        } else {
            parent.addView(view, position);
        }
        // A pivot of 0,0 anchors any scaling of the label to its top-left corner.
        ViewCompat.setPivotX(nameView, 0);
        ViewCompat.setPivotY(nameView, 0);
    }

    public abstract void initOptions();

    public abstract void showPicker();

    public void setValue(CharSequence value) {
        // Before render both views are null, so the value is dropped without effect.
        if (nameView==null||selectView==null){
            return;
        }
        if (!StringUtils.isEmpty(value)) {
            if (!hidden) {
                hide(nameView);
            }
            selectView.setText(value);
        } else {
            if (hidden)
                show(nameView);
            selectView.setText("");
        }
    }

    @Override
    public boolean checkValues(Map<String, String> map) {
        if (validate()) {
            // An optional field with no selection passes validation but adds no entry to the map.
            if (!StringUtils.isEmpty(selectView.getText().toString())) {
                map.put(field.getFiledName(), selectView.getText().toString());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fails only for a required field with empty text, and then shows a toast built from the
     * field's display name.
     */
    public boolean validate() {
        boolean require = field.isRequired();
        boolean isEmpty = StringUtils.isEmpty(selectView.getText().toString());
        if (require && isEmpty) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
            return false;
        } else {
            return true;
        }
    }

}
