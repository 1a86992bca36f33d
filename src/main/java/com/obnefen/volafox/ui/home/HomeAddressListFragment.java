/*
 * Shows the contact book stored in the local database as an indexed list, lets the user narrow it
 * by search text or by department, and refreshes it from the server. initViews wires the views,
 * shows the stored contacts from a background query, then starts a sync. The sync writes new data
 * to the database and then shows the reloaded contacts. The section and contact adapters share the
 * contacts list, which onDataReceived refills; search results go to the adapters without changing
 * it. autoScrolling decides whether list scrolling moves the index highlight.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.ContactAdapter;
import com.obnefen.volafox.adapter.SectionIndexAdapter;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.ui.home.mock.JYSyncBean;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;
import com.obnefen.volafox.widget.bubblescroller.BubbleScroller;
import com.obnefen.volafox.widget.bubblescroller.ScrollerListener;
import com.obnefen.volafox.widget.recycle.decoration.DividerItemDecoration;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.tablemanager.Connector;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通讯录的Fragment
 */
public class HomeAddressListFragment extends JYFragment {
    /**
     * Filled by HomeAddressListFragment_ViewBinding from the inflated layout and set back to null
     * by its unbind. The fields have package access so that class can assign them.
     */
    @BindView(R.id.search_layout) LinearLayout searchLayout;
    @BindView(R.id.toolbar_layout) LinearLayout toolbarLayout;
    @BindView(R.id.tb_toolbar) Toolbar tbToolbar;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.search_cancel) TextView searchCancel;
    @BindView(R.id.bubble_scroller) BubbleScroller bubbleScroller;
    @BindView(R.id.recycler) LRecyclerView recycler;
    @BindView(R.id.fl_top) FrameLayout flTop;

    /**
     * Departments for the popup, read from the database in initViews. The first toggleDeptPopup
     * inserts an extra whole-company entry at index 0, and onDeptSelected walks this list with
     * that entry included.
     */
    List<JYDept> depts;
    private LinearLayoutManager layoutManager;
    SectionIndexAdapter sectionAdapter;
    ContactAdapter contactAdapter;
    private PopupWindow deptPopup;
    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * 是否滚动
     */
    private boolean autoScrolling = true;
    /**
     * Contacts shown when no search is active. Both adapters were built with this same list, so it
     * is refilled in place rather than replaced.
     */
    ArrayList<JYContact> contacts;

    /**
     * 滚动监听
     */
    private final ScrollerListener scrollerListener = new ScrollerListener() {
        @Override
        public void onScrollPositionChanged(float yFraction, int position) {
            // A position of -1 is ignored; any other section is turned into its first adapter
            // position. autoScrolling is set so the scroll listener leaves the highlight alone
            // while this smooth scroll runs.
            if (position != -1) {
                recycler.smoothScrollToPosition(
                        sectionAdapter.getPositionForSection(position));
                autoScrolling = true;
            }
        }

        /**
         * 点击事件
         * @param position 位置
         */
        @Override
        public void onSectionClicked(int position) {
            recycler.smoothScrollToPosition(sectionAdapter.getPositionForSection(position));
            autoScrolling = true;
        }
    };

    /**
     * 数据回调
     * @param list 需要展示的联系人数据列表
     */
    void onDataReceived(List<JYContact> list) {
        // contacts is refilled before the adapters get it. sectionAdapter is updated before the
        // scroller is notified, since the scroller was given sectionAdapter in initViews.
        contacts.clear();
        contacts.addAll(list);
        sectionAdapter.setData(contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.setData(contacts);
    }

    /**
     * 联系人列表点击事件
     * @param view 视图
     * @param position 位置
     */
    final void onContactClicked(View view, int position) {
        // position is looked up in contactAdapter's data, which filterContacts may have replaced
        // with a search result.
        JYContact c = contactAdapter.getData().get(position);
        Intent i = new Intent(getActivity(), PersonDetailActivity.class);
        i.putExtra("KEY_CONTACT_BEAN", c);
        startActivity(i);
    }

    boolean onRecyclerTouch(View view, MotionEvent motionEvent) {
        // Any touch hands highlight updates back to the scroll listener. Returning false leaves
        // the event to the list, so it still scrolls.
        autoScrolling = false;
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_address_list;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        tbToolbar.setTitle(R.string.tab_main_address_list);
        // LitePal's Connector.getDatabase opens the database, creating it if needed, before the
        // queries below run.
        Connector.getDatabase();
        // 右侧的充当按钮的ViewStub
        ViewStub rightStub = (ViewStub) tbToolbar.findViewById(R.id.ib_menu_right);
        ViewStub leftStub = (ViewStub)tbToolbar.findViewById(R.id.ib_menu_left);
        // Both stubs hold a button with id ib_menu, so each button is looked up inside its own
        // inflated view. The right one gets the department icon and the left one the search icon.
        View btnView = rightStub.inflate();
        View leftBtnView = leftStub.inflate();
        ImageButton dept = (ImageButton) btnView.findViewById(R.id.ib_menu);
        ImageButton search = (ImageButton)leftBtnView.findViewById(R.id.ib_menu);
        dept.setImageResource(R.drawable.icon_select_dept);
        dept.setOnClickListener(AddressDeptClickListener.create(this));
        search.setImageResource(R.drawable.icon_search);
        search.setOnClickListener(AddressShowSearchClickListener.create(this));
        searchCancel.setOnClickListener(AddressHideSearchClickListener.create(this));
        etSearch.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit reruns the filter, including the clearing done by hideSearch.
                filterContacts(etSearch.getText().toString());
            }
        });
        // From API 21 on, the top frame gets a fixed 79dp height, with 23dp of it as top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(79.0F));
            flTop.setPadding(0, DensityUtils.dp2px(23.0F), 0, 0);
            flTop.setLayoutParams(layoutParams);
        }
        // The same contacts list goes to both adapters, and contactAdapter also gets
        // sectionAdapter. The list view uses contactAdapter through the LRecyclerViewAdapter
        // wrapper, which carries the click listener.
        contacts = new ArrayList<>();
        sectionAdapter = new SectionIndexAdapter(contacts);
        contactAdapter = new ContactAdapter(getActivity(), contacts, sectionAdapter);
        recyclerAdapter = new LRecyclerViewAdapter(contactAdapter);
        recyclerAdapter.setOnItemClickListener(AddressItemClickListener.create(this));
        layoutManager = new LinearLayoutManager(getActivity());
        bubbleScroller.setScrollerListener(scrollerListener);
        bubbleScroller.setSectionScrollAdapter(sectionAdapter);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(recyclerAdapter);
        bubbleScroller.showSectionHighlight(0);
        recycler.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only user-driven scrolling moves the highlight, to the section of the
                        // first visible row. Scrolls started from the bubble scroller keep
                        // autoScrolling true and are skipped.
                        if (!autoScrolling) {
                            // 文字高亮显示
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            bubbleScroller.showSectionHighlight(
                                    sectionAdapter.getSectionForPosition(firstVisible));
                        }
                    }
                }
        );
        recycler.setOnTouchListener(AddressTouchListener.create(this));

        // 加载数据
        Observable.create(
                new Observable.OnSubscribe<List<JYContact>>(){

                    @Override
                    public void call(Subscriber<? super List<JYContact>> subscriber) {
                        // Runs on an io thread and delivers the result on the main thread to
                        // AddressDataCallback, so stored contacts appear without waiting for the
                        // sync.
                        subscriber.onNext(DBManager.queryAllContact());
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                AddressDataCallback.create(this));
        recycler.setOnRefreshListener(AddressRefreshListener.create(this));
        // Pull-to-refresh is wired up; loading more is turned off.
        recycler.setLoadMoreEnabled(false);

        // Departments are read synchronously here, unlike the contacts above; the network sync
        // then starts at once.
        depts = DBManager.queryAllDept();
        loadData();
    }

    /**
     * 显示搜索视图
     */
    final void showSearch(View view){
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // The keyboard opens on the search field as soon as the search bar replaces the toolbar.
        KeyboardUtils.showKeyboard(etSearch, getActivity());
    }

    /**
     * 隐藏搜索
     * @param view 视图
     */
    final void hideSearch(View view){
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Clearing the text fires the watcher, so the full contact list comes back from the
        // database, even after a department was chosen.
        etSearch.setText("");
        KeyboardUtils.hideKeyboard(etSearch, getActivity());
    }

    /**
     * 筛选联系人
     * @param query 查询条件
     */
    public void filterContacts(String query){
        // An empty query reloads every contact from the database, which also drops a department
        // filter. Otherwise the current contacts are filtered without being changed, so each new
        // query starts again from that same list.
        if (TextUtils.isEmpty(query)){
            onDataReceived(DBManager.queryAllContact());
        }else {
            List<JYContact> filteredList = new ArrayList<>();
            // Text starting with 0, 1 or + is matched against phone and mobile; any other text is
            // matched against name, then position. Example: "138" matches a mobile containing 138,
            // while "ab" matches a name or position containing ab.
            if (query.toString().startsWith("0") || query.toString().startsWith("1") || query.toString().startsWith("+")){
                for (JYContact c : contacts){
                    if (c.getPhone().contains(query) || c.getMobile().contains(query)){
                        filteredList.add(c);
                    }
                }
            }else {
                for (JYContact c : contacts){
                    if(c.getUserName().contains(query)){
                        filteredList.add(c);
                    }else if (c.getPosition().contains(query)){
                        filteredList.add(c);
                    }
                }
            }
            // Only the adapters get the result; contacts keeps the unfiltered list.
            contactAdapter.setData(filteredList);
            sectionAdapter.setData(filteredList);
            bubbleScroller.notifySectionsChangedInternal();
        }
    }

    /**
     * 切换部门选择的状态
     */
    final void onDeptButtonClick(View view){
        toggleDeptPopup();
    }

    /**
     * 切换过滤器的状态
     */
    private void toggleDeptPopup(){
        // The popup and its department list are built on first use and reused on every later
        // toggle.
        if (null == deptPopup){
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_select_office_layout, null);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_dept);
            // 选中全公司
            depts.add(0, new JYDept("全公司", -1, 0, "/0/", 1));
            // The adapter receives depts itself, so the state changes made in onDeptSelected
            // appear on notifyDataSetChanged.
            final SelDeptAdapter adapter = new SelDeptAdapter(getActivity(), depts);
            adapter.setOnDeptSelectListener(AddressDeptSelectListener.create(this, adapter));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(
                    new DividerItemDecoration.Builder(getActivity()).setColor(
                            getResources().getColor(R.color.line_normal_bg)).build());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The popup fills the screen over a half-transparent background. Because it is
            // focusable, outside-touchable and has a background set, a touch outside it or the
            // back key dismisses it.
            deptPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            deptPopup.setFocusable(true);
            deptPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_half)));
            deptPopup.setOutsideTouchable(true);
            contentView.setOnClickListener(AddressSyncClickListener.create(this));
        }
        deptPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {

            }
        });
        // When hidden, the popup is shown just below the toolbar, 1 pixel down; when showing, it
        // is dismissed.
        if (!deptPopup.isShowing()) {
            deptPopup.showAsDropDown(tbToolbar, 0, 1);
        } else {
            deptPopup.dismiss();
        }
    }

    /**
     * 处理部门被选择的情况
     * @param adapter 对应的Adapter
     * @param dept 被选择的部门
     */
    final void onDeptSelected(SelDeptAdapter adapter, JYDept dept, int position){
        // Collects the ids of every department whose path contains the selected one's path, which
        // includes the selected department itself, marks only the selected one, and shows the
        // contacts of those ids. Example: path "/0/1/" matches "/0/1/" and "/0/1/3/" but not
        // "/0/12/", so ids 1 and 3 give "1,3," and then "1,3".
        StringBuilder sb1 = new StringBuilder();
        for (JYDept d : depts){
            d.setState(0);
            if (d.getPath().contains(dept.getPath())){
                sb1.append(d.getDeptId() + ",");
            }
        }
        sb1.deleteCharAt(sb1.lastIndexOf(","));
        dept.setState(1);
        // contacts is replaced by the department's contacts, and the scroller is refreshed after
        // sectionAdapter, as in onDataReceived. The popup then closes and its list redraws with
        // the new selection.
        contacts.clear();
        contacts.addAll(DBManager.queryContactByDeptIds(sb1.toString()));
        sectionAdapter.setData(contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.setData(contacts);
        deptPopup.dismiss();
        adapter.notifyDataSetChanged();
    }

    final void reloadData(){
        loadData();
    }

    /**
     * Requires deptPopup to have been built by toggleDeptPopup.
     */
    void dismissDeptPopup(View view){
        deptPopup.dismiss();
    }

    public void loadData() {
        // Requests changes since the stored sync date; an answer with colleagues or departments
        // replaces those kept in the database.
        RetrofitHelper.execute(ApiClient.getService().colleagueUserList(AppSettings.getSynTime()), new SyncSubscriber());
    }

    /**
     * 通讯录同步: saves what the sync brings off the main thread, then shows the book from the
     * database and keeps the sync date (yyyy-MM-dd).
     */
    class SyncSubscriber extends ResponseCallback<JYSyncBean> {

        @Override
        public void onSuccess(final JYSyncBean bean) {
            Observable.create(
                    new Observable.OnSubscribe<List<JYContact>>() {
                        @Override
                        public void call(Subscriber<? super List<JYContact>> subscriber) {
                            // Each table is cleared and rewritten only when the answer brings
                            // entries for it, so an empty answer leaves the stored data as it is.
                            // Contacts are read back in every case.
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                DBManager.clearAllContact();
                                DBManager.saveAllContact(bean.getList());
                            }
                            if (bean.getDeptList() != null && bean.getDeptList().size() > 0) {
                                DBManager.clearAllDept();
                                DBManager.saveAllDept(bean.getDeptList());
                            }
                            subscriber.onNext(DBManager.queryAllContact());
                        }
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    AddressSyncCallback.create(this, bean));
        }

        @Override
        public void onError(Throwable e) {
            // No sync date is saved on failure, so the next sync asks again from the same date.
            // The pull-to-refresh indicator is stopped either way.
            super.onError(e);
            recycler.refreshComplete();
        }

        void onContactsSynced(JYSyncBean bean, List<JYContact> list) {
            AppSettings.saveSynTime(DateUtils.getCurrentTime("yyyy-MM-dd"));
            // The department popup is built once from depts, so new departments are taken in
            // only before it is first shown.
            if (deptPopup == null && bean.getDeptList() != null && bean.getDeptList().size() > 0) {
                depts = DBManager.queryAllDept();
            }
            onDataReceived(list);
            recycler.refreshComplete();
        }
    }
}
