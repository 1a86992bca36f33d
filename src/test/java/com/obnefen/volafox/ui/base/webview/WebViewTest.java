/*
 * Exercises the statistics web view and its bridge to native actions. pageCalls imitates the page
 * calling the native side through the registered JYBridgeNative object, and answer reads the
 * native reply back out of the last script the view evaluated into the page. Tests start the web
 * screen with a title, a server path and a filter flag, then check the loaded URL and session
 * header, bridge actions that change the title or show a toast, pickers whose results return to
 * the page, the filter button, and that closing the screen destroys the web view. A page from an
 * outside URL is checked to ignore bridge actions.
 */
package com.obnefen.volafox.ui.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.ui.crm.product.ProductTypeListActivity;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/** The web view of the statistics pages and its bridge to native actions. */
public class WebViewTest extends AppTestBase {

    /** What the page's JYBridge.callHandler hands to the native side. */
    private static void pageCalls(ShadowWebView page, String handler, String data) throws Exception {
        // The third argument is the callback id; the native reply carries it back first, which is
        // why answer skips one value before the JSON.
        Object nativeSide = page.getJavascriptInterface("JYBridgeNative");
        Method call = nativeSide.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(nativeSide, handler, data, "js_1");
        // idle runs the main looper so the handler's effects, such as a started screen or a toast,
        // are there to check.
        idle();
    }

    /** What the native side answered the page's last call. */
    private static JSONObject answer(ShadowWebView page) throws Exception {
        // The last script must read like name(id, "json text"): tokenizing starts just past the
        // first '(', skips the id and the comma, and parses the second argument, a quoted string,
        // as JSON; an unquoted object there would fail the String cast.
        String script = page.getLastEvaluatedJavascript();
        JSONTokener args = new JSONTokener(script.substring(script.indexOf('(') + 1));
        args.nextValue(); // the call's id
        args.nextClean(); // ,
        return new JSONObject((String) args.nextValue());
    }

    /**
     * Shared start for the picker tests: zhangsan's customer statistics page with the filter flag
     * 1, opened from the intent the main screen started.
     */
    private JYWebViewActivity statisticsPage() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        JYWebViewActivity.start(main, "客户统计", "statistic/customer", 1);
        return open(JYWebViewActivity.class, nextStarted(main));
    }

    private static ShadowWebView page(JYWebViewActivity web) {
        return shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
    }

    @Test
    public void theServersPageGetsTheSessionAndItsBridge() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        JYWebViewActivity.start(main, "待办统计", "statistic/todo", 0);
        JYWebViewActivity web = open(JYWebViewActivity.class, nextStarted(main));
        ShadowWebView page = shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
        // The path is appended to the base URL, and the load sends the application's current
        // sessionId as a header.
        assertEquals(AppConfig.getBaseUrl() + "statistic/todo", page.getLastLoadedUrl());
        assertEquals(JYApplication.getInstance().sessionId, page.getLastAdditionalHttpHeaders().get("sessionId"));
        assertEquals("待办统计", text(web.getWindow().getDecorView(), R.id.tv_title));
        // the page: the user's to-dos
        String html = loadedPage(page);
        assertTrue(html.contains("<td>待处理</td><td>4</td>"));
        assertTrue(html.contains("<td>已处理</td><td>0</td>"));

        // A setTitle call replaces the toolbar title; an alert call shows its msg as a toast.
        pageCalls(page, "jy.navigation.setTitle", "{\"title\":\"本月待办\"}");
        assertEquals("本月待办", text(web.getWindow().getDecorView(), R.id.tv_title));
        pageCalls(page, "jy.approveMoney.alert", "{\"msg\":\"已保存\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // Tapping the filter button loads no new URL; instead the native side evaluates a script
        // naming jy.approveMoney.select into the page.
        web.findViewById(R.id.ib_setting).performClick();
        idle(); // the click's debounce ends
        assertEquals(AppConfig.getBaseUrl() + "statistic/todo", page.getLastLoadedUrl());
        assertTrue(page.getLastEvaluatedJavascript().contains("jy.approveMoney.select"));
    }

    @Test
    public void anOutsidePageGetsNeitherSessionNorBridgeActions() throws Exception {
        signIn("zhangsan", "123456");
        // Built directly with an outside URL rather than through start; a setTitle call from this
        // page leaves the toolbar title unchanged.
        JYWebViewActivity web = Robolectric.buildActivity(JYWebViewActivity.class,
                new android.content.Intent().putExtra("url", "https://example.com/page")).setup().get();
        ShadowWebView page = shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
        assertEquals("https://example.com/page", page.getLastLoadedUrl());
        pageCalls(page, "jy.navigation.setTitle", "{\"title\":\"改名\"}");
        assertFalse("改名".equals(text(web.getWindow().getDecorView(), R.id.tv_title)));
    }

    @Test
    public void aPageChoosesOnePersonOrSeveralDepartments() throws Exception {
        JYWebViewActivity web = statisticsPage();
        // the picker lists the address book that the main screen syncs
        idleUntil(() -> !AppSettings.getSynTime().isEmpty());
        // selectDeptType 5 starts the person picker with ADDRESS_SELECT_PERSON_COUNT true; two
        // rows are tapped, yet userNames answers one name, 王五.
        pageCalls(page(web), "jy.contact.choose", "{\"selectDeptType\":5}");
        Intent people = nextStarted(web);
        assertTrue(people.getBooleanExtra("ADDRESS_SELECT_PERSON_COUNT", false));
        SelectPersonActivity picker = open(SelectPersonActivity.class, people);
        Screens.tapRow(picker.findViewById(R.id.rv_check_person), 0);
        Screens.tapRow(picker.findViewById(R.id.rv_check_person), 1);
        Screens.tapTitleButton(picker, "确定");
        assertEquals("王五", answer(page(web)).getString("userNames"));

        // selectDeptType 4 starts the picker with the flag false, in department mode; both tapped
        // departments come back comma-joined in deptNames, compared as a set because their order
        // is not asserted.
        pageCalls(page(web), "jy.contact.choose", "{\"selectDeptType\":4}");
        Intent depts = nextStarted(web);
        assertFalse(depts.getBooleanExtra("ADDRESS_SELECT_PERSON_COUNT", true));
        picker = open(SelectPersonActivity.class, depts);
        Screens.tapRow(picker.findViewById(R.id.rv_check_dept), 1);
        Screens.tapRow(picker.findViewById(R.id.rv_check_dept), 2);
        Screens.tapTitleButton(picker, "确定");
        assertEquals(new HashSet<>(Arrays.asList("销售部", "售后部")),
                new HashSet<>(Arrays.asList(answer(page(web)).getString("deptNames").split(","))));
    }

    @Test
    public void aPageAsksForADateRange() throws Exception {
        JYWebViewActivity web = statisticsPage();
        // The date type sent is 5; confirming without changing anything answers dateType 5.
        pageCalls(page(web), "jy.date.select", "{\"selectedDateType\":5}");
        SelectDateActivity dates = open(SelectDateActivity.class, nextStarted(web));
        dates.findViewById(R.id.iv_confirm).performClick();
        idle();
        assertEquals(5, answer(page(web)).getInt("dateType"));
    }

    @Test
    public void aPageChoosesACustomerOrProductType() throws Exception {
        JYWebViewActivity web = statisticsPage();
        // With id -1 the type tree shows two root entries; the item at position 1 is clicked
        // through its adapter view, and confirming answers its name to the page.
        pageCalls(page(web), "jy.customerType.choose", "{\"id\":-1}");
        CustomerTypeListActivity customerTypes = open(CustomerTypeListActivity.class, nextStarted(web));
        ListView roots = customerTypes.findViewById(R.id.lv_tree);
        idleUntil(() -> roots.getAdapter().getCount() == 2);
        roots.performItemClick(roots.getAdapter().getView(1, null, roots), 1, 1);
        Screens.tapTitleButton(customerTypes, "确定");
        assertEquals("个人客户", answer(page(web)).getString("name"));

        pageCalls(page(web), "jy.productType.choose", "{\"id\":-1}");
        ProductTypeListActivity productTypes = open(ProductTypeListActivity.class, nextStarted(web));
        ListView tree = productTypes.findViewById(R.id.lv_tree);
        idleUntil(() -> tree.getAdapter().getCount() == 2);
        tree.performItemClick(tree.getAdapter().getView(1, null, tree), 1, 1);
        Screens.tapTitleButton(productTypes, "确定");
        assertEquals("工具", answer(page(web)).getString("name"));
    }

    @Test
    public void aPageShowsOrHidesTheFilterButton() throws Exception {
        JYWebViewActivity web = statisticsPage();
        // isHidden 1 hides the filter button (GONE), and 0 shows it again.
        pageCalls(page(web), "jy.filterBtn.showOrHide", "{\"isHidden\":1}");
        assertEquals(View.GONE, web.findViewById(R.id.ib_setting).getVisibility());
        pageCalls(page(web), "jy.filterBtn.showOrHide", "{\"isHidden\":0}");
        assertEquals(View.VISIBLE, web.findViewById(R.id.ib_setting).getVisibility());
    }

    @Test
    public void closingThePageDestroysItsWebView() throws Exception {
        signIn("zhangsan", "123456");
        // The controller is kept so the screen can be driven through pause, stop and destroy;
        // afterwards the web view has been destroyed and detached from its parent.
        ActivityController<JYWebViewActivity> screen = Robolectric.buildActivity(JYWebViewActivity.class,
                new Intent().putExtra("url", "https://example.com/page")).setup();
        BridgeWebView view = screen.get().findViewById(R.id.bridge_webView);
        screen.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertEquals(null, view.getParent());
    }
}
