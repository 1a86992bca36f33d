package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddExtendAttrActivity$1
    extends ResponseCallback<String>
{
    final AddExtendAttrActivity activity;

    AddExtendAttrActivity$1(AddExtendAttrActivity activity)
    {
        this.activity = activity;
    }

    // Hands the focused edit text to the activity's input helper
    final void bindEditText(EditText editText, boolean hasFocus)
    {
        // Attaches only on gaining focus; losing focus leaves the previously attached text in
        // place.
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
            // The response is either an object wrapping the array under "list" or a bare array. A
            // missing "list" gives "", which fails to parse and lands in the catch.
            if (response.startsWith("{"))
            {
                JSONObject object = new JSONObject(response);
                array = new JSONArray(object.optString("list"));
            }
            else
            {
                array = new JSONArray(response);
            }
            // An empty list shows the no-data page and a toast, and binds no fields.
            if (array.length() == 0)
            {
                this.activity.mLayoutNoData.setNoDataReason("暂未设置拓展属性");
                this.activity.mLayoutNoData.setNoDataIcon(R.drawable.icon_load_nothing);
                this.activity.mLayoutNoData.setVisibility(0);
                ToastUtils.showToastString(this.activity.getContext(), "请先给该类商品设置拓展属性");
                return;
            }
            this.activity.fields = FieldFactory.parseFieldViews(array);
            int i = 0;
            while (i < this.activity.fields.size())
            {
                FieldItem field = this.activity.fields.get(i);
                // Assumes field i was built from array element i, because the element's id is
                // copied onto that field.
                if (field instanceof BaseFieldView) {
                    ((BaseFieldView) field).getField().setFiledName(array.optJSONObject(i).optString("id"));
                }
                if (field instanceof FieldListener) {
                    ((FieldListener) field).setListener(AddExtendAttrInputListener.create(this));
                }
                // Views are appended to the container in response order.
                field.bindView(this.activity.linContainer, this.activity.getActivity());
                i += 1;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            this.activity.mLayoutNoData.setNoDataReason("数据解析失败");
            this.activity.mLayoutNoData.setNoDataIcon(R.drawable.icon_load_nothing);
            this.activity.mLayoutNoData.setVisibility(0);
            ToastUtils.showToastString(this.activity.getContext(), "数据解析失败");
        }
    }
}
