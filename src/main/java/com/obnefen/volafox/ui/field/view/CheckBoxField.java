/*
 * Multi-choice field showing its selected options as colored, rounded labels. initOptions builds
 * the labels and the comma-separated id list from options already marked selected. A bottom sheet
 * selection, relayed by SheetSelectListener, clears every select flag and rebuilds both from the
 * chosen indices. textColor is set in initOptions, so that must run before any selection is
 * applied. checkValues writes the ids without the trailing comma.
 */
package com.obnefen.volafox.ui.field.view;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.bean.JYSelectCheckBoxBean;
import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckBoxField extends SelectField {

    int textColor;

    private StringBuilder selectedIds = new StringBuilder();

    /**
     * selectIndex holds positions into options; each chosen option gets its flag set, its id plus
     * a comma added, and its text added with its own background color. Ids 3 and 7 give "3,7,".
     */
    void applySelection(ArrayList options, List selectIndex) {
        //先全部设置为false
        for (FlowOptionBean bean : (ArrayList<FlowOptionBean>) options) {
            bean.setSelect(false);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        selectedIds = new StringBuilder("");
        // prePosition marks where the current label starts: contents "A" then "BC" give spans 0..1
        // and 1..3.
        int prePosition = 0;
        for (Integer select : (List<Integer>) selectIndex) {
            ((FlowOptionBean) options.get(select)).setSelect(true);
            selectedIds.append(
                    ((FlowOptionBean) options.get(select)).getId()
            ).append(",");

            builder.append(((FlowOptionBean) options.get(select)).getContent());
            // The option's color string is parsed by Color.parseColor, which throws on a string it
            // cannot parse.
            int backColor = Color.parseColor(((FlowOptionBean) options.get(select)).getColor());
            builder.setSpan(new RadiusBackgroundSpan(backColor, textColor, 10)
                    , prePosition, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            prePosition = builder.length();
        }
        setValue(builder);
    }

    @Override
    public boolean checkValues(Map<String, String> values) {
        if (!validate()) return false;
        String fValue = selectView.getText().toString();
        if (!StringUtils.isEmpty(fValue)) {
            values.put(field.getFiledName(), getSelectedIds().toString());
        }
        return true;
    }

    @Override
    public void initOptions() {
        selectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        selectView.setPadding(0,
                DensityUtils.dp2px(context, 8),
                0, DensityUtils.dp2px(context, 8));
        textColor = context.getResources().getColor(R.color.white);

        ArrayList<FlowOptionBean> options = ((JYSelectCheckBoxBean) field).getOptions();
        SpannableStringBuilder
                builder = new SpannableStringBuilder();
        int prePosition = 0;
        for (FlowOptionBean bean : options) {
            if (bean.isSelect()) {
                // Appends to the existing builder, which starts out empty.
                selectedIds.append(bean.getId() + ",");
                builder.append(bean.getContent());
                int backColor = Color.parseColor(bean.getColor());
                builder.setSpan(new RadiusBackgroundSpan(backColor, textColor, 5)
                        , prePosition, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prePosition = builder.length();
            }
        }
        setValue(builder);
    }

    @Override
    public void showPicker() {
        ArrayList<FlowOptionBean> options = ((JYSelectCheckBoxBean) field).getOptions();
        BottomSheetFragment bottomSheet =
                BottomSheetFragment.newInstance(field.getDisplayName(), options, 2);
        bottomSheet.setOnSelectedListener(SheetSelectListener.create(this, options));
        // context must be an AppCompatActivity for the bottom sheet to be shown.
        bottomSheet.show(((AppCompatActivity) context)
                .getSupportFragmentManager(), "TAG");
    }

    public StringBuilder getSelectedIds() {
        // Removes the trailing comma in place, so "3,7," becomes "3,7"; a second call finds no
        // comma and leaves it unchanged.
        if (!StringUtils.isEmpty(selectedIds)) {
            if (selectedIds.toString().endsWith(",")) {
                selectedIds.deleteCharAt(selectedIds.length() - 1);
            }
        }
        return selectedIds;
    }
}
