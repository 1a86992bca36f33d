/*
 * Drives the shares tab of the main screen through three flows. The first opens a seeded share's
 * detail, takes back a like, adds a comment, and opens the readers tabs and the visible-range
 * list. The second shows that opening a share lowers the unread notice count. The third publishes
 * a share, then withdraws it from the detail's more menu. sharesTab returns the tab's container
 * once, and tests keep polling that same view after returning from other screens to see changes
 * arrive.
 */
package com.obnefen.volafox.ui.oa.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shares from the shares tab: one's detail (like, comment, readers, visible range), and publishing and withdrawing one. */
public class SharesTest extends AppTestBase {

    /**
     * Switches the main screen to the shares tab and returns its fragment container for later
     * searches.
     */
    private View sharesTab(MainActivity main) {
        main.findViewById(R.id.rb_share).performClick();
        idle();
        return main.findViewById(R.id.fm_share);
    }

    /**
     * Reads a text by id from the whole window, not only the content view.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void aSharesDetailLikesCommentsAndShowsWhoReadIt() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        View shares = sharesTab(main);
        // The seeded share loads asynchronously, so this waits before tapping its row.
        idleUntil(() -> find(shares, "今天拜访了三家新客户，反馈都不错。") != null);
        row(find(shares, "今天拜访了三家新客户，反馈都不错。")).performClick();
        ShareDetailActivity detail = open(ShareDetailActivity.class, nextStarted(main));
        idleUntil(() -> find(detail, "评论(2)") != null);
        assertEquals("已读 2", text(detail, R.id.tv_readCount));
        assertEquals("未读 1", text(detail, R.id.tv_noReadCount));
        // For this share the title's right area holds no buttons. For the user's own share in the
        // last test, its first child opens the more menu.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.jy_title_right)).getChildCount());

        // liked before: the heart takes the like back at once
        View love = detail.findViewById(R.id.ibtn_love);
        // A selected heart means the signed-in user already likes this share.
        assertTrue(love.isSelected());
        love.performClick();
        // The count is checked before any idle, so the detail updates it locally; the server's
        // toast is awaited afterwards.
        assertEquals("赞 1", text(detail, R.id.tv_upCount));
        idleUntil(() -> "取消点赞成功".equals(Fields.toast()));
        assertFalse(love.isSelected());

        detail.findViewById(R.id.addComment).performClick();
        // Tapping add comment makes the comment input the latest dialog.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("收到，下午一起过一下");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the new total and the comment's text, since the list reloads after
        // posting.
        idleUntil(() -> find(detail, "评论(3)") != null && find(detail, "收到，下午一起过一下") != null);

        // Tapping the unread count opens the readers screen on the unread tab.
        detail.findViewById(R.id.tv_noReadCount).performClick();
        ShareReadedUsersActivity readers = open(ShareReadedUsersActivity.class, nextStarted(detail));
        TabLayout tabs = readers.findViewById(R.id.tablayout);
        // The tabs run in the order read, unread, likes, each label carrying its count.
        idleUntil(() -> "未读(1)".contentEquals(tabs.getTabAt(1).getText()));
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals("已读(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("赞(1)", tabs.getTabAt(2).getText().toString());
        idleUntil(() -> find(readers, "王五") != null);

        detail.findViewById(R.id.tv_relevantCount).performClick();
        DisplayShareUsersActivity range = open(DisplayShareUsersActivity.class, nextStarted(detail));
        RecyclerView users = range.findViewById(R.id.recycle);
        // The visible range of this share lists three users.
        idleUntil(() -> users.getAdapter().getItemCount() == 3);
    }

    @Test
    public void openingAShareReadsTheUsersMessagesAboutIt() throws Exception {
        // lisi starts with two notices; opening the share marks the one about it as read.
        MainActivity main = signIn("lisi", "654321");
        idleUntil(() -> text(main, R.id.tv_notice_count).equals("2"));
        View shares = sharesTab(main);
        idleUntil(() -> find(shares, "年底冲刺，大家加油！") != null);
        row(find(shares, "年底冲刺，大家加油！")).performClick();
        open(ShareDetailActivity.class, nextStarted(main));
        // the detail read the message about the share, and the index counts again
        idleUntil(() -> text(main, R.id.tv_notice_count).equals("1"));
    }

    /** The first text input under view. */
    private static EditText input(View view) {
        // Searches depth-first and returns null when the subtree has no text input.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aShareIsPublishedAndWithdrawn() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        View shares = sharesTab(main);
        shares.findViewById(R.id.tv_add_share).performClick();
        AddShareActivity add = open(AddShareActivity.class, nextStarted(main));
        // Publishing empty content only raises a toast, and the add screen stays open.
        tapTitle(add, "发布");
        assertEquals("请输入分享内容", Fields.toast());
        assertFalse(add.isFinishing());
        // The first row of the form holds the content input.
        input(((ViewGroup) add.findViewById(R.id.lin_container)).getChildAt(0)).setText("新产品下周上线");
        tapTitle(add, "发布");
        idleUntil(add::isFinishing);
        // the shares tab hears of it
        idleUntil(() -> find(shares, "新产品下周上线") != null);

        row(find(shares, "新产品下周上线")).performClick();
        ShareDetailActivity detail = open(ShareDetailActivity.class, nextStarted(main));
        idleUntil(() -> find(detail, "评论(0)") != null);
        // its author may withdraw it, from the more menu
        ((ViewGroup) detail.findViewById(R.id.jy_title_right)).getChildAt(0).performClick();
        // The more menu is a popup window, reached through Robolectric's record of the latest
        // popup on the application. Its item 0 withdraws the share.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        menu.performItemClick(null, 0, 0);
        // The withdrawal needs confirm() before the detail finishes.
        confirm();
        idleUntil(detail::isFinishing);
        assertEquals("撤回成功", Fields.toast());
        // The withdrawn share also leaves the tab's list.
        idleUntil(() -> find(shares, "新产品下周上线") == null);
    }

    private static void tapTitle(android.app.Activity screen, String text) {
        // Looks for the button text only inside the title's right area; a missing button makes
        // find return null and the click fail.
        find(screen.findViewById(R.id.jy_title_right), text).performClick();
        idle();
    }
}
