/*
 * Maps the server's numeric module codes to enum constants and, through four static lookups, to
 * the Activity that adds, shows, lists or picks a record of that module. Each lookup first turns
 * the raw int into a constant with getBusinessTypeEnum, then switches on it to choose a screen
 * class and wraps that class in a new explicit Intent. A module that a switch does not name,
 * TYPE_NOT_FOUND included, yields null, so callers must check the result before starting it. The
 * returned Intents carry no extras.
 */
package com.obnefen.volafox.config;

import android.content.Context;
import android.content.Intent;

import com.obnefen.volafox.ui.admindata.AdminDataListActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementActivity;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesDetailActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesListActivity;
import com.obnefen.volafox.ui.crm.contract.ContractRelationListActivity;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowListActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryDetailActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryListActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryRelationListActivity;
import com.obnefen.volafox.ui.crm.invoice.AddInvoiceActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceDetailActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceRelationListActivity;
import com.obnefen.volafox.ui.crm.legoform.AddLegoFormActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.ui.crm.product.ProductListActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentPlanDetailActivity;
import com.obnefen.volafox.ui.crm.quotation.AddQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationDetailActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationListActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.home.todo.HomeTodoListActivity;
import com.obnefen.volafox.ui.oa.report.AddReportActivity;
import com.obnefen.volafox.ui.oa.report.ReportDetailActivity;
import com.obnefen.volafox.ui.oa.report.ReportListActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.ui.oa.share.ShareDetailActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.ui.visit.plan.AddVisitPlanActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanListActivity;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordDetailActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordListActivity;

/**
 * The app's modules, with the type codes the server gives them in its tables, and the screens
 * that add, show, list and pick each module's records.
 */
public enum JYBusinessType {
    /**
     * Codes are grouped by hundreds: 1xx for the CRM_ constants, 2xx for OA_ and 3xx for VISIT_,
     * matching their prefixes.
     */
    CRM_CUSTOMER(101),
    CRM_CUSTOMER_BILL(102),
    CRM_CUSTOMER_CONSIGNEE(103),
    CRM_BUSINESS_SEARCH(104),
    CRM_PRODUCT(105),
    CRM_ORDER(106),
    CRM_CONTRACT(107),
    CRM_PAYMENT(108),
    CRM_PAYMENT_PLAN(109),
    CRM_INVOICE(110),
    CRM_DELIVERY(111),
    CRM_QUOTATION(112),
    CRM_LEGO_FORM(113),
    CRM_AFTER_SALES(114),
    CRM_FOLLOWUP(115),
    CRM_ACHIEVEMENT(116),
    OA_TODO(201),
    OA_PLAN(202),
    OA_REPORT(203),
    /**
     * OA_APPROVE, like CRM_CUSTOMER_BILL, CRM_CUSTOMER_CONSIGNEE, CRM_BUSINESS_SEARCH and
     * CRM_PAYMENT, is named in no switch below, so all four lookups return null for its code.
     */
    OA_APPROVE(204),
    OA_ATTENDANCE(205),
    OA_ADMINDATA(206),
    OA_SHARE(207),
    VISIT_PLAN(301),
    VISIT_RECORD(302),
    /**
     * getBusinessTypeEnum falls back to this constant, and because it matches by value, passing -1
     * returns it too. No switch names it, so it never gets a screen.
     */
    TYPE_NOT_FOUND(-1);

    /**
     * Unique across all 26 constants, which lets getBusinessTypeEnum return the first match
     * without ambiguity.
     */
    private final int businessType;

    JYBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * The inverse of getBusinessTypeEnum: since codes are unique,
     * getBusinessTypeEnum(X.getBusinessType()) returns X for every constant X.
     */
    public int getBusinessType() {
        return businessType;
    }

    /** The module of a type code; TYPE_NOT_FOUND for an unknown one. */
    public static JYBusinessType getBusinessTypeEnum(int businessType) {
        // A linear scan over values(), which returns a fresh array copy on each call. Example: 207
        // matches OA_SHARE at the 23rd constant, after the sixteen CRM codes and six OA ones.
        for (JYBusinessType type : values()) {
            if (type.businessType == businessType) {
                return type;
            }
        }
        // Unknown codes such as 0 or 999 land here instead of throwing or returning null, so the
        // switches below can take any int.
        return TYPE_NOT_FOUND;
    }

    /** The screen that adds a record of the module; null when it has none. */
    public static Intent getAddIntent(Context context, int businessType) {
        // Stays null for modules without an add screen; for example, CRM_PRODUCT (105) falls to
        // default and the method returns null.
        Class<?> screen = null;
        // The switch gets a constant, never null, because getBusinessTypeEnum always returns one;
        // a null enum would make the switch throw NullPointerException.
        switch (getBusinessTypeEnum(businessType)) {
            case CRM_CUSTOMER:
                screen = AddCustomerActivity.class;
                break;
            case CRM_QUOTATION:
                screen = AddQuotationActivity.class;
                break;
            case CRM_LEGO_FORM:
                screen = AddLegoFormActivity.class;
                break;
            case CRM_DELIVERY:
                screen = AddDeliveryActivity.class;
                break;
            case CRM_INVOICE:
                screen = AddInvoiceActivity.class;
                break;
            case CRM_AFTER_SALES:
                screen = AddAfterSalesActivity.class;
                break;
            case CRM_FOLLOWUP:
                screen = AddCustomerFollowActivity.class;
                break;
            case OA_REPORT:
                screen = AddReportActivity.class;
                break;
            case OA_SHARE:
                screen = AddShareActivity.class;
                break;
            case VISIT_PLAN:
                screen = AddVisitPlanActivity.class;
                break;
            case VISIT_RECORD:
                screen = AddSignInActivity.class;
                break;
            // Eleven of the 26 constants have an add screen; every other one ends here.
            default:
                break;
        }
        // A fresh explicit Intent on each call, so extras a caller adds do not reach other
        // callers.
        return screen == null ? null : new Intent(context, screen);
    }

    /** The screen that shows one record of the module; null when it has none. */
    public static Intent getDetailsIntent(Context context, int businessType) {
        // Twelve modules have a detail screen. CRM_PRODUCT and CRM_PAYMENT_PLAN appear here but
        // not in the add lookup, and CRM_LEGO_FORM is the reverse: getAddIntent(113) gives a
        // screen while getDetailsIntent(113) returns null.
        Class<?> screen = null;
        switch (getBusinessTypeEnum(businessType)) {
            case CRM_CUSTOMER:
                screen = CustomerDetailsActivity.class;
                break;
            case CRM_FOLLOWUP:
                screen = CustomerFollowDetailActivity.class;
                break;
            case CRM_PRODUCT:
                screen = ProductDetailActivity.class;
                break;
            case CRM_DELIVERY:
                screen = DeliveryDetailActivity.class;
                break;
            case CRM_INVOICE:
                screen = InvoiceDetailActivity.class;
                break;
            case CRM_PAYMENT_PLAN:
                screen = PaymentPlanDetailActivity.class;
                break;
            case CRM_QUOTATION:
                screen = QuotationDetailActivity.class;
                break;
            case CRM_AFTER_SALES:
                screen = AfterSalesDetailActivity.class;
                break;
            case OA_REPORT:
                screen = ReportDetailActivity.class;
                break;
            case OA_SHARE:
                screen = ShareDetailActivity.class;
                break;
            case VISIT_PLAN:
                screen = VisitPlanDetailActivity.class;
                break;
            case VISIT_RECORD:
                screen = VisitRecordDetailActivity.class;
                break;
            default:
                break;
        }
        return screen == null ? null : new Intent(context, screen);
    }

    /** The screen that lists the module's records; null when it has none. */
    public static Intent getListIntent(Context context, int businessType) {
        // Fourteen modules have a list screen. OA_SHARE and CRM_INVOICE have add and detail
        // screens but no list, so getListIntent(207) and getListIntent(110) return null.
        Class<?> screen = null;
        switch (getBusinessTypeEnum(businessType)) {
            case CRM_CUSTOMER:
                screen = CustomerListActivity.class;
                break;
            case CRM_FOLLOWUP:
                screen = CustomerFollowListActivity.class;
                break;
            case CRM_PRODUCT:
                screen = ProductListActivity.class;
                break;
            case CRM_ACHIEVEMENT:
                screen = AchievementActivity.class;
                break;
            case CRM_DELIVERY:
                screen = DeliveryListActivity.class;
                break;
            case CRM_QUOTATION:
                screen = QuotationListActivity.class;
                break;
            case CRM_AFTER_SALES:
                screen = AfterSalesListActivity.class;
                break;
            // OA_TODO, OA_PLAN, OA_ADMINDATA, OA_ATTENDANCE and CRM_ACHIEVEMENT appear only in
            // this lookup; the other three return null for them.
            case OA_TODO:
                screen = HomeTodoListActivity.class;
                break;
            case OA_PLAN:
                screen = HomePlanListActivity.class;
                break;
            case OA_ADMINDATA:
                screen = AdminDataListActivity.class;
                break;
            case OA_REPORT:
                screen = ReportListActivity.class;
                break;
            case OA_ATTENDANCE:
                screen = CheckInActivity.class;
                break;
            case VISIT_PLAN:
                screen = VisitPlanListActivity.class;
                break;
            case VISIT_RECORD:
                screen = VisitRecordListActivity.class;
                break;
            default:
                break;
        }
        return screen == null ? null : new Intent(context, screen);
    }

    /** The screen that picks a record of the module for a relation; null when it has none. */
    public static Intent getRelationListIntent(Context context, int businessType) {
        // Only five modules have a picker. CRM_ORDER and CRM_CONTRACT appear in no other lookup,
        // so getRelationListIntent(106) gives a screen while getAddIntent, getDetailsIntent and
        // getListIntent all return null for 106.
        Class<?> screen = null;
        switch (getBusinessTypeEnum(businessType)) {
            case CRM_CUSTOMER:
                screen = CustomerRelationListActivity.class;
                break;
            case CRM_DELIVERY:
                screen = DeliveryRelationListActivity.class;
                break;
            case CRM_INVOICE:
                screen = InvoiceRelationListActivity.class;
                break;
            case CRM_ORDER:
                screen = OrderRelationListActivity.class;
                break;
            case CRM_CONTRACT:
                screen = ContractRelationListActivity.class;
                break;
            default:
                break;
        }
        return screen == null ? null : new Intent(context, screen);
    }
}
