/*
 * Drives the data-analysis screens on a signed-in main screen. The index footer's link and the
 * function grid's cell both start the list of statistics groups, a group's row opens its
 * statistics, and a statistic's row starts either the generic web view with a server path or the
 * native attendance statistics. The last test goes further: it calls the web page's native bridge
 * with the data of the page's own link, as the page script would, and checks that the records
 * screen lists only the signed-in user's customers.
 */
package com.obnefen.volafox.ui.admindata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.ui.admindata.datalist.JYJsDataListActivity;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 数据分析: the statistics groups from the index footer, a group's statistics, a page's records. */
public class AdminDataTest extends AppTestBase {

    /**
     * The footer link is looked for until it shows, so the tap never hits a missing view; the
     * groups screen is then built from the intent the main screen started, and a known group title
     * shows that its list has loaded.
     */
    private AdminDataListActivity fromTheIndexFooter(MainActivity main) throws Exception {
        idleUntil(() -> find(main, "查看更多数据统计") != null);
        find(main, "查看更多数据统计").performClick();
        AdminDataListActivity groups = open(AdminDataListActivity.class, nextStarted(main));
        idleUntil(() -> find(groups, "销售分析") != null);
        return groups;
    }

    @Test
    public void theFooterOpensTheGroupsAndAGroupItsStatistics() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        AdminDataListActivity groups = fromTheIndexFooter(main);
        assertNotNull(find(groups, "客户分析"));

        // The tap goes to the row that holds the title text; the group's started intent is built
        // into a real screen so its own rows can be tapped in turn.
        row(find(groups, "客户分析")).performClick();
        AdminDataSubListActivity statistics = open(AdminDataSubListActivity.class, nextStarted(groups));
        assertNotNull(find(statistics, "拜访统计"));
        row(find(statistics, "客户统计")).performClick();
        Intent page = nextStarted(statistics);
        assertEquals(JYWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The customer statistic is a web page: its url extra is the full server URL of
        // statistic/customer, and it carries isShowFilter 1.
        assertEquals(AppConfig.getUrl("statistic/customer"), page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("isShowFilter", 0));

        // Back on the same groups screen, a second group starts a fresh statistics screen;
        // attendance opens the native statistics screen rather than a web page, flagged as admin.
        row(find(groups, "考勤分析")).performClick();
        statistics = open(AdminDataSubListActivity.class, nextStarted(groups));
        row(find(statistics, "考勤统计")).performClick();
        Intent attendance = nextStarted(statistics);
        assertEquals(CheckStatisticsActivity.class.getName(), attendance.getComponent().getClassName());
        assertTrue(attendance.getBooleanExtra("admin", false));
    }

    @Test
    public void theFunctionGridsStatisticsCellOpensTheGroups() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // rb_application switches the main screen to its function grid, whose cells load later,
        // hence the wait before the tap.
        main.findViewById(R.id.rb_application).performClick();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "数据统计") != null);
        row(find(main.findViewById(R.id.recycle), "数据统计")).performClick();
        assertEquals(AdminDataListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aStatisticsPageOpensItsRecordsFromTheServer() throws Exception {
        // lisi signs in here, so the page and the records are lisi's: two customers, while 北方电子科技
        // belongs to another user.
        MainActivity main = signIn("lisi", "654321");
        JYWebViewActivity.start(main, "客户统计", "statistic/customer", 1);
        JYWebViewActivity web = open(JYWebViewActivity.class, nextStarted(main));
        ShadowWebView page = shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webView));
        // Reflection reaches the object the web view registered as JYBridgeNative and calls
        // call(handler, data, callback id) as the page's script would; setAccessible lets the call
        // through whatever the class's access.
        Object nativeSide = page.getJavascriptInterface("JYBridgeNative");
        Method call = nativeSide.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // the page counts the user's customers and links them to the data list
        Matcher mine = Pattern.compile("<td>我负责的</td><td><a [^>]*data-list='([^']*)'[^>]*>2条</a>").matcher(loadedPage(page));
        assertTrue(mine.find());
        // group(1) is the link's data-list attribute, passed unchanged as the bridge data; idle
        // then runs the main looper so what the call queued has run before the started screen is
        // read.
        call.invoke(nativeSide, "jy.intent.datalist", mine.group(1), "js_1");
        idle();

        JYJsDataListActivity records = open(JYJsDataListActivity.class, nextStarted(web));
        idleUntil(() -> find(records, "南方贸易公司") != null);
        assertNotNull(find(records, "华东机械有限公司"));
        assertEquals(null, find(records, "北方电子科技")); // not lisi's
        // The top label counts the records the server sent: 共计：2条 matches the 2条 on the page's
        // link.
        assertEquals("共计：2条", text(records.getWindow().getDecorView(), R.id.tv_top_label));
        assertNotNull(find(records, "客户明细"));
    }
}
