/*
 * Collects invoice details for one customer and sends them to customerInvoiceAdd. onCreate binds a
 * type radio and eight text fields into one container. The type radio switches between the company
 * set (title, code, tax number, bank name and account, phone, address) and the personal title
 * alone. The submit button is wired to onClick, which checks only the fields of the current type
 * and, on success, posts refresh events and closes. A single InputHelper is attached to text
 * fields as they gain focus, and its keyboard listener and every field listener are created from
 * this activity.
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
import java.util.Map;

public class AddBillInfoActivity extends JYActivity{
    protected LinearLayout container;
    protected Button submitButton;
    private InputHelper inputHelper;

    private RadioSelectView invoiceTypeField;
    private TextFieldView personalInvoiceTitleField;
    private TextFieldView companyInvoiceTitleField;
    private TextFieldView taxNumberField;
    private TextFieldView accountNumberField;
    private TextFieldView bankNameField;
    private TextFieldView companyAddressField;
    private TextFieldView companyPhoneField;
    private TextFieldView ticketCodeField;

    /**
     * Replaced in onCreate by the launching intent's extra, which is null rather than empty when
     * the extra is missing.
     */
    private String customerId = "";

    /**
     * 1 means company invoice and 2 personal; it starts at 1 to match the option onCreate marks
     * selected, and is sent as the request's type.
     */
    private int invoiceType =1;

    /**
     * Launches the form for one customer; the extra key matches the one onCreate reads.
     */
    public static void start(Activity activity,String customerId){
        Intent intent =new Intent(activity,AddBillInfoActivity.class);
        intent.putExtra("customerId",customerId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // isDefault is always sent as "0"; type is invoiceType as a string, e.g. "1" for a company
        // invoice.
        Map<String, String> request = new HashMap<>();
        request.put("customerId", customerId);
        request.put("type", invoiceType + "");
        request.put("isDefault", "0");
        boolean valid = false;
        // Each check receives the same request map, and && stops at the first false, so later
        // fields go unchecked and nothing is sent. Example: for a personal invoice only
        // personalInvoiceTitleField is checked.
        if (invoiceType == 1) {
            valid = companyInvoiceTitleField.checkValues(request)
                    && taxNumberField.checkValues(request)
                    && accountNumberField.checkValues(request)
                    && bankNameField.checkValues(request)
                    && companyAddressField.checkValues(request)
                    && companyPhoneField.checkValues(request)
                    && ticketCodeField.checkValues(request);
        } else {
            valid = personalInvoiceTitleField.checkValues(request);
        }
        if (valid) {
            // On success a toast is shown, the bill-list and details screens are told to refresh
            // through the event bus, and the activity closes, in that order.
            RetrofitHelper.execute(ApiClient.getService().customerInvoiceAdd(request), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToastString(getContext(), "新增成功");
                    eventBus.post("ACTION_REFRESH_BILL_LIST_INFO", "");
                    eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    finish();
                }
            });
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the layout while hidden.
     */
    protected void setSubmitVisible(boolean enable){
        if (enable) {
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each apply*Input method attaches the keyboard helper only when its field gains focus.
     */
    final void applyAddressInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus does not detach the helper.
            inputHelper.attach(et);
        }
    }

    final void applyPhoneInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    final void applyBankNameInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    final void applyAccountInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    final void applyTaxNumberInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    final void applyTicketCodeInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    final void applyPersonalTitleInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    /**
     * Unlike the other apply methods this one is not final, so a subclass may override how the
     * company title attaches.
     */
    void applyCompanyTitleInput(EditText et, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(et);
        }
    }

    /**
     * Package-private like the apply methods, so classes in this package can call it while other
     * packages cannot.
     */
    void updateSubmitVisibility(boolean visibility) {
        setSubmitVisible(visibility);
    }

    /**
     * key must be non-null, since equals is called on it. "1" shows the company fields and hides
     * the personal title. Any other key, e.g. "2", sets type 2 and does the reverse, and onClick
     * then checks only the visible set.
     */
    void switchInvoiceType(String key) {
        if (key.equals("1")) {
            invoiceType = 1;
            personalInvoiceTitleField.setVisibility(View.GONE);
            companyInvoiceTitleField.setVisibility(View.VISIBLE);
            ticketCodeField.setVisibility(View.VISIBLE);
            taxNumberField.setVisibility(View.VISIBLE);
            accountNumberField.setVisibility(View.VISIBLE);
            companyInvoiceTitleField.setVisibility(View.VISIBLE);
            bankNameField.setVisibility(View.VISIBLE);
            companyPhoneField.setVisibility(View.VISIBLE);
            companyAddressField.setVisibility(View.VISIBLE);
        } else {
            personalInvoiceTitleField.setVisibility(View.VISIBLE);
            invoiceType = 2;
            companyInvoiceTitleField.setVisibility(View.GONE);
            ticketCodeField.setVisibility(View.GONE);
            taxNumberField.setVisibility(View.GONE);
            accountNumberField.setVisibility(View.GONE);
            companyInvoiceTitleField.setVisibility(View.GONE);
            bankNameField.setVisibility(View.GONE);
            companyPhoneField.setVisibility(View.GONE);
            companyAddressField.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill_info);

        setTitleText("新增开票信息");
        container = (LinearLayout) findView(R.id.lin_container);
        submitButton = (Button) findView(R.id.btn_sure);
        // Company (id 1) is the pre-selected option, matching invoiceType's starting value of 1.
        ArrayList<FlowOptionBean> options = new ArrayList<>();
        options.add(new FlowOptionBean(1, "企业发票", "#81d4fa", true));
        options.add(new FlowOptionBean(2, "个人发票", "#81d4fa", false));

        // Both title fields use the key invoiceTitle; only one of them is visible and checked for
        // a given type.
        invoiceTypeField = (RadioSelectView) new JYSelectRadioBean().newInstance("类型", "type", true, options);
        personalInvoiceTitleField = (TextFieldView) new JYTextBean().newInstance("发票抬头", "invoiceTitle", true, 20);
        companyInvoiceTitleField = (TextFieldView) new JYTextBean().newInstance("发票抬头", "invoiceTitle", true, 100);
        ticketCodeField = (TextFieldView) new JYTextBean().newInstance("开票代码", "ticketCode", false, 100);
        taxNumberField = (TextFieldView) new JYTextBean().newInstance("税号", "taxNumber", true, 20);
        accountNumberField = (TextFieldView) new JYTextBean().newInstance("银行账号", "accountNumber", false, 20);
        bankNameField = (TextFieldView) new JYTextBean().newInstance("开户银行", "bankName", false, 20);
        companyPhoneField = (TextFieldView) new JYTextBean().newInstance("公司电话", "phone", false, 20);
        companyAddressField = (TextFieldView) new JYTextBean().newInstance("公司地址", "address", false, 20);

        // Fields are bound into the container in this order.
        invoiceTypeField.bindView(container, getActivity());
        personalInvoiceTitleField.bindView(container, getActivity());
        companyInvoiceTitleField.bindView(container, getActivity());
        ticketCodeField.bindView(container, getActivity());
        taxNumberField.bindView(container, getActivity());
        accountNumberField.bindView(container, getActivity());
        bankNameField.bindView(container, getActivity());
        companyPhoneField.bindView(container, getActivity());
        companyAddressField.bindView(container, getActivity());

        // Starts hidden because company is the default type; switchInvoiceType toggles it
        // afterwards.
        personalInvoiceTitleField.setVisibility(View.GONE);
        invoiceTypeField.setListener(TypeChangeListener.create(this));

        customerId = getIntent().getStringExtra("customerId");
        // Created before the field listeners are set; every apply method dereferences inputHelper,
        // so it must not be null by the time any of them runs.
        inputHelper = new InputHelper(null, getContext());
        inputHelper.setOnKeyboardStateChangedListener(KeyboardStateListener.create(this));

        personalInvoiceTitleField.setListener(AddPersonalTitleListener.create(this));
        companyInvoiceTitleField.setListener(AddCompanyTitleListener.create(this));
        ticketCodeField.setListener(AddTicketCodeListener.create(this));
        taxNumberField.setListener(AddTaxNumberListener.create(this));
        accountNumberField.setListener(AddAccountNumberListener.create(this));
        bankNameField.setListener(AddBankNameListener.create(this));
        companyAddressField.setListener(AddCompanyAddressListener.create(this));
        companyPhoneField.setListener(AddCompanyPhoneListener.create(this));
    }
}
