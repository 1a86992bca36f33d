/*
 * Shows a paged list of the comments on one record, chosen by the intent's dataId and business
 * type code. onCreate checks the type, maps it to a module string, builds the list manager and
 * loads the first page. The manager calls back into loadData, which requests a page with dataId,
 * module, page and pageSize and hands the result or the failure back to the manager. On success it
 * also posts the comment count under a key built from the type code and dataId. A CommentPresenter
 * draws rows, handles taps and opens the add-comment flow, and any ACTION_COMMENT_CHANGE event
 * reloads from the first page.
 */
package com.obnefen.volafox.ui.crm.comment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CrmCommentListBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Description: CRM评论列表页
 */

public class CrmCommentListActivity extends JYActivity{

    /**
     * Module code sent with every list request; it stays null for business types that
     * setModuleByType does not list.
     */
    private String module;

    /**
     * Replaced in onCreate by the intent extra, which is null when the caller did not supply one.
     */
    private String dataId = "";

    private int businessTypeCode;

    private JYListRefreshManager<CommentBean> listRefreshManager;

    @BindView(R.id.recycler_view) LRecyclerView mRecyclerView;

    CommentPresenter commentPresenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_comment_list);

        // 获取参数
        dataId = getIntent().getStringExtra("dataId");
        // A missing extra yields 0, which then goes through the same lookup as any other code.
        businessTypeCode = getIntent().getIntExtra("BUSINESS_TYPE",0);
        JYBusinessType businessType = JYBusinessType.getBusinessTypeEnum(businessTypeCode);
        // On an unknown type nothing is set up and the event listener is not registered, so the
        // activity only shows a toast and closes.
        if (businessType == JYBusinessType.TYPE_NOT_FOUND)
        {
            ToastUtils.showToastString(getContext(), "数据错误,请重试");
            finish();
        }
        else
        {
            // Must run before initRefreshManager, because the presenter created there takes module
            // as it stands at that moment.
            setModuleByType(businessType);
            initViews();
            initRefreshManager();
            listRefreshManager.loadFirstPageData();

            // 注册通知：评论改变
            eventBus.register("ACTION_COMMENT_CHANGE", new Action1<Object>() {
                @Override
                public void call(Object aVoid) {
                    refreshComments(aVoid);
                }
            });
        }
    }

    // 评论改变后重新加载列表
    private void refreshComments(Object o)
    {
        listRefreshManager.loadFirstPageData();
    }

    private void initViews()
    {
        // 标题
        setTitleText(R.string.crm_common_comment_name);

        // 添加评论
        findView(R.id.addComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                openAddComment(view);
            }
        });
    }

    private void openAddComment(View v)
    {
        commentPresenter.showAddComment();
    }

    private void initRefreshManager()
    {
        // The callback casts each item to CommentBean and passes row binding and taps to
        // commentPresenter, so that presenter must exist before the first page is bound.
        listRefreshManager = new JYListRefreshManager<>(this, mRecyclerView, new JYListRefreshManager.IJYListRefreshManager() {
            @Override
            public void convert(ViewHolder holder, Object item, int position)
            {
                bindComment(holder, (CommentBean)item, position);
            }

            @Override
            public int getItemLayoutId()
            {
                return CommentPresenter.getItemLayoutId();
            }

            public void bindComment(ViewHolder holder, CommentBean bean,int position)
            {
                commentPresenter.convert(holder, bean, position);
            }

            public void onCommentClick(View view, int position, CommentBean bean)
            {
                commentPresenter.onItemClick(bean);
            }

            @Override public void onItemClick(View view, int position, Object item)
            {
                onCommentClick(view, position, (CommentBean)item);
            }

            // start is sent unchanged under the page key, so its meaning (page index or offset) is
            // whatever the manager passes.
            @Override public void loadData(int start, int limit)
            {
                Map<String, String> fieldMap = new HashMap<>();
                fieldMap.put("dataId",dataId);
                fieldMap.put("module",module);
                fieldMap.put("page", "" + start);
                fieldMap.put("pageSize", "" + limit);
                RetrofitHelper.execute(ApiClient.getService().commentList(fieldMap),new ResponseCallback<CrmCommentListBean>(){
                    @Override public void onSuccess(CrmCommentListBean model) {
                        if (model != null) {
                            // 通知
                            String dynamicId = AppConfig.getCommentCountKey(businessTypeCode,dataId);
                            // The count goes out before the list is updated, so views listening on
                            // this type and record key can refresh their badge from the same
                            // response.
                            eventBus.post(dynamicId, Integer.valueOf(model.getCommentCount()));
                            // 加载数据
                            listRefreshManager.loadDataSucess(model.getTotal(), model.getCommentList());
                        }
                    }
                    @Override public void onError(Throwable e) {
                        // Runs the base callback's error handling first, then tells the manager so
                        // it can end its loading state.
                        super.onError(e);
                        listRefreshManager.loadDataFailure();
                    }
                });
            }
        });

        // Created after the manager but before any data arrives; it keeps the module and dataId
        // values that are current here.
        commentPresenter = new CommentPresenter(getContext(), module, dataId);
    }

    public void setModuleByType(JYBusinessType businessType)
    {
        // Each listed type gets a fixed module string; for example CRM_ORDER sets "6" and
        // VISIT_RECORD sets "14", and any other type leaves module unchanged.
        switch (businessType)
        {
            case OA_SHARE:
                module = "1";
                break;
            case OA_APPROVE:
                module = "3";
                break;
            case OA_REPORT:
                module = "4";
                break;
            case CRM_AFTER_SALES:
                module = "5";
                break;
            case CRM_ORDER:
                module = "6";
                break;
            case CRM_CONTRACT:
                module = "7";
                break;
            case CRM_PAYMENT_PLAN:
                module = "8";
                break;
            case CRM_INVOICE:
                module = "9";
                break;
            case CRM_DELIVERY:
                module = "10";
                break;
            case CRM_LEGO_FORM:
                module = "11";
                break;
            case CRM_QUOTATION:
                module = "12";
                break;
            case VISIT_PLAN:
                module = "13";
                break;
            case VISIT_RECORD:
                module = "14";
                break;
            default:
        }
    }
}
