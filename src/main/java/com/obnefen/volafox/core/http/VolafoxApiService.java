/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its backend, covering path
 * prefixes such as contractApi, invoiceApi, orderApi, paymentApi, visitPlanApi, workOrderApi,
 * approveApi and messageApi. Retrofit generates the implementation. Most methods POST a
 * form-encoded body to a fixed path, built either from a caller-supplied map or from a few named
 * fields. They return an rx Observable of either the raw response String or a ResultMode wrapping
 * a bean. The last three methods take the whole target URL on each call instead of a fixed path;
 * the interface itself holds no state.
 */
package com.obnefen.volafox.core.http;

import com.obnefen.volafox.bean.AfterSalesBean;
import com.obnefen.volafox.bean.AliyunGrantBean;
import com.obnefen.volafox.bean.ApproveListItemBean;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.bean.ContactListBean;
import com.obnefen.volafox.bean.CrmCommentListBean;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.bean.CustomerFollowListJsonBean;
import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.CustomerListBean;
import com.obnefen.volafox.bean.DeliveryListBean;
import com.obnefen.volafox.bean.InvoiceBackBean;
import com.obnefen.volafox.bean.InvoiceListBean;
import com.obnefen.volafox.bean.LegoFormListBean;
import com.obnefen.volafox.bean.MsgSettingBean;
import com.obnefen.volafox.bean.OrderListBean;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.bean.PaymentListBean;
import com.obnefen.volafox.bean.ProductListBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.QuotationListBean;
import com.obnefen.volafox.bean.ReportListItemBean;
import com.obnefen.volafox.bean.ResultMode;
import com.obnefen.volafox.bean.ShareDetailJsonBean;
import com.obnefen.volafox.bean.ShareListJsonBean;
import com.obnefen.volafox.bean.ShareVisibleRangeBean;
import com.obnefen.volafox.bean.TypeTreeBean;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.ui.home.bean.AdminDataMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.bean.HomePlanDetailBean;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.ui.home.bean.SystemMsgBean;
import com.obnefen.volafox.ui.home.mock.JYSyncBean;
import com.obnefen.volafox.ui.mine.bean.HistoryRecordJsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every fixed path here begins with a slash except three, so Retrofit resolves the slashed ones
 * against the host root of the base URL and drops any path the base URL carries. The three without
 * a leading slash resolve relative to the base URL's path instead. Each method's return type needs
 * a converter able to produce it, String or a ResultMode shape, registered on the Retrofit
 * instance, otherwise creating that method fails with IllegalArgumentException.
 */
public interface VolafoxApiService {

    @FormUrlEncoded
    @POST("/login/clientLogin")
    Observable<String> loginClientLogin(@FieldMap Map<String, String> params);

    /**
     * The contract status writes (delete, stop, regain, set invalid) each take the same kind of
     * map and return the body as a raw String. Nothing is unwrapped here, so the caller reads the
     * server's verdict from the text itself.
     */
    @FormUrlEncoded
    @POST("/contractApi/delete")
    Observable<String> contractDelete(@FieldMap Map<String, String> params);

    /**
     * Same map-in, String-out pattern as contractDelete, aimed at the stop action; the map's keys
     * go out exactly as the caller names them.
     */
    @FormUrlEncoded
    @POST("/contractApi/stopData")
    Observable<String> contractStopData(@FieldMap Map<String, String> params);

    /**
     * Counterpart of contractStopData on the regain path; the raw String reply is left for the
     * caller to parse.
     */
    @FormUrlEncoded
    @POST("/contractApi/regainData")
    Observable<String> contractRegainData(@FieldMap Map<String, String> params);

    /**
     * Marks a contract invalid through the same map-driven form post; the result is not typed,
     * unlike contractList below.
     */
    @FormUrlEncoded
    @POST("/contractApi/setInvalid")
    Observable<String> contractSetInvalid(@FieldMap Map<String, String> params);

    /**
     * Unlike the contract writes, this reply is converted into ResultMode around
     * CommonListJsonBean of ContactListBean. Paging and filter values travel in the same
     * caller-built map.
     */
    @FormUrlEncoded
    @POST("/contractApi/list")
    Observable<ResultMode<CommonListJsonBean<ContactListBean>>> contractList(@FieldMap Map<String, String> params);

    /**
     * Typed into ResultMode of ShareListJsonBean, so the list reaches the subscriber already
     * parsed.
     */
    @FormUrlEncoded
    @POST("/shareApi/list")
    Observable<ResultMode<ShareListJsonBean>> shareList(@FieldMap Map<String, String> params);

    /**
     * Returns ResultMode of ShareDetailJsonBean; which share is fetched depends wholly on the
     * fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/shareApi/detail")
    Observable<ResultMode<ShareDetailJsonBean>> shareDetail(@FieldMap Map<String, String> params);

    /**
     * The reply is typed as ResultMode of String, so the inner payload arrives as text while the
     * wrapper is still parsed.
     */
    @FormUrlEncoded
    @POST("/shareApi/addShare")
    Observable<ResultMode<String>> shareAddShare(@FieldMap Map<String, String> params);

    @POST("/messageApi/userPushSetList")
    Observable<ResultMode<List<MsgSettingBean>>> messageUserPushSetList();

    /**
     * Home index data, returned as an unparsed String for the caller to decode.
     */
    @FormUrlEncoded
    @POST("/indexApi/index")
    Observable<String> indexIndex(@FieldMap Map<String, String> params);

    /**
     * Posts to the newIndex path with the same map-in, String-out shape as indexIndex.
     */
    @FormUrlEncoded
    @POST("/indexApi/newIndex")
    Observable<String> indexNewIndex(@FieldMap Map<String, String> params);

    /**
     * Pending-item list, typed as ResultMode of CommonListJsonBean of HomeTodoBean.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    Observable<ResultMode<CommonListJsonBean<HomeTodoBean>>> undoneIndex(@FieldMap Map<String, String> params);

    /**
     * Declared identically to undoneIndex: same path, same map and same typed reply. Either can be
     * called, but editing one leaves the other unchanged.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    Observable<ResultMode<CommonListJsonBean<HomeTodoBean>>> undoneIndexCopy(@FieldMap Map<String, String> params);

    /**
     * Transfer of a pending item driven by the map. The reply's wrapper is parsed while its
     * payload stays a String.
     */
    @FormUrlEncoded
    @POST("/undoneApi/saveTransfer")
    Observable<ResultMode<String>> undoneSaveTransfer(@FieldMap Map<String, String> params);

    /**
     * Audit decision on a pending item; the result is typed as ResultMode of String like the other
     * undone writes.
     */
    @FormUrlEncoded
    @POST("/undoneApi/dealAudit")
    Observable<ResultMode<String>> undoneDealAudit(@FieldMap Map<String, String> params);

    /**
     * Fetches base detail for a pending item's business record as raw text rather than a bean.
     */
    @FormUrlEncoded
    @POST("/undoneApi/businessBaseDetail")
    Observable<String> undoneBusinessBaseDetail(@FieldMap Map<String, String> params);

    /**
     * The only message call typed with a concrete ArrayList inside ResultMode, of HomeMsgTypeBean.
     */
    @FormUrlEncoded
    @POST("/messageApi/index")
    Observable<ResultMode<ArrayList<HomeMsgTypeBean>>> messageIndex(@FieldMap Map<String, String> params);

    /**
     * Shares its path with messageMsgTypeListAll further down. This one converts the reply to
     * ResultMode of CommonListJsonBean of HomeMsgBean, while that one returns the same response as
     * a raw String.
     */
    @FormUrlEncoded
    @POST("/messageApi/msgTypeList")
    Observable<ResultMode<CommonListJsonBean<HomeMsgBean>>> messageMsgTypeList(@FieldMap Map<String, String> params);

    /**
     * Team message list, typed as a ResultMode-wrapped CommonListJsonBean of SystemMsgBean.
     */
    @FormUrlEncoded
    @POST("/teamApi/getTeamMsgList")
    Observable<ResultMode<CommonListJsonBean<SystemMsgBean>>> teamGetTeamMsgList(@FieldMap Map<String, String> params);

    /**
     * Operation message list, typed with AdminDataMsgBean items in the same list wrapper.
     */
    @FormUrlEncoded
    @POST("/operateMsgApi/operateMsgList")
    Observable<ResultMode<CommonListJsonBean<AdminDataMsgBean>>> operateMsgList(@FieldMap Map<String, String> params);

    /**
     * Saves a plan from the map's fields; the reply is returned as a raw String.
     */
    @FormUrlEncoded
    @POST("/planApi/savePlanInfo")
    Observable<String> planSavePlanInfo(@FieldMap Map<String, String> params);

    /**
     * Plan update with the same untyped reply as planSavePlanInfo.
     */
    @FormUrlEncoded
    @POST("/planApi/updatePlan")
    Observable<String> planUpdatePlan(@FieldMap Map<String, String> params);

    /**
     * Report list, typed with ReportListItemBean rows in the common list wrapper.
     */
    @FormUrlEncoded
    @POST("/reportApi/list")
    Observable<ResultMode<CommonListJsonBean<ReportListItemBean>>> reportList(@FieldMap Map<String, String> params);

    /**
     * The report writes (add, modify) and detail below return raw Strings, unlike reportList.
     */
    @FormUrlEncoded
    @POST("/reportApi/add")
    Observable<String> reportAdd(@FieldMap Map<String, String> params);

    /**
     * Report modification; whatever the caller puts in the map is sent verbatim as form fields.
     */
    @FormUrlEncoded
    @POST("/reportApi/modify")
    Observable<String> reportModify(@FieldMap Map<String, String> params);

    /**
     * Report detail comes back untyped, so the caller parses its structure.
     */
    @FormUrlEncoded
    @POST("/reportApi/detail")
    Observable<String> reportDetail(@FieldMap Map<String, String> params);

    /**
     * Approval list, typed with ApproveListItemBean rows.
     */
    @FormUrlEncoded
    @POST("/approveApi/list")
    Observable<ResultMode<CommonListJsonBean<ApproveListItemBean>>> approveList(@FieldMap Map<String, String> params);

    /**
     * Invoice list, typed with InvoiceListBean rows; the invoice writes that follow return raw
     * Strings.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/list")
    Observable<ResultMode<CommonListJsonBean<InvoiceListBean>>> invoiceList(@FieldMap Map<String, String> params);

    /**
     * Adds an invoice from the map's fields.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/add")
    Observable<String> invoiceAdd(@FieldMap Map<String, String> params);

    /**
     * Deletes an invoice as chosen by the map's fields.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/delete")
    Observable<String> invoiceDelete(@FieldMap Map<String, String> params);

    /**
     * Marks an invoice invalid through the same map-driven post.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/setInvalid")
    Observable<String> invoiceSetInvalid(@FieldMap Map<String, String> params);

    /**
     * Invoice detail as unparsed text.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/detail")
    Observable<String> invoiceDetail(@FieldMap Map<String, String> params);

    /**
     * Related data for an order, returned raw.
     */
    @FormUrlEncoded
    @POST("/orderApi/relationDatas")
    Observable<String> orderRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Product page list for orders, typed as ResultMode of ProductListsResult rather than the
     * common list wrapper.
     */
    @FormUrlEncoded
    @POST("/orderApi/productPageList")
    Observable<ResultMode<ProductListsResult>> orderProductPageList(@FieldMap Map<String, String> params);

    /**
     * Product type tree, typed as a list of TypeTreeBean; customerGetCutomerTypes uses the same
     * bean for customer types.
     */
    @FormUrlEncoded
    @POST("/orderApi/getProductTypes")
    Observable<ResultMode<List<TypeTreeBean>>> orderGetProductTypes(@FieldMap Map<String, String> params);

    /**
     * Customer related data as a raw String.
     */
    @FormUrlEncoded
    @POST("/customerApi/relationDatas")
    Observable<String> customerRelationDatas(@FieldMap Map<String, String> params);

    /**
     * The definedApi group (detail, list, add, field edit, modify, relations, delete, invalidate,
     * keyword search) mirrors the other business groups. Only definedList is typed.
     */
    @FormUrlEncoded
    @POST("/definedApi/detail")
    Observable<String> definedDetail(@FieldMap Map<String, String> params);

    /**
     * Typed with LegoFormListBean rows in the common list wrapper.
     */
    @FormUrlEncoded
    @POST("/definedApi/list")
    Observable<ResultMode<CommonListJsonBean<LegoFormListBean>>> definedList(@FieldMap Map<String, String> params);

    /**
     * Adds a record under definedApi from the caller's map.
     */
    @FormUrlEncoded
    @POST("/definedApi/add")
    Observable<String> definedAdd(@FieldMap Map<String, String> params);

    /**
     * Field-layout call for editing under definedApi, returned raw.
     */
    @FormUrlEncoded
    @POST("/definedApi/fieldsModify")
    Observable<String> definedFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a modification under definedApi.
     */
    @FormUrlEncoded
    @POST("/definedApi/modify")
    Observable<String> definedModify(@FieldMap Map<String, String> params);

    /**
     * Related data under definedApi, untyped.
     */
    @FormUrlEncoded
    @POST("/definedApi/relationDatas")
    Observable<String> definedRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Deletes under definedApi as selected by the map.
     */
    @FormUrlEncoded
    @POST("/definedApi/delete")
    Observable<String> definedDelete(@FieldMap Map<String, String> params);

    /**
     * Marks a definedApi record invalid.
     */
    @FormUrlEncoded
    @POST("/definedApi/setInvalid")
    Observable<String> definedSetInvalid(@FieldMap Map<String, String> params);

    /**
     * The linkman group: writes and detail return raw Strings, while linkmanList is typed.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/add")
    Observable<String> linkmanAdd(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing a linkman, returned as text.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/fieldsModify")
    Observable<String> linkmanFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a linkman modification.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/modify")
    Observable<String> linkmanModify(@FieldMap Map<String, String> params);

    /**
     * Linkman field detail, unparsed.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/fieldsDetail")
    Observable<String> linkmanFieldsDetail(@FieldMap Map<String, String> params);

    /**
     * Deletes a linkman chosen by the map's fields.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/delete")
    Observable<String> linkmanDelete(@FieldMap Map<String, String> params);

    /**
     * Related data for a linkman as raw text.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/relationDatas")
    Observable<String> linkmanRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Typed as ResultMode of CustomerLinkmanBean directly, not inside CommonListJsonBean like most
     * list calls here.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/list")
    Observable<ResultMode<CustomerLinkmanBean>> linkmanList(@FieldMap Map<String, String> params);

    /**
     * Adds a contract; the reply is a raw String.
     */
    @FormUrlEncoded
    @POST("/contractApi/add")
    Observable<String> contractAdd(@FieldMap Map<String, String> params);

    /**
     * Contract detail as unparsed text.
     */
    @FormUrlEncoded
    @POST("/contractApi/detail")
    Observable<String> contractDetail(@FieldMap Map<String, String> params);

    /**
     * Contract field layout for editing, returned raw.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsModify")
    Observable<String> contractFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a contract modification.
     */
    @FormUrlEncoded
    @POST("/contractApi/modify")
    Observable<String> contractModify(@FieldMap Map<String, String> params);

    /**
     * Contract related data, untyped.
     */
    @FormUrlEncoded
    @POST("/contractApi/relationDatas")
    Observable<String> contractRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Follow-up list typed as ResultMode of CustomerFollowListJsonBean.
     */
    @FormUrlEncoded
    @POST("/customerFeedApi/list")
    Observable<ResultMode<CustomerFollowListJsonBean>> customerFeedList(@FieldMap Map<String, String> params);

    /**
     * Saves push settings; pairs with messageUserPushSetList, which reads them as typed beans.
     */
    @FormUrlEncoded
    @POST("/messageApi/savePushSet")
    Observable<String> messageSavePushSet(@FieldMap Map<String, String> params);

    /**
     * Login check with the same untyped reply as loginClientLogin.
     */
    @FormUrlEncoded
    @POST("/login/clientCheckLogin")
    Observable<String> loginClientCheckLogin(@FieldMap Map<String, String> params);

    /**
     * Posts the login allow step; the reply is returned raw.
     */
    @FormUrlEncoded
    @POST("/login/clientAllow")
    Observable<String> loginClientAllow(@FieldMap Map<String, String> params);

    /**
     * The attenceApi calls here all take a map and return raw Strings, so none of the attendance
     * replies is parsed by Retrofit.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceSet")
    Observable<String> attenceSet(@FieldMap Map<String, String> params);

    /**
     * Saves attendance settings from the map.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceSetSave")
    Observable<String> attenceSetSave(@FieldMap Map<String, String> params);

    /**
     * Wi-Fi entries for attendance plans, returned as text.
     */
    @FormUrlEncoded
    @POST("/attenceApi/getAllPlanWiFi")
    Observable<String> attenceGetAllPlanWiFi(@FieldMap Map<String, String> params);

    /**
     * Attendance data, unparsed.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attence")
    Observable<String> attence(@FieldMap Map<String, String> params);

    /**
     * Clock-in request; the fields the caller sends decide what is recorded.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceClock")
    Observable<String> attenceClock(@FieldMap Map<String, String> params);

    /**
     * Outside-attendance data, returned raw.
     */
    @FormUrlEncoded
    @POST("/attenceApi/outside")
    Observable<String> attenceOutside(@FieldMap Map<String, String> params);

    /**
     * Outside clock-in from the map's fields.
     */
    @FormUrlEncoded
    @POST("/attenceApi/outsideClock")
    Observable<String> attenceOutsideClock(@FieldMap Map<String, String> params);

    /**
     * Clock record list as an untyped String, unlike the typed list calls elsewhere.
     */
    @FormUrlEncoded
    @POST("/attenceApi/clockRecordList")
    Observable<String> attenceClockRecordList(@FieldMap Map<String, String> params);

    /**
     * Detail of one outside clock record.
     */
    @FormUrlEncoded
    @POST("/attenceApi/outsideClockDetail")
    Observable<String> attenceOutsideClockDetail(@FieldMap Map<String, String> params);

    /**
     * Attendance statistics as raw text.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceStatistics")
    Observable<String> attenceStatistics(@FieldMap Map<String, String> params);

    /**
     * Detailed attendance statistics, unparsed.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceStatisticsDetail")
    Observable<String> attenceStatisticsDetail(@FieldMap Map<String, String> params);

    /**
     * The achievementApi calls return raw Strings, with the caller's map choosing scope.
     */
    @FormUrlEncoded
    @POST("/achievementApi/getStatInfo")
    Observable<String> achievementGetStatInfo(@FieldMap Map<String, String> params);

    /**
     * Customer data for achievements, untyped.
     */
    @FormUrlEncoded
    @POST("/achievementApi/getCustomers")
    Observable<String> achievementGetCustomers(@FieldMap Map<String, String> params);

    /**
     * Full achievement info as text.
     */
    @FormUrlEncoded
    @POST("/achievementApi/getAllInfo")
    Observable<String> achievementGetAllInfo(@FieldMap Map<String, String> params);

    /**
     * Quotation list typed with QuotationListBean rows; the other quotation calls below are
     * untyped.
     */
    @FormUrlEncoded
    @POST("/quotationApi/list")
    Observable<ResultMode<CommonListJsonBean<QuotationListBean>>> quotationList(@FieldMap Map<String, String> params);

    /**
     * Adds a quotation from the map.
     */
    @FormUrlEncoded
    @POST("/quotationApi/add")
    Observable<String> quotationAdd(@FieldMap Map<String, String> params);

    /**
     * Quotation field layout for editing.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsModify")
    Observable<String> quotationFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a quotation modification.
     */
    @FormUrlEncoded
    @POST("/quotationApi/modify")
    Observable<String> quotationModify(@FieldMap Map<String, String> params);

    /**
     * Quotation related data as raw text.
     */
    @FormUrlEncoded
    @POST("/quotationApi/relationDatas")
    Observable<String> quotationRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Quotation detail, unparsed.
     */
    @FormUrlEncoded
    @POST("/quotationApi/detail")
    Observable<String> quotationDetail(@FieldMap Map<String, String> params);

    /**
     * Marks a quotation invalid.
     */
    @FormUrlEncoded
    @POST("/quotationApi/setInvalid")
    Observable<String> quotationSetInvalid(@FieldMap Map<String, String> params);

    /**
     * Deletes a quotation.
     */
    @FormUrlEncoded
    @POST("/quotationApi/delete")
    Observable<String> quotationDelete(@FieldMap Map<String, String> params);

    /**
     * Quotation stage list returned as a String.
     */
    @FormUrlEncoded
    @POST("/quotationApi/quotationStageList")
    Observable<String> quotationStageList(@FieldMap Map<String, String> params);

    /**
     * Next approval step data as raw text.
     */
    @FormUrlEncoded
    @POST("/approveApi/getApproveNext")
    Observable<String> approveGetApproveNext(@FieldMap Map<String, String> params);

    /**
     * The approval writes that follow are typed as ResultMode of String, so the wrapper is parsed
     * while the payload stays text.
     */
    @FormUrlEncoded
    @POST("/approveApi/add")
    Observable<ResultMode<String>> approveAdd(@FieldMap Map<String, String> params);

    /**
     * Passes an approval on, with the recipient taken from the map's fields.
     */
    @FormUrlEncoded
    @POST("/approveApi/deliverApprove")
    Observable<ResultMode<String>> approveDeliverApprove(@FieldMap Map<String, String> params);

    /**
     * Deals with an approval; the decision fields come from the caller.
     */
    @FormUrlEncoded
    @POST("/approveApi/dealApprove")
    Observable<ResultMode<String>> approveDealApprove(@FieldMap Map<String, String> params);

    /**
     * Login log list typed as ResultMode of HistoryRecordJsonBean.
     */
    @FormUrlEncoded
    @POST("/loginLogApi/list")
    Observable<ResultMode<HistoryRecordJsonBean>> loginLogList(@FieldMap Map<String, String> params);

    /**
     * Logout call; the reply is returned raw and nothing local is cleared here.
     */
    @FormUrlEncoded
    @POST("/login/clientLoginOut")
    Observable<String> loginClientLoginOut(@FieldMap Map<String, String> params);

    /**
     * The visitPlanApi calls take a map and return raw Strings throughout.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/list")
    Observable<String> visitPlanList(@FieldMap Map<String, String> params);

    /**
     * Adds a visit plan.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/add")
    Observable<String> visitPlanAdd(@FieldMap Map<String, String> params);

    /**
     * Visit plan detail.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/detail")
    Observable<String> visitPlanDetail(@FieldMap Map<String, String> params);

    /**
     * Deletes a visit plan.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/delete")
    Observable<String> visitPlanDelete(@FieldMap Map<String, String> params);

    /**
     * Cancels a visit plan; this is a separate endpoint from visitPlanDelete.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/cancel")
    Observable<String> visitPlanCancel(@FieldMap Map<String, String> params);

    /**
     * Saves a visit plan modification.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/modify")
    Observable<String> visitPlanModify(@FieldMap Map<String, String> params);

    /**
     * Data for a visit plan edit page, returned as text.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/modifyPage")
    Observable<String> visitPlanModifyPage(@FieldMap Map<String, String> params);

    /**
     * Visit record list typed with VisitRecordBean rows; the remaining visit record calls are
     * untyped.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/list")
    Observable<ResultMode<CommonListJsonBean<VisitRecordBean>>> visitRecordList(@FieldMap Map<String, String> params);

    /**
     * Data for a visit record add page.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/addPage")
    Observable<String> visitRecordAddPage(@FieldMap Map<String, String> params);

    /**
     * Adds a visit record.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/add")
    Observable<String> visitRecordAdd(@FieldMap Map<String, String> params);

    /**
     * Visit record detail.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/detail")
    Observable<String> visitRecordDetail(@FieldMap Map<String, String> params);

    /**
     * Adds a summary to a visit record.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/addSummary")
    Observable<String> visitRecordAddSummary(@FieldMap Map<String, String> params);

    /**
     * Nearby customers for a visit; any location values travel inside the caller's map.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/getNearCustomers")
    Observable<String> visitRecordGetNearCustomers(@FieldMap Map<String, String> params);

    /**
     * Current visit points from the visitPatrolApi path, as raw text.
     */
    @FormUrlEncoded
    @POST("/visitPatrolApi/getCurrVisitPoints")
    Observable<String> visitPatrolGetCurrVisitPoints(@FieldMap Map<String, String> params);

    /**
     * Customer user update from the map.
     */
    @FormUrlEncoded
    @POST("/customerUserApi/update")
    Observable<String> customerUserUpdate(@FieldMap Map<String, String> params);

    /**
     * Captcha check, returned raw.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/checkCaptchaIsRight")
    Observable<String> myInfoCheckCaptchaIsRight(@FieldMap Map<String, String> params);

    /**
     * Sends a code message; the target comes from the map's fields.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/sendCodeMsg")
    Observable<String> myInfoSendCodeMsg(@FieldMap Map<String, String> params);

    /**
     * Password edit, untyped reply.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/editPwdAjax")
    Observable<String> myInfoEditPwdAjax(@FieldMap Map<String, String> params);

    /**
     * Profile edit, untyped reply.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/editAjax")
    Observable<String> myInfoEditAjax(@FieldMap Map<String, String> params);

    /**
     * Head image update. The image reference travels as a form field in the map, not as a
     * multipart file.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/uploadHeadImgAjax")
    Observable<String> myInfoUploadHeadImgAjax(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/messageApi/allMarkRead")
    Observable<ResultMode<String>> messageAllMarkRead(@Field("msgType") int msgType);

    @FormUrlEncoded
    @POST("/planApi/deletePlan")
    Observable<ResultMode<String>> planDeletePlan(@Field("dataId") int dataId, @Field("optType") int optType, @Field("currDate") String currDate);

    /**
     * rowId is always sent, and delayTime is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("/undoneApi/delayTodo")
    Observable<ResultMode<String>> undoneDelayTodo(@Field("rowId") int rowId, @Field("delayTime") String delayTime);

    /**
     * Sends only businessId; if it is null the body carries no fields at all.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/fieldsAdd")
    Observable<String> linkmanFieldsAdd(@Field("businessId") String businessId);

    /**
     * Deletes an order chosen by the map's fields.
     */
    @FormUrlEncoded
    @POST("/orderApi/delete")
    Observable<String> orderDelete(@FieldMap Map<String, String> params);

    /**
     * Marks an order invalid.
     */
    @FormUrlEncoded
    @POST("/orderApi/setInvalid")
    Observable<String> orderSetInvalid(@FieldMap Map<String, String> params);

    /**
     * Two named String fields; either one is omitted from the body when null.
     */
    @FormUrlEncoded
    @POST("/orderApi/extendAttrList")
    Observable<String> orderExtendAttrList(@Field("productId") String productId, @Field("extendValue") String extendValue);

    /**
     * Follow-up detail typed as ResultMode of CustomerFollowDetailBean.
     */
    @FormUrlEncoded
    @POST("/customerFeedApi/detail")
    Observable<ResultMode<CustomerFollowDetailBean>> customerFeedDetail(@FieldMap Map<String, String> params);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than the host root. It only matches the slashed paths when the base URL has no path
     * of its own.
     */
    @FormUrlEncoded
    @POST("messageApi/noEndListAjax")
    Observable<String> messageNoEndListAjax(@FieldMap Map<String, String> params);

    /**
     * Profile index as raw text.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/index")
    Observable<String> myInfoIndex(@FieldMap Map<String, String> params);

    /**
     * The workOrderApi group: only workOrderList is typed, with AfterSalesBean rows. Every other
     * work order call returns a raw String.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/list")
    Observable<ResultMode<CommonListJsonBean<AfterSalesBean>>> workOrderList(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/fieldsAdd")
    Observable<String> workOrderFieldsAdd(@FieldMap Map<String, String> params);

    /**
     * Adds a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/add")
    Observable<String> workOrderAdd(@FieldMap Map<String, String> params);

    /**
     * Work order detail.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/detail")
    Observable<String> workOrderDetail(@FieldMap Map<String, String> params);

    /**
     * Marks a work order invalid.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/setInvalid")
    Observable<String> workOrderSetInvalid(@FieldMap Map<String, String> params);

    /**
     * Posts to the activationWorkOrder path; the method name differs from the path.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/activationWorkOrder")
    Observable<String> workOrderActivation(@FieldMap Map<String, String> params);

    /**
     * Deletes a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/delete")
    Observable<String> workOrderDelete(@FieldMap Map<String, String> params);

    /**
     * Adds a record to a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/addRecord")
    Observable<String> workOrderAddRecord(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/fieldsModify")
    Observable<String> workOrderFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a work order modification.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/modify")
    Observable<String> workOrderModify(@FieldMap Map<String, String> params);

    /**
     * Hands a work order over, with the target taken from the map.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/turnOver")
    Observable<String> workOrderTurnOver(@FieldMap Map<String, String> params);

    /**
     * Posts to closeWorkOrder; a separate endpoint from workOrderFinish.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/closeWorkOrder")
    Observable<String> workOrderClose(@FieldMap Map<String, String> params);

    /**
     * Posts to finishWorkOrder.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/finishWorkOrder")
    Observable<String> workOrderFinish(@FieldMap Map<String, String> params);

    /**
     * Sends a reminder for a work order.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/reminders")
    Observable<String> workOrderReminders(@FieldMap Map<String, String> params);

    /**
     * Work order related data.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/relationDatas")
    Observable<String> workOrderRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Product search for work orders, as text.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/searchProduct")
    Observable<String> workOrderSearchProduct(@FieldMap Map<String, String> params);

    /**
     * Customer type tree typed as a list of TypeTreeBean; the path is used exactly as spelled.
     */
    @FormUrlEncoded
    @POST("/customerApi/getCutomerTypes")
    Observable<ResultMode<List<TypeTreeBean>>> customerGetCutomerTypes(@FieldMap Map<String, String> params);

    /**
     * Same endpoint as messageMsgTypeList, but the reply is kept as an unparsed String for callers
     * that read fields the typed bean does not hold.
     */
    @FormUrlEncoded
    @POST("/messageApi/msgTypeList")
    Observable<String> messageMsgTypeListAll(@FieldMap Map<String, String> params);

    /**
     * The getDataByKeyword calls each hit their own prefix and return raw Strings. The keyword and
     * paging live in the caller's map.
     */
    @FormUrlEncoded
    @POST("/productApi/getDataByKeyword")
    Observable<String> productGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under contractApi.
     */
    @FormUrlEncoded
    @POST("/contractApi/getDataByKeyword")
    Observable<String> contractGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under customerApi.
     */
    @FormUrlEncoded
    @POST("/customerApi/getDataByKeyword")
    Observable<String> customerGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under orderApi.
     */
    @FormUrlEncoded
    @POST("/orderApi/getDataByKeyword")
    Observable<String> orderGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under paymentApi.
     */
    @FormUrlEncoded
    @POST("/paymentApi/getDataByKeyword")
    Observable<String> paymentGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under invoiceApi.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/getDataByKeyword")
    Observable<String> invoiceGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Signs a quotation stage, returning raw text.
     */
    @FormUrlEncoded
    @POST("/quotationApi/stageSign")
    Observable<String> quotationStageSign(@FieldMap Map<String, String> params);

    /**
     * The deliveryApi group returns raw Strings except deliveryList.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/add")
    Observable<String> deliveryAdd(@FieldMap Map<String, String> params);

    /**
     * Delivery list typed with DeliveryListBean rows.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/list")
    Observable<ResultMode<CommonListJsonBean<DeliveryListBean>>> deliveryList(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing a delivery.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/fieldsModify")
    Observable<String> deliveryFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a delivery modification.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/modify")
    Observable<String> deliveryModify(@FieldMap Map<String, String> params);

    /**
     * Delivery related data.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/relationDatas")
    Observable<String> deliveryRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Delivery detail.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/detail")
    Observable<String> deliveryDetail(@FieldMap Map<String, String> params);

    /**
     * Delivery of an order posted under orderApi rather than deliveryApi.
     */
    @FormUrlEncoded
    @POST("/orderApi/deliveryOrder")
    Observable<String> orderDeliveryOrder(@FieldMap Map<String, String> params);

    /**
     * Marks a delivery invalid.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/setInvalid")
    Observable<String> deliverySetInvalid(@FieldMap Map<String, String> params);

    /**
     * Deletes a delivery.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/delete")
    Observable<String> deliveryDelete(@FieldMap Map<String, String> params);

    /**
     * Adds a consignee for a customer.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/add")
    Observable<String> customerConsigneeAdd(@FieldMap Map<String, String> params);

    /**
     * Shares its path with customerConsigneeListAll. This variant returns the raw String, while
     * that one parses a list of ConsigneesBean.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    Observable<String> customerConsigneeList(@FieldMap Map<String, String> params);

    /**
     * Deletes a consignee.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/delete")
    Observable<String> customerConsigneeDelete(@FieldMap Map<String, String> params);

    /**
     * Sets a default consignee.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/defaultSet")
    Observable<String> customerConsigneeDefaultSet(@FieldMap Map<String, String> params);

    /**
     * Saves a consignee modification.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/modify")
    Observable<String> customerConsigneeModify(@FieldMap Map<String, String> params);

    /**
     * Typed twin of customerConsigneeList: same path and map, converted into ResultMode of a
     * ConsigneesBean list.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    Observable<ResultMode<List<ConsigneesBean>>> customerConsigneeListAll(@FieldMap Map<String, String> params);

    /**
     * Shares its path with customerInvoiceListBills, which parses the same reply into BillInfoBean
     * entries; this one returns it raw.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    Observable<String> customerInvoiceList(@FieldMap Map<String, String> params);

    /**
     * Adds customer invoice info.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/add")
    Observable<String> customerInvoiceAdd(@FieldMap Map<String, String> params);

    /**
     * Deletes customer invoice info.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/delete")
    Observable<String> customerInvoiceDelete(@FieldMap Map<String, String> params);

    /**
     * Sets default customer invoice info.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/defaultSet")
    Observable<String> customerInvoiceDefaultSet(@FieldMap Map<String, String> params);

    /**
     * Saves a customer invoice info modification.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/modify")
    Observable<String> customerInvoiceModify(@FieldMap Map<String, String> params);

    /**
     * Typed twin of customerInvoiceList, converted into ResultMode of a BillInfoBean list.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    Observable<ResultMode<List<BillInfoBean>>> customerInvoiceListBills(@FieldMap Map<String, String> params);

    /**
     * Receipt field layout under invoiceApi.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/receiptFieldsAdd")
    Observable<String> invoiceReceiptFieldsAdd(@FieldMap Map<String, String>params);

    /**
     * Saves receipt info.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/saveReceiptInfo")
    Observable<String> invoiceSaveReceiptInfo(@FieldMap Map<String, String>params);

    /**
     * Modifies receipt info.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/modifyReceiptInfo")
    Observable<String> invoiceModifyReceiptInfo(@FieldMap Map<String, String>params);

    /**
     * Follow-up feed list as raw text, unlike the typed customerFeedList.
     */
    @FormUrlEncoded
    @POST("/customerFeedApi/feedList")
    Observable<String> customerFeedFeedList(@FieldMap Map<String, String>params);

    /**
     * dataId is an int, so it is always sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/messageApi/markRead")
    Observable<ResultMode<String>> messageMarkRead(@Field("dataId") int dataId);

    /**
     * businessId is always sent; approveType is dropped when null.
     */
    @FormUrlEncoded
    @POST("/approveApi/fieldsAdd")
    Observable<String> approveFieldsAdd(@Field("businessId") int businessId, @Field("approveType") String approveType);

    /**
     * lastSynTime is dropped from the body when null, so a first sync with no stored time sends no
     * field. The reply is typed as ResultMode of JYSyncBean.
     */
    @FormUrlEncoded
    @POST("/colleagueApi/userList")
    Observable<ResultMode<JYSyncBean>> colleagueUserList(@Field("lastSynTime") String lastSynTime);

    /**
     * Two String fields, each omitted from the body when null.
     */
    @FormUrlEncoded
    @POST("/shareApi/addShareUser")
    Observable<String> shareAddShareUser(@Field("dataId") String dataId, @Field("userIds") String userIds);

    /**
     * Comment list typed as ResultMode of CrmCommentListBean.
     */
    @FormUrlEncoded
    @POST("/commentApi/list")
    Observable<ResultMode<CrmCommentListBean>> commentList(@FieldMap Map<String, String> params);

    /**
     * Keyword search under quotationApi.
     */
    @FormUrlEncoded
    @POST("/quotationApi/getDataByKeyword")
    Observable<String> quotationGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under deliveryApi.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/getDataByKeyword")
    Observable<String> deliveryGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under definedApi.
     */
    @FormUrlEncoded
    @POST("/definedApi/getDataByKeyword")
    Observable<String> definedGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under workOrderApi.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/getDataByKeyword")
    Observable<String> workOrderGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Keyword search under visitRecordApi.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/getDataByKeyword")
    Observable<String> visitRecordGetDataByKeyword(@FieldMap Map<String, String> params);

    /**
     * Saved common queries: list, delete, update and add each take a map and return raw text.
     */
    @FormUrlEncoded
    @POST("/userCommonQueryApi/list")
    Observable<String> userCommonQueryList(@FieldMap Map<String, String> params);

    /**
     * Deletes a saved query.
     */
    @FormUrlEncoded
    @POST("/userCommonQueryApi/delete")
    Observable<String> userCommonQueryDelete(@FieldMap Map<String, String> params);

    /**
     * Updates a saved query.
     */
    @FormUrlEncoded
    @POST("/userCommonQueryApi/update")
    Observable<String> userCommonQueryUpdate(@FieldMap Map<String, String> params);

    /**
     * Adds a saved query.
     */
    @FormUrlEncoded
    @POST("/userCommonQueryApi/add")
    Observable<String> userCommonQueryAdd(@FieldMap Map<String, String> params);

    /**
     * No leading slash here either, so this path is resolved relative to the base URL's path, like
     * messageNoEndListAjax.
     */
    @FormUrlEncoded
    @POST("productApi/getProductQueryColumns")
    Observable<String> productGetProductQueryColumns(@FieldMap Map<String, String> params);

    /**
     * Statistic list for the index, as raw text.
     */
    @FormUrlEncoded
    @POST("/indexApi/statisticList")
    Observable<String> indexStatisticList(@FieldMap Map<String, String> params);

    /**
     * Plan detail typed as ResultMode of HomePlanDetailBean; the int dataId is always sent.
     */
    @FormUrlEncoded
    @POST("/planApi/detail")
    Observable<ResultMode<HomePlanDetailBean>> planDetailById(@Field("dataId") int dataId);

    /**
     * Form keys go out exactly as written in the annotations. Renaming a Java parameter is
     * harmless, but editing an annotation string changes what the server receives.
     */
    @FormUrlEncoded
    @POST("/approveApi/processInfo")
    Observable<String> approveProcessInfo(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);

    /**
     * Deletes a share; a null dataId sends an empty body.
     */
    @FormUrlEncoded
    @POST("/shareApi/delete")
    Observable<String> shareDelete(@Field("dataId") String dataId);

    /**
     * Both fields are omitted when null; the reply wrapper is typed as ResultMode of String.
     */
    @FormUrlEncoded
    @POST("/shareApi/thumbsUpOrDown")
    Observable<ResultMode<String>> shareThumbsUpOrDown(@Field("dataId") String dataId, @Field("isUp") String isUp);

    /**
     * Adds a follow-up from the caller's map; the reply is raw.
     */
    @FormUrlEncoded
    @POST("/customerFeedApi/add")
    Observable<String> customerFeedAdd(@FieldMap Map<String, String> params);

    /** Deletes a follow-up (dataId) of its writer; the follow-up detail's 删除. */
    @FormUrlEncoded
    @POST("/customerFeedApi/delete")
    Observable<String> customerFeedDelete(@FieldMap Map<String, String> params);

    /**
     * Work order comments, keyed by an int and a String that are sent the same way as in
     * approveProcessInfo.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/getWorkOrderComments")
    Observable<String> workOrderComments(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);

    /**
     * Users who read or liked a share, returned as text.
     */
    @FormUrlEncoded
    @POST("/shareApi/readUpUserList")
    Observable<String> shareReadUpUserList(@Field("dataId") String dataId);

    /**
     * Adds a CC user to a report; both fields are omitted when null.
     */
    @FormUrlEncoded
    @POST("/reportApi/addCcUser")
    Observable<String> reportAddCcUser(@Field("reportId") String reportId, @Field("ccUser") String ccUser);

    /**
     * Product list typed with ProductListBean rows.
     */
    @FormUrlEncoded
    @POST("/productApi/list")
    Observable<ResultMode<CommonListJsonBean<ProductListBean>>> productList(@FieldMap Map<String, String> params);

    /**
     * Visible range of a share, typed as ResultMode of ShareVisibleRangeBean.
     */
    @FormUrlEncoded
    @POST("/shareApi/visibleRange")
    Observable<ResultMode<ShareVisibleRangeBean>> shareVisibleRange(@Field("dataId") String dataId);

    /**
     * Copies an approval to another user, returning raw text.
     */
    @FormUrlEncoded
    @POST("/approveApi/copyApprove")
    Observable<String> approveCopyApprove(@Field("approveId") String approveId, @Field("copyApproveUser") String copyApproveUser);

    /**
     * Product detail as unparsed text.
     */
    @FormUrlEncoded
    @POST("/productApi/detail")
    Observable<String> productDetail(@FieldMap Map<String, String> params);

    /**
     * Plan list from a single beginTime field, which is omitted when null.
     */
    @FormUrlEncoded
    @POST("/planApi/list")
    Observable<String> planList(@Field("beginTime") String beginTime);

    /**
     * Field layout for copying a quotation, keyed by id and businessId.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsAddCopy")
    Observable<String> quotationFieldsAddCopy(@Field("id") String id, @Field("businessId") String businessId);

    /**
     * Customer detail, typed as ResultMode of CustomerDetailBean.
     */
    @FormUrlEncoded
    @POST("/customerApi/detail")
    Observable<ResultMode<CustomerDetailBean>> customerDetail(@FieldMap Map<String, String> params);

    /**
     * Deletes a report by reportId.
     */
    @FormUrlEncoded
    @POST("/reportApi/delete")
    Observable<String> reportDelete(@Field("reportId") String reportId);

    /**
     * Copies fields into an order, keyed by id and businessId.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddToOrder")
    Observable<String> orderFieldsAddToOrder(@Field("id") String id, @Field("businessId") String businessId);

    /**
     * Deletes a customer as chosen by the map.
     */
    @FormUrlEncoded
    @POST("/customerApi/delete")
    Observable<String> customerDelete(@FieldMap Map<String, String> params);

    /**
     * Field layout for modifying a report.
     */
    @FormUrlEncoded
    @POST("/reportApi/modifyField")
    Observable<String> reportModifyField(@Field("id") String id);

    /**
     * Customer group list as raw text.
     */
    @FormUrlEncoded
    @POST("/customerGroupApi/list")
    Observable<String> customerGroupList(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a report of a given type.
     */
    @FormUrlEncoded
    @POST("/reportApi/addField")
    Observable<String> reportAddField(@Field("type") String type);

    /**
     * Sets a customer's group from the map's fields.
     */
    @FormUrlEncoded
    @POST("/customerApi/groupSet")
    Observable<String> customerGroupSet(@FieldMap Map<String, String> params);

    /**
     * Approval detail by approveId.
     */
    @FormUrlEncoded
    @POST("/approveApi/detail")
    Observable<String> approveDetail(@Field("approveId") String approveId);

    /**
     * Transfers customers, with targets taken from the map.
     */
    @FormUrlEncoded
    @POST("/customerUserApi/transfer")
    Observable<String> customerUserTransfer(@FieldMap Map<String, String> params);

    /**
     * Deletes an approval by approveId.
     */
    @FormUrlEncoded
    @POST("/approveApi/deleteApprove")
    Observable<String> approveDeleteApprove(@Field("approveId") String approveId);

    /**
     * Process list typed as a list of BusinessProcessBean.
     */
    @FormUrlEncoded
    @POST("/processApi/getProcessList")
    Observable<ResultMode<List<BusinessProcessBean>>> processGetProcessList(@FieldMap Map<String, String> params);

    /**
     * Sends an approval warning by approveId.
     */
    @FormUrlEncoded
    @POST("/approveApi/approveWarn")
    Observable<String> approveWarn(@Field("approveId") String approveId);

    /**
     * Adds a comment from the map; commentList reads comments back typed.
     */
    @FormUrlEncoded
    @POST("/commentApi/add")
    Observable<String> commentAdd(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a quotation; only businessId is sent.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsAdd")
    Observable<String> quotationFieldsAdd(@Field("businessId") String businessId);

    /**
     * Deletes a comment.
     */
    @FormUrlEncoded
    @POST("/commentApi/delete")
    Observable<String> commentDelete(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a customer.
     */
    @FormUrlEncoded
    @POST("/customerApi/fieldsAdd")
    Observable<String> customerFieldsAdd(@FieldMap Map<String, String> params);

    /**
     * Adds a customer.
     */
    @FormUrlEncoded
    @POST("/customerApi/add")
    Observable<String> customerAdd(@FieldMap Map<String, String> params);

    /**
     * Customer field detail.
     */
    @FormUrlEncoded
    @POST("/customerApi/fieldsDetail")
    Observable<String> customerFieldsDetail(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing a customer.
     */
    @FormUrlEncoded
    @POST("/customerApi/fieldsModify")
    Observable<String> customerFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves a customer modification.
     */
    @FormUrlEncoded
    @POST("/customerApi/modify")
    Observable<String> customerModify(@FieldMap Map<String, String> params);

    /**
     * Customer list typed with CustomerListBean rows.
     */
    @FormUrlEncoded
    @POST("/customerApi/list")
    Observable<ResultMode<CommonListJsonBean<CustomerListBean>>> customerList(@FieldMap Map<String, String> params);

    /**
     * Order list typed with OrderListBean rows.
     */
    @FormUrlEncoded
    @POST("/orderApi/list")
    Observable<ResultMode<CommonListJsonBean<OrderListBean>>> orderList(@FieldMap Map<String, String> params);

    /**
     * Order detail as raw text.
     */
    @FormUrlEncoded
    @POST("/orderApi/detail")
    Observable<String> orderDetail(@FieldMap Map<String, String> params);

    /**
     * Adds an order.
     */
    @FormUrlEncoded
    @POST("/orderApi/add")
    Observable<String> orderAdd(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing an order.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsModify")
    Observable<String> orderFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves an order modification.
     */
    @FormUrlEncoded
    @POST("/orderApi/modify")
    Observable<String> orderModify(@FieldMap Map<String, String> params);

    /**
     * Payment list typed with PaymentListBean rows; paymentDetail is the only other typed payment
     * call.
     */
    @FormUrlEncoded
    @POST("/paymentApi/list")
    Observable<ResultMode<CommonListJsonBean<PaymentListBean>>> paymentList(@FieldMap Map<String, String> params);

    /**
     * Payment related data.
     */
    @FormUrlEncoded
    @POST("/paymentApi/relationDatas")
    Observable<String> paymentRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Payment detail typed as ResultMode of PaymentDetailBean, while paymentBaseDetail returns raw
     * text.
     */
    @FormUrlEncoded
    @POST("/paymentApi/detail")
    Observable<ResultMode<PaymentDetailBean>> paymentDetail(@FieldMap Map<String, String> params);

    /**
     * Base payment detail, unparsed.
     */
    @FormUrlEncoded
    @POST("/paymentApi/baseDetail")
    Observable<String> paymentBaseDetail(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a payment together with its plan; the path uses the lowercase
     * "fieldsAdd" spelling as written.
     */
    @FormUrlEncoded
    @POST("/paymentApi/paymentAndPlanfieldsAdd")
    Observable<String> paymentAndPlanFieldsAdd(@FieldMap Map<String, String> params);

    /**
     * Adds a payment and plan together.
     */
    @FormUrlEncoded
    @POST("/paymentApi/addPaymentAndPlan")
    Observable<String> addPaymentAndPlan(@FieldMap Map<String, String> params);

    /**
     * Saves a payment plan.
     */
    @FormUrlEncoded
    @POST("/paymentApi/savePaymentPlan")
    Observable<String> savePaymentPlan(@FieldMap Map<String, String> params);

    /**
     * Saves a confirmed amount.
     */
    @FormUrlEncoded
    @POST("/paymentApi/saveConfirmMoney")
    Observable<String> saveConfirmMoney(@FieldMap Map<String, String> params);

    /**
     * Field layout for adding a payment plan.
     */
    @FormUrlEncoded
    @POST("/paymentApi/planfieldsAdd")
    Observable<String> paymentPlanFieldsAdd(@FieldMap Map<String, String> params);

    /**
     * Field layout for editing a payment plan.
     */
    @FormUrlEncoded
    @POST("/paymentApi/planfieldsModify")
    Observable<String> paymentPlanFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Payment plan detail.
     */
    @FormUrlEncoded
    @POST("/paymentApi/paymentPlanDetail")
    Observable<String> paymentPlanDetail(@FieldMap Map<String, String> params);

    /**
     * Money confirmation from the map.
     */
    @FormUrlEncoded
    @POST("/paymentApi/moneyConfirm")
    Observable<String> paymentMoneyConfirm(@FieldMap Map<String, String> params);

    /**
     * Updates a payment's picture by form field, not multipart.
     */
    @FormUrlEncoded
    @POST("/paymentApi/updatePaymentPic")
    Observable<String> updatePaymentPic(@FieldMap Map<String, String> params);

    /**
     * Posts to delConfirmRecord; the method name differs from the path.
     */
    @FormUrlEncoded
    @POST("/paymentApi/delConfirmRecord")
    Observable<String> deletePaymentConfirmRecord(@FieldMap Map<String, String> params);

    /**
     * Cancels a payment.
     */
    @FormUrlEncoded
    @POST("/paymentApi/cancelPayment")
    Observable<String> cancelPayment(@FieldMap Map<String, String> params);

    /**
     * Stops a payment; a different endpoint from cancelPayment.
     */
    @FormUrlEncoded
    @POST("/paymentApi/stopPayment")
    Observable<String> stopPayment(@FieldMap Map<String, String> params);

    /**
     * Related money figures for a payment, returned raw.
     */
    @FormUrlEncoded
    @POST("/paymentApi/getRelationMoney")
    Observable<String> getPaymentRelationMoney(@FieldMap Map<String, String> params);

    /**
     * Three int fields are always sent as decimal text; id is omitted when null.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsAddCopy")
    Observable<String> contractFieldsAddCopy(@Field("id") String id, @Field("businessId") int businessId, @Field("rowId") int rowId, @Field("msgId") int msgId);

    /**
     * All three fields are ints, so every call sends all of them, zero included.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsAdd")
    Observable<String> contractFieldsAdd(@Field("businessId") int businessId, @Field("rowId") int rowId, @Field("msgId") int msgId);

    /**
     * Order field layout from businessId alone.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAdd")
    Observable<String> orderFieldsAdd(@Field("businessId") String businessId);

    /**
     * Copy variant of orderFieldsAdd, adding the source id.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddCopy")
    Observable<String> orderFieldsAddCopy(@Field("id") String id, @Field("businessId") String businessId);

    /**
     * Invoice related data.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/relationDatas")
    Observable<String> invoiceRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Money and payment figures for an invoice, typed as ResultMode of InvoiceBackBean.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/getMoneyAndPayment")
    Observable<ResultMode<InvoiceBackBean>> invoiceMoneyAndPayment(@FieldMap Map<String,String> params);

    /**
     * Field layout for editing an invoice.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/fieldsModify")
    Observable<String> invoiceFieldsModify(@FieldMap Map<String, String> params);

    /**
     * Saves an invoice modification.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/modify")
    Observable<String> invoiceModify(@FieldMap Map<String, String> params);

    /**
     * Reminder for a pending item by rowId; the raw reply is unlike undoneRemind's sibling writes.
     */
    @FormUrlEncoded
    @POST("/undoneApi/remindUndoneMake")
    Observable<String> undoneRemindMake(@Field("rowId") int rowId);

    /**
     * Three ints are always sent, while relBusinessType and relDataId are dropped when null. A
     * call without a related record therefore sends only the three numbers.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/fieldsAdd")
    Observable<String> invoiceFieldsAdd(@Field("businessId")int businessId, @Field("rowId") int rowId, @Field("msgId") int msgId, @Field("relBusinessType")String relBusinessType, @Field("relDataId")String relDataId);

    /**
     * Field layout under definedApi with three always-sent int fields.
     */
    @FormUrlEncoded
    @POST("/definedApi/fieldsAdd")
    Observable<String> definedFieldsAdd(@Field("businessId")int businessId, @Field("rowId") int rowId, @Field("msgId") int msgId);

    /**
     * Stops a workflow; typed as ResultMode of String like the other undone writes.
     */
    @FormUrlEncoded
    @POST("/undoneApi/stopWorkFlow")
    Observable<ResultMode<String>> undoneStopWorkFlow(@Field("rowId") int rowId, @Field("msgId") int msgId);

    /**
     * Reminder carrying the business id and data id of the pending item.
     */
    @FormUrlEncoded
    @POST("/undoneApi/remindUndone")
    Observable<String> undoneRemind(@Field("rowId") int rowId, @Field("businessId") int businessId, @Field("businessDataId") String businessDataId);

    /**
     * uploadType and fileSize are primitives, so both are always sent; a 2048-byte file goes out
     * as fileSize=2048. The grant comes back typed as ResultMode of AliyunGrantBean.
     */
    @FormUrlEncoded
    @POST("/aliyun/aliyunClientGrant")
    Observable<ResultMode<AliyunGrantBean>> aliyunClientGrant(@Field("uploadType") int uploadType, @Field("fileSize") long fileSize);

    /**
     * Continues an approval with a chosen dealUserId, omitted when null.
     */
    @FormUrlEncoded
    @POST("/undoneApi/continueApprove")
    Observable<ResultMode<String>> undoneContinueApprove(@Field("rowId") int rowId, @Field("dealUserId") String dealUserId);

    /**
     * Resubmits an audit by rowId.
     */
    @FormUrlEncoded
    @POST("/undoneApi/againCommitAudit")
    Observable<ResultMode<String>> undoneAgainCommitAudit(@Field("rowId") int rowId);

    /**
     * Transfer of a pending item outside a flow, with rowId, msgId and dealUserId.
     */
    @FormUrlEncoded
    @POST("/undoneApi/saveTransferNoFlow")
    Observable<ResultMode<String>> undoneSaveTransferNoFlow(@Field("rowId") int rowId, @Field("msgId") int msgId, @Field("dealUserId") String dealUserId);

    /**
     * Continues a workflow; the path is used exactly as spelled.
     */
    @FormUrlEncoded
    @POST("/undoneApi/continuewWorkFlow")
    Observable<ResultMode<String>> undoneContinueWorkFlow(@Field("rowId") int rowId, @Field("dealUserId") String dealUserId);

    /**
     * No leading slash, so this path resolves relative to the base URL's path. The reply wraps a
     * String inside ResultMode.
     */
    @FormUrlEncoded
    @POST("aliyunApi//downLoadFileByKey")
    Observable<ResultMode<String>> aliyunDownLoadFileByKey(@Field("fileKey") String fileKey);

    /**
     * businessId is a String here, unlike the int in contractFieldsAdd; it is omitted when null.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/fieldsAdd")
    Observable<String> deliveryFieldsAdd(@Field("businessId")String businessId, @Field("rowId") int rowId, @Field("msgId") int msgId);

    /** Puts a file's bytes at the storage address of its upload grant (aliyunClientGrant). */
    @PUT
    Observable<String> putFileToStorage(@Url String url, @Body RequestBody file);

    @Streaming
    @GET
    Observable<ResponseBody> downloadStreamByUrl(@Url String url, @Header("Referer") String referer);


    @FormUrlEncoded
    @POST
    Observable<String> postFormToUrl(@Url String url, @FieldMap Map<String, String> params);
}
