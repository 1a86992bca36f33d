package com.obnefen.volafox.ui.crm.achievement;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.trend.MyMarkerView;

import org.junit.Test;

import java.time.LocalDate;

/**
 * 业绩统计 from the function grid: the overview and the trend chart follow the chart's switches
 * (per step or running totals, how many steps, days or weeks), and a touched point's marker.
 */
public class AchievementTest extends AppTestBase {

    private static LineChart chart(AchievementActivity screen) {
        return screen.findViewById(R.id.line_chart);
    }

    /** Whether the trend's row is there with its chart's lines (the list draws it once loaded). */
    private static boolean drawn(AchievementActivity screen) {
        return chart(screen) != null && chart(screen).getLineData() != null;
    }

    private static float value(AchievementActivity screen, int line, int step) {
        return chart(screen).getLineData().getDataSetByIndex(line).getEntryForIndex(step).getY();
    }

    private static String[] dates(AchievementActivity screen) {
        return ((TrendBean) chart(screen).getTag()).getDates();
    }

    private static void tap(AchievementActivity screen, String text) {
        find(screen, text).performClick();
        idle();
    }

    @Test
    public void theOverviewAndTrendFollowTheSwitches() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // two customers, one of them added yesterday, and an order of the other
        String first = Crm.call(ApiClient.getService().customerAdd(Crm.params("dataName", "东方电器"))).getString("id");
        String second = Crm.call(ApiClient.getService().customerAdd(Crm.params("dataName", "西部建材"))).getString("id");
        Crm.call(ApiClient.getService().customerModify(Crm.params("dataId", second, "dataName", "西部建材",
                "addTime", LocalDate.now().minusDays(1) + " 09:00")));
        Crm.call(ApiClient.getService().orderAdd(Crm.params("dataName", "首单", "customerId", first, "amount", "5000")));

        main.findViewById(R.id.rb_application).performClick();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "业绩统计") != null);
        row(find(main.findViewById(R.id.recycle), "业绩统计")).performClick();
        AchievementActivity screen = open(AchievementActivity.class, nextStarted(main));
        idleUntil(() -> drawn(screen));
        assertEquals("张三", text(screen.getWindow().getDecorView(), R.id.tv_achievement_scope));
        assertEquals("2", text(row(find(screen, "新录入客户")), R.id.tv_overview_count));
        assertEquals("1", text(row(find(screen, "成交客户")), R.id.tv_overview_count));
        // the seed's visits of yesterday and today
        assertEquals("2", text(row(find(screen, "拜访客户次数")), R.id.tv_overview_count));
        // the last seven days, today last
        assertEquals(7, dates(screen).length);
        assertEquals(1, value(screen, 0, 5), 0);
        assertEquals(1, value(screen, 0, 6), 0);
        assertEquals(1, value(screen, 3, 6), 0);

        tap(screen, "按期");
        assertEquals(2, value(screen, 0, 6), 0);
        tap(screen, "近7期");
        idleUntil(() -> drawn(screen) && dates(screen).length == 15);
        assertEquals(2, value(screen, 0, 14), 0);
        tap(screen, "按日");
        idleUntil(() -> drawn(screen) && dates(screen)[14].contains("-"));
        assertEquals("按周", text(screen.getWindow().getDecorView(), R.id.tv_trend_period));
        assertEquals(2, value(screen, 0, 14), 0);
        assertEquals("2", text(row(find(screen, "新录入客户")), R.id.tv_overview_count));

        // this week's point touched: its days and each line's running total
        MyMarkerView marker = (MyMarkerView) chart(screen).getMarker();
        marker.refreshContent(chart(screen).getLineData().getDataSetByIndex(0).getEntryForIndex(14), null);
        assertEquals(dates(screen)[14], text(marker, R.id.tv_date));
        assertEquals("新录入客户：2", text(marker, R.id.tv_new));
        assertEquals("跟进客户次数：0", text(marker, R.id.tv_follow));
        assertEquals("成交客户：1", text(marker, R.id.tv_deal));
    }
}
