/*
 * Multi-line text field whose content is mirrored into CacheStore under a key built from an index
 * and an optional suffix. Caching is off until updateIndex sets an index other than -1. After
 * that, every text change is saved, and updateIndex reloads the cached text if the input view
 * already exists. checkValues writes the untrimmed text under the field name only when it is
 * non-empty, and removeValue clears the cache entry.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Editable;
import android.text.InputFilter;

import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

/**
 * Function:文本域控件
 * Desc: 保存内容到本地
 */
public class TextAreaFieldView extends TextInputField {

    /**
     * -1 means no index has been assigned yet; in that state nothing is saved to or cleared from
     * the cache.
     */
    private int index = -1;
    private String suffix = "";

    @Override
    public boolean checkValues(Map<String, String> routeParams) {
        boolean pass = false;
        if (validate()) {
            if (!StringUtils.isEmpty(inputView.getText().toString())) {
                routeParams.put(field.getFiledName(), inputView.getText().toString());
            }
            pass = true;
        }
        return pass;
    }

    @Override
    public void bindEvents() {
        InputFilter[] filters = {new InputFilter.LengthFilter(((JYTextAreaBean)field).getTextSize())};
        inputView.setFilters(filters);
        setValue(field.getFieldValue());
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Saves on every change once an index is set, using the key built from the current
                // index and suffix.
                if (index != -1) {
                    CacheStore.saveAreaCache(buildKey(), inputView.getText().toString(), field.getFiledName());
                }
            }
        });
    }

    public void updateIndex(int index, String suffix) {
        this.index = index;
        this.suffix = suffix ;
        if (inputView != null) {
            // The cache is loaded only when inputView exists. If updateIndex runs before the view
            // is built, the index and suffix are still stored, and the view later shows the
            // field's stored value from bindEvents.
            setValue(CacheStore.getAreaCache(buildKey(), field.getFiledName()));
        }
    }

    public String buildKey() {
        // For example, index 3 with suffix "a" gives "3_a", and index 3 with an empty suffix gives
        // "3".
        return (StringUtils.isEmpty(suffix)) ? String.valueOf(index) : String.valueOf(index) + "_" + suffix;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (!editable) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public String getKey() {
        // Returns the trimmed text, whereas checkValues puts the untrimmed text into routeParams.
        return inputView.getText().toString().trim();
    }

    //清除本地缓存
    public void removeValue() {
        if (index != -1) {
            CacheStore.clearAreaCache(buildKey(), field.getFiledName());
        }
    }
}
