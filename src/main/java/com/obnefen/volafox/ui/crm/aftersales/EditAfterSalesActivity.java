/*
 * Edits an existing work order on top of JYEditCrmBaseActivity: it builds the field load and
 * submit requests and keeps the customer, linkman, phone, product and relation fields in step.
 * initViews reads customerId and customerName from the intent and registers two event bus
 * callbacks. afterFieldInit and initField keep references to key field views and push the customer
 * into them. When products are picked from another customer, that customer replaces the stored
 * one, is spread to the relation, consignee and invoice fields, and the linkman is reloaded. A
 * customer change event clears all of this while no products remain; customerId and customerName
 * are the state sent on submit.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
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

import rx.Observable;

public class EditAfterSalesActivity extends JYEditCrmBaseActivity {
    /**
     * This is the customer the order belongs to. It starts from the intent extra, is replaced when
     * a product of another customer is chosen, is set to empty by resetFields, and is sent with
     * every submit.
     */
    private String customerId;
    private String customerName;
    private LinkManField linkmanField = null;//联系人
    private TextFieldView phoneField = null;//联系电话
    private ProductListField productField = null;//商品
    private SelectRelationField relationField = null;//客户

    @Override
    public Observable<String> createLoadRequest(Map<String, String> params) {
        // These values pick which order's fields are loaded; businessId and dataId are not
        // declared here, so they come from the base class.
        params.put("businessId", String.valueOf(businessId));
        params.put("id", dataId);
        return ApiClient.getService().workOrderFieldsModify(params);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        params.put("id", dataId);
        // customerId and customerName are the activity's current values, so a product pick or
        // customer reset made on screen is what gets submitted. Either may be empty after
        // resetFields, or null if the intent lacked the extra.
        params.put("businessId", businessId + "");
        params.put("customerId", customerId);
        params.put("customerName", customerName);
        return ApiClient.getService().workOrderModify(params);
    }

    @Override
    public void onFieldsLoaded() {
        // The relation field is locked while the product field holds products, so the customer
        // follows the chosen products. It is unlocked when the list is null or empty.
        if (productField != null) {
            if (productField.getProducts() != null && productField.getProducts().size() > 0) {
                if (relationField != null) {
                    relationField.setEditable(false);
                }
            } else {
                if (relationField != null) {
                    relationField.setEditable(true);
                }
            }
        } else {
            // Without a product field, the relation is locked only when it already holds a
            // customer id. Otherwise it stays editable, as afterFieldInit left it.
            if (relationField != null && !TextUtils.isEmpty(relationField.getRelationId())) {
                //已有关联客户时不可编辑
                relationField.setEditable(false);
            }
        }
    }

    @Override
    public void initViews() {
        setTitleText("编辑工单");
        // Either extra may be absent and leave null, which then flows into the fields and the
        // submit params unchanged.
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        //刷新联系人
        eventBus.register("ACTION_AFTER_SALES_SELECT_LINK_MAN", EditAfterSalesFillCallback.create(this));
        // 编辑模式 客户改变响应
        eventBus.register("PRODUCT_CUSTOMER_CHANGE", EditAfterSalesResetCallback.create(this));
    }

    @Override
    public void afterFieldInit(FieldItem f) {
        // The first matching branch wins. The linkman, phone and product views are kept in fields
        // so later results and events can update them.
        if (FieldTypeUtils.isFieldType(f, "fieldLinkmanName")) {
            //联系人
            linkmanField = (LinkManField) f;
        } else if ("linkmanPhone".equals(((BaseFieldView) f).getField().getFiledName())) {
            //联系人电话
            phoneField = (TextFieldView) f;
        } else if (FieldTypeUtils.isFieldType(f, "fieldProduct")) {
            //商品 编辑状态 非编辑状态的判断
            productField = (ProductListField) f;
        } else if (FieldTypeUtils.isFieldType(f, "fieldRelation")) {
            //关联客户
            SelectRelationField relationField = (SelectRelationField) f;
            // Every relation field gets the customer id and is made editable, but only one whose
            // business type is the CRM customer type is kept as relationField. If several qualify,
            // the last one seen wins.
            relationField.setCustomerId(customerId);
            relationField.setEditable(true);
            JYSelectRelationBean bean = (JYSelectRelationBean) relationField.getField();
            if (bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                this.relationField = relationField;
            }
        }else if(FieldTypeUtils.isFieldType(f,"fieldConsignee")){
            //收货地址
            ((ConsigneeField)f).setCustomerId(customerId);
        }else if(FieldTypeUtils.isFieldType(f,"fieldInvoice")){
            //发票信息
            ((BillInfoField)f).setCustomerId(customerId);
        }
    }

    @Override
    public void initField(FieldItem f) {
        // Product fields receive both the customer id and name; this check reads the raw field
        // type instead of using FieldTypeUtils.
        if ("fieldProduct".equals(((BaseFieldView) f).getField().getFieldType())) {
            ProductListField productListField = (ProductListField) f;
            productListField.setCustomerId(customerId);
            productListField.setCustomerName(customerName);
        }
        // This is not an else-if, so every field is tested against both checks.
        if (FieldTypeUtils.isFieldType(f, "fieldLinkmanName")) {
            //加载联系人
            ((LinkManField) f).setSelectedValue(customerId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when a product field exists. Without one, both the product pick
        // (request 3) and the linkman pick (request 1) are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (productField != null) {
            if (requestCode == 3 && resultCode == RESULT_OK) {
                ArrayList<ProductBean> pds = (ArrayList<ProductBean>) data.getSerializableExtra("productList");
                // Only the first chosen product decides the customer. For example, picking
                // products of customer B while the product field holds customer A switches the
                // whole form to B.
                if (pds.size() > 0) {//选择了商品
                    ProductBean productBean = pds.get(0);
                    if (!productField.getCustomerId().equals(productBean.getCustomerId())) {
                        this.customerId = productBean.getCustomerId();
                        this.customerName = productBean.getCustomerName();
                        // Every relation, consignee and invoice field gets the new id, and the
                        // kept relationField also shows the new customer through applyRelation.
                        for (int i = 0; i < fieldViews.size(); i++) {
                            FieldItem f = fieldViews.get(i);
                            if (FieldTypeUtils.isFieldType(f, "fieldRelation")) {
                                //关联客户
                                ((SelectRelationField) f).setCustomerId(customerId);
                                if (relationField != null) {
                                    relationField.applyRelation(productBean.getCustomerId(), productBean.getCustomerName());
                                }
                            } else if (FieldTypeUtils.isFieldType(f, "fieldConsignee")) {
                                //收货地址
                                ((ConsigneeField) f).setCustomerId(customerId);
                            }else if (FieldTypeUtils.isFieldType(f, "fieldInvoice")) {
                                //发票信息
                                ((BillInfoField) f).setCustomerId(customerId);
                            }
                        }
                        // The linkman for the new customer is reloaded only after the fields above
                        // have been updated.
                        loadLinkman(customerId);
                    }
                }
                // Products are added even when the customer did not change.
                productField.addProducts(pds);
            }
            //联系人
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                // This local customerId hides the field, so a linkman pick reloads linkmen for the
                // returned customer without changing the customer stored for submit.
                String customerId = data.getStringExtra("customerId");
                loadLinkman(customerId);
            }
        }
    }

    /**
     * 加载联系人字段
     *
     * @param customerId 客户Code
     */
    private void loadLinkman(String customerId) {
        // Without a linkman field nothing happens, and the phone field is left untouched as well.
        if (linkmanField == null) {
            return;
        }
        // The linkman field is pointed at the customer before the list request goes out.
        linkmanField.setSelectedValue(customerId);
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The request is asynchronous: the fields are filled in the callback, not by the time this
        // method returns, and only onSuccess is handled here.
        RetrofitHelper.execute(ApiClient.getService().linkmanList(params), new ResponseCallback<CustomerLinkmanBean>() {
            @Override
            public void onSuccess(CustomerLinkmanBean bean) {
                if (bean != null) {
                    // Only a single linkman is filled in automatically; zero or several linkmen,
                    // or a null response, clear the name and phone instead. For a phone value such
                    // as 123,456, only the part before the first comma, 123, is written.
                    if (bean.getLinkmans().size() == 1) {
                        CustomerLinkmanBean.LinkmansBean linkmansBean = bean.getLinkmans().get(0);
                        String linkman = linkmansBean.getLinkmanName();
                        if (linkmanField != null) {
                            linkmanField.setInputText(linkman);
                        }
                        if (phoneField != null) {
                            String phoneStr = linkmansBean.getLinkmanPhone();
                            if (phoneStr.indexOf(",") == -1) {
                                phoneField.setValue(linkmansBean.getLinkmanPhone());
                            } else {
                                phoneField.setValue(linkmansBean.getLinkmanPhone().substring(0, linkmansBean.getLinkmanPhone().indexOf(",")));
                            }
                        }
                    } else {
                        loadFields();
                    }
                } else {
                    loadFields();
                }
            }
        });
    }

    /**
     * 清空联系人和电话
     */
    private void loadFields() {
        // Despite its name, this only clears the two fields and sends no request.
        if (linkmanField != null) {
            linkmanField.setInputText("");
        }
        if (phoneField != null) {
            phoneField.clearInput();
        }
    }
    /**
     * 选择联系人的响应事件，填充联系人和电话
     *
     * @param piece 联系人名称和电话
     */
    private void fillCustomer(Object piece) {
        // piece must be a String array with the name at index 0 and the phone at index 1, as
        // posted on the ACTION_AFTER_SALES_SELECT_LINK_MAN event. A shorter array throws.
        String[] vals = (String[]) piece;
        if (linkmanField != null) {
            linkmanField.setInputText(vals[0]);
        }
        if (phoneField != null) {
            phoneField.setValue(vals[1]);
        }
    }

    /**
     * 切换客户
     */
    private void resetFields(Object piece) {
        // This runs only when the product field exists and is empty; with products, the customer
        // stays because it follows from them. The piece value itself is not used.
        if (productField != null && productField.getProducts().size() <= 0) {
            // These are set to empty strings, not null, so the next submit sends empty customer
            // params.
            customerId = "";
            customerName = "";
            if (linkmanField != null) {
                linkmanField.setSelectedValue("");
            }
            loadFields();
            productField.setCustomerId("");
            if (relationField != null) {
                relationField.applyRelation("", "");
            }

            // This mirrors the spread in onActivityResult, clearing the customer from every
            // relation, consignee and invoice field.
            for (int i = 0; i < fieldViews.size(); i++) {
                FieldItem f = fieldViews.get(i);
                if (FieldTypeUtils.isFieldType(f, "fieldRelation")) {
                    //关联客户
                    ((SelectRelationField) f).setCustomerId("");
                } else if (FieldTypeUtils.isFieldType(f, "fieldConsignee")) {
                    //收货地址
                    ((ConsigneeField) f).setCustomerId("");
                } else if (FieldTypeUtils.isFieldType(f, "fieldInvoice")) {
                    //发票信息
                    ((BillInfoField) f).setCustomerId("");
                }
            }
        }
    }

    /**
     * These static bridges let the callback classes reach the private fillCustomer and
     * resetFields.
     */
    static void onLinkmanSelected(EditAfterSalesActivity activity, Object piece) {
        activity.fillCustomer(piece);
    }

    static void onCustomerChanged(EditAfterSalesActivity activity, Object piece) {
        activity.resetFields(piece);
    }
}
