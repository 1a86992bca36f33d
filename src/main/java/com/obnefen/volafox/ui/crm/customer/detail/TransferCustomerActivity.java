/*
 * Hands a customer over to a new owner. The intent supplies the customer, the current owner's name
 * and a business id; tapping the target field opens SelectPersonActivity, whose choice returns
 * over the event bus; the confirm button sends the transfer and closes the screen on success.
 * toUserId links selection to submission and must be non-empty before any request is sent.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 功能描述 : 客户转移
 */
public class TransferCustomerActivity extends JYActivity {

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_transfer_name)
    TextView tvTransferName;
    @BindView(R.id.tv_current_name)
    TextView tvCurrentName;

    private String customerName;
    private String customerId;
    private int businessId;
    /**
     * Starts empty, so confirming before a selection shows a prompt instead of sending a request.
     */
    private String toUserId = "";
    /**
     * Holds the contacts from the last bus result and is handed back to the selector each time it
     * opens.
     */
    private ArrayList<JYContact> selectedContacts = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_customer);
        ButterKnife.bind(this);
        setTitleText("转移客户资料");
        Intent intent = getIntent();
        customerName = intent.getStringExtra("KEY_ADD_CUSTOMER_NAME");
        customerId = intent.getStringExtra("KEY_ADD_CUSTOMER_ID");
        // Defaults to -1 when the extra is absent, and that value is still sent as "-1".
        businessId = intent.getIntExtra("BUSINESS_ID", -1);
        tvCurrentName.setText(intent.getStringExtra("OWNER_USER_NAME"));
        tvCustomerName.setText(customerName);
        tvTransferName.setOnClickListener(TransferCustomerClickListener.create(this));
        // The event key ends with the same transfer_name value that openPersonSelector sends as
        // TYPE_FIELD_NAME.
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_transfer_name", TransferPersonCallback.create(this));
        // The confirm button takes no second argument and gets its own listener class that calls
        // onConfirmClick.
        setRightButton("确认",null,TransferSubmitClickListener.create(this));
    }

    void onConfirmClick(View view){
        // StringUtils.isEmpty decides between sending the request and showing the prompt.
        if (!StringUtils.isEmpty(toUserId)){
            transferCustomer();
        }else {
            ToastUtils.showToast(getContext(),"请先选择新责任人");
        }
    }

    void openPersonSelector(View view) {
        Intent intent = new Intent(getContext(), SelectPersonActivity.class);
        intent.putExtra("TYPE_FIELD_NAME", "transfer_name");
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        intent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
        startActivity(intent);
    }

    void onPersonSelected(Object obj){
        // The payload is cast to a set of contacts without a check; a null or empty set clears the
        // selection, the field text and toUserId.
        HashSet<JYContact> addressBeanHashSet = (HashSet<JYContact>) obj;
        if (addressBeanHashSet != null && addressBeanHashSet.size() > 0) {
            selectedContacts.clear();
            // With several contacts, each pass overwrites the name and id, so the one iterated
            // last wins, and HashSet order is unspecified; every contact is still kept in
            // selectedContacts.
            for (JYContact address : addressBeanHashSet) {
                selectedContacts.add(address);
                tvTransferName.setText(address.getUserName());
                toUserId = address.getUserId();
            }
        } else {
            toUserId = "";
            selectedContacts.clear();
            tvTransferName.setText("");
        }
    }

    private void transferCustomer(){
        HashMap<String,String> map = new HashMap<>();
        map.put("customerId",customerId);
        map.put("toUserId",toUserId);
        // businessId is sent as a decimal string: 12 becomes "12".
        map.put("businessId",String.valueOf(businessId));
        RetrofitHelper.execute(ApiClient.getService().customerUserTransfer(map),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        ToastUtils.showToastString(getContext(), "转移成功");
                        // Only success is handled here; if the call fails the screen stays open,
                        // and what the user sees then depends on ResponseCallback.
                        finish();
                    }
                });
    }
}
