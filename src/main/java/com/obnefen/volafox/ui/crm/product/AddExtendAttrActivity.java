/*
 * Loads a product's extended attributes from the server, builds one input field per attribute into
 * a container, and returns the filled values to the caller as a JSON array plus a readable
 * summary. onCreate starts the request with the product id and any earlier extendValue from the
 * launching intent. AttrListCallback parses the reply into fields, names each field after its
 * attribute id and binds it into the container. The sure button's onClick reads the fields back,
 * and onDestroy refreshes them and releases the input helper created in onCreate.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.RadioSelectView;
import com.obnefen.volafox.ui.field.view.TextInputField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddExtendAttrActivity
    extends JYActivity
{
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Not view-bound: it is assigned in onCreate, after the request has been started, and released
     * in onDestroy.
     */
    InputHelper fieldHelper;
    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mLayoutNoData;
    /**
     * Starts empty and is replaced by the parsed list after a successful load; with it still
     * empty, onClick returns an empty array and empty summary, and onDestroy's loop does nothing.
     */
    protected ArrayList<FieldItem> fields = new ArrayList<>();

    /**
     * Static, with an explicit activity reference, so the response handler reaches the activity's
     * views, field list and input helper through that reference.
     */
    static final class AttrListCallback
        extends ResponseCallback<String>
    {
        final AddExtendAttrActivity activity;

        AttrListCallback(AddExtendAttrActivity activity)
        {
            this.activity = activity;
        }

        // Hands the focused edit text to the activity's input helper
        final void bindEditText(EditText editText, boolean hasFocus)
        {
            // Only focus gain attaches; losing focus leaves the helper as it was.
            if (hasFocus) {
                this.activity.fieldHelper.attach(editText);
            }
        }

        @Override
        public void onSuccess(String response)
        {
            try
            {
                JSONArray array;
                // The reply is either a bare array or an object whose list member holds the array;
                // a missing list yields an empty string, which the JSONArray constructor rejects
                // with a JSONException that lands in the catch below.
                if (response.startsWith("{"))
                {
                    JSONObject object = new JSONObject(response);
                    array = new JSONArray(object.optString("list"));
                }
                else
                {
                    array = new JSONArray(response);
                }
                // An empty array shows the no-data page and leaves fields unchanged, so the sure
                // button has nothing to collect.
                if (array.length() == 0)
                {
                    this.activity.mLayoutNoData.setNoDataReason("暂未设置拓展属性");
                    this.activity.mLayoutNoData.setNoDataIcon(R.drawable.icon_load_nothing);
                    this.activity.mLayoutNoData.setVisibility(View.VISIBLE);
                    ToastUtils.showToastString(this.activity.getContext(), "请先给该类商品设置拓展属性");
                    return;
                }
                // Field i is taken to come from array element i, since its name is read back from
                // the same index below.
                this.activity.fields = FieldFactory.parseFieldViews(array);
                int i = 0;
                while (i < this.activity.fields.size())
                {
                    FieldItem field = this.activity.fields.get(i);
                    // The attribute id becomes the field name, which onClick later returns as a
                    // text field's id.
                    if (field instanceof BaseFieldView) {
                        ((BaseFieldView) field).getField().setFiledName(array.optJSONObject(i).optString("id"));
                    }
                    // Each listener is built around this callback rather than the activity.
                    if (field instanceof FieldListener) {
                        ((FieldListener) field).setListener(AddExtendAttrInputListener.create(this));
                    }
                    // Views are appended to the container in array order.
                    field.bindView(this.activity.linContainer, this.activity.getActivity());
                    i += 1;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // A parse failure shows the same no-data page with a parse-failure message instead
                // of ending the screen.
                this.activity.mLayoutNoData.setNoDataReason("数据解析失败");
                this.activity.mLayoutNoData.setNoDataIcon(R.drawable.icon_load_nothing);
                this.activity.mLayoutNoData.setVisibility(View.VISIBLE);
                ToastUtils.showToastString(this.activity.getContext(), "数据解析失败");
            }
        }
    }

    private void loadExtendAttrs()
    {
        String extendValue = getIntent().getStringExtra("extendValue");
        String value = extendValue;
        // A missing or empty extendValue is sent to the server as an empty string.
        if (TextUtils.isEmpty(extendValue)) {
            value = "";
        }
        RetrofitHelper.execute(ApiClient.getService().orderExtendAttrList(getIntent().getStringExtra("productId"), value), new AttrListCallback(this));
    }

    // Removes the sure button when there are no fields, otherwise hides it while the flag is set
    protected void updateSureButton(boolean hidden)
    {
        if ((this.fields != null) && (this.fields.size() != 0))
        {
            if (hidden)
            {
                // The button keeps its layout space while hidden is true.
                this.btnSure.setVisibility(View.INVISIBLE);
                return;
            }
            this.btnSure.setVisibility(View.VISIBLE);
            return;
        }
        // This also covers a null field list.
        this.btnSure.setVisibility(View.GONE);
    }

    // Collects every filled attribute as {id, value, name} plus a readable summary text
    @OnClick({R.id.btn_sure})
    public void onClick()
    {
        JSONArray attrs = new JSONArray();
        StringBuffer summary = new StringBuffer();
        // Each field fills its own fresh map.
        for (int i = 0; i < this.fields.size(); i++)
        {
            Map<String, String> values = new HashMap<>();
            FieldItem field = this.fields.get(i);
            // The first field whose checkValues returns false ends the method with no result set,
            // leaving the screen open.
            if (!field.checkValues(values)) {
                return;
            }
            // Fields that are not BaseFieldView, or that put nothing into the map, are left out of
            // both the array and the summary.
            if ((field instanceof BaseFieldView) && (values.size() > 0))
            {
                JSONObject attr = new JSONObject();
                try
                {
                    String id;
                    String value;
                    String displayName;
                    // A radio field reports its selected option id and text; a text field reports
                    // its name, set from the attribute id on load, and its key as the value.
                    if (field instanceof RadioSelectView)
                    {
                        RadioSelectView radioSelectView = (RadioSelectView) field;
                        displayName = radioSelectView.getField().getDisplayName();
                        id = radioSelectView.getSelectedId();
                        value = radioSelectView.getSelectedContent();
                    }
                    else
                    {
                        if (!(field instanceof TextInputField)) {
                            // Any other field type is skipped.
                            continue;
                        }
                        TextInputField textInputField = (TextInputField) field;
                        displayName = textInputField.getField().getDisplayName();
                        id = textInputField.getField().getFiledName();
                        value = textInputField.getKey();
                    }
                    attr.put("id", id);
                    attr.put("value", value);
                    attr.put("name", displayName);
                    summary.append(displayName);
                    summary.append("：");
                    summary.append(value);
                    summary.append("，");
                    attrs.put(attr);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Drops the trailing separator: two attributes build "A：x，B：y，", trimmed to "A：x，B：y";
        // with nothing collected the summary stays empty.
        if (summary.length() > 0) {
            summary.deleteCharAt(summary.length() - 1);
        }
        Intent intent = new Intent();
        // The result uses the same extra name that loadExtendAttrs reads from the launching
        // intent.
        intent.putExtra("extendValue", attrs.toString());
        intent.putExtra("showText", summary.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_extend_attr_layout);
        loadExtendAttrs();
        setTitleText("扩展属性");
        this.fieldHelper = new InputHelper(null, getContext());
        this.fieldHelper.setOnKeyboardStateChangedListener(AddExtendAttrKeyboardListener.create(this));
    }

    @Override
    protected void onDestroy()
    {
        // Every field is refreshed before the input helper is released.
        for (FieldItem field : this.fields) {
            field.refresh();
        }
        if (this.fieldHelper != null) {
            this.fieldHelper.release();
        }
        super.onDestroy();
    }
}
