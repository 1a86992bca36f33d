package com.obnefen.volafox.ui.crm.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The add form of a module (BUSINESS_ID): the server's field definitions, {"fields": [...]}, become
 * the form's fields (FieldFactory) under an optional header; 提交 checks every field (checkValues
 * fills the values or shows why not), then canSubmit, and sends the values with businessId. A
 * record with several types (BUSINESS_TYPE_ID, one of the module's model types) can switch its
 * type from the title bar; a customer picked in a customer relation field becomes the customer of
 * the form's other relation fields. Leaving a loaded form asks first.
 *
 * Hooks: setLayout (a layout holding this one's ids); initViews (title and intent);
 * createLoadRequest(); createSubmitRequest(Map); afterFieldInit before the field is bound, then
 * initField(FieldItem) once it is; onDataLoaded(JSONObject), the form's answer once its fields
 * stand; canSubmit(); onSubmitSuccess(String); onCustomerNameChanged; setSureButtonHidden. The
 * title is set with setTitleText.
 */
public abstract class JYAddCrmBaseActivity extends JYActivity {

    @BindView(R.id.ll_add_header)
    public LinearLayout headerContainer;
    @BindView(R.id.lin_container)
    protected LinearLayout container;
    @BindView(R.id.btn_sure)
    protected Button sureButton;
    @BindView(R.id.no_data_llayout)
    protected CommonLoadingDataPage loadingPage;

    public int businessId;
    /** The record's type among the module's model types; null for a module without types. */
    public String businessTypeId;
    public int rowId;
    /** The message the form was opened from (KEY_MSG_ID), sent with the form request. */
    public int extraParam;

    protected ArrayList<FieldItem> fields = new ArrayList<>();
    protected ArrayList<SelectRelationField> relationFields = new ArrayList<>();

    private InputHelper inputHelper;

    /** The answer to the form request: builds the fields, and tracks their inputs for the keyboard. */
    final class FormCallback extends ResponseCallback<String> {

        final void onEditTextFocusChanged(EditText editText, boolean hasFocus) {
            if (hasFocus) {
                inputHelper.attach(editText);
            }
        }

        @Override
        public void onSuccess(String data) {
            JSONObject form;
            try {
                form = new JSONObject(data);
            } catch (JSONException e) {
                onError(e);
                return;
            }
            container.removeAllViews();
            relationFields.clear();
            fields = FieldFactory.parseFieldViews(form.optJSONArray("fields"));
            for (FieldItem field : fields) {
                if (field instanceof FieldListener) {
                    ((FieldListener) field).setListener(JYAddCrmEditFocusListener.create(this));
                }
                afterFieldInit(field);
                field.bindView(container, getActivity());
                initField(field);
                if (field instanceof SelectRelationField) {
                    joinRelation((SelectRelationField) field);
                }
            }
            loadingPage.setVisibility(View.GONE);
            setSureButtonHidden(false);
            onDataLoaded(form);
        }

        @Override
        public void onError(Throwable e) {
            loadingPage.showErrorPage();
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.crm_form_load_failed, e.getMessage()))
                    .setCancelable(false)
                    .setNegativeButton(R.string.crm_form_cancel, JYAddCrmDialogConfirmListener.create(JYAddCrmBaseActivity.this))
                    .setPositiveButton(R.string.crm_form_retry, JYAddCrmDialogConfirmListener.create(JYAddCrmBaseActivity.this))
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        businessTypeId = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        rowId = getIntent().getIntExtra("KEY_ROW_ID", 0);
        extraParam = getIntent().getIntExtra("KEY_MSG_ID", 0);
        setTitleText(getString(R.string.crm_form_add_title, BusinessTables.findById(businessId).getBusinessName()));
        sureButton.setVisibility(View.GONE);
        inputHelper = new InputHelper(null, getContext());
        inputHelper.setOnKeyboardStateChangedListener(JYAddCrmKeyboardListener.create(this));
        initViews();
        addTypeMenu();
        loadForm();
    }

    @Override
    protected void onDestroy() {
        for (FieldItem field : fields) {
            field.refresh();
        }
        inputHelper.release();
        super.onDestroy();
    }

    protected void setLayout() {
        setContentView(R.layout.activity_jy_crm_form);
    }

    protected void initViews() {
    }

    /** The request for the form's field definitions. */
    public abstract Observable<String> createLoadRequest();

    /** The request that adds the record with the form's values. */
    public abstract Observable<String> createSubmitRequest(Map<String, String> values);

    /** A field once bound into the form. */
    public abstract void initField(FieldItem fieldItem);

    /** A field before it is bound: what it sends as it binds (a copied total) reaches listeners set here. */
    protected void afterFieldInit(FieldItem fieldItem) {
    }

    /** The form's answer, once its fields stand. */
    public void onDataLoaded(JSONObject data) {
    }

    /** Checks across fields, after each field's own; false keeps the form open. */
    public boolean canSubmit() {
        return true;
    }

    /** The record is added (data: the server's answer): tells its list and closes. */
    public void onSubmitSuccess(String data) {
        ToastUtils.showToastString(getContext(), getString(R.string.crm_form_added));
        eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
        finish();
    }

    /** A customer was picked in the form's customer relation field. */
    public void onCustomerNameChanged(String customerName) {
    }

    /** The submit button keeps its place but hides while the keyboard is up. */
    protected void setSureButtonHidden(boolean hidden) {
        sureButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    protected void loadForm() {
        loadingPage.setVisibility(View.VISIBLE);
        loadingPage.showLoadingPage();
        RetrofitHelper.execute(createLoadRequest(), new FormCallback());
    }

    /**
     * A customer relation field passes its customer on to the other relation fields (which pick
     * among that customer's records) and to onCustomerNameChanged.
     */
    private void joinRelation(SelectRelationField field) {
        relationFields.add(field);
        JYSelectRelationBean bean = (JYSelectRelationBean) field.getField();
        if (bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
            eventBus.register("RELATION_NAME_TAG" + bean.getBusinessId(), JYAddCrmValueConsumer.create(this, field));
        }
    }

    final void onCustomerPicked(FieldItem customerField, Object value) {
        JSONObject customer = (JSONObject) value;
        for (SelectRelationField relation : relationFields) {
            if (relation != customerField) {
                relation.setCustomerId(customer.optString("id"));
            }
        }
        onCustomerNameChanged(customer.optString("name"));
    }

    /** Sends the form: every field's values (the first refusal stops it), then canSubmit. */
    final void onSureClick() {
        hideKeyboard();
        Map<String, String> values = new HashMap<>();
        values.put("businessId", String.valueOf(businessId));
        for (FieldItem field : fields) {
            if (!field.checkValues(values)) {
                return;
            }
        }
        if (!canSubmit()) {
            return;
        }
        sureButton.setEnabled(false);
        RetrofitHelper.execute(createSubmitRequest(values), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sureButton.setEnabled(true);
                onSubmitSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sureButton.setEnabled(true);
            }
        });
    }

    /** With several model types, the title bar offers the others. */
    private void addTypeMenu() {
        final List<FunctionBean> types = new ArrayList<>();
        String modelTypes = BusinessTables.getModelTypes().get(businessId);
        if (businessTypeId == null || StringUtils.isEmpty(modelTypes)) {
            return;
        }
        String current = "";
        try {
            JSONArray array = new JSONArray(modelTypes);
            for (int i = 0; i < array.length(); i++) {
                JSONObject type = array.getJSONObject(i);
                types.add(new FunctionBean(type.optString("id"), type.optString("name")));
                if (businessTypeId.equals(type.optString("id"))) {
                    current = type.optString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (types.size() > 1) {
            setRightButton(current, null, v -> {
                JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), types);
                popWindow.setOnItemClick(JYAddCrmMenuItemClickListener.create(this, popWindow));
                popWindow.showPopupWindow(v);
            });
        }
    }

    /** Another type opens the form again for that type. */
    final void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> parent, View view, int position, long id) {
        popWindow.dismiss();
        FunctionBean type = (FunctionBean) parent.getItemAtPosition(position);
        if (!type.getFunKey().equals(businessTypeId)) {
            Intent intent = new Intent(getIntent());
            intent.putExtra("BUSINESS_TYPE_ID", type.getFunKey());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (fields.isEmpty()) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.crm_form_leave)
                    .setNegativeButton(R.string.crm_form_cancel, null)
                    .setPositiveButton(R.string.crm_form_confirm, JYAddCrmDialogClickListener.create(this))
                    .show();
        }
    }

    /** 确定 on leaving the form unsent. */
    final void onDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    /** The form could not be loaded: again, or leave. */
    final void onLoadFailedClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            loadForm();
        } else {
            finish();
        }
    }

    final void onKeyboardChanged(boolean open) {
        if (!fields.isEmpty()) {
            setSureButtonHidden(open);
        }
    }
}
