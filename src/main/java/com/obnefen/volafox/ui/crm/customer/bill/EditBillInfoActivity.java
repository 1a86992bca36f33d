/*
 * Lets the user edit one existing invoice entry passed in as the "bean" extra. onCreate builds a
 * type selector and eight text fields into the container, fills them from that entry and shows
 * only the fields for its type (1 enterprise, 2 personal); onTypeChanged applies the same
 * visibility switch later. The applyXInput methods attach the shared InputHelper to whichever
 * field gains focus, and onKeyboardChanged toggles the submit button. onClick validates the
 * current type's fields into a request map, and saveBillInfo sends it, posting the list refresh
 * event and closing the screen on success.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.field.bean.JYTextBean;
import com.obnefen.volafox.ui.field.view.RadioSelectView;
import com.obnefen.volafox.ui.field.view.TextFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：编辑开票信息
 */

public class EditBillInfoActivity extends JYActivity {

    protected LinearLayout container;
    protected Button submitButton;

    private String customerId = "";
    /**
     * The entry being edited; its id is sent back in onClick so that the modify request targets
     * this entry.
     */
    private BillInfoBean billInfo;

    /**
     * Starts at 1 and keeps that value when no bean is supplied; onClick reads it to choose which
     * fields to validate and sends it as "type".
     */
    private int billType = 1;

    private TextFieldView personalTitleField;
    private TextFieldView enterpriseTitleField;
    private TextFieldView ticketCodeField;
    private TextFieldView taxNumberField;
    private TextFieldView accountNumberField;
    private TextFieldView bankNameField;
    private TextFieldView addressField;
    private TextFieldView phoneField;
    private RadioSelectView typeSelector;

    /**
     * One helper shared by all the text fields; each applyXInput call attaches it to the edit text
     * that has just gained focus.
     */
    private InputHelper fieldHelper;

    /**
     * The "customerId" and "bean" extra keys must match the ones that onCreate reads back.
     */
    public static void start(Activity from, String customerId, BillInfoBean bean){
        Intent intent = new Intent(from,EditBillInfoActivity.class);
        intent.putExtra("customerId",customerId);
        intent.putExtra("bean", bean);
        from.startActivity(intent);
    }

    /**
     * Acts only when focus is gained; a focus loss is ignored, so the helper is never detached
     * here.
     */
    final void applyAccountInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyAddressInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyBankNameInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    /**
     * Does the same as the other applyXInput methods but is not final, so a subclass may override
     * it.
     */
    void applyPhoneInput(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyEnterpriseTitleInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyPersonalTitleInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyTaxNumberInput(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    final void applyTicketCodeInput(EditText editText, boolean hasFocus) {

        if (hasFocus) {
            fieldHelper.attach(editText);
        }
    }

    /**
     * true makes the button INVISIBLE and false makes it VISIBLE; INVISIBLE keeps its layout
     * space, so the form above does not shift.
     */
    protected void setSubmitVisible(boolean visible) {
        if (visible) {
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the keyboard state straight through, so an open keyboard hides the submit button and
     * a closed one shows it again.
     */
    void onKeyboardChanged(boolean isKeyboardActive) {
        setSubmitVisible(isKeyboardActive);
    }

    void onTypeChanged(String selectedValue) {
        // Only the exact string "1" selects enterprise; any other value, e.g. "2", takes the
        // personal branch, where the personal title is the only text field left visible.
        if (selectedValue.equals("1")) {
            // 1-企业, 2-个人
            billType = 1;

            personalTitleField.setVisibility(View.GONE);
            enterpriseTitleField.setVisibility(View.VISIBLE);
            taxNumberField.setVisibility(View.VISIBLE);
            accountNumberField.setVisibility(View.VISIBLE);

            ticketCodeField.setVisibility(View.VISIBLE);
            bankNameField.setVisibility(View.VISIBLE);
            phoneField.setVisibility(View.VISIBLE);
            addressField.setVisibility(View.VISIBLE);

        } else {

            personalTitleField.setVisibility(View.VISIBLE);
            // 1-企业, 2-个人
            billType = 2;

            enterpriseTitleField.setVisibility(View.GONE);
            taxNumberField.setVisibility(View.GONE);
            accountNumberField.setVisibility(View.GONE);

            ticketCodeField.setVisibility(View.GONE);
            bankNameField.setVisibility(View.GONE);
            phoneField.setVisibility(View.GONE);
            addressField.setVisibility(View.GONE);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // container and submitButton are looked up from this layout right after it is set, before
        // any field binds into the container.
        setContentView(R.layout.activity_add_bill_info);

        setTitleText("编辑开票信息");
        container = (LinearLayout) findView(R.id.lin_container);
        submitButton = (Button) findView(R.id.btn_sure);

        // 获取开票信息
        billInfo = (BillInfoBean) getIntent().getSerializableExtra("bean");

        if (billInfo != null) {
            billType = billInfo.getType();
        }

        ArrayList<FlowOptionBean> typeOptions = new ArrayList<>();
        // Only the option matching billType is passed true as its last argument, so the selector
        // starts on the entry's current type.
        typeOptions.add(new FlowOptionBean(1, "企业发票", "#81d4fa", billType == 1));
        typeOptions.add(new FlowOptionBean(2, "个人发票", "#81d4fa", billType == 2));

        typeSelector = (RadioSelectView) new JYSelectRadioBean().newInstance("类型", "type", true, typeOptions);

        // Both title fields use the key "invoiceTitle", but onClick passes only one of them to
        // checkValues, chosen by billType, so only one title is validated per submit.
        personalTitleField = (TextFieldView) new JYTextBean().newInstance("发票抬头", "invoiceTitle", true, 20);

        enterpriseTitleField = (TextFieldView) new JYTextBean().newInstance("发票抬头", "invoiceTitle", true, 100);

        ticketCodeField = (TextFieldView) new JYTextBean().newInstance("开票代码", "ticketCode", false, 50);

        taxNumberField = (TextFieldView) new JYTextBean().newInstance("税号", "taxNumber", true, 20);

        accountNumberField = (TextFieldView) new JYTextBean().newInstance("银行账号", "accountNumber", false, 20);

        bankNameField = (TextFieldView) new JYTextBean().newInstance("开户银行", "bankName", false, 20);

        phoneField = (TextFieldView) new JYTextBean().newInstance("公司电话", "phone", false, 20);

        addressField = (TextFieldView) new JYTextBean().newInstance("公司地址", "address", false, 20);

        typeSelector.bindView(container, getActivity());
        personalTitleField.bindView(container, getActivity());
        enterpriseTitleField.bindView(container, getActivity());
        ticketCodeField.bindView(container, getActivity());
        taxNumberField.bindView(container, getActivity());
        accountNumberField.bindView(container, getActivity());
        bankNameField.bindView(container, getActivity());
        phoneField.bindView(container, getActivity());
        addressField.bindView(container, getActivity());

        // Only the fields of the entry's type get values; the fields of the other type are hidden
        // and left empty.
        if(billType ==1){
            personalTitleField.setVisibility(View.GONE);

            enterpriseTitleField.setValue(billInfo.getInvoiceTitle());
            ticketCodeField.setValue(billInfo.getTicketCode());
            taxNumberField.setValue(billInfo.getTaxNumber());
            accountNumberField.setValue(billInfo.getAccountNumber());
            bankNameField.setValue(billInfo.getBankName());
            phoneField.setValue(billInfo.getPhone());
            addressField.setValue(billInfo.getAddress());


        } else {
            personalTitleField.setValue(billInfo.getInvoiceTitle());

            enterpriseTitleField.setVisibility(View.GONE);
            ticketCodeField.setVisibility(View.GONE);
            taxNumberField.setVisibility(View.GONE);
            accountNumberField.setVisibility(View.GONE);
            enterpriseTitleField.setVisibility(View.GONE);
            bankNameField.setVisibility(View.GONE);
            phoneField.setVisibility(View.GONE);
            addressField.setVisibility(View.GONE);
        }

        typeSelector.setListener(EditBillInfoCallback.create(this));

        customerId = getIntent().getStringExtra("customerId");
        // Created before the focus listeners are set below, so every focus callback finds
        // fieldHelper already assigned.
        fieldHelper = new InputHelper(null, getActivity());
        fieldHelper.setOnKeyboardStateChangedListener(EditBillKeyboardStateListener.create(this));
        personalTitleField.setListener(PersonalTitleListener.create(this));
        enterpriseTitleField.setListener(EnterpriseTitleListener.create(this));
        ticketCodeField.setListener(TicketCodeListener.create(this));
        taxNumberField.setListener(TaxNumberListener.create(this));
        accountNumberField.setListener(AccountNumberListener.create(this));
        bankNameField.setListener(BankNameListener.create(this));
        addressField.setListener(AddressListener.create(this));
        phoneField.setListener(PhoneListener.create(this));
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {

        Map<String, String> req = new HashMap<>();
        boolean isValid = true;

        req.put("customerId", customerId);
        // Appending "" turns the id into a string; the id ties this request to the entry being
        // edited.
        req.put("id", billInfo.getId() + "");
        req.put("type", billType + "");
        req.put("isDefault", "0");

        // Fields are checked in order with &&, so the first one that fails stops the rest; e.g. if
        // taxNumberField fails, accountNumberField through ticketCodeField are never checked and
        // saveBillInfo is not called.
        if (billType == 1) {
            // 企业

            isValid = isValid && enterpriseTitleField.checkValues(req);
            isValid = isValid && taxNumberField.checkValues(req);

            isValid = isValid && accountNumberField.checkValues(req);
            isValid = isValid && bankNameField.checkValues(req);
            isValid = isValid && addressField.checkValues(req);
            isValid = isValid && phoneField.checkValues(req);
            isValid = isValid && ticketCodeField.checkValues(req);

        } else {
            // 个人
            isValid = isValid && personalTitleField.checkValues(req);
        }

        // 保存开票信息
        if (isValid) {
            saveBillInfo(req);
        }
    }

    // 保存开票信息
    private void saveBillInfo(Map<String, String> req) {
        // The screen closes only on success, after the toast and after the refresh event for the
        // list has been posted.
        RetrofitHelper.execute(ApiClient.getService().customerInvoiceModify(req), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String mRes) {
                ToastUtils.showToastString(getActivity(), "修改成功");

                // 刷新列表
                eventBus.post("ACTION_REFRESH_BILL_LIST_INFO", "");
                finish();
            }
        });
    }

}
