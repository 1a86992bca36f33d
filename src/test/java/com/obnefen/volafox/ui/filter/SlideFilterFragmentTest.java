/*
 * Drives the side filter against the test server through SideFilter. One test listens on the
 * module's filter event key and checks that 确定 posts only when every item accepts its input, and
 * what the fragment reports afterwards and after 重置. Another shows that the naming dialog is
 * restored after the activity is recreated. The last saves filters from the side filter, then
 * renames, sets the default and deletes through the manage screen, each time comparing the chips
 * with the server's stored list.
 */
package com.obnefen.volafox.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.ui.crm.filter.OftenFilterActivity;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.utils.dialog.EditOftenFilterDialogFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The side filter: 确定 posts the condition on the module's key, 重置, and saved filters. */
public class SlideFilterFragmentTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        FilterForm.signIn();
    }

    @Test
    public void filterPostsTheConditionOnTheModulesKeyAndResetClearsIt() throws Exception {
        // Collects everything posted on module 1001's filter key, so its size counts successful 确定
        // taps.
        List<Object> posts = Screens.listen(AppConfig.getFilterEventKey(1001));
        SideFilter filter = new SideFilter(1001, false);
        assertEquals(View.GONE, filter.host.findViewById(R.id.ll_often_filter).getVisibility());
        filter.tap("客户名称");
        filter.type("客户名称", R.id.tv_input_view, "华");
        filter.choose("客户级别", 1);
        filter.tap("成交金额");
        filter.type("成交金额", R.id.et_min, "9");
        filter.type("成交金额", R.id.et_max, "1");
        // The reversed range makes the item refuse, so the toast appears and nothing is posted.
        filter.click(R.id.btn_filter);
        assertEquals("成交金额的最大值必须大于最小值", ShadowToast.getTextOfLatestToast());
        assertTrue(posts.isEmpty());

        // With the maximum cleared, the range is 9 up to "" and passes.
        filter.type("成交金额", R.id.et_max, "");
        filter.click(R.id.btn_filter);
        assertEquals(1, posts.size());
        assertTrue(filter.fragment.hasFilter());
        // The range is itself JSON text, so its quotes are escaped once more inside the posted
        // string.
        assertEquals("{\"customerName\":\"华\",\"customerLevel\":\"2\",\"dealAmount\":\"{\\\"gte\\\":\\\"9\\\",\\\"lte\\\":\\\"\\\"}\"}",
                filter.fragment.getFilterJson());
        // Right after 确定, the fragment reports the shown condition as unchanged.
        assertFalse(filter.fragment.isFilterChanged());

        filter.click(R.id.btn_reset);
        assertEquals("", filter.summary("客户级别"));
        assertEquals("", filter.summary("成交金额"));
        assertFalse(filter.fragment.hasFilter());
        // 确定 after 重置 still posts, and the stored condition becomes "" rather than "{}".
        filter.click(R.id.btn_filter);
        assertEquals(2, posts.size());
        assertEquals("", filter.fragment.getFilterJson());
    }

    @Test
    public void theNamingDialogOutlivesARotation() {
        ActivityController<JYActivity> screen = Robolectric.buildActivity(JYActivity.class).setup();
        // Shown with null and a callback that does nothing; only its survival across recreate() is
        // checked.
        EditOftenFilterDialogFragment.show(screen.get().getSupportFragmentManager(), null, saved -> { });
        Screens.idle();
        // Recreating destroys and rebuilds the activity, so the dialog is found only if its
        // fragment was restored.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().get(0) instanceof EditOftenFilterDialogFragment);
    }

    @Test
    public void savedFiltersSaveEditAndDeleteThroughTheServerAndUpdateTheChips() throws Exception {
        SideFilter filter = new SideFilter(1005, true);
        RecyclerView chips = filter.host.findViewById(R.id.recycle_frequently);
        // The save row is the last child of lin_filter, after the item views.
        View saveRow = filter.items.getChildAt(filter.items.getChildCount() - 1);
        assertEquals(View.VISIBLE, filter.host.findViewById(R.id.tv_often_filter_tips).getVisibility());

        // With no item set, saving is refused with a toast and no naming dialog opens.
        saveRow.performClick();
        assertEquals("请选择筛选条件后再保存", ShadowToast.getTextOfLatestToast());
        filter.tap("商品名称");
        filter.type("商品名称", R.id.tv_input_view, "螺丝");
        saveRow.performClick();
        SideFilter.nameIt(filter.host.getSupportFragmentManager(), "螺丝类", false);
        // Saving goes through the server, so the test waits until the chip list has grown to one.
        idleUntil(() -> chips.getAdapter().getItemCount() == 1);
        filter.type("商品名称", R.id.tv_input_view, "螺母");
        saveRow.performClick();
        // The second save is marked default, which the stored isDefault values below show.
        SideFilter.nameIt(filter.host.getSupportFragmentManager(), "螺母类", true);
        idleUntil(() -> chips.getAdapter().getItemCount() == 2);
        assertEquals("螺丝类,螺母类", SideFilter.chips(chips));
        assertEquals(View.GONE, filter.host.findViewById(R.id.tv_often_filter_tips).getVisibility());

        JSONArray stored = SideFilter.list(1005).getJSONArray("commonQuerys");
        assertEquals(2, stored.length());
        // Stored entries follow save order, each holding the condition as JSON text.
        assertEquals("{\"productName\":\"螺丝\"}", stored.getJSONObject(0).getString("filters"));
        assertEquals(0, stored.getJSONObject(0).getInt("isDefault"));
        assertEquals(1, stored.getJSONObject(1).getInt("isDefault"));

        // Manage: rename the first and make it the default.
        filter.host.findViewById(R.id.iv_setting_filter).performClick();
        OftenFilterActivity manage = Screens.opened(filter.host, OftenFilterActivity.class);
        RecyclerView rows = manage.findViewById(R.id.recycle);
        SideFilter.layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_edit).performClick();
        // Renaming the first entry and making it default clears the default from the second, as
        // the stored isDefault values below show.
        SideFilter.nameIt(manage.getSupportFragmentManager(), "螺丝", true);
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("螺丝,螺母类", SideFilter.chips(chips));
        stored = SideFilter.list(1005).getJSONArray("commonQuerys");
        assertEquals("螺丝", stored.getJSONObject(0).getString("queryName"));
        assertEquals(1, stored.getJSONObject(0).getInt("isDefault"));
        assertEquals(0, stored.getJSONObject(1).getInt("isDefault"));

        // Edit mode: 取消 leaves it; tick the second, 删除.
        Screens.tapTitleButton(manage, "");
        Screens.tapTitleButton(manage, "取消");
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_edit).getVisibility());
        Screens.tapTitleButton(manage, "");
        // In edit mode, tapping a row ticks it for deletion instead of opening it.
        Screens.tapRow(rows, 1);
        Screens.tapTitleButton(manage, "删除");
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting updates the side filter's chips as well as the server, so only 螺丝 remains.
        assertEquals("螺丝", SideFilter.chips(chips));
        stored = SideFilter.list(1005).getJSONArray("commonQuerys");
        assertEquals(1, stored.length());
        assertEquals("螺丝", stored.getJSONObject(0).getString("queryName"));
    }
}
