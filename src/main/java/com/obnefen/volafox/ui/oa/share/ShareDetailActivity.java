package com.obnefen.volafox.ui.oa.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.ShareDetailJsonBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.detail.AttachmentField;
import com.obnefen.volafox.ui.field.detail.PictureField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.ContentTextUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rx.functions.Action1;

public class ShareDetailActivity extends JYActivity {
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;
    CommentPresenter commentHelper;
    View moreButton;
    private JYListRefreshManager<CommentBean> listRefreshManager;
    private String dataId;
    private int upCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        setTitleText("同事圈详情");
        dataId = getIntent().getStringExtra("dataId");
        if(TextUtils.isEmpty(dataId)){
            ToastUtils.showToastString(getContext(),"数据错误,请重试");
            finish();
        }else {
            eventBus.register("ACTION_COMMENT_CHANGE", new Action1() {
                @Override
                public void call(Object o) {
                    reloadComments(o);
                }
            });
            initRefreshManager();
            listRefreshManager.loadData();
            eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_COPY_TO_SHARE", new Action1() {
                @Override
                public void call(Object o) {
                    addShareSenders(o);
                }
            });
        }
    }

    private void addShareSenders(Object o) {
        HashSet<JYContact> set = (HashSet<JYContact>) o;

        StringBuffer buffer = new StringBuffer();
        for (JYContact contact : set) {
            buffer.append(contact.getUserId() + ",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.lastIndexOf(","));
            RetrofitHelper.execute(
                    ApiClient.getService().shareAddShareUser(dataId, buffer.toString()), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            ToastUtils.showToastString(getContext(), "添加抄送人成功");
                            listRefreshManager.loadData();
                        }
                    });
        }
    }

    private void reloadComments(Object o) {
        listRefreshManager.loadFirstPageData();
    }

    @OnClick(R.id.addComment)
    public void onAddComment(View view) {
        commentHelper.showAddComment();
    }


    private void initRefreshManager() {
        listRefreshManager = new JYListRefreshManager<CommentBean>(this, mRecyclerView, new JYListRefreshManager.IJYListRefreshManager<CommentBean>() {
                    @Override
                    public int getItemLayoutId() {
                        return CommentPresenter.getItemLayoutId();
                    }

                    @Override
                    public void convert(ViewHolder holder, CommentBean item, int position) {
                        commentHelper.convert(holder, item, position);
                    }

                    @Override
                    public void onItemClick(View view, int viewType, CommentBean data) {
                        commentHelper.onItemClick(data);
                    }

                    @Override
                    public void loadData(int pageIndex, final int pageSize) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("dataId", dataId);
                        params.put("page", pageIndex + "");
                        params.put("pageSize", pageSize + "");
                        RetrofitHelper.execute(ApiClient.getService().shareDetail(params), new ResponseCallback<ShareDetailJsonBean>() {
                            @Override
                            public void onSuccess(ShareDetailJsonBean dataInfo) {
                                findView(R.id.addComment).setVisibility(View.VISIBLE);
                                listRefreshManager.addHeader(buildHeaderView(dataInfo.getDataInfo()));
                                listRefreshManager.loadDataSucess(dataInfo.getTotal(), dataInfo.getCommentList());
                                updateMoreButton(dataInfo.getDataInfo().getIsCanDel());

                                if (dataInfo.getUpdateMsgCount() > 0) {
                                    AppConfig.refreshMessageCount();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                listRefreshManager.loadDataFailure();
                            }
                        });
                    }
                });

        commentHelper = new CommentPresenter(getContext(),
                "1", dataId);
    }

    public View buildHeaderView(final ShareDetailJsonBean.DataInfoBean bean) {

        View headerView = listRefreshManager.getLAdapter().getHeaderView();
        boolean hasInflated = true;

        if (headerView == null) {
            headerView = getLayoutInflater()
                    .inflate(R.layout.share_detail_header_layout, null);
            hasInflated = false;
        }

        findView(headerView, R.id.view_comment_line).setVisibility(View.VISIBLE);
        findView(headerView, R.id.view_comment_tag).setVisibility(View.VISIBLE);
        ImageView iv_userIcon = (ImageView) findView(headerView, R.id.iv_userIcon);
        TextView tv_name = (TextView) findView(headerView, R.id.tv_name);
        TextView tv_dept_name = (TextView) findView(headerView, R.id.tv_dept_name);
        TextView tv_addTime = (TextView) findView(headerView, R.id.tv_addTime);
        TextView tv_content = (TextView) findView(headerView, R.id.tv_content);
        TextView tv_comment_count = (TextView) findView(headerView, R.id.tv_comment_count);
        TextView tv_label = (TextView) findView(headerView, R.id.tv_share_label);


        LinearLayout imageLayout = (LinearLayout) findView(headerView, R.id.layout_images);
        LinearLayout layout_file = (LinearLayout) findView(headerView, R.id.layout_file);
        TextView tv_file_count = (TextView) findView(headerView, R.id.tv_file_count);
        LinearLayout layout_file_root = (LinearLayout) findView(headerView, R.id.layout_file_root);

        ImageLoader.loadAvatar(this, iv_userIcon,
                bean.getHeadImageUrl(), bean.getUserName(), 0);
        iv_userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPersonDetail(bean, view);
            }
        });

        tv_name.setText(bean.getUserName());
        tv_dept_name.setText(bean.getDeptAndPosition());
        tv_addTime.setText(bean.getAddTime());
        String label = bean.getTagName();
        if (TextUtils.isEmpty(label)) {
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText(label);
        }

        tv_content.setText(bean.getContent());
        ContentTextUtils.setText(tv_content, bean.getContent(), true);
        DialogUtils.attachContentDialog(getContext(),tv_content, bean.getContent());
        tv_comment_count.setText("评论(" + bean.getCommentCount() + ")");
        findView(headerView, R.id.tv_no_data).setVisibility(bean.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
        // 照片
        ArrayList<ShowPictureBean> images = (ArrayList<ShowPictureBean>) bean.getImages();
        if (images == null || images.size() == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.removeAllViews();
            PictureField field = new PictureField(images, "", false);
            field.bindView(imageLayout, this);
            field.setDisplayMode(8);
            imageLayout.setVisibility(View.VISIBLE);
        }
        // 附件
        ArrayList files = (ArrayList) bean.getFiles();
        if (files == null || files.size() == 0) {
            layout_file.setVisibility(View.GONE);
        } else {
            layout_file_root.removeAllViews();
            tv_file_count.setText("附件(" + files.size() + ")");
            AttachmentField attachmentField = new AttachmentField(files, "");
            attachmentField.bindView(layout_file_root, this);
            attachmentField.setDisplayMode(8);
            layout_file.setVisibility(View.VISIBLE);
        }

        findView(R.id.ibtn_love).setSelected(bean.isUp());
        TextView tv_relevantCount = (TextView) findView(headerView, R.id.tv_relevantCount);
        TextView tv_readCount = (TextView) findView(headerView, R.id.tv_readCount);
        TextView tv_noReadCount = (TextView) findView(headerView, R.id.tv_noReadCount);
        final TextView tv_upCount = (TextView) findView(headerView, R.id.tv_upCount);
        upCount = bean.getUpCount();
        eventBus.unregister("ACTION_CHANGE_LOVE_COUNT");
        eventBus.register("ACTION_CHANGE_LOVE_COUNT",
                ShareTextUpdater.create(this, tv_upCount));
        setCountLabel(tv_relevantCount, "可见范围", bean.getRelevantCount());
        setCountLabel(tv_readCount, "已读", bean.getReadCount());
        setCountLabel(tv_noReadCount, "未读", bean.getNoReadCount());
        setCountLabel(tv_upCount, "赞", bean.getUpCount());
        tv_relevantCount.setOnClickListener(countClickListener);
        tv_readCount.setOnClickListener(countClickListener);
        tv_noReadCount.setOnClickListener(countClickListener);
        tv_upCount.setOnClickListener(countClickListener);
        return hasInflated ? null : headerView;
    }


    private View.OnClickListener countClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_relevantCount) {
                Intent intent = new Intent(getContext(), DisplayShareUsersActivity.class);
                intent.putExtra("dataId", dataId);
                startActivity(intent);
            } else {
                int index = 0;
                switch (v.getId()) {
                    case R.id.tv_readCount:
                        index = 0;
                        break;
                    case R.id.tv_noReadCount:
                        index = 1;
                        break;
                    case R.id.tv_upCount:
                        index = 2;
                        break;
                }
                Intent intent = new Intent(getContext(), ShareReadedUsersActivity.class);
                intent.putExtra("dataId", dataId);
                intent.putExtra("selectTabPosition", index);
                startActivity(intent);
            }
        }
    };


    /** ACTION_CHANGE_LOVE_COUNT: the like count after a tap on the heart. */
    final void onLoveCountChanged(TextView textView, Object o) {
        setCountLabel(textView, "赞", upCount);
    }

    private void setCountLabel(TextView textView, String label, int count) {
        textView.setText("");
        textView.append(colorText(label + " "));
        textView.append(count + "");
    }

    final void onMenuItemClick(JYMenuPopWindow window, AdapterView<?> parent, View v, int position, long id) {
        FunctionBean item = (FunctionBean) parent.getItemAtPosition(position);
        window.dismiss();

        switch (item.getFunKey()) {
            case "Delete":
                DialogUtils.showConfirmDialog(getContext(), "提示", "撤回后不可恢复，确认要撤回当前分享吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RetrofitHelper.execute(
                                ApiClient.getService().shareDelete(dataId), new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ToastUtils.showToastString(getContext(), "撤回成功");
                                        eventBus.post("ACTION_REFRESH_SHARE_LIST", "");
                                        finish();
                                    }
                                });
                    }
                });

                break;
            case "CopyTo":
                SelectPersonActivity.start(getContext(), "COPY_TO_SHARE", false, "", "", "");
                break;
        }
    }

    private void openPersonDetail(ShareDetailJsonBean.DataInfoBean bean, View v) {
        Intent mineItent = new Intent(getContext(), PersonDetailActivity.class);
        mineItent.putExtra("KEY_CONTACT_USER_ID", bean.getUserId());
        startActivity(mineItent);
    }


    void showMoreMenu() {
        ArrayList<FunctionBean> menus = new ArrayList<>();
        FunctionBean delete = new FunctionBean("Delete", "撤回");
        FunctionBean copyTo = new FunctionBean("CopyTo", "抄送");
        menus.add(delete);
        menus.add(copyTo);

        final JYMenuPopWindow menuPopupWindow = new JYMenuPopWindow(getContext(), menus);
        menuPopupWindow.setOnItemClick(ShareItemClickListener.create(this, menuPopupWindow));
        menuPopupWindow.showPopupWindow(moreButton);
    }

    private SpannableString colorText(String text) {
        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_click)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    private void updateMoreButton(int delFlag) {
        if (delFlag != 1) {
            if (moreButton != null)
                moreButton.setVisibility(View.GONE);
        } else {
            if (moreButton == null)
                moreButton = setRightButton(null, R.drawable.icon_toolbar_more_gray, ShareClickListener.create(this));
        }
    }

    /**
     * 点赞
     */
    @OnClick(R.id.ibtn_love)
    public void onLoveClick(View view) {
        final String finalState;
        if (view.isSelected()) {
            finalState = "0";
        } else {
            finalState = "1";
        }
        view.setSelected(!view.isSelected());

        if ("0".equals(finalState)) {
            upCount--;
        } else if ("1".equals(finalState)) {
            upCount++;
        }

        eventBus.post("ACTION_CHANGE_LOVE_COUNT", null);
        RetrofitHelper.execute(
                ApiClient.getService().shareThumbsUpOrDown(dataId, finalState),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if ("0".equals(finalState)) {
                            ToastUtils.showToastString(getContext(), "取消点赞成功");

                        } else if ("1".equals(finalState)) {
                            ToastUtils.showToastString(getContext(), "点赞成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.setSelected(!view.isSelected());
                        if ("0".equals(finalState)) {
                            upCount++;
                        } else if ("1".equals(finalState)) {
                            upCount--;
                        }
                        eventBus.post("ACTION_CHANGE_LOVE_COUNT", null);
                        if ("0".equals(finalState)) {
                            ToastUtils.showToastString(getContext(), "取消点赞失败");

                        } else if ("1".equals(finalState)) {
                            ToastUtils.showToastString(getContext(), "点赞失败");
                        }
                    }
                }
        );

    }
}
