/*
 * Connects named JavaScript bridge actions to native handlers and sends calls from native code
 * into the page. registerHandlers walks a fixed list of action names. registerHandler maps each
 * name to a BaseJsAction subclass built with the activity, and registers that action's bridge on
 * the WebView under the same name. callJs invokes a handler defined by the page with a string
 * parameter and only logs the reply.
 */
package com.obnefen.volafox.ui.base.webview;

import android.app.Activity;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.base.webview.jsaction.BaseJsAction;
import com.obnefen.volafox.ui.base.webview.jsaction.DataListAction;
import com.obnefen.volafox.ui.base.webview.jsaction.OaReportAction;
import com.obnefen.volafox.ui.base.webview.jsaction.ProductTypeAction;
import com.obnefen.volafox.ui.base.webview.jsaction.SelectCustomerTypeAction;
import com.obnefen.volafox.ui.base.webview.jsaction.SelectDateAction;
import com.obnefen.volafox.ui.base.webview.jsaction.SelectPersonAction;
import com.obnefen.volafox.ui.base.webview.jsaction.SetTitleAction;
import com.obnefen.volafox.ui.base.webview.jsaction.ShowSettingAction;
import com.obnefen.volafox.ui.base.webview.jsaction.ToastAction;
import com.obnefen.volafox.utils.Logger;

public class JsBridgeHelper {

    /**
     * The activity must be a JYActivity, because every registration casts it. Each of the nine
     * names listed here has a case below, so all of them receive an action.
     */
    public static void registerHandlers(Activity activity, BridgeWebView webView) {
        registerHandler((JYActivity) activity, webView, "jy.contact.choose");
        registerHandler((JYActivity) activity, webView, "jy.date.select");
        registerHandler((JYActivity) activity, webView, "jy.intent.datalist");
        registerHandler((JYActivity) activity, webView, "jy.navigation.setTitle");
        registerHandler((JYActivity) activity, webView, "jy.approveMoney.alert");
        registerHandler((JYActivity) activity, webView, "jy.data.detail");
        registerHandler((JYActivity) activity, webView, "jy.filterBtn.showOrHide");
        registerHandler((JYActivity) activity, webView, "jy.customerType.choose");
        registerHandler((JYActivity) activity, webView, "jy.productType.choose");
    }


    private static void registerHandler(JYActivity context, BridgeWebView webView, String actionName) {
        BaseJsAction action = null;
        // A name without a case only logs a message and registers nothing. Adding a name to
        // registerHandlers without a matching case leaves calls from the page under that name
        // unhandled.
        switch (actionName) {
            case "jy.intent.datalist"://列表返回
                action = new DataListAction(context);
                break;
            case "jy.contact.choose"://“选择人员”控件
                action = new SelectPersonAction(context);
                break;
            case "jy.date.select"://“选择日期”控件
                action = new SelectDateAction(context);
                break;
            case "jy.data.detail"://列表跳转详情
                action = new OaReportAction(context);
                break;
            case "jy.navigation.setTitle"://设置标题
                action = new SetTitleAction(context);
                break;
            case "jy.approveMoney.alert"://Toast
                action = new ToastAction(context);
                break;
            case "jy.filterBtn.showOrHide":
                action = new ShowSettingAction(context);
                break;
            case "jy.customerType.choose"://客户类型选择控件
                action = new SelectCustomerTypeAction(context);
                break;
            case "jy.productType.choose"://产品类型选择
                action = new ProductTypeAction(context);
                break;
            default:
                Logger.log(actionName + " --- 在 js registerHandler 中未实现处理动作");
                break;
        }

        if (action != null) {
            // The page calls the handler by the same name it was registered under, so the names
            // must match the page's script exactly.
            webView.registerHandler(actionName, action.getBridge());
        }
    }

    public static void callJs(BridgeWebView webView, String actionName, String param) {
        // The page's reply arrives later through respond and is only logged; callers get nothing
        // back from callJs.
        webView.callHandler(actionName, param, new BridgeCallback() {
            @Override
            public void respond(String data) {
                Logger.log("----------" + data);
            }
        });
    }
}
