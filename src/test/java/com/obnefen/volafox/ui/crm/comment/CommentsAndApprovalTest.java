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
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.oa.approve.ApproveKeyNodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The comment list and the approval nodes a detail screen's rows open (CrmDetailViewHelper's extras). */
public class CommentsAndApprovalTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /** Types the text into the input dialog shown last and sends it. */
    private static void send(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void commentsAndRepliesOnARecordKeepItsCountLive() throws Exception {
        int order = JYBusinessType.CRM_ORDER.getBusinessType();
        List<Object> counts = Screens.listen(AppConfig.getCommentCountKey(order, "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmCommentListActivity.class)
                .putExtra("BUSINESS_TYPE", order).putExtra("dataId", "1");
        CrmCommentListActivity screen = Robolectric.buildActivity(CrmCommentListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> counts.size() == 1);
        assertEquals(0, counts.get(0));

        screen.findViewById(R.id.addComment).performClick();
        send("请尽快安排发货");
        // the refresh header is row 0
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1);
        assertEquals(1, counts.get(counts.size() - 1));

        Screens.tapRow(list, 1);
        send("已安排");
        idleUntil(() -> counts.size() == 3);
        layout(list);
        LinearLayout replies = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_comment_replies);
        assertEquals("张三 回复 张三：已安排", ((TextView) replies.getChildAt(0)).getText().toString());
        assertEquals("请尽快安排发货", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_comment_content)).getText().toString());

        screen.findViewById(R.id.addComment).performClick();
        send(" ");
        Screens.idle();
        idleUntil(() -> "请输入评论内容".equals(com.obnefen.volafox.ui.field.Fields.toast()));
    }

    @Test
    public void approvalNodesOfARecordInOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproveKeyNodeActivity.class)
                .putExtra("BUSINESS_ID", JYBusinessType.CRM_ORDER.getBusinessType()).putExtra("dataId", "1");
        ApproveKeyNodeActivity screen = Robolectric.buildActivity(ApproveKeyNodeActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        TextView status = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_node_status);
        assertEquals("审批中", status.getText().toString());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_node_name);
        assertEquals("部门审批", name.getText().toString());

        intent.putExtra("dataId", "2");
        screen = Robolectric.buildActivity(ApproveKeyNodeActivity.class, intent).setup().get();
        TextView noData = screen.findViewById(R.id.tv_loading_page_text);
        idleUntil(() -> "暂无审批记录".contentEquals(noData.getText()));
        assertTrue(screen.findViewById(R.id.no_data_llayout).isShown());
    }
}
