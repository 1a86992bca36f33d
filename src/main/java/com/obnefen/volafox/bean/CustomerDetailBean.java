package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 客户详情: the customer and its profile, that is the related records and the contacts.
 */
public class CustomerDetailBean {
    private CustomerBean customer;
    private ProfilesBean profiles;
    /** What the user may do with the customer (Modify, Group, Delete). */
    private List<FunctionBean> functions;

    public CustomerBean getCustomer() {
        return customer;
    }

    public ProfilesBean getProfiles() {
        return profiles;
    }

    public List<FunctionBean> getFunctions() {
        return functions;
    }

    /**
     * The customer record itself.
     */
    public static class CustomerBean {
        private String id;
        private String name;
        /** 1 for a company (企业), any other value for a person (个人). */
        private int customerType;
        private String ownerUserId;
        private String ownerName;
        private String customerGroupName;
        /** "0" for not dealt yet. */
        private String dealStatus;
        private String followupTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCustomerType() {
            return customerType;
        }

        public String getOwnerUserId() {
            return ownerUserId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getCustomerGroupName() {
            return customerGroupName;
        }

        public String getDealStatus() {
            return dealStatus;
        }

        public String getFollowupTime() {
            return followupTime;
        }
    }

    /**
     * 概要: the related records and the contacts shown on the summary page.
     */
    public static class ProfilesBean {
        private List<RelationsBean> relations;
        private List<LinkmanBean> linkman;

        public List<LinkmanBean> getLinkman() {
            return linkman;
        }

        public List<RelationsBean> getRelations() {
            return relations;
        }

        /**
         * One related business of the customer (bills, consignees, orders...), with its display
         * value. taxNumber is only filled for a bill relation.
         */
        public static class RelationsBean {
            private int businessId;
            private String businessName;
            private int businessType;
            private String value;
            private String taxNumber;

            public int getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public int getBusinessType() {
                return businessType;
            }

            public String getTaxNumber() {
                return taxNumber;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * One contact. linkmanPhone may hold several numbers separated by commas.
         */
        public static class LinkmanBean {
            private String linkmanName;
            private String linkmanPhone;

            public String getLinkmanName() {
                return linkmanName;
            }

            public String getLinkmanPhone() {
                return linkmanPhone;
            }

            public void setLinkmanPhone(String linkmanPhone) {
                this.linkmanPhone = linkmanPhone;
            }
        }
    }
}
