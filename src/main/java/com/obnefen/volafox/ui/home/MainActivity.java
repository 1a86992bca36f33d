/*
 * Hosts the four home tabs as layout-declared fragments and switches among them with one
 * hide-all-then-show transaction driven by the bottom RadioGroup. Push notifications arrive as
 * intents, first in onCreate and later through onNewIntent; handlePushIntent pulls the payload and
 * content out of the extras, and handlePushData parses the payload JSON and opens a screen chosen
 * by message type and action. An auth-expired intent instead clears the login, opens the login
 * screen and finishes, with hasAuthExpired keeping that from repeating. The visibility flags set
 * in showFragment decide which tab onResume refreshes.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.obnefen.update.lib.UpdateManager;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.ui.home.todo.TodoNavigator;
import com.obnefen.volafox.ui.mine.UserLoginActivity;
import com.obnefen.volafox.utils.AppUtils;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主Activity
 */
public class MainActivity extends JYActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bound from the layout by MainActivity_ViewBinding; onCreate registers this activity as its
     * checked-change listener to switch tabs.
     */
    @BindView(R.id.rg_tab_menu)
    RadioGroup rg_tab_menu;

    //主界面home frament
    private HomeIndexFragment indexFragment;
    private HomeFunctionFragment functionFragment;
    //我的分享frament
    private HomeShareListFragment shareFragment;
    //通讯录frament
    private HomeAddressListFragment addressFragment;

    /**
     * 是否显示的是首页
     */
    private boolean isIndexShown = true;

    /**
     * Starts true, but initFragments shows the index fragment through showFragment, which sets it
     * to false before onResume first reads it.
     */
    private boolean isShareShown = true;

    /**
     * Needs a logged-in user; otherwise it shows an expiry toast, sets hasAuthExpired so a later
     * auth-expired intent does nothing, and finishes. A null or empty payload is ignored.
     */
    private void handlePushData(String pushData, String content) {
        if (!AppSettings.isLogin()) {
            ToastUtils.showToastString(getContext(), "登录信息已过期,请重新登录");
            hasAuthExpired = true;
            finish();
        } else {
            Logger.debug("--处理push消息---handlePushData--data: " + pushData + "-----content: " + content);
            if (TextUtils.isEmpty(pushData)) {

                return;
            }
            // optInt and optString return 0 and an empty string for missing keys, so a payload
            // without t becomes type 0, falls to the default branch and is only logged.
            try {

                //b - 业务类型id
                //a - id
                //r--主子表Id
                //c - key
                //m - msgid
                //o - 操作类型
                //t - 消息类型
                JSONObject jsonObject = new JSONObject(pushData);
                int pushType = jsonObject.optInt("t");
                int dataId = jsonObject.optInt("a");
                int bizTypeId = jsonObject.optInt("b");
                String key = jsonObject.optString("c");
                int action = jsonObject.optInt("o");
                int subId = jsonObject.optInt("r");
                int msgId = jsonObject.optInt("m");
                AppSettings.getOrgId();

                // Type 1 opens a screen by action and then handles the read state; type 2 opens
                // to-do or business screens, falling back to details; type 3 opens add or details
                // without touching the read state.
                switch (pushType) {

                    case 1:
                        switch (action) {
                            case 1:
                                Intent intent = new Intent(getContext(), HomeMsgTextActivity.class);
                                intent.putExtra("content", content);
                                startActivity(intent);
                                break;
                            // Though written before cases 2 to 6, default still runs only for
                            // unmatched actions such as 0 or 7, which open nothing.
                            default:
                                break;
                            case 2:
                                BusinessNavigator.startAddWithKeys(getContext(), bizTypeId, dataId, 0, msgId);
                                break;
                            case 3://查看详情
                                BusinessNavigator.startDetailsWithKeys(getContext(), bizTypeId, dataId, key, subId, msgId);
                                break;
                            case 4:
                                BusinessNavigator.startAdd(getContext(), bizTypeId, dataId);
                                break;
                            case 5://打开url
                                Intent intent1 = new Intent(getContext(), JYWebViewActivity.class);
                                intent1.putExtra("url", AppConfig.getUrl(key));
                                startActivity(intent1);
                                break;
                            case 6:
                                StopTypeListActivity.start(getContext(), "" + msgId);
                                break;
                        }

                        // Actions 3 and 5 only refresh the unread count locally; every other
                        // action, unmatched ones included, asks the server to mark msgId read and
                        // refreshes the count on success. E.g. action 1 with m = 42 opens the text
                        // screen, then marks message 42 read.
                        if (action != 3 && action != 5) {
                            RetrofitHelper.execute(ApiClient.getService().messageMarkRead(msgId),
                                    new ResponseCallback<String>() {

                                        @Override
                                        public void onSuccess(String result) {
                                            AppConfig.refreshMessageCount();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // API errors stay silent; only other failures, such as
                                            // a lost connection, show the network toast, shown
                                            // through the application context.
                                            if (!(e instanceof ApiException)) {
                                                ToastUtils.showToastString(JYApplication.getInstance(), "连接服务器失败，请检查网络！");
                                            }
                                        }
                                    });
                        } else {
                            AppConfig.refreshMessageCount();
                        }
                        break;

                    case 2:
                        switch (action) {
                            case 1:
                                TodoNavigator.open(this,
                                        1, subId, false);
                                break;
                            case 2:
                                BusinessNavigator.startAddWithKeys(this, bizTypeId, dataId, subId, 0);
                                break;
                            case 3://查看详情
                                BusinessNavigator.startDetailsWithKeys(this, bizTypeId, dataId, key, subId, msgId);
                                break;
                            case 4:
                                TodoNavigator.open(this,
                                        4, subId, false);
                                break;
                            // Unmatched actions for type 2 open the details screen, the same as
                            // action 3.
                            default:
                                //查看详情
                                BusinessNavigator.startDetailsWithKeys(this, bizTypeId, dataId, key, subId, msgId);
                                break;
                        }
                        break;
                    case 3:
                        switch (action) {
                            // Actions 0 to 2 share one path, so a payload without o also opens the
                            // add screen.
                            case 0:
                            case 1:
                            case 2:
                                //添加业务数据
                                BusinessNavigator.startAdd(getContext(), bizTypeId, dataId);
                                break;
                            case 3:
                                //查看详情
                                BusinessNavigator.startDetailsWithKeys(getContext(), bizTypeId, dataId, key, 0, 0);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        Logger.log("无法识别的推送消息类型 type = " + pushType, 5);
                        break;


                }

            } catch (JSONException e) {
                // A malformed payload is printed and dropped: no screen opens and nothing is
                // marked read.
                e.printStackTrace();
                return;
            }
        }
    }


    //hide 所有fragment 显示选中的fm
    private void showFragment(Fragment selFragment) {
        // Flags are set before the commit so onResume refreshes only the tab about to be visible;
        // picking the share tab makes isIndexShown false and isShareShown true.
        hideKeyboard();
        isIndexShown = selFragment == indexFragment;
        isShareShown = selFragment == shareFragment;
        // All four fragments are hidden and the chosen one shown in one transaction, so one tab is
        // visible after commit; initFragments must have looked all four up first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(indexFragment);
        transaction.hide(functionFragment);
        transaction.hide(shareFragment);
        transaction.hide(addressFragment);
        transaction.show(selFragment);
        transaction.commit();
    }

    /**
     * Acts only on intents whose PUSH_SERVICE_ACTION extra is true. The payload always comes from
     * msgData; content comes from msgContent when the data URI host equals the hua_wei_push_host
     * string, else from PUSH_TEXT_CONTENT.
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("PUSH_SERVICE_ACTION", false)) {
            String data, content;
            //华为消息格式
            if (intent.getData() != null && getResources().getString(R.string.hua_wei_push_host).equals(intent.getData().getHost())) {
                data = intent.getStringExtra("msgData");
                content = intent.getStringExtra("msgContent");
            } else {
                data = intent.getStringExtra("msgData");
                content = intent.getStringExtra("PUSH_TEXT_CONTENT");
            }
            Logger.log("HuaWeiPushReceiver dealPushAction  msgData = " + data + " msgContent = " + content);
            handlePushData(data, content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rg_tab_menu.setOnCheckedChangeListener(this);
        initFragments();
        /**
         * 检测更新
         */
        UpdateManager.checkUpdate(MainActivity.this, getPackageName(), AppUtils.getVersionName(getContext()));
        // Handles a push that launched the activity; pushes to the running instance come through
        // onNewIntent instead.
        handlePushIntent(getIntent());
        // Crash reports are tagged with mobile, user id and enterprise id only when stored user
        // info exists.
        UserInfo userInfo = AppSettings.getUserInfo();
        if (userInfo != null) {
            CrashReport.setUserId(userInfo.getMobile());
            CrashReport.putUserData(JYApplication.getContext(), "userid", userInfo.getUserId());
            CrashReport.putUserData(JYApplication.getContext(), "eprid", String.valueOf(userInfo.getEprId()));
        }

    }

    //返回键时退到后台
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the activity and
        // its fragments stay alive; returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when the login screen has been opened for expiry or a push came in while logged out;
     * after that, auth-expired intents do nothing here.
     */
    private boolean hasAuthExpired = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An auth-expired intent takes priority, and any push data it carries is not handled.
        if (intent != null && intent.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false)) {
            if (!hasAuthExpired) {
                // Clears the saved login flag and session id, marks expiry handled, then opens the
                // login screen with the same flag and finishes.
                AppSettings.saveLogin(false);
                //登录信息已失效
                AppSettings.saveSessionId("");
                hasAuthExpired = true;

                Intent intent2 = new Intent(getContext(), UserLoginActivity.class);
                intent2.putExtra("KEY_IS_AUTH_EXPIRE", true);
                startActivity(intent2);
                finish();
            }
        } else {
            handlePushIntent(intent);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    private void initFragments() {
        // Fragments are declared in the layout and fetched by id; each cast requires that id to
        // hold that fragment type.
        indexFragment = (HomeIndexFragment) getSupportFragmentManager().findFragmentById(R.id.fm_main);
        functionFragment = (HomeFunctionFragment) getSupportFragmentManager().findFragmentById(R.id.fm_function);
        shareFragment = (HomeShareListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_share);
        addressFragment = (HomeAddressListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_address);
        // Shows the index tab first, matching isIndexShown's starting value.
        showFragment(indexFragment);
    }

    /**
     * Public hook that reloads the function tab's items; usable only after onCreate has set
     * functionFragment.
     */
    public void refreshFunctions() {
        functionFragment.loadFunctionItems();
    }

    //radiogroup选择监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab button id maps to one fragment; any other id is ignored and the current tab
        // stays shown.
        switch (checkedId) {
            case R.id.rb_work:
                showFragment(indexFragment);
                break;
            case R.id.rb_share:
                showFragment(shareFragment);
                break;
            case R.id.rb_application:
                showFragment(functionFragment);
                break;
            case R.id.rb_address:
                showFragment(addressFragment);
                break;
            default:
                break;

        }
    }

    /**
     * 可见时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible index or share tab is refreshed: the index tab through refreshIfNeeded,
        // the share tab on every resume.
        if (isIndexShown && indexFragment != null) {
            indexFragment.refreshIfNeeded();
        }
        if (isShareShown && shareFragment != null) {
            shareFragment.refresh();
        }
    }

}
