package com.obnefen.volafox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回款详情: the payment records of one payment.
 */
public class PaymentDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One payment record. A plain key holds the label of a row and the key with "Value" appended
     * holds its value, e.g. backMoney "回款金额" and backMoneyValue "100.00". Serializable because
     * the detail dialog gets it through its arguments bundle.
     */
    public static class ListBean implements Serializable {
        private int recordId;
        /**
         * 0 while the record is valid; voiding is offered only then.
         */
        private int status;
        private String backMoney;
        private String backMoneyValue;
        private String addTime;
        private String addTimeValue;
        private String addUserId;
        private String addUserIdValue;
        private String paymentType;
        private String paymentTypeValue;
        private String moneyType;
        private String moneyTypeValue;
        private String remark;
        private String remarkValue;

        public String getAddTime() {
            return addTime;
        }

        public String getAddTimeValue() {
            return addTimeValue;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getAddUserIdValue() {
            return addUserIdValue;
        }

        public String getBackMoney() {
            return backMoney;
        }

        public String getBackMoneyValue() {
            return backMoneyValue;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public String getMoneyTypeValue() {
            return moneyTypeValue;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPaymentTypeValue() {
            return paymentTypeValue;
        }

        public int getRecordId() {
            return recordId;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemarkValue() {
            return remarkValue;
        }

        public int getStatus() {
            return status;
        }
    }
}
