/*
 * Holds the vip answer as a list of plans. OpenMembersActivity shows them and sends a tapped
 * plan's rechargeId to vip/pay.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The VIP plans on offer.
 */
public class VipBean {

    private List<RechargeListBean> rechargeList;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public static class RechargeListBean {

        private int rechargeId;
        private String title;
        /**
         * The price is a String, so it is shown exactly as given, with no floating-point rounding.
         */
        private String money;
        private String desc;
        /** Chosen on the screen; not from the server. */
        private transient boolean selected;

        public int getRechargeId() {
            return rechargeId;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Being transient, the field is skipped by serializers that honour the modifier, so a
         * freshly built plan reads false.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
