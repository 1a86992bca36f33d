/*
 * Builds the invoice form on the shared add-form base and adds a 可开票金额 row above the fields,
 * hidden until an order or contract is picked. initField keeps the money and invoice-details
 * fields. It also subscribes each order, contract or customer relation field to its own pick
 * event, built from the relation's business id. An order or contract pick fetches that relation's
 * amount, invoiced amount and payments: the row shows the first two, and the money field gets
 * their difference. A tap on the row lists the payments so one payment's amount can fill the money
 * field instead, and a customer change clears the relation's money.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.InvoiceBackBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeUtils;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BillInfoField;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.ui.field.view.TextInputField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * 新增开票: the invoice form. The order or contract the invoice is for, once picked, fills the
 * money still to invoice (its amount less what its invoices hold), shown in a row above the form;
 * a tap on that row invoices one of its payment records instead. The customer picked is the one
 * whose invoice details (开票信息) are offered.
 */
public class AddInvoiceActivity extends JYAddCrmBaseActivity {

    private TextInputField moneyField;
    private BillInfoField billField;
    private View moneyRow;
    private TextView moneyText;
    /** The money of the picked order or contract; null until one is picked. */
    private InvoiceBackBean relationMoney;

    @Override
    protected void initViews() {
        // The row is built in code and stays GONE until loadRelationMoney succeeds, so a tap on it
        // always finds relationMoney set.
        moneyRow = View.inflate(getContext(), R.layout.item_detail_field, null);
        ((TextView) moneyRow.findViewById(R.id.tv_name)).setText("可开票金额");
        moneyText = (TextView) moneyRow.findViewById(R.id.tv_value);
        moneyRow.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        moneyRow.setOnClickListener(AddInvoiceClickListener.create(this));
        moneyRow.setVisibility(View.GONE);
        headerContainer.addView(moneyRow);
    }

    @Override
    public Observable<String> createLoadRequest() {
        // The two trailing arguments are passed as null on this form.
        return ApiClient.getService().invoiceFieldsAdd(businessId, rowId, extraParam, null, null);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> values) {
        return ApiClient.getService().invoiceAdd(values);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        // The money type check runs first, so a fieldMoney field is never tested as a bill or
        // relation field.
        if (FieldTypeUtils.isFieldType(fieldItem, "fieldMoney")) {
            moneyField = (TextInputField) fieldItem;
        } else if (fieldItem instanceof BillInfoField) {
            billField = (BillInfoField) fieldItem;
        } else if (fieldItem instanceof SelectRelationField) {
            JYSelectRelationBean bean = (JYSelectRelationBean) ((SelectRelationField) fieldItem).getField();
            // Each relation field has its own event key, "RELATION_NAME_TAG" plus its business id;
            // relation types other than order, contract and customer get no subscription.
            String picked = "RELATION_NAME_TAG" + bean.getBusinessId();
            if (bean.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType()) {
                eventBus.register(picked, AddInvoiceOrderCallback.create(this));
            } else if (bean.getBusinessType() == JYBusinessType.CRM_CONTRACT.getBusinessType()) {
                eventBus.register(picked, AddInvoiceContractCallback.create(this));
            } else if (bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                eventBus.register(picked, AddInvoiceCustomerCallback.create(this));
            }
        }
    }

    void onOrderPicked(Object order) {
        loadRelationMoney(JYBusinessType.CRM_ORDER, (JSONObject) order);
    }

    void onContractPicked(Object contract) {
        loadRelationMoney(JYBusinessType.CRM_CONTRACT, (JSONObject) contract);
    }

    /** Another customer: its invoice details are offered, and the picked relation's money goes. */
    void onCustomerChanged(Object customer) {
        if (billField != null) {
            // Skipped when the form has no invoice-details field.
            billField.setCustomerId(((JSONObject) customer).optString("id"));
        }
        // Hiding the row together with clearing relationMoney keeps the rule that the row is shown
        // only while relationMoney is set; the money field keeps its value.
        relationMoney = null;
        moneyRow.setVisibility(View.GONE);
    }

    private void loadRelationMoney(final JYBusinessType type, JSONObject relation) {
        Map<String, String> params = new HashMap<>();
        params.put("relBusinessType", type.getBusinessType() + "");
        // A relation without an "id" sends "" as relDataId.
        params.put("relDataId", relation.optString("id"));
        RetrofitHelper.execute(ApiClient.getService().invoiceMoneyAndPayment(params), new ResponseCallback<InvoiceBackBean>() {
            @Override
            public void onSuccess(InvoiceBackBean money) {
                relationMoney = money;
                // Remaining amount, e.g. money 1000 and invoiced 300 give "700"; toPlainString
                // keeps large or small values out of exponent form.
                String left = DecimalUtils.subtract(money.getMoney(), money.getInvoicedMoney()).toPlainString();
                // The label names 订单 for an order pick and 合同 for a contract pick.
                moneyText.setText((type == JYBusinessType.CRM_ORDER ? "订单" : "合同") + "金额¥" + money.getMoney()
                        + "，已开票¥" + money.getInvoicedMoney());
                moneyRow.setVisibility(View.VISIBLE);
                // Without a money field only the row is updated.
                if (moneyField != null) {
                    moneyField.setValue(left);
                }
            }
        });
    }

    /** The row of the relation's money: its payment records to invoice one of. */
    void onMoneyRowClick(View view) {
        // Safe to read here because the row is visible only while relationMoney is set.
        List<InvoiceBackBean.PaymentBean> payments = relationMoney.getPayments();
        if (payments == null || payments.isEmpty()) {
            ToastUtils.showToastString(getContext(), "暂无回款记录");
            return;
        }
        // Labels follow the payments' order, so the dialog's index maps straight back to a payment
        // in onPaymentPicked.
        String[] items = new String[payments.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "回款¥" + payments.get(i).getMoney() + "  " + payments.get(i).getTime();
        }
        DialogUtils.showListDialog(getContext(), "按回款开票", items, AddInvoiceDialogClickListener.create(this, items));
    }

    void onPaymentPicked(String[] items, DialogInterface dialog, int which) {
        // The row then shows the picked payment instead of the relation's totals, and the money
        // field takes that payment's amount in place of the remaining amount.
        moneyText.setText(items[which]);
        if (moneyField != null) {
            moneyField.setValue(relationMoney.getPayments().get(which).getMoney());
        }
    }
}
