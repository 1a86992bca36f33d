package com.obnefen.volafox.ui.crm.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The edit form of a record (BUSINESS_ID, DATA_ID): the server's field definitions with the
 * record's values, {"fields": [...]}, become the form's fields (FieldFactory); 保存 checks every
 * field (checkValues), then canSubmit, and sends the values. Both requests carry businessId and
 * the record's id (as dataId and as id).
 *
 * Hooks: setLayout (a layout holding this one's ids); initViews (title, intent, bus);
 * createLoadRequest(Map); createSubmitRequest(Map); initField(FieldItem), before the field is
 * bound (it may set what the field renders, and hear what it posts while binding), then
 * afterFieldInit(FieldItem) once bound; onFieldsLoaded(); fillSubmitParams(Map), the values before
 * they go; canSubmit(); onSubmitSuccess(); setSureButtonHidden. The title is set with
 * setTitleText.
 */
public abstract class JYEditCrmBaseActivity extends JYActivity {

    @BindView(R.id.lin_container)
    protected LinearLayout container;
    @BindView(R.id.btn_sure)
    protected Button sureButton;
    @BindView(R.id.no_data_llayout)
    protected CommonLoadingDataPage loadingPage;

    public int businessId;
    public String dataId;

    protected ArrayList<FieldItem> fieldViews = new ArrayList<>();

    private InputHelper inputHelper;

    /** The answer to the form request: builds the fields, and tracks their inputs for the keyboard. */
    final class FormCallback extends ResponseCallback<String> {

        final void bindEditText(EditText editText, boolean hasFocus) {
            if (hasFocus) {
                inputHelper.attach(editText);
            }
        }

        @Override
        public void onSuccess(String data) {
            try {
                fieldViews = FieldFactory.parseFieldViews(new JSONObject(data).optJSONArray("fields"));
            } catch (JSONException e) {
                onError(e);
                return;
            }
            container.removeAllViews();
            for (FieldItem field : fieldViews) {
                if (field instanceof FieldListener) {
                    ((FieldListener) field).setListener(JYEditCrmEditFocusListener.create(this));
                }
                initField(field);
                field.bindView(container, getActivity());
                afterFieldInit(field);
            }
            loadingPage.setVisibility(View.GONE);
            setSureButtonHidden(false);
            onFieldsLoaded();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loadingPage.showErrorPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("DATA_ID");
        setTitleText(R.string.crm_form_edit_title);
        sureButton.setVisibility(View.GONE);
        loadingPage.setLayoutClickLoadData(v -> loadForm());
        inputHelper = new InputHelper(null, getContext());
        inputHelper.setOnKeyboardStateChangedListener(JYEditCrmKeyboardListener.create(this));
        initViews();
        loadForm();
    }

    @Override
    protected void onDestroy() {
        for (FieldItem field : fieldViews) {
            field.refresh();
        }
        inputHelper.release();
        super.onDestroy();
    }

    protected void setLayout() {
        setContentView(R.layout.activity_jy_crm_form);
    }

    public abstract void initViews();

    /** The request for the form's field definitions with the record's values. */
    public abstract Observable<String> createLoadRequest(Map<String, String> params);

    /** The request that saves the form's values. */
    public abstract Observable<String> createSubmitRequest(Map<String, String> params);

    /** A field before it is bound into the form. */
    public abstract void initField(FieldItem fieldItem);

    /** A field once bound, after initField. */
    public void afterFieldInit(FieldItem fieldItem) {
    }

    public void onFieldsLoaded() {
    }

    /** The values, as the fields gave them, just before they go. */
    protected void fillSubmitParams(Map<String, String> params) {
    }

    /** Checks across fields, after each field's own; false keeps the form open. */
    public boolean canSubmit() {
        return true;
    }

    /** The record is saved: tells its screens and list, and closes. */
    public void onSubmitSuccess() {
        ToastUtils.showToastString(getContext(), getString(R.string.crm_form_saved));
        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
        finish();
    }

    /** The save button keeps its place but hides while the keyboard is up. */
    protected void setSureButtonHidden(boolean hidden) {
        sureButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /** The record's identity, as both requests start. */
    private Map<String, String> recordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        params.put("id", dataId);
        return params;
    }

    protected void loadForm() {
        loadingPage.setVisibility(View.VISIBLE);
        loadingPage.showLoadingPage();
        RetrofitHelper.execute(createLoadRequest(recordParams()), new FormCallback());
    }

    /** Sends the form: every field's values (the first refusal stops it), then canSubmit. */
    final void onSureClick() {
        hideKeyboard();
        Map<String, String> params = recordParams();
        for (FieldItem field : fieldViews) {
            if (!field.checkValues(params)) {
                return;
            }
        }
        if (!canSubmit()) {
            return;
        }
        fillSubmitParams(params);
        sureButton.setEnabled(false);
        RetrofitHelper.execute(createSubmitRequest(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sureButton.setEnabled(true);
                onSubmitSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sureButton.setEnabled(true);
            }
        });
    }

    final void onKeyboardChanged(boolean open) {
        if (!fieldViews.isEmpty()) {
            setSureButtonHidden(open);
        }
    }
}
