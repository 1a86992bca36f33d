/*
 * Checks, against the test server, what each filter item type writes into the collected condition,
 * how range and custom-date items refuse bad input with a toast, and that reset empties every
 * item. Module 1001 supplies the customer items and module 1005 the product items, spec groups and
 * extended attributes. Pickers that open another screen are answered by posting the selection on
 * an ActionBus under the action name the item uses, and summaries and the condition are read
 * afterwards.
 */
package com.obnefen.volafox.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.ui.crm.product.ProductTypeListActivity;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.widget.treeview.Node;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

/** The filter items: what each type adds to the condition, the range and date checks, reset. */
public class FilterItemsTest extends ServerTestBase {

    /**
     * Runs before each test so a session id is on the application before FilterForm.of asks for
     * the module's list.
     */
    @Before
    public void signIn() throws Exception {
        FilterForm.signIn();
    }

    /**
     * Only id and name are set, the two fields the customer-type item shows and sends, as the
     * asserts on "制造业" and "7" show.
     */
    private static Node node(int id, String name) {
        Node node = new Node();
        node.setId(id);
        node.setName(name);
        return node;
    }

    @Test
    public void eachItemTypeAddsItsPart() throws Exception {
        // Touches seven items, one of each kind, then checks every summary and the exact condition
        // keys they produce.
        FilterForm filter = FilterForm.of(1001);
        filter.tap("客户名称");
        filter.type("客户名称", R.id.tv_input_view, "华");
        filter.choose("客户级别", 1, 2);
        filter.choose("客户来源", 0, 2);
        filter.tap("成交金额");
        filter.type("成交金额", R.id.et_min, "100");
        // Preset 0 of 创建时间 sends today for both bounds with type "1", as the createTime assert
        // below builds from the current date.
        filter.choose("创建时间", 0);

        filter.tap("客户类别");
        Intent types = filter.started();
        assertEquals(CustomerTypeListActivity.class.getName(), types.getComponent().getClassName());
        // The type screen is not driven: its result is posted on the bus as the node it would send
        // back.
        new ActionBus().post("ACTION_SELECT_CUSTOMER_TYPE_FILTER", node(7, "制造业"));

        filter.tap("负责人");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent people = filter.started();
        assertEquals(SelectPersonActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("ownerId", people.getStringExtra("TYPE_FIELD_NAME"));
        JYContact lisi = new JYContact();
        lisi.setUserId("2");
        lisi.setUserName("李四");
        // The action name is the prefix followed by the field name the intent carried, here
        // ownerId.
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_ownerId", new HashSet<>(Collections.singleton(lisi)));
        // Lets queued main-thread work run, so the summaries below show the posted choices.
        Screens.idle();

        // 客户级别 was tapped at positions 1 then 2 and keeps only the last, while 客户来源 keeps both of
        // its positions.
        assertEquals("C级", filter.summary("客户级别"));
        assertEquals("电话来访,客户介绍", filter.summary("客户来源"));
        assertEquals("≥100", filter.summary("成交金额"));
        assertEquals("制造业", filter.summary("客户类别"));
        assertEquals("李四", filter.summary("负责人"));

        JSONObject condition = filter.collect();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("华", condition.getString("customerName"));
        assertEquals("3", condition.getString("customerLevel"));
        assertEquals("1,3", condition.getString("customerSource"));
        // A range goes as a JSON string nested inside the condition, and its empty bound is sent
        // as "" rather than left out.
        assertEquals("{\"gte\":\"100\",\"lte\":\"\"}", condition.getString("dealAmount"));
        assertEquals("{\"gte\":\"" + today + "\",\"lte\":\"" + today + "\",\"type\":\"1\"}", condition.getString("createTime"));
        assertEquals("7", condition.getString("customerType"));
        // Both keys are sent, the one not in use empty; the department case below swaps which one
        // is filled.
        assertEquals("{\"deptId\":\"\",\"userId\":\"2\"}", condition.getString("ownerId"));
        // Seven keys for the seven items touched; 客户分组, which this test leaves alone, adds none.
        assertEquals(7, condition.length());

        // Departments instead of people replace the choice.
        filter.tap("负责人");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("DEPTownerId", filter.started().getStringExtra("TYPE_FIELD_NAME"));
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_DEPTownerId",
                new HashSet<>(Collections.singleton(new JYDept("销售部", 2, 1, "1,2", 0))));
        // The later department choice replaces the person, so userId is emptied rather than kept
        // beside deptId.
        assertEquals("{\"deptId\":\"2\",\"userId\":\"\"}", filter.collect().getString("ownerId"));
    }

    @Test
    public void productSpecsAndExtendedAttributesGoAsLists() throws Exception {
        // Module 1005's list answer carries the product items with spec groups and extended
        // attributes.
        FilterForm filter = FilterForm.of(1005);
        // 组合商品 (a product field) gets no item; specs and attributes one item per group.
        assertEquals(9, filter.items.getChildCount());
        filter.choose("颜色", 1);
        filter.choose("产地", 0);
        filter.tap("型号");
        filter.type("型号", R.id.tv_input_view, "X1");
        filter.tap("库存");
        filter.type("库存", R.id.et_max, "20");
        filter.tap("商品分类");
        ProductTypeListActivity types = Screens.opened(filter.host, ProductTypeListActivity.class);
        ListView tree = types.findViewById(R.id.lv_tree);
        // The category tree loads from the server, so the test waits until it has rows before
        // clicking.
        idleUntil(() -> tree.getCount() > 0);
        tree.performItemClick(null, 0, 0); // 五金 opens
        tree.performItemClick(null, 2, 2); // 配件
        Screens.tapTitleButton(types, "确定");
        assertEquals("配件", filter.summary("商品分类"));

        JSONObject condition = filter.collect();
        // specInfoStr is a JSON array sent as text; picking 颜色 position 1 gives specId 12 under
        // parent spec 1.
        JSONObject spec = new JSONArray(condition.getString("specInfoStr")).getJSONObject(0);
        assertEquals(12, spec.getInt("specId"));
        assertEquals(1, spec.getInt("parentSpecId"));
        // Both extended-attribute items share this one list: 产地 as a choice (type "1") first, then
        // 型号 as typed text (type "2").
        JSONArray extend = new JSONArray(condition.getString("productExtend"));
        assertEquals("1", extend.getJSONObject(0).getString("type"));
        assertEquals(51, extend.getJSONObject(0).getInt("extendId"));
        assertEquals("2", extend.getJSONObject(1).getString("type"));
        assertEquals("X1", extend.getJSONObject(1).getString("extendText"));
        assertEquals(6, extend.getJSONObject(1).getInt("extendId"));
        assertEquals("{\"gte\":\"\",\"lte\":\"20\"}", condition.getString("stock"));
        assertEquals("3", condition.getString("productTypeSelect"));
        // Five items were set but only four keys result, because the spec item and both
        // extended-attribute items each write to a shared list key.
        assertEquals(4, condition.length());
    }

    @Test
    public void aRangeOrCustomDateTheWrongWayRoundIsRefused() throws Exception {
        // The checks come in this order: the amount range first, then the custom date's missing
        // start, missing end and reversed end.
        FilterForm filter = FilterForm.of(1001);
        filter.tap("成交金额");
        filter.type("成交金额", R.id.et_min, "500");
        filter.type("成交金额", R.id.et_max, "100");
        assertNull(filter.collect());
        // 500 as the minimum with 100 as the maximum is refused, and collect returns null.
        assertEquals("成交金额的最大值必须大于最小值", ShadowToast.getTextOfLatestToast());
        // A valid maximum lets later collects get past the amount item to the date item.
        filter.type("成交金额", R.id.et_max, "1000");

        filter.choose("创建时间", 6);
        View custom = filter.item("创建时间").findViewById(R.id.lin_container);
        // Choosing position 6 shows the custom from/to fields, which the following steps fill
        // through the date picker.
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertNull(filter.collect());
        assertEquals("请输入创建时间的开始时间", ShadowToast.getTextOfLatestToast());
        filter.item("创建时间").findViewById(R.id.et_min).performClick();
        // Month 4 is May, because pickDate counts months from 0.
        filter.pickDate(2024, 4, 10);
        assertNull(filter.collect());
        assertEquals("请输入创建时间的结束时间", ShadowToast.getTextOfLatestToast());
        filter.item("创建时间").findViewById(R.id.et_max).performClick();
        // May 1 is before the May 10 start, so the end is refused.
        filter.pickDate(2024, 4, 1);
        assertNull(filter.collect());
        assertEquals("创建时间的结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());

        filter.item("创建时间").findViewById(R.id.et_max).performClick();
        filter.pickDate(2024, 4, 20);
        JSONObject condition = filter.collect();
        // The custom choice sends type "-1" with the picked dates; preset 0 sent type "1" instead.
        assertEquals("{\"gte\":\"2024-05-10\",\"lte\":\"2024-05-20\",\"type\":\"-1\"}",
                condition.getString("createTime"));
        assertEquals("{\"gte\":\"500\",\"lte\":\"1000\"}", condition.getString("dealAmount"));
    }

    @Test
    public void aRangeBoundThatIsNoNumberYetGoesAsTyped() throws Exception {
        // A bound that is not yet a number, such as "-", is not compared, so collect succeeds and
        // sends it unchanged.
        FilterForm filter = FilterForm.of(1001);
        filter.tap("成交金额");
        filter.type("成交金额", R.id.et_min, "-");
        filter.type("成交金额", R.id.et_max, "100");
        assertEquals("{\"gte\":\"-\",\"lte\":\"100\"}", filter.collect().getString("dealAmount"));
    }

    @Test
    public void theCustomDateChosenAgainAsksForItsDatesAgain() throws Exception {
        // After the custom dates are filled, choosing another preset and then the custom choice
        // again must start with empty dates.
        FilterForm filter = FilterForm.of(1001);
        filter.choose("创建时间", 6);
        filter.item("创建时间").findViewById(R.id.et_min).performClick();
        filter.pickDate(2024, 4, 10);
        filter.item("创建时间").findViewById(R.id.et_max).performClick();
        filter.pickDate(2024, 4, 20);
        // The grid is taken from the already expanded item and tapped directly, because choose
        // would tap the header again first.
        RecyclerView presets = filter.item("创建时间").findViewById(R.id.recycle);
        Screens.tapRow(presets, 0);
        Screens.tapRow(presets, 6);
        assertNull(filter.collect());
        assertEquals("请输入创建时间的开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetClearsEveryItem() throws Exception {
        // Fills seven items of different kinds, confirms that all seven give keys, then resets.
        FilterForm filter = FilterForm.of(1001);
        filter.tap("客户名称");
        filter.type("客户名称", R.id.tv_input_view, "华");
        filter.choose("客户级别", 0);
        filter.choose("客户分组", 1);
        filter.choose("创建时间", 3);
        filter.tap("成交金额");
        filter.type("成交金额", R.id.et_max, "9");
        filter.tap("客户类别");
        new ActionBus().post("ACTION_SELECT_CUSTOMER_TYPE_FILTER", node(7, "制造业"));
        filter.tap("负责人");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_DEPTownerId",
                new HashSet<>(Collections.singleton(new JYDept("销售部", 2, 1, "1,2", 0))));
        Screens.idle();
        assertEquals(7, filter.collect().length());

        filter.reset();
        for (String name : new String[]{"客户名称", "客户级别", "客户分组", "创建时间", "成交金额", "客户类别", "负责人"}) {
            assertEquals(name, "", filter.summary(name));
        }
        // After reset collect gives an empty object, not null, so no item refuses once it is
        // empty.
        assertEquals(0, filter.collect().length());
    }
}
