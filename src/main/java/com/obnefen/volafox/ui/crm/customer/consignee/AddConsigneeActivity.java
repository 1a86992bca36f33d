/*
 * Screen for adding a consignee to a customer, with fields for the delivery address, the
 * receiver's name and the receiver's phone. onCreate builds the three fields into the container,
 * reads the customer id from the intent and wires the focus and keyboard listeners through an
 * InputHelper. The confirm button fills a request map and passes it to each field's checkValues.
 * The map is sent only if every check passes. On success the screen shows a toast, posts two
 * refresh events on the event bus and finishes.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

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
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.bean.JYTextBean;
import com.obnefen.volafox.ui.field.view.TextFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;

import java.util.HashMap;
import java.util.Map;

public class AddConsigneeActivity extends JYActivity {
    /**
     * Replaced in onCreate by the intent extra, and then null if the activity was started without
     * start(), because getStringExtra returns null for a missing key.
     */
    private String customerId = "";
    /**
     * Created in onCreate. The focus handlers below attach the focused EditText to it, and it
     * reports keyboard changes through AddConsigneeInputListener.
     */
    private InputHelper inputHelper;
    protected LinearLayout container;
    protected Button sureButton;
    private TextFieldView addressField;
    private TextFieldView receiverField;
    private TextFieldView phoneField;

    /**
     * Each of these three focus handlers acts only on gaining focus. It attaches that field's
     * EditText to the input helper, and losing focus is ignored.
     */
    void onPhoneFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(editText);
        }
    }

    final void onAddressFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(editText);
        }
    }

    final void onReceiverFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.attach(editText);
        }
    }

    /**
     * An open keyboard hides the confirm button and a closed one shows it again.
     */
    void onKeyboardStateChanged(boolean isOpen) {
        setSureButtonHidden(isOpen);
    }

    protected void setSureButtonHidden(boolean hidden) {
        if (hidden) {
            // INVISIBLE keeps the button's layout space, so the views around it do not shift when
            // the keyboard opens.
            sureButton.setVisibility(View.INVISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // customerId and isDefault "0" go into the map before any field is checked, so every
        // request carries them.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("isDefault", "0");
        // && short-circuits, so if the address check fails the receiver and phone checks do not
        // run and no request is sent.
        if (addressField.checkValues(map)
                && receiverField.checkValues(map)
                && phoneField.checkValues(map)) {
            // Only onSuccess is overridden here. On any other result the screen stays open with
            // its input.
            RetrofitHelper.execute(ApiClient.getService().customerConsigneeAdd(map), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToastString(AddConsigneeActivity.this.getContext(), "新增成功");
                    // Both refresh events are posted with an empty payload before finish() closes
                    // this screen.
                    AddConsigneeActivity.this.eventBus.post("ACTION_REFRESH_CONSIGNEE_LIST_INFO", "");
                    AddConsigneeActivity.this.eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    AddConsigneeActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consignee_layout);
        setTitleText("新增收货信息");
        // Both views must be found before the fields are bound into the container and before the
        // keyboard callbacks can change the button.
        container = (LinearLayout) findView(R.id.lin_container);
        sureButton = (Button) findView(R.id.btn_sure);
        addressField = (TextFieldView) new JYTextBean().newInstance("收货地址", "address", true, 100);
        receiverField = (TextFieldView) new JYTextBean().newInstance("收货人姓名", "receiver", true, 20);
        phoneField = (TextFieldView) new JYTextBean().newInstance("收货人电话", "phone", true, 20);
        addressField.bindView(container, getActivity());
        receiverField.bindView(container, getActivity());
        phoneField.bindView(container, getActivity());
        // The id is read here and used only later, at click time.
        customerId = getIntent().getStringExtra("customerId");
        // The helper must exist before the field listeners are set, because their focus handlers
        // call inputHelper.attach.
        inputHelper = new InputHelper(null, this.getContext());
        inputHelper.setOnKeyboardStateChangedListener(AddConsigneeInputListener.create(this));
        addressField.setListener(AddConsigneeAddressListener.create(this));
        receiverField.setListener(AddConsigneeReceiverListener.create(this));
        phoneField.setListener(AddConsigneePhoneListener.create(this));
    }

    /**
     * Only this entry point puts the customerId extra that onCreate reads.
     */
    public static void start(Activity activity, String str) {
        Intent intent = new Intent(activity, AddConsigneeActivity.class);
        intent.putExtra("customerId", str);
        activity.startActivity(intent);
    }
}
