/*
 * Creates a quotation through the shared CRM add form. It chooses the field-layout request, blank
 * or the copy variant, and holds on to the customer relation, owner, gross profit, expiry date and
 * delivery days fields as they are initialized. When a subtable field appears, the price bar is
 * shown and handlers for the price and gross-profit actions are registered. initField reads the
 * owner id, name and participant ids that initViews fills in, so it relies on initViews having run
 * first. On submit the running total is added to the values, and canSubmit blocks past expiry
 * dates and bad delivery days.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeUtils;
import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.bean.JYTextMoneyBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.MoneyFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.OwnerField;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import rx.Observable;

public class AddQuotationActivity extends JYAddCrmBaseActivity {

    @BindView(R.id.lin_bottom)                               LinearLayout linBottom;
    @BindView(R.id.order_money_line)                         View         line;
    @BindView(R.id.lin_price)                                LinearLayout linPrice;
    @BindView(R.id.tv_total_price)                           TextView     tvTotalPrice;
    @BindView(R.id.tv_money_title)                   TextView     tvMoneyTitle;

    /**
     * 业务类型-业务id-负责人
     */
    private SelectRelationField relationField = null;
    /**
     * Kept so the customer relation field can take its owner from this field's first contact,
     * whichever of the two is initialized first.
     */
    private OwnerField          ownerField    = null;
    /**
     * Default owner: set to the logged-in user in initViews and possibly replaced by the intent's
     * owner; added to the owner field only when that field starts empty.
     */
    private String              ownerUserId   = "";
    /**
     * Ids combined from the intent's owner and participant strings; when non-empty it filters the
     * owner picker and triggers a details refresh after submit.
     */
    private String              participantIds= "";
    private String ownerName="";
    /**
     * Total shown in the price bar without its leading character; stays "0" until a total arrives
     * and is sent as quotationMoney with commas removed.
     */
    private String totalMoney ="0";
    //毛利润
    private MoneyFieldView grossProfitField;
    // 失效日期
    private DateTimeField expireDateField;
    // 交货天数
    private NumberFieldView deliveryDaysField;

    /**
     * Only the business type is passed here; the owner, participant, customer and copy extras read
     * later are absent, so getStringExtra returns null for them.
     */
    public static void start(Context context, int businessType) {
        Intent intent = new Intent(context, AddQuotationActivity.class);
        intent.putExtra("BUSINESS_ID", businessType);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        // Reuses the add-order layout, which supplies the price bar and bottom views bound above.
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> validateRes) {
        // Always sent, as "0" when no total arrived; commas are stripped, so 1,200.50 goes out as
        // 1200.50.
        validateRes.put("quotationMoney", totalMoney.replace(",",""));
        return ApiClient.getService().quotationAdd(validateRes);
    }

    @Override
    protected void afterFieldInit(FieldItem fieldItem) {
        super.afterFieldInit(fieldItem);

        // The base handling runs first; a subtable field then also reveals the price bar and
        // registers the price-total and gross-profit handlers built around this activity.
        if(FieldTypeUtils.isFieldType(fieldItem,"fieldSubtable")){
            linPrice.setVisibility(View.VISIBLE);
            eventBus.register("PRICE_ACTION", AddPriceActionFactory.create(this));
            eventBus.register("MAO_LI_ACTION", AddProfitActionFactory.create(this));
        }
    }

    @Override
    public void initViews() {
        sureButton.setText("提交");
        tvMoneyTitle.setText("报价单金额:");
        UserInfo userInfo = AppSettings.getUserInfo();
        // Starts with the logged-in user as the default owner.
        ownerUserId = userInfo.getUserId();
        ownerName = userInfo.getName();
        String ownerIds = getIntent().getStringExtra("OWNER_USER_ID");
        String participants = getIntent().getStringExtra("participants");
        String participantNames = "";
        // The owner's name is looked up only when an owner id was passed; otherwise it stays
        // empty.
        if(!StringUtils.isEmpty(ownerIds)){
            participantNames = DBManager.queryContactBean(ownerIds).getUserName();
        }
        // 默认负责人
        if(ownerIds!=null && participants!=null &&!ownerIds.contains(ownerUserId) &&!participants.contains(ownerUserId)){
            // The passed owner replaces the logged-in user only when both extras are present and
            // neither contains the user's id, tested as a substring of the raw strings.
            ownerUserId = ownerIds;
            ownerName = participantNames;
        }

        // Read later by initField to filter the owner picker and by onSubmitSuccess.
        participantIds = JYContactUtil.getUserIds(ownerIds,participants);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        // Only BaseFieldView items are examined, and each matches at most one branch: first by
        // field type, then by field name.
        if(fieldItem instanceof BaseFieldView) {
            BaseFieldView fieldView = (BaseFieldView) fieldItem;
            JYBaseFieldBean field = fieldView.getField();
            if(FieldTypeUtils.isFieldType(fieldItem,"fieldRelation"))
            {
                JYSelectRelationBean relationBean = (JYSelectRelationBean) field;
                // Relation fields of any business type other than customer are left alone, and
                // relationField is not set for them.
                if(!(JYBusinessType.CRM_CUSTOMER.getBusinessType() == relationBean.getBusinessType())) return;

                relationField = (SelectRelationField) fieldItem;
                String businessId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String businessName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                // If the owner field was initialized earlier, its first contact becomes the
                // relation's owner now; the owner branch below does the same in the reverse order,
                // so the link holds either way.
                if(ownerField!=null && ownerField.getContacts().size()>0){
                    relationField.setOwnerId(((JYContact) ownerField.getContacts().get(0)).getUserId());
                }

                // A customer id passed in the intent preselects the relation; without one the
                // field keeps what it loaded.
                if(!StringUtils.isEmpty(businessId)){
                    relationField.applyRelation(businessId,businessName);
                }
            }
            else if(FieldTypeUtils.isFieldType(fieldItem,"fieldOwnerPerson"))
            {
                // The event name includes this field's name, so each owner field gets its own
                // person-selection handler.
                eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + field.getFiledName(), AddPersonSelectActionFactory.create(this));
                ownerField = (OwnerField) fieldItem;
                // The default owner is added only when the field has no value yet, so a loaded
                // value is kept.
                if(StringUtils.isEmpty(ownerField.getField().getFieldValue())){
                    ownerField.addContact(ownerUserId, ownerName);
                }
                // An empty participant list leaves the picker unfiltered.
                if (!StringUtils.isEmpty(participantIds)) {
                    ownerField.setContactFilter(participantIds);
                }
                // 设置联系人负责人
                if(relationField!=null && ownerField.getContacts().size()>0){
                    relationField.setOwnerId(((JYContact) ownerField.getContacts().get(0)).getUserId());
                }
            }else  if("grossProfit".equals(field.getFiledName())){
                // Shown but not editable; its value is set through applyGrossProfit.
                grossProfitField = (MoneyFieldView) fieldItem;
                grossProfitField.setEditable(false);
            }else  if("expireDate".equals(field.getFiledName())){
                // The expiry date and delivery days fields are held so canSubmit can check them.
                expireDateField =(DateTimeField) fieldItem;
            }else  if("deliveryDays".equals(field.getFiledName())){
                deliveryDaysField =(NumberFieldView) fieldItem;
            }
        }
    }

    @Override
    public void onSubmitSuccess(String data) {
        super.onSubmitSuccess(data);
        // Posted only for a non-empty participant list; otherwise only the base success handling
        // runs.
        if(!StringUtils.isEmpty(participantIds))
            eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS","");
    }

    @Override
    public Observable<String> createLoadRequest() {
        // A copy id in the intent selects the copy variant of the field request, sent with that id
        // and businessId; otherwise the plain request for businessId is used.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("COPY_DATA_ID"))){
            return ApiClient.getService().quotationFieldsAddCopy(getIntent().getStringExtra("COPY_DATA_ID"),String.valueOf(businessId));
        }else {
            return ApiClient.getService().quotationFieldsAdd(String.valueOf(businessId));
        }
    }


    /**
     * Casts the value to a set of contacts and sets each user id as the relation's owner in turn,
     * so with several contacts the last one in HashSet iteration order is kept.
     */
    void applyContacts(Object value){
        HashSet<JYContact> contacts = (HashSet<JYContact>)value;
        for (JYContact contact :
                contacts) {
            relationField.setOwnerId(contact.getUserId());
        }

    }
    /**
     * 毛利润回调
     */
    void applyGrossProfit(Object value){
        if(grossProfitField!=null){
            // The value must be a numeric String: it is parsed as a double, formatted to the
            // field's digit count by DecimalUtils and stripped of commas; a non-numeric string
            // throws NumberFormatException. Nothing happens without a grossProfit field.
            String formatted = DecimalUtils.format(Double.parseDouble((String) value) , ((JYTextMoneyBean)grossProfitField.getField()).getDigit()).replace(",", "");
            grossProfitField.setValue(formatted);
        }
    }

    /**
     * 合计
     */
    void updateTotalPrice(Object value){
        String result = (String) value;
        // The first character of the incoming string is dropped and "￥" is put back for display:
        // "￥1,200.50" stores 1,200.50 and shows ￥1,200.50. An empty string throws
        // StringIndexOutOfBoundsException.
        totalMoney = result.substring(1);
        tvTotalPrice.setText("￥" + totalMoney);
    }

    @Override
    public boolean canSubmit() {
        boolean res=true;
        if (expireDateField != null) {
            // Logs the raw key beside today's date before validating.
            Logger.debug(expireDateField.getKey()+"------"+ DateUtils.format(new Date(), "yyyy-MM-dd"));
        }
        // The key is compared as a string with today formatted as yyyy-MM-dd; for keys in that
        // zero-padded form string order equals date order, so today passes and earlier days fail,
        // as does an empty key. Because of the else-if, at most one message appears and delivery
        // days are checked only after the date passes.
        if (expireDateField != null  && (StringUtils.isEmpty(expireDateField.getKey()) ||  expireDateField.getKey().compareTo(DateUtils.format(new Date(), "yyyy-MM-dd"))<0)) {
            res = false;
            ToastUtils.showToast(getActivity(), expireDateField.getField().getDisplayName() + "不能小于当前日期");
        }else if(deliveryDaysField!=null && isNegativeOrInvalid(deliveryDaysField.getKey())){
            res = false;
            ToastUtils.showToast(getActivity(), deliveryDaysField.getField().getDisplayName() + "不能小于零");
        }
        return res;
    }

    /**
     * Blank or null counts as valid, so the field may be left empty; otherwise the trimmed text
     * must parse as an int. " 7 " gives false, "-1" true, and "2.5" or a value beyond int range
     * fails parseInt and gives true.
     */
    private static boolean isNegativeOrInvalid(String text) {
        if (text == null || text.trim().isEmpty()) return false;
        try {
            return Integer.parseInt(text.trim()) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }


}
