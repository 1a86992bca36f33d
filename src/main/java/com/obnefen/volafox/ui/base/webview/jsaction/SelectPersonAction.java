/*
 * Lets the page pick departments or people and replies with comma-joined ids and names. handle
 * reads the request, stores the reply callback and opens a picker, or first a two-entry dialog
 * that routes back through onDialogChoice. The constructor subscribes two event-bus keys:
 * department sets go to onDeptsSelected and contact sets to onContactsSelected.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 人员/部门
 */
public class SelectPersonAction extends BaseJsAction {

    /**
     * Set by each handle call and shared by both result paths, so whichever picker reports next
     * answers the most recent request.
     */
    private BridgeCallback callback;

    public SelectPersonAction(JYActivity mActivity) {
        super(mActivity);

        mActivity.eventBus.register("ACTION_SELECT_DEPT_TO_ACTIVITY", SelectDeptCallback.create(this));
        mActivity.eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_DATA_USER", SelectPersonCallback.create(this));
    }

    // selectDeptType: 3、4 选择部门  5、6 选择人员  7 部门和人员都可以选择  3 和 5 只能单选
    // 多个部门或多个人员的 ID 和名称以逗号隔开
    // dataLevel: 1 只能查看本人数据  2 限定在本人所在部门内选择
    @Override
    public void handle(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        this.callback = bridgeCallback;

        // A missing selectDeptType defaults to 4, multi-select departments. A missing dataLevel
        // defaults to 3, which adds no department limit here.
        int selectType = jsonObject.optInt("selectDeptType", 4);
        String selectedDeptIds = jsonObject.optString("selectedDeptIds");
        String selectedDeptNames = jsonObject.optString("selectedDeptNames");
        String selectedUserIds = jsonObject.optString("selectedUserIds");
        String selectedUserNames = jsonObject.optString("selectedUserNames");
        int dataLevel = jsonObject.optInt("dataLevel", 3);

        // Only types 3 and 5 are single-select; type 6, for example, opens the person picker
        // allowing several people.
        boolean isMulti = true;
        if (selectType == 3 || selectType == 5)
            isMulti = false;

        // Level 1 stops here with a toast and never replies, before any picker opens.
        if (dataLevel == 1) {
            ToastUtils.showToastString(mActivity, "只能查看本人数据");
            return;
        }


        // Types outside 3 to 7 match no case and do nothing.
        switch (selectType) {
            case 3:
            case 4:
                startSelectDept(isMulti, selectedDeptIds, selectedDeptNames, dataLevel);
                break;
            case 5:
            case 6:
                startSelectPerson(isMulti, selectedUserIds, selectedUserNames, dataLevel);
                break;
            case 7:
                // The listener keeps every request value, so a later tap in the dialog opens the
                // matching picker with the same preselection.
                DialogUtils.showListDialog(mActivity, "", new String[]{"部门", "人员"},
                        SelectTypeClickListener.create(this, isMulti, selectedDeptIds, selectedDeptNames, dataLevel, selectedUserIds, selectedUserNames));
                break;
        }
    }


    final void onDialogChoice(boolean isMulti, String deptIds, String deptNames, int dataLevel, String personIds, String personNames, DialogInterface dialog, int which) {
        // Entry 0 is departments; any other index opens the person picker.
        if (which == 0) {//部门
            startSelectDept(isMulti, deptIds, deptNames, dataLevel);
        } else {
            startSelectPerson(isMulti, personIds, personNames, dataLevel);
        }
    }

    /**
     * 选择人员
     */
    private void startSelectPerson(boolean isMulti, String personIds, String personNames, int dataLevel) {
        String deptid = "";
        // Level 2 limits the picker to the current user's department id; other levels pass an
        // empty string.
        if (dataLevel == 2) {//选择下属
            deptid = AppSettings.getUserInfo().getDeptId();
        }

        ArrayList<JYContact> selected = new ArrayList<JYContact>();
        // Ids and names are paired by index, so the name list needs at least as many entries as
        // the id list, or indexing throws and the base bridge handler drops the call; "7,9" with
        // "A,B" gives two preselected contacts.
        if (!StringUtils.isEmpty(personIds)) {
            String[] ids = personIds.split(",");
            String[] names = personNames.split(",");
            for (int i = 0; i < ids.length; i++) {
                JYContact contact = new JYContact();
                contact.setUserId(ids[i]);
                contact.setUserName(names[i]);
                selected.add(contact);
            }
        }

        // The third argument is a single-select flag, hence the negation of isMulti.
        SelectPersonActivity.start(mActivity, "DATA_USER", !isMulti, deptid, "", selected);
    }


    final void onContactsSelected(Object content) {
        // Id and name are appended in the same loop, so both lists stay aligned even though a
        // HashSet's iteration order is unspecified.
        HashSet<JYContact> contacts = (HashSet<JYContact>) content;
        StringBuffer userIds = new StringBuffer();
        StringBuffer userNames = new StringBuffer();
        for (JYContact contact : contacts) {
            userIds.append(contact.getUserId() + ",");
            userNames.append(contact.getUserName() + ",");
        }
        try {
            // An empty set sends no reply; otherwise the trailing comma is removed, so two
            // contacts give "3,8" and "A,B".
            if (userIds.length() > 0) {
                userIds.deleteCharAt(userIds.lastIndexOf(","));
                userNames.deleteCharAt(userNames.lastIndexOf(","));

                JSONObject object = new JSONObject();
                object.put("userIds", userIds.toString());
                object.put("userNames", userNames.toString());
                callback.respond(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择部门
     */
    private void startSelectDept(boolean isMulti, String deptIds, String deptNames, int dataLevel) {

        // An id of "0" with no names gets a fixed all-departments label, so the preselected
        // department still has a name.
        if (StringUtils.isEmpty(deptNames) && deptIds.equals("0"))
            deptNames = "所有部门";

        ArrayList<JYDept> deptSelected = new ArrayList<>();
        // Each id must parse as an integer. A single id skips splitting, while a list pairs ids
        // with names by index, as in the person path.
        if (!TextUtils.isEmpty(deptIds)) {
            if (deptIds.contains(",")) {
                int j = 0;
                String[] ids = deptIds.split(",");
                String[] names = deptNames.split(",");
                for (String id : ids) {
                    JYDept dept = new JYDept();
                    dept.setDeptId(Integer.parseInt(id));
                    dept.setDeptName(names[j]);
                    deptSelected.add(dept);

                    j++;
                }
            } else {
                JYDept dept = new JYDept();
                dept.setDeptId(Integer.parseInt(deptIds));
                dept.setDeptName(deptNames);
                deptSelected.add(dept);
            }
        }

        String deptid = "";
        if (dataLevel == 2) {//选择下属部门
            deptid = AppSettings.getUserInfo().getDeptId();
        }


        Intent intent = new Intent(mActivity, SelectPersonActivity.class);
        // The first extra is the single-select flag; the department limit is empty unless
        // dataLevel is 2.
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", !isMulti);
        intent.putExtra("ON_TO_ACTIVITY", true);
        intent.putExtra("ADDRESS_SELECT_TYPE", SelectPersonActivity.TYPE_DEPT);
        intent.putExtra("ADDRESS_SELECT_IN_DEPT", deptid);
        // Preselected departments are attached only when at least one was parsed.
        if (deptSelected != null && deptSelected.size() > 0)
            intent.putExtra("ADDRESS_SELECTED_DEPTS", deptSelected);
        mActivity.startActivity(intent);
    }

    final void onDeptsSelected(Object content) {
        HashSet<JYDept> depts = (HashSet<JYDept>) content;
        StringBuffer deptIds = new StringBuffer();
        StringBuffer deptNames = new StringBuffer();
        for (JYDept dept : depts) {
            deptIds.append(dept.getDeptId() + ",");

            // A department with a null name gets a fixed everyone label, keeping the name list as
            // long as the id list; ids 0 and 4 with names null and X reply "0,4" and the label
            // then X, in set order.
            if (dept.getDeptName() == null)
                deptNames.append("所有人,");
            else
                deptNames.append(dept.getDeptName() + ",");
        }

        try {

            // As with contacts, an empty set sends nothing, and the trailing commas are trimmed
            // before replying.
            if (deptIds.length() > 0) {
                deptIds.deleteCharAt(deptIds.lastIndexOf(","));
                deptNames.deleteCharAt(deptNames.lastIndexOf(","));

                JSONObject object = new JSONObject();
                object.put("deptIds", deptIds.toString());
                object.put("deptNames", deptNames.toString());
                callback.respond(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
