/*
 * Plain value holder for one business module entry: an id, a type code, a display name and a
 * mutable state. BusinessTables builds these from cached JSON, and its lookups return one with id
 * and type -1 when nothing matches.
 */
package com.obnefen.volafox.ui.base;

public class BusinessItem {

        int businessId;
        int businessType;
        String businessName;
        int state;

        public BusinessItem() {
            super();
        }

        public BusinessItem(int businessId, int  businessType, String
                businessName) {
            super();
            this.businessId = businessId;
            this.businessType = businessType;
            this.businessName = businessName;
            // This constructor starts state at 111, while the no-argument constructor leaves every
            // field at its default.
            this.state = 111;
        }

        public int  getBusinessId() {
            return businessId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public int  getBusinessType() {
            return businessType;
        }

        public int getState() {
            return state;
        }

    }
