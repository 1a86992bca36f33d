/*
 * Static helpers that turn a business type and business id into an Android Intent and launch it.
 * Most of them ask JYBusinessType for the add, details, list or relation-list Intent and then
 * attach extras; when that lookup returns null, those helpers launch nothing. The customer-add
 * paths first read BusinessTables.getModelTypes(), so BusinessTables.loadModules must have run for
 * a type choice to appear. With more than one model type, the user is sent to OASelectTypeActivity
 * to pick one. Many methods are thin wrappers that fill in defaults and delegate to startList,
 * startAddFull, startDetailsWithDate or startRelationListFull.
 */
package com.obnefen.volafox.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessNavigator {

    /**
     * Opens a customer add flow for parentId and always tags it with the CRM customer business
     * type, whatever parentId is. The model-type JSON stored for parentId decides the screen: for
     * example [{"id":3,"name":"A"},{"id":5,"name":"B"}] has two entries and opens the type picker
     * with labels 3 and 5, while [{"id":3}] opens AddCustomerActivity with BUSINESS_TYPE_ID "3".
     */
    public static void startCustomerByType(int
                                                                     parentId,
                                                           final Context
                                                                     context, int customerFromRelation) {
        String custom = BusinessTables.getModelTypes().get(parentId);
        final int modelType = JYBusinessType.CRM_CUSTOMER.getBusinessType();
        // With no stored model types, control falls through to the else branch, which opens
        // AddCustomerActivity with a fixed BUSINESS_TYPE_ID of "1".
        if (!StringUtils.isEmpty(custom)) {

            try {
                JSONArray jsonArray = new JSONArray(custom);
                // Only two or more entries need a choice. An empty array also takes the
                // single-entry branch, where optJSONObject(0) returns null and no type id is
                // attached.
                if (jsonArray.length() > 1) {
                    ArrayList<LabelBean> labelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        LabelBean labelBean = new LabelBean(jsonObject.optInt
                                ("id"), jsonObject.optString("name"));
                        labelList.add(labelBean);
                    }
                    Intent intent = new Intent(context, OASelectTypeActivity.class);
                    intent.putExtra("labelList", labelList);
                    intent.putExtra("BUSINESS_TYPE", modelType);
                    intent.putExtra("BUSINESS_ID", parentId);
                    intent.putExtra("CUSTOMER_FROM_RELATION",
                            customerFromRelation);
                    context.startActivity(intent);
                } else {
                    JSONObject first = jsonArray.optJSONObject(0);
                    String modelTypeId = first == null ? "" : first.optString
                            ("id");
                    Intent intent = new Intent(context, AddCustomerActivity
                            .class);
                    intent.putExtra("BUSINESS_TYPE", modelType);
                    intent.putExtra("BUSINESS_ID", parentId);
                    intent.putExtra("CUSTOMER_FROM_RELATION",
                            customerFromRelation);
                    if (!TextUtils.isEmpty(modelTypeId)) {
                        intent.putExtra("BUSINESS_TYPE_ID", modelTypeId);
                    }
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                // A malformed model-type string is only logged, so nothing is launched in that
                // case.
                e.printStackTrace();
            }

        } else {
            Intent intent = new Intent(context, AddCustomerActivity.class);
            intent.putExtra("BUSINESS_TYPE", modelType);
            intent.putExtra("BUSINESS_ID", parentId);
            intent.putExtra("BUSINESS_TYPE_ID", "1");
            intent.putExtra("CUSTOMER_FROM_RELATION", customerFromRelation);
            context.startActivity(intent);
        }
    }

    /**
     * 根据业务类型和业务ID启动列表页（非选择模式）
     * @param context
     * @param businessType
     * @param businessId
     *
     */
    public static void startAdd( Context context,int  businessType,        int businessId) {
        // Non-selection mode uses plain startActivity, so any Context works here; the empty model
        // type id is still written as BUSINESS_TYPE_NAME.
        startList(context, businessType, businessId, false, "");
    }

    /**
     * Invoice types go straight to AddReceiptInfoActivity instead of the registry intent. Every
     * other type uses JYBusinessType.getAddIntent and launches nothing if that returns null. The
     * row and message keys are always attached, even when zero.
     */
    public static void startAddWithKeys( Context context,int businessType, int
            businessId,int keyRowId,int keyMsgId) {
        Intent intent = null;
        if (businessType == JYBusinessType.CRM_INVOICE.getBusinessType()) {
            intent = new Intent(context, AddReceiptInfoActivity.class);
        } else {
            intent = JYBusinessType.getAddIntent(context, businessType);
        }
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("KEY_ROW_ID", keyRowId);
            intent.putExtra("KEY_MSG_ID", keyMsgId);
            context.startActivity(intent);
        }
    }



    /**
     * Same as startAdd but forwards modelTypeId, which startList stores under BUSINESS_TYPE_NAME
     * rather than BUSINESS_TYPE_ID.
     */
    public static void startAddWithId(Context context,int businessType, int
            businessId ,String modelTypeId) {
        startList(context, businessType, businessId, false,modelTypeId);
    }

    /**
     * Goes through startCustomerSelect, so the stored model types for businessId may show a type
     * picker before the add screen.
     */
    public static void startAddByType(Context context, JYBusinessType type,
                                      int businessId) {
        int businessType = type.getBusinessType();
        startCustomerSelect(context,businessType, businessId);

    }

    /**
     * Despite the add-style name, this delegates to startCustomerAddWithDate. That method opens
     * the details Intent for the type, with modelTypeId passed as the dataId and an empty date.
     */
    public static void startAddByTypeWithId(Context context,JYBusinessType
            type,
            int businessId ,String modelTypeId) {
        int businessType = type.getBusinessType();
        startCustomerAddWithDate(context,businessType, businessId,modelTypeId);
    }


    /**
     * Optional extras are attached only when non-empty, so a null or empty modelTypeId or
     * relationDataId leaves that key out of the Intent entirely.
     */
    public static void startAddWithRelation(Context context,int
            businessType, int businessId,String modelTypeId,String
            relationDataId) {
        Intent intent = JYBusinessType.getAddIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            if (!TextUtils.isEmpty(modelTypeId)) {
                intent.putExtra("BUSINESS_TYPE_ID", modelTypeId);
            }
            if (!TextUtils.isEmpty(relationDataId)) {
                intent.putExtra("RELATION_DATA_ID", relationDataId);
            }
            context.startActivity(intent);
        }
    }



    /**
     * Passes empty owner, participants and operation strings, so startAddFull omits those extras.
     */
    public static void startAddWithOwner(Context context, int
            businessType, int businessId,String modelTypeId,String
            customerId,String customerName) {
        startAddFull(context,businessType, businessId,modelTypeId,
                customerId,customerName,"","","");
    }


    /**
     * Builds the add Intent and attaches the optional extras in groups: customerName goes only
     * with a non-empty customerId, participants only with a non-empty ownerId, and the operation
     * value is written under OWNER_USER_NAME.
     */
    public static void startAddFull(Context context, int
            businessType, int businessId,String modelTypeId,String
            customerId,String customerName,String ownerId,String
                participants,String operation) {
        Intent intent = JYBusinessType.getAddIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            if (!TextUtils.isEmpty(modelTypeId)) {
                intent.putExtra("BUSINESS_TYPE_ID", modelTypeId);
            }
            if (!TextUtils.isEmpty(customerId)) {
                intent.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
                intent.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
            }
            if (!TextUtils.isEmpty(ownerId)) {
                intent.putExtra("OWNER_USER_ID",ownerId);
                intent.putExtra("participants", participants);
            }
            if (!TextUtils.isEmpty(operation)) {
                intent.putExtra("OWNER_USER_NAME",operation);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 进入详情页
     * @param context
     * @param businessType
     * @param businessId
     * @param dataId 详情页数据ID
     * @param currentDate 某一天的日期
     */
    public static void startDetailsWithDate( Context context,int businessType, int businessId,String dataId,String currentDate,
    int keyRowId,int keyMsgId) {
        // The business type only selects which details Intent to use; it is not itself passed as
        // an extra.
        Intent intent = JYBusinessType.getDetailsIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", dataId);
            intent.putExtra("currentDate", currentDate);
            intent.putExtra("KEY_ROW_ID", keyRowId);
            intent.putExtra("KEY_MSG_ID", keyMsgId);
            context.startActivity(intent);
        }
    }

    /**
     * 进入详情页
     * @param context
     * @param businessType
     * @param businessId
     * @param dataId 详情页数据ID
     * @param state
     */
    public static void startDetails( Context context,int
            businessType, int businessId, String dataId,int state) {
        // The state argument is delivered as the showStatus extra. Unlike startDetailsWithDate, no
        // date or row and message keys are attached.
        Intent intent = JYBusinessType.getDetailsIntent(context,
                businessType);
        if(intent!=null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", dataId);
            intent.putExtra("showStatus", state);
            context.startActivity(intent);
        }
    }

    public static void startDetailsWithKeys(Context context,int
            businessType, int businessId, String dataId,int keyRowId,int
                                            keyMsgId) {
        // Reuses startDetailsWithDate with an empty currentDate, so the currentDate extra is
        // present but blank.
        startDetailsWithDate(context, businessType, businessId, dataId,"",keyRowId,keyMsgId);
    }

    public static void startRelationList(Context context,int businessType,
                                         int businessId,
                                         String dataId,
                                  int funBusinessId,int
                                  needRelationCustomerFirst,
                                         String RELATION_NAME){
        // Fixes isSelected to true and NEED_RESULT to false, so the relation list opens with plain
        // startActivity and returns no result.
        startRelationListFull(context,businessType,businessId,dataId,funBusinessId,
                needRelationCustomerFirst,true,RELATION_NAME,"","",false);

    }

    public static void startRelationListFull(Context context,int businessType, int businessId,String dataId,
                                         int funBusinessId,
                                         int needRelationCustomerFirst,
                                         boolean isSelected,String RELATION_NAME,String defaultTime,String defaultParticipants,boolean NEED_RESULT){
        Intent intent = JYBusinessType.getRelationListIntent(context, businessType);
        if (intent != null) {
            // The dataId argument is delivered under the customerId key.
            intent.putExtra("customerId", dataId);
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("RELATION_NAME", RELATION_NAME);
            intent.putExtra("isSelected", isSelected);
            intent.putExtra("FUN_BUSINESS_ID", funBusinessId);
            intent.putExtra("NEED_RELATION_CUSTOMER_FIRST", needRelationCustomerFirst);
            intent.putExtra("NEED_RESULT", NEED_RESULT);
            // With NEED_RESULT true, the context must be an Activity, because it is cast to start
            // the list for result with request code 533; the result comes back to that Activity's
            // onActivityResult.
            if (!NEED_RESULT) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, 533);
            }
        }
    }

    public static void startRelationListWithResult(Context context,int
                                                           businessType,
                                           int businessId,
                                           String dataId,
                                     int funBusinessId,int
                                     needRelationCustomerFirst,boolean
                                     isSelected,
            String RELATION_NAME,boolean NEED_RESULT){
       // Lets callers choose both isSelected and NEED_RESULT, and passes empty strings for
       // defaultTime and defaultParticipants.
       startRelationListFull
                (context,businessType,businessId,dataId,funBusinessId,needRelationCustomerFirst,
                isSelected,RELATION_NAME,"", "", NEED_RESULT);
    }


    /**
     * 根据业务类型和业务ID启动List Fragment
     * @param context
     * @param businessType
     * @param businessId
     * @param isSelectedMode 是否为选择模式；为 true 时以 startActivityForResult 启动
     */
    public static void startList( Context context,int businessType,         int
    businessId,
                          boolean isSelectedMode,String modelTypeId) {
        // No business type extra is attached here; the modelTypeId travels as BUSINESS_TYPE_NAME
        // alongside the select-mode flag.
        Intent intent = JYBusinessType.getListIntent(context, businessType);

        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("BUSINESS_LIST_SELECT_MODE", isSelectedMode);
            intent.putExtra("BUSINESS_TYPE_NAME", modelTypeId);
            // Selection mode requires an Activity context, because the context is cast to call
            // startActivityForResult with request code 532.
            if (isSelectedMode) {
                ((Activity) context).startActivityForResult(intent, 532);
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * Counterpart of startCustomerByType keyed on businessId. Two or more stored model types open
     * the type picker, a single entry goes straight to the add screen with that entry's id, and no
     * stored value goes to the add screen with a null model type. Unlike startCustomerByType, it
     * passes no CUSTOMER_FROM_RELATION and uses businessType as given.
     */
    public static void startCustomerSelect(Context context, int businessType,
                                           int businessId) {
        String custom = BusinessTables.getModelTypes().get(businessId);
        if (!StringUtils.isEmpty(custom)) {
            try {
                JSONArray jsonArray = new JSONArray(custom);
                if (jsonArray.length() > 1) {
                    ArrayList<LabelBean> labelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        LabelBean labelBean = new LabelBean(jsonObject.optInt
                                ("id"), jsonObject.optString("name"));
                        labelList.add(labelBean);
                    }
                    Intent intent = new Intent(context, OASelectTypeActivity.class);
                    intent.putExtra("labelList", labelList);
                    intent.putExtra("BUSINESS_TYPE", businessType);
                    intent.putExtra("BUSINESS_ID", businessId);
                    context.startActivity(intent);
                } else {
                    JSONObject first = jsonArray.optJSONObject(0);
                    String modelTypeId = first == null ? "" : first.optString("id");
                    startCustomerAdd
                            (context,businessType,businessId,modelTypeId);
                }
            } catch (JSONException e) {
                // Malformed model-type JSON is only logged, and nothing is launched.
                e.printStackTrace();
            }
        } else {
            // TextUtils.isEmpty treats a null modelTypeId as empty in startAddFull, so no
            // BUSINESS_TYPE_ID extra is sent.
            startCustomerAdd(context,businessType,businessId,null);

        }
      }


    /**
     * Opens the add screen with no preset customer, owner or participants, by way of
     * startAddWithOwner and startAddFull.
     */
    public static void startCustomerAdd(Context context,int businessType,
                                           int businessId,String modelTypeId) {

            startAddWithOwner
                    (context,businessType,businessId,modelTypeId,"","");
    }

    /**
     * Variant of startDetailsWithDate without the row and message keys.
     */
    public static void startDetailsWithDateOnly( Context context,int businessType, int businessId,String dataId,String currentDate) {
        Intent intent = JYBusinessType.getDetailsIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", dataId);
            intent.putExtra("currentDate", currentDate);
            context.startActivity(intent);
        }

    }
    /**
     * The modelTypeId is forwarded as the details dataId, and the date is left empty.
     */
    public static void startCustomerAddWithDate(   Context context, int
            modelType,   int
                                                        parentId,String modelTypeId) {
        startDetailsWithDateOnly(context, modelType, parentId,modelTypeId,"");

    }

}
