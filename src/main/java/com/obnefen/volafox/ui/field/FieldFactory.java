/*
 * Turns a JSON array of field descriptions into field objects along two routes. Editable entries
 * are matched by their "fieldType" string against the fieldClasses table, instantiated by
 * reflection as JYBaseFieldBean, and asked to build their BaseFieldView from the JSON. Read-only
 * entries go through createField, a switch that picks a FieldBase detail class. parseFieldViews
 * chooses between the two routes by the "readonly" flag, parseFieldBeans uses only the reflective
 * route, and parseFieldItems only the switch. The table is filled once in a static block when the
 * class loads, before any parse method can run.
 */
package com.obnefen.volafox.ui.field;

import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.detail.AttachmentField;
import com.obnefen.volafox.ui.field.detail.CheckBoxField;
import com.obnefen.volafox.ui.field.detail.ConsigneeField;
import com.obnefen.volafox.ui.field.detail.DefaultField;
import com.obnefen.volafox.ui.field.detail.DeliveryProductField;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.ui.field.detail.InvoiceField;
import com.obnefen.volafox.ui.field.detail.LocationField;
import com.obnefen.volafox.ui.field.detail.SingleLocationField;
import com.obnefen.volafox.ui.field.detail.PersonField;
import com.obnefen.volafox.ui.field.detail.PhoneField;
import com.obnefen.volafox.ui.field.detail.PictureField;
import com.obnefen.volafox.ui.field.detail.ProductField;
import com.obnefen.volafox.ui.field.detail.SubtableProductField;
import com.obnefen.volafox.ui.field.detail.QuotationPeriodField;
import com.obnefen.volafox.ui.field.detail.RelationField;
import com.obnefen.volafox.ui.field.detail.RichTextField;
import com.obnefen.volafox.ui.field.detail.TableField;
import com.obnefen.volafox.ui.field.detail.TimeField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.bean.JYAddAttachmentBean;
import com.obnefen.volafox.ui.field.bean.JYAddListBean;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.ui.field.bean.JYAfterSalesLinkManBean;
import com.obnefen.volafox.ui.field.bean.JYAutoNumBean;
import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.bean.JYCustomerTypeBean;
import com.obnefen.volafox.ui.field.bean.JYSelectBillInfoBean;
import com.obnefen.volafox.ui.field.bean.JYSelectCheckBoxBean;
import com.obnefen.volafox.ui.field.bean.JYSelectConsigneeBean;
import com.obnefen.volafox.ui.field.bean.JYSelectDateBean;
import com.obnefen.volafox.ui.field.bean.JYSelectDeliveryProductBean;
import com.obnefen.volafox.ui.field.bean.JYSelectListProductBean;
import com.obnefen.volafox.ui.field.bean.JYSelectLocationBean;
import com.obnefen.volafox.ui.field.bean.JYSelectNearCustomerBean;
import com.obnefen.volafox.ui.field.bean.JYSelectOwnerBean;
import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;
import com.obnefen.volafox.ui.field.bean.JYSelectProductBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.bean.JYSelectTimePairBean;
import com.obnefen.volafox.ui.field.bean.JYTextAddressBean;
import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.ui.field.bean.JYTextBean;
import com.obnefen.volafox.ui.field.bean.JYTextDecimalBean;
import com.obnefen.volafox.ui.field.bean.JYTextMoneyBean;
import com.obnefen.volafox.ui.field.bean.JYTextNumBean;
import com.obnefen.volafox.ui.field.bean.JYTextPercentBean;
import com.obnefen.volafox.ui.field.bean.JYTextPhoneBean;
import com.obnefen.volafox.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**实体类初始化工厂类
 * */
public class FieldFactory {
    /**
     * Maps a "fieldType" value to the bean class used for editable fields. The class must extend
     * JYBaseFieldBean and have a no-argument constructor that newInstance can call, or the parse
     * methods cannot build that field. Types handled only by createField, such as fieldTable,
     * fieldRichText, fieldQuotationStage and fieldSingelLocation, have no entry here.
     */
    public static HashMap<String, Class> fieldClasses = new HashMap<>();
    static{
        fieldClasses.put("fieldText",JYTextBean.class);
        fieldClasses.put("fieldArea",JYTextAreaBean.class);
        fieldClasses.put("fieldInt",JYTextNumBean.class);
        fieldClasses.put("fieldDecimal",JYTextDecimalBean.class);
        fieldClasses.put("fieldPercentage",JYTextPercentBean.class);
        fieldClasses.put("fieldMoney",JYTextMoneyBean.class);
        fieldClasses.put("fieldAutoNum",JYAutoNumBean.class);
        fieldClasses.put("fieldPhone",JYTextPhoneBean.class);     //电话
        fieldClasses.put("fieldRadio", JYSelectRadioBean.class);
        // Several keys may share one bean class: fieldCustomerGroup is built exactly like
        // fieldRadio.
        fieldClasses.put("fieldCustomerGroup", JYSelectRadioBean.class);
        fieldClasses.put("fieldCheckBox", JYSelectCheckBoxBean.class);
        fieldClasses.put("fieldDate", JYSelectDateBean.class);
        fieldClasses.put("fieldPerson", JYSelectPersonBean.class);//负责人
        fieldClasses.put("fieldLocation", JYTextAddressBean.class);//地址
        fieldClasses.put("fieldRelation", JYSelectRelationBean.class);//关系（关联）
        fieldClasses.put("fieldAttachment", JYAddAttachmentBean.class);//附件
        fieldClasses.put("fieldSubtable", JYSelectProductBean.class);//产品组
        fieldClasses.put("fieldPicture", JYAddPictureBean.class);//图片

        // These keys sit beside fieldPerson, fieldLocation and fieldRelation but map to different
        // bean classes, so the JSON type string alone decides which editor appears.
        fieldClasses.put("fieldOwnerPerson", JYSelectOwnerBean.class);//负责人
        fieldClasses.put("fieldLocationNew", JYSelectLocationBean.class);//地址
        fieldClasses.put("fieldRelationNew", JYSelectNearCustomerBean.class);//关系（关联）

        //时间组
        fieldClasses.put("fieldTime", JYSelectTimePairBean.class);//时间组

        //收货人组
        fieldClasses.put("fieldConsignee", JYSelectConsigneeBean.class);//收货人组

        //发货产品组
        fieldClasses.put("fieldDeliveryProduct", JYSelectDeliveryProductBean.class);//发货产品组

        //列表组
        fieldClasses.put("fieldAddList", JYAddListBean.class);//列表组

        //产品分组
        fieldClasses.put("fieldProduct", JYSelectListProductBean.class);//产品分组组



        //开票信息
        fieldClasses.put("fieldInvoice", JYSelectBillInfoBean.class);//开票信息
        fieldClasses.put("fieldCustomerTypeSelect", JYCustomerTypeBean.class);
        //售后-联系人
        fieldClasses.put("fieldLinkmanName", JYAfterSalesLinkManBean.class);
    }


    /**
     * 按字段类型创建详情字段
     */
    public static FieldBase createField(String fieldType, JSONObject json) {
        // Every branch, including default, assigns a new instance, so the result is never null.
        // Unknown types fall back to DefaultField; for example, an empty fieldType, which
        // optString returns when the key is missing, lands in default. A null fieldType would
        // throw in the switch.
        FieldBase fieldBase = null;
        switch (fieldType) {
            case "fieldCheckBox":
            case "fieldRadio":
            case "fieldCustomerGroup":   //单选\多选\单选--客户分组--
                fieldBase = new CheckBoxField(json);
                break;
            case "fieldPhone":
                fieldBase = new PhoneField(json);    //电话
                break;
            case "fieldPicture":
                fieldBase = new PictureField(json);    //图片
                break;
            case "fieldAttachment":
                fieldBase = new AttachmentField(json); //附件
                break;
            case "fieldLocation":
                fieldBase = new LocationField(json);
                break;
            case "fieldSubtable":
                fieldBase = new SubtableProductField(json);
                break;
            //负责人
            case "fieldPerson":
            // fieldPerson and fieldOwnerPerson share PersonField for display, even though their
            // editable beans differ.
            case "fieldOwnerPerson":
                fieldBase = new PersonField(json);
                break;
            case "fieldRelation": //关系
                fieldBase = new RelationField(json);
                break;
            //时间
            case "fieldTime":
                fieldBase = new TimeField(json);
                break;
            //定位
            case "fieldSingelLocation":
                // The case label is "fieldSingelLocation" as written. It has no entry in
                // fieldClasses, so parseFieldViews drops such a field when it is editable.
                fieldBase = new SingleLocationField(json);
                break;
            //报价阶段
            case "fieldQuotationStage":
                fieldBase = new QuotationPeriodField(json);
                break;
            //收货人
            case "fieldConsignee":
                fieldBase = new ConsigneeField(json);
                break;
            //发货产品
            case "fieldDeliveryProduct":
                fieldBase = new DeliveryProductField(json);
                break;
            //开票信息
            case "fieldInvoice":
                fieldBase = new InvoiceField(json);
                break;
            //表格
            case "fieldTable":
                fieldBase = new TableField(json);
                break;
            case "fieldRichText":    //富文本框--

                fieldBase=new RichTextField(json);
                break;
            case "fieldProduct":
                fieldBase = new ProductField(json);
                break;
            default:
                fieldBase = new DefaultField(json);
                break;
        }

        return fieldBase;
    }


    /**
     * 解析JSONArray 数组成数据
     */

    public static ArrayList<FieldItem> parseFieldViews(JSONArray fieldsJson) {
        // When the array is null or empty, the method logs and returns an empty list, never null.
        ArrayList<FieldItem> views = new ArrayList<>();
        if (null != fieldsJson && fieldsJson.length() >= 1) {
            //能转成的viewI都加入处理
            for (int i = 0; i < fieldsJson.length(); i++) {
                JSONObject json = fieldsJson.optJSONObject(i);
                String fieldType = json.optString("fieldType");
                // A missing "readonly" key counts as 0, so fields are editable by default. Any
                // other value, for example 1, sends the entry to createField for a read-only
                // detail view.
                if (json.optInt("readonly", 0) == 0) {//可编辑
                    BaseFieldView view = null;
                    // Editable types absent from the table are logged and skipped rather than
                    // falling back to a default view.
                    Class clazz = fieldClasses.get(fieldType);
                    if (null == clazz) {
                        Logger.log("找不到类型-----" + fieldType);
                    } else {
                        try {
                            // Each field gets its own fresh bean, and setField hands that bean to
                            // the view it built from the same JSON.
                            JYBaseFieldBean fieldBean = (JYBaseFieldBean) clazz.newInstance();
                            if (null != fieldBean) {
                                view = fieldBean.bindData(json);
                                view.setField(fieldBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != view) {
                            views.add(view);
                        }
                    }

                } else {
                    // Read-only entries always yield an item because createField never returns
                    // null. Unknown types therefore show as DefaultField here, while the editable
                    // branch drops them.
                    FieldBase fieldItem = createField(fieldType, json);
                    if (null != fieldItem) {
                        views.add(fieldItem);
                    }
                }

            }
        } else {
            Logger.log("------解析字段为空-----");
        }
        return views;
    }


    /**
     * Builds only bean-based views and ignores the "readonly" flag, so read-only entries are also
     * turned into beans, and types missing from fieldClasses are logged and skipped.
     */
    public static ArrayList<BaseFieldView> parseFieldBeans(JSONArray fieldsJson) {
        ArrayList<BaseFieldView> views = new ArrayList<>();
        BaseFieldView view = null;
        if (null != fieldsJson && fieldsJson.length() >= 1) {
            //能转成的viewI都加入处理
            for (int i = 0; i < fieldsJson.length(); i++) {
                JSONObject json = fieldsJson.optJSONObject(i);
                String fieldType = json.optString("fieldType");
                Class clazz = fieldClasses.get(fieldType);
                if (null == clazz) {
                    Logger.log("找不到类型-----" + fieldType);
                } else {
                    // view is declared outside the loop, so it is reset here; otherwise a field
                    // whose instantiation fails would add the previous field's view a second time.
                    view = null;
                    try {
                        JYBaseFieldBean fieldBean = (JYBaseFieldBean) clazz.newInstance();
                        if (null != fieldBean) {
                            view = fieldBean.bindData(json);
                            view.setField(fieldBean);
                        }
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (null != view) {
                        views.add(view);
                    }
                }
            }
        } else {
            Logger.log("------解析字段为空-----");
        }
        return views;
    }


    /**
     * Builds a detail item through createField for every entry regardless of "readonly", so each
     * entry that is a JSON object yields exactly one item, in array order.
     */
    public static ArrayList<FieldBase> parseFieldItems(JSONArray fieldsJson) {
        ArrayList<FieldBase> items = new ArrayList<>();
        if (null != fieldsJson && fieldsJson.length() >= 1) {
            //能转成的都加入处理
            for (int i = 0; i < fieldsJson.length(); i++) {
                JSONObject json = fieldsJson.optJSONObject(i);
                String fieldType = json.optString("fieldType");
                FieldBase fieldItem = createField(fieldType, json);
                if (null != fieldItem) {
                    items.add(fieldItem);
                }
            }
        } else {
            Logger.log("------解析字段为空-----");
        }
        return items;
    }

}
