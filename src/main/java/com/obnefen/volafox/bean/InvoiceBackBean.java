package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 开票回显: the money and payment of the order an invoice is made for (/invoiceApi/getMoneyAndPayment):
 * its amount, what its invoices hold so far and the payment records received for it.
 */
public class InvoiceBackBean {
    private String money;
    private String invoicedMoney;
    private List<PaymentBean> payments;

    public String getMoney() {
        return money;
    }

    public String getInvoicedMoney() {
        return invoicedMoney;
    }

    public List<PaymentBean> getPayments() {
        return payments;
    }

    /** One payment record received for it. */
    public static class PaymentBean {
        private String money;
        private String time;

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
