/*
 * Contact entry row with a label, a free-text input and a select button. The button opens the
 * contact list activity only when the field is editable and a non-empty selected value has been
 * set through setSelectedValue. If no value is set, it shows a toast instead. Changing that value
 * clears the typed text. checkValues validates the required flag and writes non-empty input under
 * the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.linkman.CheckLinkManListActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

public class LinkManField extends BaseFieldView {

    protected TextView nameView;
    protected TextView selectView;
    private EditText inputView;

    /**
     * Starts empty, so until setSelectedValue supplies a non-empty value the select button only
     * shows a toast.
     */
    private String selectedValue = "";


    @Override
    public void render(LinearLayout container, Context context, int offset) {
        this.context = context;

        view = View.inflate(context, R.layout.item_after_sales_linkman_layout, null);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(field.getDisplayName());
        // Only required fields keep the label's compound drawables.
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        selectView = (TextView) view.findViewById(R.id.tv_select);
        inputView = (EditText) view.findViewById(R.id.et_input);
        inputView.setHint("请输入" + field.getDisplayName());
        selectView.setText("选择联系人");
        selectView.setOnClickListener((v) -> onSelectClick(v));

        String value = field.getFieldValue();
        // An empty stored value leaves the input blank so that its hint shows.
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
        }
        // Offset -1 appends the row; 0 or more inserts it at that child index.
        if (offset < 0) {
            container.addView(view);
        } else {
            container.addView(view, offset);
        }
    }

    final void onSelectClick(View v) {
        if(editable){
            if(StringUtils.isEmpty(selectedValue)){
                ToastUtils.showToastString(context,"请先选择售后商品");
            }else {
                CheckLinkManListActivity.start(context,selectedValue);
            }
        }

    }

    /**
     * Views are null before render, so calls made earlier are ignored.
     */
    public void setInputText(CharSequence text) {
        if (nameView != null && inputView != null) {
            if (!StringUtils.isEmpty(text)) {
                inputView.setText(text);
            } else {
                inputView.setText("");
            }
        }
    }

    public void setSelectedValue(String selectedValue) {
        // The argument must not be null because equals is called on it. Old "A" to new "B" clears
        // the input; setting "A" again keeps the text.
        if(!selectedValue.equals(this.selectedValue)){
            setInputText("");
        }
        this.selectedValue = selectedValue;
    }

    @Override
    public boolean checkValues(Map<String, String> data) {
        // On failed validation data is left untouched; an optional empty input returns true
        // without adding a key.
        if (validate()) {
            if (!StringUtils.isEmpty(inputView.getText().toString()))
                data.put(field.getFiledName(), inputView.getText().toString());
            return true;
        }
        return false;
    }

    public boolean validate() {
        // Only a required field with empty input fails, after a toast naming the field.
        if (field.isRequired() && StringUtils.isEmpty(inputView.getText().toString())) {
            ToastUtils.showToastString(context, "请输入" + field.getDisplayName());
            return false;
        }
        return true;
    }

}
