/*
 * Tests the to-do list reached from the index header. Passing and rejecting items moves them off
 * the pending list and onto the done tab, and a transfer first needs a person chosen. Each action
 * button on a row starts DealTodoActivity, opened through deal. Its confirm button asks again
 * through a dialog, so every submit is followed by confirm before the screen finishes.
 */
package com.obnefen.volafox.ui.home.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The to-dos: the list with its two tabs, and dealing with one: pass, reject, transfer. */
public class TodoTest extends AppTestBase {

    private HomeTodoListActivity openList() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // the index header comes with the index's answer
        idleUntil(() -> main.findViewById(R.id.lin_todo) != null);
        main.findViewById(R.id.lin_todo).performClick();
        HomeTodoListActivity list = open(HomeTodoListActivity.class, nextStarted(main));
        idleUntil(() -> find(list, "王五的采购申请") != null);
        return list;
    }

    /** Taps an action of a to-do's row and opens the deal screen it starts. */
    private DealTodoActivity deal(HomeTodoListActivity list, String title, int action) throws Exception {
        // The action button is looked up inside the row of the given title, since every row has
        // its own pass, reject and transfer buttons.
        row(find(list, title)).findViewById(action).performClick();
        return open(DealTodoActivity.class, nextStarted(list));
    }

    @Test
    public void aToDoIsPassedOrRejectedAndMovesToTheDoneTab() throws Exception {
        HomeTodoListActivity list = openList();
        DealTodoActivity pass = deal(list, "李四的报销申请 ¥320", R.id.btn_todo_pass);
        assertEquals(TodoNavigator.DEAL_PASS, pass.getIntent().getIntExtra("key_deal_type", 0));
        find(pass, "确定").performClick();
        confirm();
        idleUntil(pass::isFinishing);

        DealTodoActivity reject = deal(list, "王五的请假申请 1天", R.id.btn_todo_reject);
        // The reason typed here is what the done tab later shows after the rejection prefix.
        type(reject, R.id.et_content, "时间冲突");
        find(reject, "确定").performClick();
        confirm();
        idleUntil(reject::isFinishing);
        // Waiting on the list as well as the finishing screen checks that the pending list itself
        // refreshed.
        idleUntil(() -> find(list, "王五的请假申请 1天") == null);

        list.findViewById(R.id.btn_done).performClick();
        // The done tab must hold both the rejected item with its reason and the passed one.
        idleUntil(() -> find(list, "已驳回：时间冲突") != null);
        assertNotNull(find(list, "已通过"));
    }

    @Test
    public void aTransferNeedsAPersonAndHandsTheToDoOver() throws Exception {
        HomeTodoListActivity list = openList();
        DealTodoActivity transfer = deal(list, "王五的周报", R.id.btn_todo_transfer);
        find(transfer, "确定").performClick();
        confirm();
        // With no person chosen, confirming is refused with a toast and the screen stays open.
        assertEquals("请先选择转交人", ShadowToast.getTextOfLatestToast());

        transfer.findViewById(R.id.layout_transfer_person).performClick();
        Intent picker = nextStarted(transfer);
        // The picker is told which field it fills, and that same field name forms the bus action
        // posted below.
        assertEquals("nextApproveUser", picker.getStringExtra("TYPE_FIELD_NAME"));
        JYContact lisi = new JYContact();
        lisi.setUserId("2");
        lisi.setUserName("李四");
        HashSet<JYContact> picked = new HashSet<>();
        picked.add(lisi);
        // The picker screen is never run. Its selection, a set holding one contact, is posted on
        // an ActionBus under the field's action name, and the deal screen must pick it up and show
        // the name.
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_nextApproveUser", picked);
        idle();
        assertEquals("李四", text(transfer.getWindow().getDecorView(), R.id.tv_next_person));
        find(transfer, "确定").performClick();
        confirm();
        idleUntil(transfer::isFinishing);
        // The transferred item must leave the pending list.
        idleUntil(() -> find(list, "王五的周报") == null);
    }
}
