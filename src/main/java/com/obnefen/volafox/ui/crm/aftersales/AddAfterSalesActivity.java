/*
 * Form screen, built on JYAddCrmBaseActivity, that adds an after-sales work order: it loads the
 * field definitions and submits the entered values. As the base builds fields, initField keeps
 * references to the product list, contact name, contact phone and customer relation fields. These
 * stay null until then, so methods check them before use. A product result with request code 3
 * copies the products' customer into the relation, consignee and invoice fields and loads that
 * customer's contacts. clearCustomerFields clears the same fields again once the product list is
 * empty.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;

import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeUtils;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoField;
import com.obnefen.volafox.ui.field.view.ConsigneeField;
import com.obnefen.volafox.ui.field.view.LinkManField;
import com.obnefen.volafox.ui.field.view.ProductListField;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.ui.field.view.TextFieldView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class AddAfterSalesActivity extends JYAddCrmBaseActivity {

    /**
     * Set by initField and null when the form has no field of that kind.
     */
    private LinkManField linkmanNameView = null;
    private TextFieldView linkmanPhoneView = null;
    private ProductListField productView = null;
    private SelectRelationField relationView = null;

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> pMaps = new HashMap<>();
        // The field layout is requested for the current businessId, which is sent as a decimal
        // string.
        pMaps.put("businessId", String.valueOf(businessId));
        return ApiClient.getService().workOrderFieldsAdd(pMaps);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> pMaps) {
        // Customer id and name come from the product field, not from a form input. They are added
        // only when a product field exists and replace any keys with the same name already in
        // pMaps.
        if (productView != null) {
            pMaps.put("customerId", productView.getCustomerId());
            pMaps.put("customerName", productView.getCustomerName());
        }
        return ApiClient.getService().workOrderAdd(pMaps);
    }

    /**
     * 清除不需要传递的字段
     */
    void clearCustomerFields(Object param) {
        // Nothing happens while at least one product remains. The customer link is cleared only
        // when the product list has size 0.
        if (productView != null && productView.getProducts().size() <= 0) {
            if (linkmanNameView != null) {
                linkmanNameView.setSelectedValue("");
            }
            // The name field first drops its selected value, then clearLinkmanFields empties the
            // visible name and the phone.
            clearLinkmanFields();
            if (relationView != null) {
                relationView.applyRelation("", "");
            }

            //往下传给字段的customerId
            productView.setCustomerId("");
            //switch 类别
            for (int i = 0; i < fields.size(); i++) {
                FieldItem item = fields.get(i);
                // Fields are matched by type and cast. Only relation, consignee and invoice fields
                // lose their customer id, and all other fields are left untouched.
                if (FieldTypeUtils.isFieldType(item, "fieldRelation")) {
                    ((SelectRelationField) item).setCustomerId("");
                } else if (FieldTypeUtils.isFieldType(item, "fieldConsignee")) {
                    ((ConsigneeField) item).setCustomerId("");
                } else if (FieldTypeUtils.isFieldType(item, "fieldInvoice")) {
                    ((BillInfoField) item).setCustomerId("");
                }
            }
        }
    }

    /**
     * 填写联系人信息
     */
    void fillLinkmanInfo(Object param) {
        // param is expected to be a String array with the contact name at index 0 and the phone at
        // index 1.
        String[] info = (String[]) param;
        if (linkmanNameView != null) {
            linkmanNameView.setInputText(info[0]);
        }
        if (linkmanPhoneView != null) {
            linkmanPhoneView.setValue(info[1]);
        }
    }


    private void loadLinkmen(String customerId) {
        // With no contact name field there is nothing to fill, so no request is sent.
        if (linkmanNameView == null) {
            return;
        }
        // The customer id is recorded on the name field before the contact list is requested.
        linkmanNameView.setSelectedValue(customerId);

        Map<String, String> pMaps = new HashMap<>();
        pMaps.put("customerId", customerId);
        RetrofitHelper.execute(ApiClient.getService().linkmanList(pMaps), new ResponseCallback<CustomerLinkmanBean>() {
            @Override
            public void onSuccess(CustomerLinkmanBean linkmanBeanList) {
                if (linkmanBeanList != null) {
                    // Only a customer with exactly one contact is filled in automatically. Zero or
                    // several contacts, or a null response, clear the name and phone so that no
                    // stale contact remains.
                    if (linkmanBeanList.getLinkmans().size() == 1) {
                        //该客户只有一个联系人,自动填联系人默认手机号， 姓名
                        CustomerLinkmanBean.LinkmansBean linkmansBean = linkmanBeanList.getLinkmans().get(0);
                        String linkmanName = linkmansBean.getLinkmanName();
                        if (linkmanNameView != null) {
                            linkmanNameView.setInputText(linkmanName);
                        }
                        if (linkmanPhoneView != null) {
                            // A phone value can hold several numbers separated by commas, and only
                            // the part before the first comma is used. For example, "123,456"
                            // becomes "123".
                            if (linkmansBean.getLinkmanPhone().indexOf(",") == -1) {
                                linkmanPhoneView.setValue(linkmansBean.getLinkmanPhone());
                            } else {
                                linkmanPhoneView.setValue(linkmansBean.getLinkmanPhone().substring(0, linkmansBean.getLinkmanPhone().indexOf(",")));
                            }
                        }
                    } else {
                        //清空联系人信息
                        clearLinkmanFields();
                    }
                } else {
                    //清空联系人信息
                    clearLinkmanFields();
                }
            }
        });
    }

    /**
     * 清空联系人信息
     */
    private void clearLinkmanFields() {
        if (linkmanNameView != null) {
            linkmanNameView.setInputText("");
        }
        if (linkmanPhoneView != null) {
            linkmanPhoneView.clearInput();
        }
    }

    @Override
    public void onDataLoaded(JSONObject data) {
        // Both event-bus subscriptions are registered when the form data arrives, and each
        // callback is built around this activity.
        eventBus.register("ACTION_AFTER_SALES_SELECT_LINK_MAN", AddAfterSalesResultCallback.create(this));
        eventBus.register("PRODUCT_CUSTOMER_CHANGE", AddAfterSalesResetCallback.create(this));
    }

    @Override
    public void onCustomerNameChanged(String customerName) {
        if (productView != null) {
            // Every field in relationFields gets the product field's display name. The
            // customerName argument does not affect the result.
            String displayName = productView.getField().getDisplayName();
            //循环遍历所有关联字段，设置客户名
            for (SelectRelationField relationView : relationFields) {
                relationView.setRelationName(displayName);
            }
        }
    }

    @Override
    public void initField(FieldItem fieldView) {
        // The checks run in order and the first match wins, so each field is stored in at most one
        // reference. If a kind appears more than once, the last one built replaces earlier ones.
        if (FieldTypeUtils.isFieldType(fieldView, "fieldProduct")) {
            //产品
            productView = (ProductListField) fieldView;
        } else if (FieldTypeUtils.isFieldType(fieldView, "fieldLinkmanName")) {
            //联系人
            this.linkmanNameView = (LinkManField) fieldView;
        } else if ("linkmanPhone".equals(((BaseFieldView) fieldView).getField().getFiledName())) {
            //联系人电话
            this.linkmanPhoneView = (TextFieldView) fieldView;
        } else if (FieldTypeUtils.isFieldType(fieldView, "fieldRelation")) {
            // Only a relation field whose business type equals the CRM customer type is kept as
            // relationView. Other relation fields are reached later only through the fields list.
            if (((JYSelectRelationBean) ((SelectRelationField) fieldView).getField()).getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                relationView = (SelectRelationField) fieldView;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (productView != null) {
            // Request code 3 with RESULT_OK returns the selected products in the productList
            // extra.
            if (requestCode == 3 && resultCode == RESULT_OK) {
                //产品类型
                ArrayList<ProductBean> productBeanList = (ArrayList<ProductBean>) data.getSerializableExtra("productList");
                // An empty list changes no customer data, but addProducts below still runs.
                if (productBeanList.size() > 0) {
                    ProductBean productBean = productBeanList.get(0);
                    //客户未改变,不需要清空字段
                    if(productView.getCustomerId() == null || !productView.getCustomerId().equals(productBean.getCustomerId())){
                        String customerId = productBean.getCustomerId();
                        //switch 类别
                        for (int i = 0; i < fields.size(); i++) {
                            FieldItem item = fields.get(i);
                            if (FieldTypeUtils.isFieldType(item, "fieldRelation")) {
                                ((SelectRelationField) item).setCustomerId(customerId);
                                if (relationView != null) {
                                    // This runs once for every relation field found, always on the
                                    // same relationView with the first product's customer.
                                    relationView.applyRelation(productBean.getCustomerId(), productBean.getCustomerName());
                                }
                            } else if (FieldTypeUtils.isFieldType(item, "fieldConsignee")) {
                                ((ConsigneeField) item).setCustomerId(customerId);
                            } else if (FieldTypeUtils.isFieldType(item, "fieldInvoice")) {
                                ((BillInfoField) item).setCustomerId(customerId);
                            }
                        }

                        //设置联系人
                        loadLinkmen(customerId);
                    }

                }
                //设置产品
                productView.addProducts(productBeanList);
            }

            // Request code 1 returns a chosen customer in the customerId extra. Only the contacts
            // are reloaded, and the relation, consignee and invoice fields keep their values.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                //根据返回的客户加载联系人
                loadLinkmen(data.getStringExtra("customerId"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
