/*
 * Lets the user filter by either persons or departments: a two-row dialog leads to a separate
 * selection screen. The result arrives on the activity's event bus under topics built from key,
 * which initLayout registers. onPersonsSelected and onDeptsSelected then rebuild the comma-joined
 * ids and names from scratch, so a person choice and a department choice replace each other rather
 * than combine. dataLevel (1, 2 or 3) decides which scope ids are passed to the pickers; with any
 * other value, neither picker opens.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员部门字段
 */
public class PersonDeptField extends FilterItem {
    /**
     * Null until the first selection or reset; only used to build the summary text.
     */
    private StringBuilder names = null;
    private int dataLevel;
    private String deptId;
    /**
     * Comma-separated ids of the current choice. After any selection callback, at most one of
     * userIds and deptIds is non-empty, because each callback clears both.
     */
    private StringBuilder userIds = new StringBuilder();
    private StringBuilder deptIds = new StringBuilder();

    public PersonDeptField(JSONObject jsonObject) {
        super(jsonObject);
        dataLevel = jsonObject.optInt("dataLevel");
        deptId = jsonObject.optString("deptId");
    }

    void onDialogChoice(DialogInterface dialog, int which) {
        if (which == 0) {
            openPersonPicker();
        } else if (which == 1) {
            openDeptPicker();
        }
    }

    /**
     * The payload is cast unchecked to a set of JYDept. Each id gets a trailing comma and the last
     * comma is then removed, so departments 3 and 7 give "3,7", in HashSet order. An empty set
     * leaves everything empty and so clears the filter.
     */
    void onDeptsSelected(Object data) {
        HashSet<JYDept> results = (HashSet<JYDept>) data;
        userIds = new StringBuilder();
        names = new StringBuilder();
        deptIds = new StringBuilder();
        if (results.size() > 0) {
            for (JYDept dept : results) {
                deptIds.append(dept.getDeptId()).append(",");
                names.append(dept.getDeptName()).append(",");
            }
            deptIds.deleteCharAt(deptIds.toString().lastIndexOf(","));
            names.deleteCharAt(names.toString().lastIndexOf(","));
        }
        refreshSummary(names.toString());
    }

    /**
     * Same as onDeptsSelected, but fills userIds from contacts and leaves deptIds empty.
     */
    final void onPersonsSelected(Object data) {
        HashSet<JYContact> results = (HashSet<JYContact>) data;
        userIds = new StringBuilder();
        names = new StringBuilder();
        deptIds = new StringBuilder();
        if (results.size() > 0) {
            for (JYContact person : results) {
                userIds.append(person.getUserId()).append(",");
                names.append(person.getUserName()).append(",");
            }
            userIds.deleteCharAt(userIds.toString().lastIndexOf(","));
            names.deleteCharAt(names.toString().lastIndexOf(","));
        }
        refreshSummary(names.toString());
    }

    /**
     * The current userIds are passed along, and key matches the suffix of the person topic in
     * initLayout. Level 1 passes the logged-in user's id, level 2 the configured deptId, and level
     * 3 neither.
     */
    private void openPersonPicker() {
        if (dataLevel == 1) {
            String userId = AppSettings.getUserInfo().getUserId();
            SelectPersonActivity.start(context, key, false, "", userId, userIds.toString());
        } else if (dataLevel == 2) {
            SelectPersonActivity.start(context, key, false, deptId, "", userIds.toString());
        } else if (dataLevel == 3) {
            SelectPersonActivity.start(context, key, false, "", "", userIds.toString());
        }
    }

    /**
     * Level 1 only shows a toast. "DEPT" + key matches the department topic registered in
     * initLayout.
     */
    private void openDeptPicker() {
        if (dataLevel == 1) {
            ToastUtils.showToastString(context, "本用户没有选部门权限");
        } else if (dataLevel == 2) {
            SelectPersonActivity.startForDept(context, "DEPT" + key, false, deptIds.toString(), deptId);
        } else if (dataLevel == 3) {
            SelectPersonActivity.startForDept(context, "DEPT" + key, false, deptIds.toString(), "");
        }
    }

    @Override
    protected void toggle() {
        String[] items = {"人员", "部门"};
        DialogUtils.showListDialog(context, "选择", items, PersonDeptDialogListener.create(this));
    }

    @Override
    protected void initLayout(LinearLayout rootView) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_select_item_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        ((JYActivity) context).eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + key, ContactSelectListener.create(this));
        ((JYActivity) context).eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_DEPT" + key, DeptSelectListener.create(this));
    }

    @Override
    protected void refreshSummary(String summary) {
        valueView.setText(summary);
    }

    @Override
    public boolean fillParams(JSONObject params) {
        try {
            if (!StringUtils.isEmpty(deptIds.toString()) || !StringUtils.isEmpty(userIds.toString())) {
                JSONObject obj = new JSONObject();
                obj.put("deptId", deptIds.toString());
                obj.put("userId", userIds.toString());
                params.put(key, obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Left empty because the choice is made in separate screens, with no inline panel to show or
     * hide.
     */
    @Override
    protected void expand() {

    }

    @Override
    protected void collapse() {

    }

    @Override
    public void reset() {
        userIds = new StringBuilder();
        names = new StringBuilder();
        deptIds = new StringBuilder();
        refreshSummary("");
    }
}
