/*
 * Builds the add-customer form on top of JYAddCrmBaseActivity. The BUSINESS_TYPE_ID extra picks
 * company or personal mode, and the class supplies the field-load and submit requests for that
 * mode. As form fields reach initField, the company name, address, contact name, contact phone and
 * owner fields are kept so onDataLoaded can lock the owner and copy a business card into them. A
 * card comes either from the launching intent or from CardScannerActivity under request code 99,
 * after which onDataLoaded runs again to fill the fields.
 */
package com.obnefen.volafox.ui.crm.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.crm.scanner.BusinessCard;
import com.obnefen.volafox.ui.crm.scanner.CardScannerActivity;
import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.OwnerField;
import com.obnefen.volafox.ui.field.view.PhoneFieldView;
import com.obnefen.volafox.ui.field.view.SelectAddressField;
import com.obnefen.volafox.ui.field.view.TextFieldView;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class AddCustomerActivity extends JYAddCrmBaseActivity {
    /**
     * 公司名称
     */
    private TextFieldView dataNameField;

    /**
     * 公司地址
     */
    private SelectAddressField addressField;

    /**
     * 联系人名称
     */
    private TextFieldView linkmanNameField;

    /**
     * 联系人电话
     */
    private PhoneFieldView linkmanPhoneField;

    private OwnerField ownerUserField;

    /**
     * Card whose values prefill the form; null until the intent or a successful scan supplies one.
     */
    private BusinessCard businessCard;

    @Override
    public void initViews() {
        // The extra must be present, because the equals call below throws on null.
        businessTypeId = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        String title = BusinessTables.findById(businessId).getBusinessName();

        // A card passed in at launch suppresses the scan button, since the form is filled from it
        // instead.
        businessCard = (BusinessCard) getIntent().getSerializableExtra("businessCard");

        // "1" selects the company form; any other non-null value gives the personal title and no
        // scan button.
        if (businessTypeId.equals("1")) {
            setTitleText("新增企业" + title);
                if (businessCard == null) {
                    // With a null parent the layout's own root layout parameters are not applied,
                    // so the button takes the defaults of addView.
                    LinearLayout scannerButton = (LinearLayout) LayoutInflater.
                            from(getContext()).inflate(R.layout.header_add_customer_scanner_layout, null);
                    headerContainer.addView(scannerButton);
                    scannerButton.setOnClickListener(ScanButtonClickListener.create(this));
                }
        }else {
            setTitleText("新增个人" + title);
        }
    }

    void startCardScanner(View view) {
        Intent intent = new Intent(getContext(),CardScannerActivity.class);
        intent.putExtra("FLAG",1);
        // Request code 99 is the one onActivityResult checks before it reads the scanned card.
        startActivityForResult(intent,99);
    }

    @Override
    public Observable<String> createLoadRequest() {
        // Sends the business id and the same type string that chose the title.
        Map<String, String> request = new HashMap<>();
        request.put("businessId", String.valueOf(businessId));
        request.put("customerType", businessTypeId);
        return ApiClient.getService().customerFieldsAdd(request);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> regFields) {
        // Adds customerType to the caller's map in place, so the submitted fields carry the
        // customer type.
        regFields.put("customerType", businessTypeId);
        return ApiClient.getService().customerAdd(regFields);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        // Only BaseFieldView items are matched, by field name, and each cast throws
        // ClassCastException if that name arrives on another view class. Unmatched names are
        // ignored, a repeated name keeps the last item, and a field that never arrives stays null.
        if (fieldItem instanceof BaseFieldView) {
            JYBaseFieldBean fieldBean = ((BaseFieldView) fieldItem).getField();
            if (fieldBean.getFiledName().equals("dataName")) {//公司名称
                dataNameField = (TextFieldView) fieldItem;
            } else if (fieldBean.getFiledName().equals("address")) {//公司地址
                addressField = (SelectAddressField) fieldItem;
            } else if (fieldBean.getFiledName().equals("linkmanName")) {//联系人名称
                linkmanNameField = (TextFieldView) fieldItem;
            } else if (fieldBean.getFiledName().equals("linkmanPhone")) {//联系人电话
                linkmanPhoneField = (PhoneFieldView) fieldItem;
            }else if ("ownerUserId".equals(fieldBean.getFiledName())) {
                ownerUserField = (OwnerField) fieldItem;
            }
        }
    }

    @Override
    public void onDataLoaded(JSONObject json) {
        // onActivityResult calls this with null json, which is passed to super as is.
        super.onDataLoaded(json);
        if (ownerUserField != null) {
            // Only a CUSTOMER_FROM_RELATION value of 1 locks the owner; a missing extra reads as
            // -1 and leaves it editable.
            int from = getIntent().getIntExtra("CUSTOMER_FROM_RELATION", -1);
            if (from == 1) {
                ownerUserField.setEditable(false);
            }
        }
        // Each card value is applied only when its field exists and the value is not empty, so
        // blank scan results leave the form unchanged; the address goes through searchAddressText
        // rather than setValue.
        if (businessCard != null) {
            if (dataNameField != null && !StringUtils.isEmpty(businessCard.getCompanyName())) {
                dataNameField.setValue(businessCard.getCompanyName());
            }
            if (addressField != null && !StringUtils.isEmpty(businessCard.getAddress())) {
                addressField.searchAddressText(businessCard.getAddress());
            }
            if (linkmanNameField != null && !StringUtils.isEmpty(businessCard.getName())) {
                linkmanNameField.setValue(businessCard.getName());
            }
            if (linkmanPhoneField != null && !StringUtils.isEmpty(businessCard.getPhone())) {
                linkmanPhoneField.setValue(businessCard.getPhone());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the current card and form untouched, and so does a different
        // request code. A successful one replaces any earlier card and refills the fields.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            businessCard = (BusinessCard) data.getSerializableExtra("businessCard");
            onDataLoaded(null);
        }
    }
}
