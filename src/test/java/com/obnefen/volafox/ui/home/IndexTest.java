/*
 * Checks the home index tab of MainActivity against the test server after signing in through the
 * base class. The first test reads the dashboard's title, card count and counters, then clocks in
 * on the check-in screen and refreshes until the reminder row is hidden. The second stops the
 * server, so the first load shows the failure panel, then restarts it and retries by tapping that
 * panel. The last taps each header view and two dashboard cards and checks which screen each
 * starts.
 */
package com.obnefen.volafox.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.zxing.activity.CaptureActivity;
import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.ui.home.msg.HomeMsgTypeListActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.home.todo.HomeTodoListActivity;
import com.obnefen.volafox.ui.mine.MineCenterActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The index tab: its dashboard from the server, retry after a failure, and what its taps open. */
public class IndexTest extends AppTestBase {

    private static int cards(MainActivity main) {
        // Counts the wrapped adapter's items rather than the wrapper's, so the count matches the
        // dashboard cards.
        LRecyclerView list = main.findViewById(R.id.recycler_view);
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static HomeIndexFragment index(MainActivity main) {
        // The index page is the fragment in the fm_main container.
        return (HomeIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.fm_main);
    }

    @Test
    public void theDashboardShowsTheUsersFigures() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // The dashboard loads from the server, so every read waits until cards exist.
        idleUntil(() -> cards(main) > 0);
        assertEquals("示例科技有限公司", text(main.getWindow().getDecorView(), R.id.toolbar_tv_title));
        assertEquals(4, cards(main));
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.tv_todo_count));
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.tv_notice_count));
        assertEquals("本月新增客户12家", text(main.getWindow().getDecorView(), R.id.tv_notice_content));
        assertEquals("今天还没有打卡", text(main.getWindow().getDecorView(), R.id.tv_check_hint));

        // clocked in, the user is no longer reminded to
        main.findViewById(R.id.lin_check).performClick();
        CheckInActivity check = open(CheckInActivity.class, nextStarted(main));
        idleUntil(() -> text(check.getWindow().getDecorView(), R.id.tv_empty_des).startsWith("已进入考勤范围"));
        check.findViewById(R.id.tv_check_button).performClick();
        idleUntil(() -> text(check.getWindow().getDecorView(), R.id.tv_check_button).equals("下班打卡"));
        ((LRecyclerView) main.findViewById(R.id.recycler_view)).refresh();
        idleUntil(() -> !main.findViewById(R.id.lin_check).isShown());
    }

    @Test
    public void aFailedLoadOffersToRetry() throws Exception {
        signIn("zhangsan", "123456");
        // The port is kept so the server can restart on the same address the app's base URL points
        // to.
        int port = new java.net.URL(AppConfig.getBaseUrl()).getPort();
        // Stopped before MainActivity is built, so its first dashboard request fails.
        server.stop();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View noData = main.findViewById(R.id.no_data_llayout);
            idleUntil(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals("加载失败，请检查网络", text(noData, R.id.tv_loading_page_text));
            // Restarted before the retry tap, so the second load can succeed and hide the panel.
            server.start(port);
            noData.performClick();
            idleUntil(() -> cards(main) == 4 && noData.getVisibility() == View.GONE);
        } finally {
            // Leaves the server running on the same port for later tests even when an assert above
            // fails.
            server.stop();
            server.start(port);
        }
    }

    @Test
    public void itsTapsOpenTheirScreens() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        idleUntil(() -> cards(main) > 0);
        // Pairs of view id and the activity class that tapping it should start.
        Object[][] taps = {{R.id.rl_top_msg, HomeMsgTypeListActivity.class}, {R.id.icon_head, MineCenterActivity.class},
                {R.id.lin_todo, HomeTodoListActivity.class}, {R.id.lin_plan, HomePlanListActivity.class},
                {R.id.icon_scanner, CaptureActivity.class}};
        for (Object[] tap : taps) {
            main.findViewById((Integer) tap[0]).performClick();
            // Each nextStarted call takes the next queued start, so each tap is matched with its
            // own intent.
            assertEquals(((Class<?>) tap[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        index(main).onItemClick(null, 3);
        Intent statistics = nextStarted(main);
        assertEquals(CheckStatisticsActivity.class.getName(), statistics.getComponent().getClassName());
        assertTrue(statistics.getBooleanExtra("admin", false));
        index(main).onItemClick(null, 0);
        assertEquals(AppConfig.getUrl("statistic/todo"), nextStarted(main).getStringExtra("url"));
    }
}
