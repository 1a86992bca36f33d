/*
 * Edits an existing visit plan. onCreate reads DATA_ID, CURRENT_DATE, TYPE_OPT and HAS_SIGN_OUT,
 * builds the date, repeat, time-switch and sign-time fields, and then calls loadPlan. loadPlan
 * fetches the plan's form and fills the date and repeat label. repeatMap is shared state: loadPlan
 * seeds it, onActivityResult replaces it with the picker's choice, and save merges it into the
 * visitPlanModify request along with dataId, optType and currDateStr. A successful save closes the
 * screen and posts close and refresh events.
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
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.bean.JYSelectDateBean;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.view.CommSelectView;
import com.obnefen.volafox.widget.view.SwitchView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑拜访计划。
 */
public class EditVisitPlanActivity extends JYActivity {

    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_sure)
    Button btnSure;

    //重复频率
    private CommSelectView repeatView;
    private HashMap<String,String> repeatMap= new HashMap<String,String>();
    private SwitchView timeSwitch;


    /**
     * Index 0 is empty so that weekday numbers 1 to 7 index the array directly; for example, "1"
     * maps to 星期一 and "7" to 星期天.
     */
    private String[] weekNames=new String[]{"","星期一","星期二","星期三","星期四","星期五","星期六","星期天"};


    private String dataId="";
    private String currentDate;
    /**
     * A value of 1 hides the repeat row, and the value is also sent to the server on save.
     */
    private int optType;
    private int hasSignOut=0;

    DateTimeField planDateView,signInView,signOutView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_plan);

        hasSignOut=getIntent().getIntExtra("HAS_SIGN_OUT",0);
        dataId = getIntent().getStringExtra( "DATA_ID" );
        // dataId and currentDate identify the plan both when loading and when saving.
        currentDate=getIntent().getStringExtra( "CURRENT_DATE" );
        optType=getIntent().getIntExtra("TYPE_OPT",0);
        //日期、重复频率、指定拜访时间、计划签到、计划签退时间
        setTitleText("编辑拜访计划");
        //重复频率
        repeatView = new CommSelectView(this,"重复频率",false);
        repeatView.setOnCallBackListener(EditVisitPlanClickCallback.create(this));
        //拜访日期
        JYSelectDateBean dateBean=new JYSelectDateBean();
        planDateView= (DateTimeField) dateBean.newInstance("拜访日期","planVisitDate",true,2);

        timeSwitch=new SwitchView(this,"指定拜访时间");
        timeSwitch.setOnCheckedListener( EditVisitPlanCheckedListener.create( this ) );

        JYSelectDateBean signInBean=new JYSelectDateBean();
        // Unlike the add screen, both sign-time fields are always created here, so
        // setSignTimeVisible can touch signOutView without a null check. The sign-out field is
        // only bound into the layout when hasSignOut is 1.
        signInView=(DateTimeField) signInBean.newInstance("计划签到时间","signInTime",false,3);
        JYSelectDateBean signOutBean=new JYSelectDateBean();
        signOutView=(DateTimeField) signOutBean.newInstance("计划签退时间","signOutTime",false,3);

        planDateView.bindView(linContainer,this);
        linContainer.addView(repeatView);
        linContainer.addView(timeSwitch);
        signInView.bindView(linContainer,this);
        if (hasSignOut==1){
            signOutView.bindView(linContainer,this);
        }

        signInView.setVisibility(View.GONE);
        signOutView.setVisibility(View.GONE);

        // Hiding the row stops new repeat choices, but the repeat values seeded by loadPlan are
        // still sent on save.
        if (optType==1){
            repeatView.setVisibility(View.GONE);
        }

        btnSure.setOnClickListener( EditVisitPlanViewClickListener.create( this ) );

        // Runs after the views are bound, because its response handler writes into planDateView
        // and repeatView.
        loadPlan();

    }

    void onSureClick(View v) {

        save();

    }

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

        if (isVisible){
            signOutView.setVisibility(View.VISIBLE);
            signInView.setVisibility(View.VISIBLE);
        }else{
            signOutView.setVisibility(View.GONE);
            signInView.setVisibility(View.GONE);
        }

    }

    /**
     * The visit date is taken from the CURRENT_DATE extra, not from the response. repeatType, a
     * placeholder showText and repeatNum are always stored, and each case then adds its own keys:
     * weekDays, dayNum or monthNum. A repeatType matching no case leaves the label as it was.
     */
    private void loadPlan(){
        HashMap<String,String> params=new HashMap<>();
        params.put("dataId",dataId);
        params.put("currDateStr",currentDate);

        RetrofitHelper.execute(ApiClient.getService().visitPlanModifyPage(params),
				new ResponseCallback<String>(){
					@Override
					public void onSuccess(String response) {
						Logger.log(response);
						try {
							JSONObject result=new JSONObject(response);
							JSONObject tag=result.optJSONObject("planForm");
							planDateView.setValue(currentDate);

							int repeatType=tag.optInt("repeatType");
							repeatMap.put("repeatType",""+repeatType);
							repeatMap.put("showText","");
							repeatMap.put("repeatNum",""+ tag.optInt("repeatNum"));

							switch (tag.optInt("repeatType")) {
								case -1:
									repeatView.setSelectText("不重复");
									break;
								case 1:
									repeatView.setSelectText("每" + tag.optInt("repeatNum") + "天重复");
									break;
								case 2:
									StringBuffer sb=new StringBuffer();
									if (!TextUtils.isEmpty(tag.optString("weekDays"))) {
										// With weekDays "1,3" and repeatNum 2, the loop builds
										// "星期一、星期三、". After the trailing separator is removed, the
										// label reads "每2周的 星期一、星期三 重复".
										String[] days = tag.optString("weekDays").split(",");
										for (int i = 0; i < days.length; i++) {
											int day = Integer.parseInt(days[i]);
											sb.append(weekNames[day]);
											sb.append("、");
										}
										sb.deleteCharAt(sb.length() - 1);
									}

									repeatMap.put("weekDays",tag.optString("weekDays"));

									repeatView.setSelectText("每" + tag.optInt("repeatNum") + "周的 " + sb.toString() + " 重复");
									break;
								case 3:
									repeatView.setSelectText("每" + tag.optInt("repeatNum") + "月的第" + tag.optInt("dayNum") + "天重复");
									repeatMap.put("dayNum","" + tag.optInt("dayNum"));
									break;
								case 4:
									repeatView.setSelectText("每" + tag.optInt("repeatNum") + "年的第" + tag.optInt("monthNum") + "月的第" + tag.optInt("dayNum") + "天重复");
									repeatMap.put("monthNum","" + tag.optInt("monthNum"));
									repeatMap.put("dayNum", "" + tag.optInt("dayNum"));
									break;
							}

							// Stores the label just shown, so the repeat picker receives the
							// current text.
							repeatMap.put("showText",repeatView.getTextStr());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

    }

    /**
     * 保存
     */
    private void save(){

        HashMap<String,String> params=new HashMap<>();
        // Only the date blocks submission. The sign-time checks that follow have their results
        // ignored.
        if (!planDateView.checkValues(params))return;

        params.put("dataId",dataId);
        params.put("optType",String.valueOf(optType));
        params.put("currDateStr",currentDate);

        signInView.checkValues(params);
        if (hasSignOut==1){
            signOutView.checkValues(params);
        }

        // Repeat entries are merged last, so a repeat key with the same name as an earlier key
        // overwrites it.
        params.putAll(repeatMap);
        Logger.log("--------------"+params);

        RetrofitHelper.execute(ApiClient.getService().visitPlanModify(params),
				new ResponseCallback<String>() {
					@Override
					public void onSuccess(String response) {
						finish();
						ToastUtils.showToastString( getContext(), "修改成功");

						eventBus.post( "CLOSE_VISIT_PLAN_DETAIL", "" );
						eventBus.post( "ACTION_PLAN_ADD_SUCCESS", null );
					}
				});
    }

    final void openRepeatSelector() {
        Intent intent=new Intent(getContext(),SelectPlanRepeatTypeActivity.class);
        intent.putExtra("repeatMap",repeatMap);
        startActivityForResult(intent,999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the same normalisation as the add screen: an empty repeatType or -1 becomes "0"
        // before applyRepeat stores the map and label.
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
