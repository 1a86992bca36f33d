/*
 * Draws the chosen options of a choice field as rounded coloured chips, all in one
 * SpannableStringBuilder set on the value view.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chosen options of a single or multiple choice field as coloured chips. The value is the
 * option list of the form field ([{id, name, textColor, isDefault}]); the chosen ones have
 * isDefault 1.
 */
public class CheckBoxField extends FieldBase {

    /**
     * The raw option array, read only when drawn. It is null when fieldValue is not an array,
     * which leaves the value empty.
     */
    private final JSONArray options;

    public CheckBoxField(JSONObject json) {
        super(json);
        options = json.optJSONArray("fieldValue");
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        int textColor = activity.getResources().getColor(R.color.white);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                // Options not marked 1 are skipped, so with none chosen the value shows nothing.
                if (option.optInt("isDefault") != 1) {
                    continue;
                }
                String color = option.optString("textColor");
                // start and the length after appending bound the span to this option's name alone.
                // Chips follow one another with no separator text.
                int start = builder.length();
                builder.append(option.optString("name"));
                // A blank textColor falls back to the fixed default colour. Any other text must be
                // a form Color.parseColor accepts, such as "#RRGGBB".
                builder.setSpan(new RadiusBackgroundSpan(Color.parseColor(TextUtils.isEmpty(color) ? "#81D4FA" : color), textColor, 5),
                        start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        valueView.setText(builder);
        attach(layout, index);
    }
}
