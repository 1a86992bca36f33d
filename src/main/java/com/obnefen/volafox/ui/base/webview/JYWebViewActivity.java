/*
 * Shows a web page inside the app with a toolbar, a title, an overflow menu and a settings button.
 * start() puts the title, an address resolved through AppConfig.getUrl and a filter flag into the
 * Intent. onCreate builds signed request headers, sets up the toolbar and the WebView clients,
 * then loads the address. Addresses that JYUrlFilter reports as internal are loaded with the
 * headers, get the JavaScript bridge handlers, and have long press and the menu button disabled;
 * other addresses load plainly. The settings button is shown or hidden by the filter flag on page
 * progress and by an event-bus action, and tapping it calls into the page's script.
 */
package com.obnefen.volafox.ui.base.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.PhoneDialogUtils;
import com.obnefen.volafox.utils.encrypt.EncryptUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JYWebViewActivity extends JYActivity {
    /**
     * Filled once by addCommonParams in onCreate and sent with every internal load, both the first
     * one and intercepted links. The timestamp and signature are therefore fixed when the activity
     * is created, not recomputed per request.
     */
    private Map<String, String> headers = new HashMap<>();

    @BindView(R.id.bridge_webView)
    BridgeWebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_setting)
    ImageButton ibSetting;

    /**
     * Starts true, so the page's own title fills the header. Once setTitleText receives a
     * non-empty title it becomes false, and onReceivedTitle stops overwriting the header.
     */
    private boolean useWebTitle = true;
    /**
     * Copied from the isShowFilter extra in onCreate, with -1 when the extra is absent; only the
     * value 1 makes onProgressChanged show the settings button.
     */
    private int filterMode = -1;
    private JYLoadingDialog loadingDialog;

    public static void start(Context context, String title, String url, int isShowFilter) {
        Intent intent = new Intent(context, JYWebViewActivity.class);
        intent.putExtra("title", title);
        // The url goes through AppConfig.getUrl before it is stored, so the activity always loads
        // the resolved form rather than the caller's raw string.
        intent.putExtra("url", AppConfig.getUrl(url));
        intent.putExtra("isShowFilter", isShowFilter);
        context.startActivity(intent);
    }

    public void setTitleText(String title) {
        // A null or empty title is ignored and leaves useWebTitle true, so the web page's own
        // title keeps showing.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            useWebTitle = false;
            tvTitle.setText(title);
        }
    }

    @OnClick(value = {R.id.ib_close, R.id.ib_fun, R.id.ib_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.ib_fun:
                // Menu entries carry the keys that onMenuItemSelected switches on; the visible
                // labels are separate, so relabelling an entry does not change what it does.
                ImageButton ibFun = (ImageButton) findView(R.id.ib_fun);
                ArrayList<FunctionBean> funList = new ArrayList<>();
                funList.add(new FunctionBean("FRESH_WEB", "刷新"));
                funList.add(new FunctionBean("COPY_WEB", "复制链接"));
                funList.add(new FunctionBean("BROWSER_OPEN", "浏览器打开"));
                JYMenuPopWindow pop = new JYMenuPopWindow(getActivity(), funList);
                pop.setOnItemClick(MenuItemClickListener.create(this, pop));
                pop.showPopupWindow(ibFun);
                break;
            case R.id.ib_setting:
                JSONObject settingObj = new JSONObject();
                try {
                    // Sends {"IsSelected":"1"} to the page's jy.approveMoney.select handler;
                    // callJs only logs whatever the page answers.
                    settingObj.put("IsSelected", "1");
                    JsBridgeHelper.callJs(mWebView, "jy.approveMoney.select", settingObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The clicked list item must be a FunctionBean like those built in onClick. The menu is
     * dismissed before the action runs, so an unknown key simply closes the menu.
     */
    final void onMenuItemSelected(JYMenuPopWindow pop, AdapterView<?> parent, View view, int position, long id) {
        FunctionBean item = (FunctionBean) parent.getItemAtPosition(position);
        pop.dismiss();
        switch (item.getFunKey()) {
            case "FRESH_WEB":
                mWebView.reload();
                break;
            case "COPY_WEB":
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                // Copies the WebView's current address, which can differ from the start url after
                // the user navigates.
                cmb.setText(mWebView.getUrl());
                ToastUtils.showToast(getActivity(), "复制链接成功!");
                break;
            case "BROWSER_OPEN":
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(mWebView.getUrl());
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }


    /**
     * 添加公共参数
     */
    private void addCommonParams() {
        // All headers share this one timestamp, so encryptCode signs the same time value that the
        // server receives in the timestamp header.
        String timestamp = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        headers.put("sessionId", JYApplication.getInstance().sessionId);
        headers.put("apiVersion", "8");
        headers.put("systemType", "1");
        headers.put("timestamp", timestamp);
        // Signs the plain concatenation of sessionId, user id and timestamp with no separator;
        // getUserId is called directly on AppSettings.getUserInfo(), so a stored user is needed
        // here.
        headers.put("encryptCode", EncryptUtils.encrypt(JYApplication.getInstance().sessionId + AppSettings.getUserInfo().getUserId() + timestamp));
    }

    /**
     * 初始化WebView的设置
     */
    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        // On API 11 and later the built-in zoom buttons are hidden through the settings. Older
        // versions lack setDisplayZoomControls, so the controls of a ZoomButtonsController are
        // hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
        } else {
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(mWebView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
        }
        //设置初始缩放比例
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        // Downloads are not saved by the app; the download address is handed to another app
        // through ACTION_VIEW.
        mWebView.setDownloadListener(new FileDownloadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //内部地址设置定位的权限为true,其他来源不授予
                callback.invoke(origin, JYUrlFilter.isInternalUrl(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //天眼查页面注入脚本
                String url = getIntent().getStringExtra("url");
                if (newProgress > 25) {
                    if (url.contains("www.tianyancha.com")) {
                        // Wraps the script text from AppSettings.getInquiry() in a setTop function
                        // and calls it at once. The same injection runs again in onPageFinished,
                        // so one load can execute it several times.
                        view.loadUrl("javascript:function setTop(){" + AppSettings.getInquiry() + ";}setTop();");
                    }
                }

                //是否显示i按钮
                if (filterMode == 1) {
                    ibSetting.setVisibility(View.VISIBLE);
                } else {
                    ibSetting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Stays inactive once an explicit title has been set through setTitleText.
                if (useWebTitle) {
                    tvTitle.setText(title);
                }
            }
        });

        // Created before the client is attached, so onPageStarted always has a dialog to show;
        // onPageFinished dismisses it only if it is showing.
        loadingDialog = new JYLoadingDialog(this);
        mWebView.setWebViewClient(new com.obnefen.volafox.core.JsBridge.BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //天眼查页面注入脚本
                if (url.contains("www.tianyancha.com")) {
                    view.loadUrl("javascript:function setTop(){" + AppSettings.getInquiry() + ";}setTop();");
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any exception from show() is printed and ignored, so a dialog that cannot be
                // shown never stops the page from loading.
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override;
                //内部地址由本页处理
                if (JYUrlFilter.isInternalUrl(url)) {
                    //是否是电话
                    if (url.startsWith("tel:")) {
                        String telNum = url.substring(url.indexOf(":") + 1);
                        PhoneDialogUtils.showCallDialog(JYWebViewActivity.this.getActivity(), "", telNum);
                    } else {
                        view.loadUrl(url, headers);
                    }
                    override = true;
                } else {
                    override = super.shouldOverrideUrlLoading(view, url);
                }
                return override;
            }
        });
    }

    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        //去除默认Title显示
        toolbar.setTitle("");
        // getSupportActionBar returns null until setSupportActionBar has run, so this order is
        // needed.
        setSupportActionBar(toolbar);//设置Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.icon_close_webview);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { //左上角图标的点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_layout);
        // Runs before initWebView and the first load, so the headers are filled for the initial
        // request.
        addCommonParams();
        initToolbar();
        // Runs after setContentView, so the title view exists when the Intent's title is applied.
        setTitleText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        filterMode = getIntent().getIntExtra("isShowFilter", -1);
        initWebView();

        if (JYUrlFilter.isInternalUrl(url)) {
            // Returning true consumes every long press on internal pages, so the WebView's default
            // long-press handling does not start.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            findView(R.id.ib_fun).setVisibility(View.GONE);
            JsBridgeHelper.registerHandlers(getActivity(), mWebView);
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(url);
        }

        // Whatever is posted under ACTION_SHOW_H5_SETTING reaches updateSettingButton, which
        // expects an Integer.
        eventBus.register("ACTION_SHOW_H5_SETTING", SettingVisibilityAction.create(this));
    }

    void updateSettingButton(Object data) {
        // data must be a non-null Integer; 1 shows the settings button and any other value hides
        // it.
        int show = (int) data;
        if (show == 1) {
            ibSetting.setVisibility(View.VISIBLE);
        } else {
            ibSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.clearCache(true);
        // Detaches the WebView from the view tree before destroy(); super.onDestroy comes last, as
        // the existing comment notes.
        ViewGroup webParent = (ViewGroup) mWebView.getParent();
        if (webParent != null) {
            webParent.removeView(mWebView);
        }
        mWebView.destroy();
        // Last, as it unbinds mWebView.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume;
        // Back steps through the WebView history only while there is a page to return to;
        // otherwise the key goes to the activity's default handling.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK/*返回键*/) {
            mWebView.goBack();//返回上一页面
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
