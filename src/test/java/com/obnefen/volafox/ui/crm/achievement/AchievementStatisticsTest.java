/*
 * Seeds one customer for zhangsan through the API, with a follow-up feed, a visit and an order,
 * then opens the achievement screen, switches its scope to the whole company and follows the visit
 * count down to the per-person list and to zhangsan's customers. The expected figures add these
 * seeded records to the visits the server already holds.
 */
package com.obnefen.volafox.ui.crm.achievement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.field.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * An achievement figure of the whole company lists everyone's figures; a person's row opens
 * their customers of those days.
 */
public class AchievementStatisticsTest extends AppTestBase {

    @Test
    public void aFigureListsThePeopleAndAPersonTheirCustomers() throws Exception {
        signIn("zhangsan", "123456");
        // customerAdd answers the new id, which the feed, visit and order all link to; this is
        // what makes 新录入1, 跟进1 and 成交1 on zhangsan's row, and one of the three visits.
        String id = Crm.call(ApiClient.getService().customerAdd(Crm.params("dataName", "东方电器"))).getString("id");
        Crm.call(ApiClient.getService().customerFeedAdd(Crm.params("customerId", id, "labelName", "电话", "content", "电话回访")));
        Crm.call(ApiClient.getService().visitRecordAdd(Crm.params("signType", "1", "customerId", id,
                "customerName", "东方电器", "signInAddress", "市民中心")));
        Crm.call(ApiClient.getService().orderAdd(Crm.params("dataName", "首单", "customerId", id, "amount", "5000")));

        Activity grid = Screens.host();
        // Started from a host activity through the business navigator; opened picks up the screen
        // it started.
        BusinessNavigator.startAddWithId(grid, JYBusinessType.CRM_ACHIEVEMENT.getBusinessType(), 1016, "业绩统计");
        AchievementActivity screen = Screens.opened(grid, AchievementActivity.class);
        idleUntil(() -> find(screen, "拜访客户次数") != null);
        screen.findViewById(R.id.tv_achievement_scope).performClick();
        AlertDialog scopes = (AlertDialog) ShadowDialog.getLatestDialog();
        // The scope dialog's item at position 2 is the whole company, and its label 全公司 then shows
        // on the scope field.
        scopes.getListView().performItemClick(scopes.getListView().getChildAt(2), 2, 2);
        idle();
        assertEquals("全公司", text(screen.getWindow().getDecorView(), R.id.tv_achievement_scope));

        settle();
        row(find(screen, "拜访客户次数")).performClick();
        AchievementStatisticsActivity people = open(AchievementStatisticsActivity.class, nextStarted(screen));
        RecyclerView list = people.findViewById(R.id.recycler_view);
        // Three people in the company list; zhangsan's row comes first, the second row has none of
        // the seeded activity.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View zhangsan = Screens.row(list, 0);
        assertEquals("张三", text(zhangsan, R.id.tv_simple_title));
        // with the seed's visits of yesterday and today
        assertEquals("新录入1  跟进1  拜访3  成交1", text(zhangsan, R.id.tv_simple_subtitle));
        assertEquals("新录入0  跟进0  拜访0  成交0", text(Screens.row(list, 1), R.id.tv_simple_subtitle));

        zhangsan.performClick();
        AchievementStatisticsDetailActivity customers = open(AchievementStatisticsDetailActivity.class, nextStarted(people));
        idleUntil(() -> find(customers, "东方电器") != null);
        View root = customers.getWindow().getDecorView();
        // In the customers list, zhangsan's two summary values are both 1, for the single seeded
        // customer.
        assertEquals("1", text(root, R.id.tv_left_value));
        assertEquals("1", text(root, R.id.tv_right_value));
        assertEquals("跟进1次  拜访1次", text(row(find(customers, "东方电器")), R.id.tv_simple_subtitle));
        // The right label names the figures this customer counts in: added as new and closed with
        // a deal.
        assertEquals("新录入 成交", text(row(find(customers, "东方电器")), R.id.tv_simple_right));
    }
}
