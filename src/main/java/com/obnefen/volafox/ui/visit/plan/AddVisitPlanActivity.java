/*
 * Builds and submits the form for a new visit plan. onCreate creates the owner, customer, visit
 * date, purpose, repeat, time switch, sign-in and optional sign-out fields and adds them to
 * linContainer in display order. It also registers event-bus callbacks for owner and customer
 * choices. ownerId, customerId and repeatMap carry user choices between these callbacks and save.
 * save merges them with the field values into one parameter map and posts it to visitPlanAdd. A
 * customer can only be picked after an owner exists, and changing the owner clears the chosen
 * customer.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectDateBean;
import com.obnefen.volafox.ui.field.bean.JYSelectOwnerBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.OwnerField;
import com.obnefen.volafox.ui.field.view.RadioSelectView;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.view.CommSelectView;
import com.obnefen.volafox.widget.view.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVisitPlanActivity extends JYActivity {

    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_sure)
    Button btnSure;


    OwnerField ownerView;
    DateTimeField visitDateView;
    RadioSelectView targetView;

    DateTimeField signInView;
    DateTimeField signOutView;

    //客户 重复频率
    private CommSelectView customerView,repeatView;
    //客户列 是否是外部传入的
    private boolean customerPreset=false;
    /**
     * Holds the repeat settings returned by SelectPlanRepeatTypeActivity and starts empty. Every
     * entry is copied into the save request, so without a repeat choice no repeat keys are sent.
     */
    private HashMap<String,String> repeatMap= new HashMap<String,String>();
    /**
     * An empty value means no customer is chosen, and save refuses to submit while it is empty.
     */
    private String customerId="";
    //判断是不是同一个ownerId对应的客户，如果不是，就清空上次的客户
    public String ownerId="";
    private SwitchView timeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_plan);

        // A value of 1 creates the sign-out field. Any other value, including the default 0 when
        // the extra is absent, leaves signOutView null, which the later null checks account for.
        int hasSignOut=getIntent().getIntExtra("HAS_SIGN_OUT",0);
        //客户、日期、目的
        setTitleText("新增拜访计划");
        //执行人
        JYSelectOwnerBean ownerBean=new JYSelectOwnerBean();
        UserInfo userInfo=AppSettings.getUserInfo();
        // This local copy is used for the containment checks below. The field gets the same value
        // but changes later with owner selection.
        String ownerId=userInfo.getUserId();
        this.ownerId=userInfo.getUserId();
        ownerView= (OwnerField) ownerBean.newInstance("执行人","ownerId",true,
                BusinessTables.getCurrentType(),""+AppSettings.getUserInfo().getDeptId());
        String guest=getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        String guestName=getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        String ownerUserId=getIntent().getStringExtra("OWNER_USER_ID");
        String participants=getIntent().getStringExtra("participants");
        String ownerUserName="";
        if (!StringUtils.isEmpty(ownerUserId)){
            ownerUserName=DBManager.queryContactBean(ownerUserId).getUserName();
        }
        // The intent's owner is pre-added only when both extras are present and neither contains
        // the current user's id. The containment test is a plain substring match on the strings.
        if (ownerUserId!=null&&participants!=null&&!ownerUserId.contains(ownerId)&&!participants.contains(ownerId)){
            ownerView.addContact(ownerUserId,ownerUserName);
        }
        String ids = JYContactUtil.getUserIds(ownerUserId, participants);

        if (!StringUtils.isEmpty(ids)) {
            ownerView.setContactFilter(ids);
        }

        //客户
        customerView=new CommSelectView(this,"客户",true);
        // A customer passed in by the caller needs both an id and a name. It sets customerPreset,
        // which makes openCustomerSelector return early and makes a successful save also post the
        // detail-refresh event.
        if ( !TextUtils.isEmpty( guest ) && !TextUtils.isEmpty( guestName ) ) {
            customerPreset=true;
            customerView.setSelectText(guestName);
            this.customerId=guest;
        }
        //注册选择人员返回回调
        eventBus.register( "ACTION_SELECT_PERSON_TO_FIELD_" + ownerView.getField().getFiledName(),
                AddVisitPlanOwnerCallback.create( this, ownerBean )
        );

        customerView.setOnCallBackListener(AddVisitPlanClickCallback.create(this));
        //重复频率
        repeatView = new CommSelectView(this,"重复频率",false);
        // The starting label matches the fallback that applyRepeat uses for an empty label.
        repeatView.setSelectText("不重复");
        repeatView.setOnCallBackListener(AddVisitPlanRepeatClickCallback.create(this));
        //拜访日期
        JYSelectDateBean dateBean=new JYSelectDateBean();
        // The field is created as required, and save stops if its checkValues returns false.
        visitDateView= (DateTimeField) dateBean.newInstance("拜访日期","planVisitDate",true,2);
        //拜访目的

        ArrayList<FlowOptionBean> targets=new ArrayList<>();
        // Purpose options come from a cached JSON array whose objects carry id, name and
        // isDefault, where isDefault 1 preselects an option. If the cache text is not a valid JSON
        // array, the exception is printed and the radio field is built with an empty list.
        String targetListJsonStr=CacheStore.getVisitTargetList();
        try {
            JSONArray allTypeArr=new JSONArray(targetListJsonStr);
            for (int i = 0; i < allTypeArr.length(); i++) {
                FlowOptionBean bean=new FlowOptionBean();
                JSONObject jo= allTypeArr.optJSONObject(i);
                bean.setId(jo.optInt("id"));
                bean.setContent(jo.optString("name"));
                bean.setSelect(jo.optInt("isDefault")==1);
                bean.setColor("#81D4FA");
                targets.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JYSelectRadioBean targetBean=new JYSelectRadioBean();
        targetView= (RadioSelectView) targetBean.newInstance("拜访目的","visitTarget",false,targets);
        //指定拜访时间
        timeSwitch=new SwitchView(this,"指定拜访时间");
        timeSwitch.setOnCheckedListener( AddVisitPlanCheckedListener.create( this ) );
        //计划签到时间，打开指定拜访时间后才显示
        JYSelectDateBean signInBean=new JYSelectDateBean();
        signInView=(DateTimeField) signInBean.newInstance("计划签到时间","signInTime",false,3,9);

        // The order of these bindView and addView calls is the on-screen order of the fields.
        ownerView.bindView(linContainer,this);
        linContainer.addView(customerView);

        visitDateView.bindView(linContainer,this);
        targetView.bindView(linContainer,this);
        linContainer.addView(repeatView);
        linContainer.addView(timeSwitch);
        signInView.bindView(linContainer,this);

        if (hasSignOut==1){
            JYSelectDateBean signOutBean = new JYSelectDateBean();
            signOutView=(DateTimeField) signOutBean.newInstance("计划签退时间","signOutTime",false,3,18);
            signOutView.bindView(linContainer,this);
            signOutView.setVisibility(View.GONE);
        }
        // Both sign-time fields start hidden until setSignTimeVisible(true) shows them.
        signInView.setVisibility(View.GONE);

        btnSure.setOnClickListener( AddVisitPlanViewClickListener.create( this ) );
        // openCustomerSelector starts the picker without a request code, so onActivityResult never
        // sees the customer choice. This registration, keyed on the CRM customer business id, is
        // the channel through which that choice can arrive.
        eventBus.register("RELATION_NAME_TAG"+BusinessTables.findByType(JYBusinessType.CRM_CUSTOMER).getBusinessId(),AddVisitPlanRxCallback.create(this));

    }

    void onSureClick(View v) {

        save();

    }

    /**
     * The result is cast to a HashSet of JYContact. With data level 4 the loop breaks before the
     * first contact, leaving ownerId and the customer untouched. Otherwise each contact whose id
     * differs from the current ownerId clears the customer before ownerId is moved to it.
     */
    void onOwnerSelected(JYSelectOwnerBean bean, Object result) {
        HashSet<JYContact> contacts = (HashSet< JYContact >) result;

        // 取最后一个。
        for ( JYContact contact : contacts ) {
            if (bean.getDataLever()==4){
                break;
            }
            //如果ownerId有变动，就清空客户选择
            if (!this.ownerId.equals(contact.getUserId())){
                this.customerView.setSelectText("");
                this.customerId="";
            }
            this.ownerId=contact.getUserId();
        }
    }

    /**
     * The result is a JSONObject with name and id. optString turns a missing id into an empty
     * string, which save then rejects as no customer.
     */
    void onCustomerSelected(Object result) {
        JSONObject jo=( JSONObject )result;
        this.customerView.setSelectText( jo.optString( "name" ) );
        this.customerId = jo.optString( "id" );
    }


    /**
     * Replaces repeatMap as a whole rather than merging into it, so keys from an earlier choice do
     * not survive.
     */
    private void applyRepeat(HashMap<String,String> map,String showStr){
        repeatMap=map;

        if (TextUtils.isEmpty(showStr)){
            showStr="不重复";
        }
        repeatView.setSelectText(showStr);
    }

    /**
     * 是否显示计划/签到/签退时间
     */
    void setSignTimeVisible(boolean isVisible){

        // signOutView exists only when HAS_SIGN_OUT was 1, hence the null checks.
        if (isVisible){
            if (signOutView!=null){
                signOutView.setVisibility(View.VISIBLE);
            }
            signInView.setVisibility(View.VISIBLE);
        }else{
            if (signOutView!=null){
                signOutView.setVisibility(View.GONE);
            }

            signInView.setVisibility(View.GONE);
        }

    }

    /**
     * 保存
     */
    private void save(){
        // The customer, owner and visit date block submission in that order, each returning early.
        // The results from the purpose, sign-in and sign-out checks are ignored, so those fields
        // are optional.
        if (StringUtils.isEmpty(customerId)){ToastUtils.showToastString(this,"请选择客户");return;};

        HashMap<String,String> params=new HashMap<>();
        if (!ownerView.checkValues(params))return;
        if (!visitDateView.checkValues(params))return;
        targetView.checkValues(params);
        params.put("customerName",customerView.getTextStr());
        params.put("customerId",customerId);

        signInView.checkValues(params);
        if (signOutView!=null){
            signOutView.checkValues(params);
        }
        // The repeat entries are merged after the field values, so a repeat key with the same name
        // as a field key overwrites it.
        params.putAll(repeatMap);
        params.put("businessId", String.valueOf(BusinessTables.findByType(JYBusinessType.VISIT_PLAN).getBusinessId()));
        Logger.log(params);

        // On success it shows a toast, asks the plan list to refresh, refreshes the caller's
        // detail screen only for a preset customer, and closes this screen.
        RetrofitHelper.execute(ApiClient.getService().visitPlanAdd(params),
				new ResponseCallback<String>(){
					@Override
					public void onSuccess(String response) {
						ToastUtils.showToastString( getContext(), "保存成功");
						eventBus.post( "ACTION_REFRESH_LIST_PLAN", "" );

						//发广播用来更新
						if (customerPreset){
							eventBus.post( "ACTION_REFRESH_DETAILS_ACTIVITYS", null );
						}
						finish();
					}
				});
    }


    /**
     * Passes the current repeatMap so the picker can start from the existing choice. Request code
     * 999 is the one onActivityResult matches.
     */
    final void openRepeatSelector() {
        Intent intent=new Intent(getContext(),SelectPlanRepeatTypeActivity.class);
        intent.putExtra("repeatMap",repeatMap);
        startActivityForResult(intent,999);
    }

    /**
     * The owner check runs before the preset check, so a missing owner shows the prompt even when
     * the customer is fixed.
     */
    final void openCustomerSelector() {
        if (ownerView.getContacts()==null || ownerView.getContacts().size()<=0){
            ToastUtils.showToastString(this,"请先选择执行人");
            return;
        }
        if (customerPreset)return;
        int businessId = BusinessTables.findByType(JYBusinessType.CRM_CUSTOMER).getBusinessId();
        Intent intent = new Intent(getContext(),CustomerRelationListActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        // Forwards the caller's BUSINESS_ID extra, or -1 when it is absent.
        intent.putExtra("FUN_BUSINESS_ID",getIntent().getIntExtra("BUSINESS_ID",-1));
        intent.putExtra("RELATION_NAME","客户");
        intent.putExtra("OWNER_ID",this.ownerId);
        startActivity( intent );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 with RESULT_OK is handled. An empty repeatType or -1 is stored as "0".
        // For example, a returned map with repeatType "-1" and showText "" ends up with repeatType
        // "0" and the label "不重复".
        if (requestCode==999 && resultCode==RESULT_OK){
            HashMap<String,String> m= (HashMap<String, String>) data.getSerializableExtra("repeatMap");
            String type=m.get("repeatType");
            if (TextUtils.isEmpty(type) || Integer.parseInt(type)==-1){
                m.put("repeatType","0");
            }
            applyRepeat(m,m.get("showText"));
        }

    }
}
