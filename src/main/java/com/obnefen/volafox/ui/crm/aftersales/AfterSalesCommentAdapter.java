/*
 * Shows a work order's feed in one list with two kinds of row. getItemViewType splits the items
 * into handling records and comments. getLayoutId picks the record layout or the comment layout
 * that CommentPresenter supplies, and convert passes each row to RecordRow or CommentRow. Both
 * attach listeners built from the shared CommentPresenter, which also fills the comment rows and
 * takes the replies. Record rows add picture and attachment fields through FieldFactory and build
 * one line for each reply.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The comments tab of a work order: its handling records (who, when, at which stage, what, with
 * pictures and attachments) and its comments, each with their replies. A tap on a writer's
 * picture shows the writer; 回复 or a comment's text answers it, a tap on a reply answers that
 * reply's writer (CommentPresenter writes them).
 */
public class AfterSalesCommentAdapter extends MultiItemTypeAdapter<AfterSalesCommentBean> {

    /**
     * View type for every item that is not a handling record; records use
     * AfterSalesCommentBean.TYPE_RECORD as their own view type.
     */
    private static final int TYPE_COMMENT = 1;

    private final CommentPresenter presenter;

    public AfterSalesCommentAdapter(Context context, List<AfterSalesCommentBean> comments, CommentPresenter presenter) {
        super(context, comments);
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_RECORD counts as a comment, so a new kind of item would be
        // shown in the comment layout.
        return mDatas.get(position).getType() == AfterSalesCommentBean.TYPE_RECORD ? AfterSalesCommentBean.TYPE_RECORD : TYPE_COMMENT;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // This must test the same type as getItemViewType and convert, so that each row's layout
        // matches the binder that fills it.
        return viewType == AfterSalesCommentBean.TYPE_RECORD ? R.layout.item_after_sales_record : CommentPresenter.getItemLayoutId();
    }

    @Override
    protected void convert(ViewHolder holder, AfterSalesCommentBean bean, int position) {
        if (bean.getType() == AfterSalesCommentBean.TYPE_RECORD) {
            RecordRow.bind(mContext, presenter, holder, bean);
        } else {
            CommentRow.bind(mContext, presenter, holder, bean, position);
        }
    }

    /** A comment, as the comment lists show it. */
    static final class CommentRow {

        static void bind(Context context, CommentPresenter presenter, ViewHolder holder, AfterSalesCommentBean bean, int position) {
            // The presenter fills the comment layout first. Because setOnClickListener replaces
            // any earlier listener, the two set next take the place of any the presenter put on
            // the avatar or the text.
            presenter.convert(holder, bean, position);
            holder.getView(R.id.iv_comment_avatar).setOnClickListener(CommentOptionClickListener.create(context, bean));
            holder.getView(R.id.tv_comment_content).setOnClickListener(CommentReplyClickListener.create(presenter, bean));
        }

        /** The writer's details. */
        static void handleCommentClick(Context context, CommentBean bean, View view) {
            // The writer's user id travels to PersonDetailActivity under the key
            // KEY_CONTACT_USER_ID.
            Intent intent = new Intent(context, PersonDetailActivity.class);
            intent.putExtra("KEY_CONTACT_USER_ID", bean.getUserId());
            context.startActivity(intent);
        }

        static void handleReplyClick(CommentPresenter presenter, CommentBean bean, View view) {
            // The whole comment goes to the presenter, so the answer is to the comment itself and
            // not to one of its replies.
            presenter.onItemClick(bean);
        }
    }

    /** A handling record: its stage, text, pictures and attachments, and the replies to it. */
    static final class RecordRow {

        static void bind(Context context, CommentPresenter presenter, ViewHolder holder, AfterSalesCommentBean bean) {
            ImageView avatar = holder.getView(R.id.iv_record_avatar);
            ImageLoader.loadAvatar(context, avatar, bean.getHeadImageUrl(), bean.getUserName(), ImageLoader.SHAPE_CIRCLE);
            avatar.setOnClickListener(CommentOptionClickListener.create(context, bean));
            holder.setText(R.id.tv_record_name, bean.getUserName());
            holder.setText(R.id.tv_record_time, bean.getAddTime());
            holder.setText(R.id.tv_record_stage, bean.getStageName());
            holder.setText(R.id.tv_record_content, bean.getContent());
            holder.getView(R.id.tv_record_reply).setOnClickListener(CommentReplyClickListener.create(presenter, bean));

            LinearLayout files = holder.getView(R.id.ll_record_files);
            // Rows are recycled, so the previous item's picture and attachment fields are removed
            // before new ones are added.
            files.removeAllViews();
            try {
                // images and files are JSON array strings, and an empty array "[]" adds no field.
                // If images is not valid JSON, the exception also skips the attachments check.
                if (new JSONArray(bean.getImages()).length() > 0) {
                    // bindView needs an Activity, so the adapter must be built with an Activity
                    // context; any other Context fails the cast.
                    FieldFactory.createField("fieldPicture", AfterSalesCommentBean.detailField(
                            context.getString(R.string.after_sales_picture), bean.getImages())).bindView(files, (Activity) context);
                }
                if (new JSONArray(bean.getFiles()).length() > 0) {
                    FieldFactory.createField("fieldAttachment", AfterSalesCommentBean.detailField(
                            context.getString(R.string.after_sales_attachment), bean.getFiles())).bindView(files, (Activity) context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LinearLayout replies = holder.getView(R.id.ll_record_replies);
            // The replies are cleared for the same recycling reason, and their container is hidden
            // when the reply list is null or empty.
            replies.removeAllViews();
            replies.setVisibility(bean.getReplyList() == null || bean.getReplyList().isEmpty() ? View.GONE : View.VISIBLE);
            if (bean.getReplyList() != null) {
                for (CommentReplyBean reply : bean.getReplyList()) {
                    // Each reply line is inflated without a parent and filled from
                    // comment_reply_line with the writer, the person answered and the text.
                    TextView line = (TextView) View.inflate(context, R.layout.item_comment_reply, null);
                    line.setText(context.getString(R.string.comment_reply_line, reply.getUserName(), reply.getReplyUserName(), reply.getContent()));
                    // The listener holds both the record and the reply, so a tap answers that
                    // reply's writer under this record.
                    line.setOnClickListener(CommentReplySubmitClickListener.create(presenter, bean, reply));
                    replies.addView(line);
                }
            }
        }

        static void onReplyItemClick(CommentPresenter presenter, AfterSalesCommentBean bean, CommentReplyBean reply, View view) {
            presenter.replyTo(bean, reply);
        }
    }
}
