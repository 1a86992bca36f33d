/*
 * Single-choice field that shows the chosen option as colored pill text and sends the option's id.
 * initOptions sets the starting choice from the first option flagged as selected. showPicker opens
 * a BottomSheetFragment over the field's options, and RadioOptionsCallback feeds the picked
 * indexes back into applySelection. selectedId, selectedContent and bgColor are shared by these
 * paths, and an optional OptionSelectListener is told each new id.
 */
package com.obnefen.volafox.ui.field.view;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RadioSelectView extends SelectField {

    private OptionSelectListener listener;
    /**
     * Empty until an option is preselected or picked; checkValues sends this value.
     */
    private String selectedId = "";
    private String selectedContent = "";
    /**
     * The pill background starts as a resource color and is replaced by the chosen option's color;
     * textColor stays white.
     */
    int bgColor;
    int textColor;

    void applySelection(ArrayList optionList, List indexes) {
        StringBuilder builder = new StringBuilder();
        ArrayList<FlowOptionBean> options = (ArrayList<FlowOptionBean>) optionList;
        // Every option is unflagged first, so afterwards only the picked indexes are marked.
        for (FlowOptionBean optionsBean : options) {
            optionsBean.setSelect(false);
        }
        // With several indexes the contents are joined without a separator, while selectedId and
        // bgColor end up from the last index. Indexes [0, 2] with contents "A" and "C" give "AC"
        // and the id of option 2.
        for (Integer i : (List<Integer>) indexes) {
            builder.append(options.get(i).getContent());
            options.get(i).setSelect(true);
            selectedId = String.valueOf(options.get(i.intValue()).getId());
            selectedContent = builder.toString();

            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            bgColor = Color.parseColor(options.get(i).getColor());
        }
        SpannableString spannableString = new SpannableString(builder.toString());
        spannableString.setSpan(new RadiusBackgroundSpan(bgColor, textColor, 10), 0, builder.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        setValue(spannableString);
        // The listener is told only after the new value is shown.
        if (listener != null){
            listener.onSelected(selectedId);
        }
    }

    public void setListener(OptionSelectListener listener){
        this.listener = listener;
    }

    @Override
    public boolean checkValues(Map<String, String> params) {
        if (!validate()) {
            return false;
        }
        // The id is sent only while the field shows text; validate() must pass first.
        if (!StringUtils.isEmpty(selectView.getText().toString())) {
            params.put(field.getFiledName(), selectedId);
        }
        return true;
    }

    @Override
    public void initOptions() {
        selectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        selectView.setPadding(0, DensityUtils.dp2px(context, 8), 0, DensityUtils.dp2px(context, 8));

        // Defaults apply when no option comes preselected.
        bgColor = context.getResources().getColor(R.color.flow_default_bg);
        textColor = context.getResources().getColor(R.color.white);

        JYSelectRadioBean selectRadioBean = (JYSelectRadioBean) field;
        // Only the first option flagged as selected is used, because of the break below. When no
        // option is flagged, setValue is not called.
        for (FlowOptionBean optionsBean : selectRadioBean.getOptions()) {
            if (optionsBean.isSelect()) {
                selectedId = String.valueOf(optionsBean.getId());
                selectedContent = optionsBean.getContent();
                SpannableString string = new SpannableString(selectedContent);

                bgColor = Color.parseColor(optionsBean.getColor());

                string.setSpan(new RadiusBackgroundSpan(bgColor, textColor, 5), 0, selectedContent.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setValue(string);
                break;
            }
        }
    }

    @Override
    public void showPicker() {
        ArrayList<FlowOptionBean> options = ((JYSelectRadioBean) field).getOptions();
        BottomSheetFragment bottomSheetFragment = BottomSheetFragment.newInstance(field.getDisplayName(),
                options, 1);
        // The listener holds the same options list, so the picked indexes resolve against it.
        bottomSheetFragment.setOnSelectedListener(RadioOptionsCallback.create(this, options));
        bottomSheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "TAG");
    }

    public String getSelectedId(){
        return selectedId;
    }

    public String getSelectedContent(){
        return selectedContent;
    }

    /**
     * 选项选中回调。
     */
    public interface OptionSelectListener {
        /**
         * 当选中一项后触发
         */
        void onSelected(String id);
    }
}
