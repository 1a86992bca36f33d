/*
 * Shows the user's visit plans as a month calendar, with an optional list panel under it and
 * person or department filters for some roles. Every data load goes through loadVisitPlans. It
 * posts currentDate together with the current ownerId and deptId filters, then stores the returned
 * date list, the raw plan JSON and the sign-out setting. It then redraws the calendar and, in list
 * mode, rebuilds VisitPlanListFragment from the stored values. Calendar callbacks, the Today
 * button and the filter pickers (answered through eventBus) set dateString, viewMode and
 * lastClickedMonth before they load, so the fragment gets the date that caused the load.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.calendarview.CalendarView;
import com.obnefen.volafox.widget.calendarview.CalendarViewBuilder;
import com.obnefen.volafox.widget.calendarview.CalendarViewPagerLisenter;
import com.obnefen.volafox.widget.calendarview.CustomViewPagerAdapter;
import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜访计划列表
 */
public class VisitPlanListActivity extends JYActivity  {


    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.re_clickLative)
    RelativeLayout re_clickLative;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.linear_list)
    LinearLayout linear_list;
    @BindView(R.id.btnChange)
    ImageView btnChange;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Built once in onCreate and handed to the pager adapter; all of them report to one
     * CalendarDateCallback.
     */
    private CalendarView[] calendarViews;
    private CalendarViewPagerLisenter pagerListener;
    private CalendarViewBuilder calendarBuilder = new CalendarViewBuilder();

    private CustomDate selectedDate = new CustomDate();    //当前选中的日期
    public String dateString = "";    //当前切换的日期"yyyy-MM-dd"
    private  String planJsonData;   //所有计划的信息字串
    private int viewMode;     //101:列表视图　102:日历视图
    private int userRole = 0;

    private  int businessId;

    private VisitPlanListFragment listFragment;
    private ArrayList<JSONObject> planList;
    private ArrayList<String> dateList;

    /**
     * Set by resetToToday so that the next changeDate call starts no load; that call clears the
     * flag again, so only one callback is skipped.
     */
    private boolean skipDateChange;

    private enum ChooseMode { INIT_VIEW, CLICK_VIEW, NONE }

    private final int personRequestCode = 101;
    private final  int deptRequestCode = 102;

    /**
     * Month text of the last page the calendar reported. Null makes the next changeDate only
     * record the month, without loading.
     */
    private String lastClickedMonth = null;
    public   String  ownerId = "";
    public   String  deptId = "";
    /**
     * Taken from isUseSignOut in each response and forwarded to the add-plan screen and to the
     * list fragment.
     */
    private int useSignOut = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_list);
        // Stays -1 when the screen is started without a BUSINESS_ID extra.
        businessId  = getIntent().getIntExtra("BUSINESS_ID",-1);
        setTitleText("拜访计划");
        planList = new ArrayList<>();

        calendarViews = calendarBuilder.createMassCalendarViews(this, 3, new CalendarDateCallback());
        initCalendarPager();
        // The list stays hidden until the first response arrives; its INIT_VIEW branch shows the
        // list through showListFragment.
        linear_list.setVisibility(View.GONE);
        tv_date.setOnClickListener(this::onSwitchViewClick);
        userRole = BusinessTables.getCurrentType();

            // The filter button appears only for role 3, or for role 2 when the user's department
            // id is not "0". Other users cannot open showChooseDialog from here.
            if (userRole == 3 || (userRole == 2 && !"0".equals(AppSettings.getUserInfo().getDeptId()))) {
                setRightButton(null, R.drawable.icon_filter_un, this::onMoreClick);
            }

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateString = sdf.format(date);
        // This same map is captured by both picker handlers below. Later filter loads reuse it:
        // currentDate is overwritten there, and ownerId and deptId are refreshed in
        // loadVisitPlans.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("currentDate", dateString);
        viewMode = 101;
        loadVisitPlans(postMap, ChooseMode.INIT_VIEW);


        tv_today.setOnClickListener(this::onTodayClick);
        fab.setOnClickListener(this::startAddPlan);

        // Picker results come back as a HashSet through these event names, instead of through
        // onActivityResult.
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_PLAN", result -> onPersonSelected(postMap, result));
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_DEPT_PLAN", result -> onDeptSelected(postMap, result));

        eventBus.register("ACTION_REFRESH_LIST_PLAN", VisitPlanListCallback.create(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onTodayClick(View view) {
        resetToToday();
    }

    final void  onPersonSelected(HashMap<String, String> postMap,Object result){
        // If several contacts come back, the last one in HashSet iteration order wins. Clearing
        // deptId keeps the person and department filters from applying together.
        HashSet sets = (HashSet) result;
        if (sets != null && sets.size() > 0) {
            for (Object obj : sets) {
                JYContact jyContact = (JYContact) obj;
                ownerId = jyContact.getUserId();
                deptId = "";
            }

                // Reloads for dateString, the date last shown, rather than today.
                postMap.put("currentDate", dateString);
                viewMode = 101;
                loadVisitPlans(postMap, ChooseMode.INIT_VIEW);
                setRightActionIcon(R.drawable.icon_filter);

        }
    }

    private void onDeptSelected(HashMap<String, String> postMap, Object result) {
        HashSet dsets = (HashSet) result;
        if (dsets != null && dsets.size() > 0) {
            for (Object obj : dsets) {
                JYDept jyDept = (JYDept) obj;
                // Selecting a department likewise replaces any person filter, and the last
                // department in iteration order is used.
                deptId = String.valueOf(jyDept.getDeptId());
                ownerId = "";
            }

            postMap.put("currentDate", dateString);
            viewMode = 101;
            loadVisitPlans(postMap, ChooseMode.INIT_VIEW);
            setRightActionIcon(R.drawable.icon_filter);

        }
    }

    void  onRefreshRequested(Object result){
        resetToToday();
    }


    private void onMoreClick(View view) {
        showChooseDialog();
    }

    /**
     * The current mode is read from the panel's visibility rather than from viewMode.
     */
    private void onSwitchViewClick(View view) {
        if (linear_list.getVisibility() == View.VISIBLE) {
            linear_list.setVisibility(View.GONE);
            viewMode = 102;
            // As in every call in this class, 0 goes with calendar mode 102 and 1 goes with list
            // mode 101.
            calendarBuilder.updateSwtichCalendar(0, dateList, pagerListener.getPosition());
        } else {
            viewMode = 101;
            calendarBuilder.updateSwtichCalendar(1, dateList, pagerListener.getPosition());
            showListFragment();
        }
    }

    /**
     * 添加拜访计划
     */
    private void startAddPlan(View view){
        // useSignOut is the value from the latest response, so it is 0 until one has arrived.
        Intent intent = new Intent(getContext(),AddVisitPlanActivity.class);
        intent.putExtra("HAS_SIGN_OUT",useSignOut);
        intent.putExtra("BUSINESS_ID",businessId);
        startActivityForResult(intent,100);
    }

    /**
     * which is the item index in showChooseDialog's array: 0 is the first entry and opens the
     * person picker, 1 is the second and opens the department picker.
     */
    void onChooseTypeClick(DialogInterface dialog,int which){
        if (which == 0) {
            openPersonPicker();
        } else if (which == 1) {
            openDeptPicker();
        }
    }

    private void openPersonPicker() {
        // Role 2 passes its own department id and role 3 passes an empty string. Any other role
        // opens nothing.
        if(userRole == 2){
            SelectPersonActivity.start(getContext(),"PLAN",true,AppSettings.getUserInfo().getDeptId()+"","",ownerId);
        }else if(userRole == 3){
            SelectPersonActivity.start(getContext(),"PLAN",true,"","",ownerId);
        }
    }

    private void openDeptPicker() {
        // Role 1 gets a toast instead of the picker. Roles outside 1 to 3 get no response at all.
        if(userRole == 1){
            ToastUtils.showToastString(getContext(),"本用户没有选部门权限");
        }else if(userRole == 2){
            SelectPersonActivity.startForDept(getContext(),"DEPT_PLAN",true,deptId,AppSettings.getUserInfo().getDeptId()+"");
        }else if(userRole == 3){
            SelectPersonActivity.startForDept(getContext(),"DEPT_PLAN",true,deptId,"");
        }
    }

    /**
     * Moves back to today while keeping the current filters. The flag is raised before the
     * calendar moves, so the month change this triggers does not start a second load. The
     * INIT_VIEW response later clears lastClickedMonth as well.
     */
    private void resetToToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateString = sdf.format(date);
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("currentDate", dateString);
        viewMode = 101;
        skipDateChange = true;
        loadVisitPlans(postMap, ChooseMode.INIT_VIEW);
        lastClickedMonth = null;
        calendarBuilder.backTodayCalendarViews();

        // The view is already on today, so the Today button is shown unselected and disabled.
        tv_today.setSelected(false);
        tv_today.setClickable(false);
    }

    class TouchStatusListener implements CalendarView.OnTouchStatusListener{
        @Override
        public void statusChange(boolean isOpen) {
            // An opened calendar means list mode 101 with the panel visible; a closed one hides
            // the panel and uses mode 102.
            if (isOpen) {
                viewMode = 101;
                calendarBuilder.updateSwtichCalendar(1, dateList, pagerListener.getPosition());
                linear_list.setVisibility(View.VISIBLE);
                showListFragment();
            } else {
                viewMode = 102;
                calendarBuilder.updateSwtichCalendar(0, dateList, pagerListener.getPosition());
                linear_list.setVisibility(View.GONE);
            }
        }
    }

    class CalendarDateCallback implements CalendarView.CallBack{
        @Override
        public void changeDate(CustomDate date) {
            // Consumes the flag that resetToToday set; the expression always yields false in this
            // branch.
            if (skipDateChange) {
                skipDateChange = skipDateChange ? false : true;
            } else {
                // A load starts only when a month was already recorded and differs from the new
                // page's month. For example, with "3" recorded, a swipe that reports month 4 loads
                // in NONE mode, while a second report of month 3 does nothing.
                if (lastClickedMonth != null && !lastClickedMonth.equals(date.getMonth() + "")) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("currentDate", date.year + "-" + date.getMonthStr() + "-" + date.getDayStr());
                    selectedDate = date;
                    loadVisitPlans(postMap, ChooseMode.NONE);
                    dateString = date.showDateFormat();

                    tv_today.setClickable(true);
                    tv_today.setSelected(true);
                }
            }

            // Whichever branch ran, the month is recorded and the title is updated.
            lastClickedMonth = date.getMonth() + "";
            tv_date.setText(date.year + "年" + date.month + "月");
        }

        @Override
        public void clickDate(CustomDate date) {
            // Unlike changeDate, a tap on a date always loads, using CLICK_VIEW, which keeps the
            // current list or calendar mode.
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("currentDate", date.year + "-" + date.getMonthStr() + "-" + date.getDayStr());

            viewMode = 101;
            lastClickedMonth = date.getMonth() + "";
            tv_date.setText(date.year + "年" + date.month + "月");

            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String todayDateString = sdf.format(today);
            dateString = date.showDateFormat();

            // The Today button is enabled only when the tapped date's showDateFormat text differs
            // from today's yyyy-MM-dd text.
            if (todayDateString.equals(dateString)) {
                tv_today.setSelected(false);
                tv_today.setClickable(false);
            } else {
                tv_today.setClickable(true);
                tv_today.setSelected(true);
            }

            loadVisitPlans(postMap, ChooseMode.CLICK_VIEW);
        }

        @Override
        public void onMesureCellHeight(int cellHeight) {

        }
    }

    private void initCalendarPager(){
        CustomViewPagerAdapter pagerAdapter = new CustomViewPagerAdapter(
                calendarViews, new TouchStatusListener());
        vp_calendar.setAdapter(pagerAdapter);
        vp_calendar.setCurrentItem(498);
        // ViewPager raises limits below 1 to 1, so the neighbouring pages stay loaded.
        vp_calendar.setOffscreenPageLimit(0);
        // The pager listener tracks the page position that every calendarBuilder call receives,
        // and it also holds the latest dateList.
        pagerListener = new CalendarViewPagerLisenter(pagerAdapter);
        vp_calendar.setOnPageChangeListener(pagerListener);
    }

    /**
     * 加载拜访计划
     */
    public void  loadVisitPlans(HashMap<String, String> postMap, final ChooseMode mode){

        // With a null map the request is sent without filters or a date.
        if(postMap != null){
            postMap.put("ownerId",ownerId);
            postMap.put("deptId",deptId);
        }
        RetrofitHelper.execute(ApiClient.getService().visitPlanList(postMap), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    planList.clear();
                    JSONArray dates = jsonObject.optJSONArray("dateList");
                    planJsonData = jsonObject.optString("dataList");
                    // optInt gives 0 when the field is absent.
                    useSignOut = jsonObject.optInt("isUseSignOut");
                    dateList = new ArrayList<>();
                    for (int i = 0; i < dates.length(); i++) {
                        dateList.add(dates.getString(i));
                    }
                    pagerListener.setDateList(dateList);
                    // INIT_VIEW always ends in list mode with a fresh calendar. CLICK_VIEW keeps
                    // whichever mode viewMode holds. NONE comes from a month swipe and, in list
                    // mode, redraws around selectedDate.
                    switch (mode) {
                        case INIT_VIEW:
                            lastClickedMonth = null;
                            calendarBuilder.clearSwtichCalendar(1, dateList, pagerListener.getPosition());
                            showListFragment();
                            break;
                        case CLICK_VIEW:
                            if (viewMode == 102) {
                                calendarBuilder.updateSwtichCalendar(0, dateList, pagerListener.getPosition());
                                linear_list.setVisibility(View.GONE);
                            } else {
                                calendarBuilder.updateSwtichCalendar(1, dateList, pagerListener.getPosition());
                                showListFragment();
                            }
                            break;
                        default:
                            planList.clear();
                            if (viewMode == 102) {
                                calendarBuilder.updateSwtichCalendar(0, dateList, pagerListener.getPosition());
                            } else if (viewMode == 101) {
                                calendarBuilder.updateSwtichCalendarForDate(1, dateList, pagerListener.getPosition(), selectedDate);
                                showListFragment();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showChooseDialog() {

        // The order of these items defines the which values that onChooseTypeClick handles.
        DialogUtils.showListDialog(getContext(),"选择", new String[]{"人员", "部门"},VisitPlanListDialogClickListener.create(this));

    }

    /**
     * 打开计划列表
     */
    public void showListFragment() {
        // A new fragment replaces the old one on every call, so it always shows the stored
        // planJsonData and dateString. commitAllowingStateLoss lets a network callback commit even
        // after the activity's state has been saved, without throwing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Showing the list always forces list mode, whichever path called this method.
        viewMode = 101;
        listFragment = new VisitPlanListFragment();
        Bundle b = new Bundle();
        b.putString("JSON_DATA", planJsonData);
        b.putInt("USE_SIGN_OUT",useSignOut);
        b.putInt("BUSINESS_ID",businessId);
        b.putString("CLICK_DATE_STR",dateString);
        listFragment.setArguments(b);
        transaction.replace(R.id.linear_list, listFragment);
        transaction.commitAllowingStateLoss();
        linear_list.setVisibility(View.VISIBLE);
    }
}
