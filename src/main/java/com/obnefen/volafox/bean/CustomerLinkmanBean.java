package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 客户联系人: the contacts of one customer.
 */
public class CustomerLinkmanBean {
    private List<LinkmansBean> linkmans;

    public List<LinkmansBean> getLinkmans() {
        return linkmans;
    }

    /**
     * One contact. linkmanPhone may hold several numbers separated by commas.
     */
    public static class LinkmansBean {
        private String linkmanName;
        private String linkmanPhone;

        public String getLinkmanName() {
            return linkmanName;
        }

        public String getLinkmanPhone() {
            return linkmanPhone;
        }
    }
}
