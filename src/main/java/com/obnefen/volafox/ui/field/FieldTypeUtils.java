/*
 * Checks whether a parsed field item is a BaseFieldView whose attached bean reports a given field
 * type.
 */
package com.obnefen.volafox.ui.field;

import android.text.TextUtils;

import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

public class FieldTypeUtils {
    /**
     * 检测是否为某种类型
     * @param fieldType  传空、条件不满足，都返回false
     */
    public static boolean isFieldType(FieldItem fieldItem, String fieldType) {
        boolean isType = false;
        // Null or empty input, an item that is not a BaseFieldView, or a view without a bean all
        // return false; matching is exact and case-sensitive.
        if(null != fieldItem && !TextUtils.isEmpty(fieldType) && fieldItem instanceof BaseFieldView){
            BaseFieldView view = (BaseFieldView) fieldItem;
            if(null != view.getField()){
                isType = fieldType.equals(view.getField().getFieldType());
            }
        }
        return isType;
    }


}
