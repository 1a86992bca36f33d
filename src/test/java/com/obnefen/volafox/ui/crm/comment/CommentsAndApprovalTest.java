/*
 * Drives two rows of a detail screen through Robolectric: each test builds a bare JYActivity as
 * host, binds a CommonDetailItem through CrmDetailViewHelper, clicks the row and follows the
 * screen it opens. The comment test listens on the comment-count key for record "1" of the order
 * type. It then adds a comment, a reply and a blank entry, and checks that the row's text follows
 * the count. The approval test reads the node list of record "1", then reopens the screen for
 * record "2" and expects the no-data page. The helpers send and layout act on the dialog or list
 * shown last, so each call has to follow the step that showed it.
 */
package com.obnefen.volafox.ui.crm.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.base.CrmDetailViewHelper;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.oa.approve.ApproveKeyNodeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The comment list and the approval nodes, as a detail screen's rows (CrmDetailViewHelper) open them. */
public class CommentsAndApprovalTest extends ServerTestBase {

    /**
     * Runs before each test, so every test starts signed in.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /** Types the text into the input dialog shown last and sends it. */
    private static void send(String text) {
        // The latest dialog is taken, so send must come right after the click that shows the input
        // dialog; any dialog opened in between would be typed into instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText(text);
        // The positive button submits the text; the first test's last step shows that a blank text
        // gives a toast instead of a new comment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Measures and lays the list out at a fixed 480×2000, so that findViewHolderForAdapterPosition
     * can return holders for the rows just loaded; 2000 pixels is tall enough for the few rows
     * these tests read.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void theCommentRowOpensTheCommentsWhoseAddsAndRepliesKeepItsCountLive() throws Exception {
        // Listens before the row is bound, so the count posted when the list screen loads is
        // captured; the wait below expects exactly one posting.
        List<Object> counts = Screens.listen(AppConfig.getCommentCountKey(JYBusinessType.CRM_ORDER.getBusinessType(), "1"));
        JYActivity detail = Robolectric.buildActivity(JYActivity.class).setup().get();
        CommonDetailItem row = new CommonDetailItem(detail);
        // A commentCount of 0 makes the row read 暂无记录.
        CrmDetailViewHelper.bindCommentInfo(detail, new JSONObject("{\"commentCount\":0}"),
                JYBusinessType.CRM_ORDER.getBusinessType(), "1", row);
        assertEquals("暂无记录", row.getContentText());
        row.performClick();
        CrmCommentListActivity screen = Screens.opened(detail, CrmCommentListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> counts.size() == 1);

        screen.findViewById(R.id.addComment).performClick();
        send("请尽快安排发货");
        // the refresh header is row 0
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1);
        // The row was bound once and not rebound, so reading 1条记录 here shows the new count reached
        // it through the posted key.
        assertEquals("1条记录", row.getContentText());

        // Row 1 is the comment just added, row 0 being the header; tapping it opens the reply
        // dialog that send fills.
        Screens.tapRow(list, 1);
        send("已安排");
        idleUntil(() -> ((LinearLayout) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ll_comment_replies)).getChildCount() == 1);
        // The wait above only needed the reply's child count, so the list is laid out again before
        // the holder's text is read.
        layout(list);
        LinearLayout replies = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_comment_replies);
        assertEquals("张三 回复 张三：已安排", ((TextView) replies.getChildAt(0)).getText().toString());
        // The reply leaves the row at 1条记录, so replies are not added to the comment count.
        assertEquals("1条记录", row.getContentText());

        screen.findViewById(R.id.addComment).performClick();
        // A single space counts as empty and produces the 请输入评论内容 toast, not a comment.
        send(" ");
        idleUntil(() -> "请输入评论内容".equals(Fields.toast()));
    }

    @Test
    public void theApproveRowOpensTheRecordsApprovalNodesInOrder() throws Exception {
        JYActivity detail = Robolectric.buildActivity(JYActivity.class).setup().get();
        CommonDetailItem row = new CommonDetailItem(detail);
        // With status 0, the row shows the approveTip text, as the next assertion checks.
        JSONObject data = new JSONObject("{\"approveInfo\":{\"name\":\"审批\",\"approveTip\":\"财务审批中\",\"status\":0}}");
        CrmDetailViewHelper.bindApproveInfo(detail, data, JYBusinessType.CRM_ORDER.getBusinessType(), "1", row, row);
        assertEquals("财务审批中", row.getContentText());
        row.performClick();
        ApproveKeyNodeActivity screen = Screens.opened(detail, ApproveKeyNodeActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Three items are expected; positions 1 and 2 are then read as the first node's name and
        // the current node's status.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        TextView status = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_node_status);
        assertEquals("审批中", status.getText().toString());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_node_name);
        assertEquals("部门审批", name.getText().toString());

        // Copies the opened screen's intent and changes only dataId to "2", so the business type
        // stays the same; that record has no nodes and the no-data page appears.
        Intent other = new Intent(screen.getIntent()).putExtra("dataId", "2");
        screen = Robolectric.buildActivity(ApproveKeyNodeActivity.class, other).setup().get();
        TextView noData = screen.findViewById(R.id.tv_loading_page_text);
        idleUntil(() -> "暂无审批记录".contentEquals(noData.getText()));
        assertTrue(screen.findViewById(R.id.no_data_llayout).isShown());
    }
}
