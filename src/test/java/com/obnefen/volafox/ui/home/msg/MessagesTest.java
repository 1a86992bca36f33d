/*
 * Walks the message centre from the main screen's message icon: the type list, the
 * business-message list, one message's text screen, and the workflow list a message leads to.
 * openBusinessMessages signs in and opens each started Intent as the next activity, so both tests
 * begin on the same filled message list.
 */
package com.obnefen.volafox.ui.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;

import org.junit.Test;

/** The message centre: types, a type's messages, reading one, and the workflows one names. */
public class MessagesTest extends AppTestBase {

    private HomeMsgListActivity openBusinessMessages() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        main.findViewById(R.id.rl_top_msg).performClick();
        HomeMsgTypeListActivity types = open(HomeMsgTypeListActivity.class, nextStarted(main));
        idleUntil(() -> find(types, "业务消息") != null);
        row(find(types, "业务消息")).performClick();
        HomeMsgListActivity messages = open(HomeMsgListActivity.class, nextStarted(types));
        idleUntil(() -> find(messages, "李四提交了一份报销审批") != null);
        return messages;
    }

    @Test
    public void readingAMessageShowsItsTextAndMarksItRead() throws Exception {
        HomeMsgListActivity messages = openBusinessMessages();
        row(find(messages, "李四提交了一份报销审批")).performClick();
        HomeMsgTextActivity text = open(HomeMsgTextActivity.class, nextStarted(messages));
        // The text screen shows the same content string that was tapped in the list.
        assertEquals("李四提交了一份报销审批", text(text.getWindow().getDecorView(), R.id.tv_msg_content));

        // A new type list is opened from a fresh Intent rather than by going back, so its counts
        // are loaded again. After one message was read, the business type's count must read 1.
        HomeMsgTypeListActivity types = open(HomeMsgTypeListActivity.class, new android.content.Intent(messages, HomeMsgTypeListActivity.class));
        idleUntil(() -> find(types, "业务消息") != null);
        assertEquals("1", text(row(find(types, "业务消息")), R.id.tv_msg_count));
    }

    @Test
    public void aMessageAboutRunningWorkflowsLetsThemBeStopped() throws Exception {
        HomeMsgListActivity messages = openBusinessMessages();
        row(find(messages, "王五已离职，他的2个流程仍未结束")).performClick();
        StopTypeListActivity flows = open(StopTypeListActivity.class, nextStarted(messages));
        idleUntil(() -> find(flows, "王五的周报") != null && find(flows, "王五的采购申请") != null);
        row(find(flows, "王五的周报")).performClick();
        // Stopping a workflow asks for confirmation, and the row disappears only after confirm.
        confirm();
        idleUntil(() -> find(flows, "王五的周报") == null);

        // Reopening with the same Intent loads the list again. The stopped workflow stays gone
        // while the other remains, so the stop outlives the screen.
        StopTypeListActivity again = open(StopTypeListActivity.class, flows.getIntent());
        idleUntil(() -> find(again, "王五的采购申请") != null);
        assertNull(find(again, "王五的周报"));
    }
}
