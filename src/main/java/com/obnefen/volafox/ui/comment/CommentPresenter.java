package com.obnefen.volafox.ui.comment;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The comments of one record (module code and dataId, as commentApi names them) for the screen
 * that lists them: fills a comment row with its replies, and writes a comment, or a reply to a
 * comment or to a reply, through an input dialog. A sent comment posts "ACTION_COMMENT_CHANGE".
 */
public class CommentPresenter {

    private final Context context;
    private final String module;
    private final String dataId;

    public CommentPresenter(Context context, String module, String dataId) {
        this.context = context;
        this.module = module;
        this.dataId = dataId;
    }

    public static int getItemLayoutId() {
        return R.layout.item_comment;
    }

    public void convert(ViewHolder holder, final CommentBean bean, int position) {
        ImageView avatar = holder.getView(R.id.iv_comment_avatar);
        ImageLoader.loadAvatar(context, avatar, bean.getHeadImageUrl(), bean.getUserName(), ImageLoader.SHAPE_CIRCLE);
        holder.setText(R.id.tv_comment_name, bean.getUserName());
        holder.setText(R.id.tv_comment_time, bean.getAddTime());
        holder.setText(R.id.tv_comment_content, bean.getContent());
        LinearLayout replies = holder.getView(R.id.ll_comment_replies);
        replies.removeAllViews();
        replies.setVisibility(bean.getReplyList() == null || bean.getReplyList().isEmpty() ? View.GONE : View.VISIBLE);
        if (bean.getReplyList() != null) {
            for (final CommentReplyBean reply : bean.getReplyList()) {
                TextView line = (TextView) View.inflate(context, R.layout.item_comment_reply, null);
                line.setText(context.getString(R.string.comment_reply_line, reply.getUserName(), reply.getReplyUserName(), reply.getContent()));
                // a tap on a reply answers its writer under the same comment
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInput(bean.getCommentId(), reply.getUserId(), reply.getUserName());
                    }
                });
                replies.addView(line);
            }
        }
    }

    /** A tap on a comment answers its writer. */
    public void onItemClick(CommentBean bean) {
        showInput(bean.getCommentId(), bean.getUserId(), bean.getUserName());
    }

    /** A reply under the comment to the writer of one of its replies. */
    public void replyTo(CommentBean comment, CommentReplyBean reply) {
        showInput(comment.getCommentId(), reply.getUserId(), reply.getUserName());
    }

    public void showAddComment() {
        showInput(null, null, null);
    }

    /** The input dialog: a comment on the record, or with commentId a reply to replyUserId. */
    private void showInput(final String commentId, final String replyUserId, String replyUserName) {
        final EditText input = (EditText) View.inflate(context, R.layout.dialog_comment_input, null);
        String title = commentId == null ? context.getString(R.string.comment_add_title)
                : context.getString(R.string.comment_reply_title, replyUserName);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(R.string.comment_cancel, null)
                .setPositiveButton(R.string.comment_send, (dialog, which) ->
                        send(input.getText().toString(), commentId, replyUserId))
                .show();
    }

    private void send(String content, String commentId, String replyUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("dataId", dataId);
        params.put("content", content);
        if (commentId != null) {
            params.put("commentId", commentId);
            params.put("replyUserId", replyUserId);
        }
        RetrofitHelper.execute(ApiClient.getService().commentAdd(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(context, context.getString(R.string.comment_sent));
                new ActionBus().post("ACTION_COMMENT_CHANGE", "");
            }
        });
    }
}
