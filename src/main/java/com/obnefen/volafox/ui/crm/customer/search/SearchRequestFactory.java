/*
 * Picks the keyword-search endpoint for a business module. The businessId is resolved through
 * BusinessTables to a business type, that type to a JYBusinessType value, and the switch maps
 * eleven values to their service call, built from the caller's params.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.Logger;

import java.util.Map;

import rx.Observable;

/**
 * 远程搜索请求Request
 */
public class SearchRequestFactory {

  public static Observable<String> buildSearchRequest(int businessId, Map<String,String> params) {
    Observable<String> call = null;
    int businessType = BusinessTables.findById(businessId).getBusinessType();

    switch (JYBusinessType.getBusinessTypeEnum(businessType)) {
      case CRM_PRODUCT:
          // Writes productTypeId into the caller's own map, so the product request carries it
          // alongside keyword and businessId.
          params.put("productTypeId", "0");
          call = ApiClient.getService().productGetDataByKeyword(params);
          break;
        case CRM_CUSTOMER:
          call = ApiClient.getService().customerGetDataByKeyword(params);
          break;
        case CRM_CONTRACT:
          call = ApiClient.getService().contractGetDataByKeyword(params);
          break;
        case CRM_ORDER:
          call = ApiClient.getService().orderGetDataByKeyword(params);
          break;
        case CRM_PAYMENT:
          call = ApiClient.getService().paymentGetDataByKeyword(params);
          break;
        case CRM_INVOICE:
          call = ApiClient.getService().invoiceGetDataByKeyword(params);
          break;
        case CRM_QUOTATION:
          call = ApiClient.getService().quotationGetDataByKeyword(params);
          break;
        case CRM_DELIVERY:
          call = ApiClient.getService().deliveryGetDataByKeyword(params);
          break;
        case CRM_LEGO_FORM: //自定义组件
          call = ApiClient.getService().definedGetDataByKeyword(params);
          break;
        case CRM_AFTER_SALES: //客户服务
          call = ApiClient.getService().workOrderGetDataByKeyword(params);
          break;
        case VISIT_RECORD:
          call = ApiClient.getService().visitRecordGetDataByKeyword(params);
          break;
    }
    // Types outside the switch leave call null; the null is logged and returned, and
    // CommonSearchActivity.searchRemote then sends no request.
    if (call == null) {
      Logger.log("getCrmSearchByBusinessId error : businessId ->" + businessId + " businessType ->" + businessType);
    }
    return call;
  }


}
