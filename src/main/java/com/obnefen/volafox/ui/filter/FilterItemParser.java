/*
 * Turns a JSON array of field descriptions into the filter widgets for the filter panel. It picks
 * a FilterItem subclass by each entry's fieldType, and for text and radio fields also by a second
 * property. Entries whose type maps to no widget are dropped, so the result keeps input order but
 * can be shorter than the input.
 */
package com.obnefen.volafox.ui.filter;

import com.obnefen.volafox.ui.filter.fields.CheckItemFilter;
import com.obnefen.volafox.ui.filter.fields.CheckOptionFilter;
import com.obnefen.volafox.ui.filter.fields.DateFilterField;
import com.obnefen.volafox.ui.filter.fields.FilterItem;
import com.obnefen.volafox.ui.filter.fields.GridOptionFilter;
import com.obnefen.volafox.ui.filter.fields.MixedOptionFilter;
import com.obnefen.volafox.ui.filter.fields.PersonDeptField;
import com.obnefen.volafox.ui.filter.fields.RangeInputField;
import com.obnefen.volafox.ui.filter.fields.TextInputField;
import com.obnefen.volafox.ui.filter.fields.TypeSelectField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析筛选字段项
 */
public class FilterItemParser {

    public static ArrayList<FilterItem> parseFields(JSONArray array) {
        ArrayList<FilterItem> fields = new ArrayList<>();
        // Null or empty input gives an empty list rather than null, so callers can iterate without
        // a check.
        if (array == null || array.length() < 1)
            return fields;
        for (int i = 0; i < array.length(); i++) {
            JSONObject temp = array.optJSONObject(i);
            String fieldType = temp.optString("fieldType");
            FilterItem field = null;
            // optString yields an empty string for a missing fieldType, which matches no case and
            // falls to default, so such entries are skipped.
            switch (fieldType) {
                case "fieldText":
                    // Only a text field named specInfoStr becomes a checkable option list. Every
                    // other text field gets a free-text input.
                    if ("specInfoStr".equals(temp.optString("fieldName"))) {
                        field = new CheckOptionFilter(temp);
                    } else {
                        field = new TextInputField(temp);
                    }
                    break;
                case "fieldLocation":
                case "fieldAutoNum":
                case "fieldArea":
                case "fieldPhone":
                case "fieldRelation":
                case "fieldLocationNew"://地理位置
                case "fieldRelationNew"://关联
                case "fieldConsignee"://收货人
                case "fieldInvoice"://开票信息
                case "fieldRichText"://富文本
                case "fieldLinkmanName"://联系人名称
                    field = new TextInputField(temp);
                    break;
                case "fieldPerson"://人员
                case "fieldOwnerPerson"://负责人
                    field = new PersonDeptField(temp);
                    break;
                case "fieldProductTypeSelect": //产品类别
                case "fieldCustomerTypeSelect"://客户类别
                    field = new TypeSelectField(temp);
                    break;
                case "fieldRadio":
                    // singleOption equal to the string "1" picks the grid picker. Any other value,
                    // or a missing key, picks the multi-check list.
                    if ("1".equals(temp.optString("singleOption"))) {
                        field = new GridOptionFilter(temp);
                    } else {
                        field = new CheckItemFilter(temp);
                    }
                    break;
                case "fieldDecimal"://小数
                case "fieldPercentage"://百分比
                case "fieldMoney":
                case "fieldInt":
                    field = new RangeInputField(temp);
                    break;
                case "fieldCheckBox":
                case "fieldCustomerGroup"://客户分组
                case "fieldQuotationStage"://报价阶段
                case "fieldworkOrderStage"://工单阶段
                    field = new CheckItemFilter(temp);
                    break;
                case "fieldDate":
                case "fieldTime":
                    field = new DateFilterField(temp);
                    break;
                case "fieldProductExtend":
                    field = new MixedOptionFilter(temp);
                    break;
                // Product, delivery-product and subtable fields, like unknown types in default,
                // leave field null, so they are not offered as filters.
                case "fieldDeliveryProduct"://发货产品
                case "fieldProduct"://产品
                case "fieldSubtable"://子表单
                    break;
                default:
                    break;
            }
            // Keeping only non-null fields is what skips the unsupported types listed above.
            if (field != null)
                fields.add(field);
        }
        return fields;
    }

}
