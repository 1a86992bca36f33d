package com.obnefen.volafox.ui.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The web view of the statistics pages and its bridge to native actions. */
public class WebViewTest extends AppTestBase {

    /** What the page's JYBridge.callHandler hands to the native side. */
    private static void pageCalls(ShadowWebView page, String handler, String data) throws Exception {
        Object nativeSide = page.getJavascriptInterface("JYBridgeNative");
        Method call = nativeSide.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(nativeSide, handler, data, "js_1");
        idle();
    }

    @Test
    public void theServersPageGetsTheSessionAndItsBridge() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        JYWebViewActivity.start(main, "待办统计", "statistic/todo", 0);
        JYWebViewActivity web = open(JYWebViewActivity.class, nextStarted(main));
        ShadowWebView page = shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
        assertEquals(AppConfig.getBaseUrl() + "statistic/todo", page.getLastLoadedUrl());
        assertEquals(JYApplication.getInstance().sessionId, page.getLastAdditionalHttpHeaders().get("sessionId"));
        assertEquals("待办统计", text(web.getWindow().getDecorView(), R.id.tv_title));

        pageCalls(page, "jy.navigation.setTitle", "{\"title\":\"本月待办\"}");
        assertEquals("本月待办", text(web.getWindow().getDecorView(), R.id.tv_title));
        pageCalls(page, "jy.approveMoney.alert", "{\"msg\":\"已保存\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        web.findViewById(R.id.ib_setting).performClick();
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(page.getLastLoadedUrl().contains("jy.approveMoney.select"));
    }

    @Test
    public void anOutsidePageGetsNeitherSessionNorBridgeActions() throws Exception {
        signIn("zhangsan", "123456");
        JYWebViewActivity web = Robolectric.buildActivity(JYWebViewActivity.class,
                new android.content.Intent().putExtra("url", "https://example.com/page")).setup().get();
        ShadowWebView page = shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
        assertEquals("https://example.com/page", page.getLastLoadedUrl());
        pageCalls(page, "jy.navigation.setTitle", "{\"title\":\"改名\"}");
        assertFalse("改名".equals(text(web.getWindow().getDecorView(), R.id.tv_title)));
    }
}
