/*
 * Carries a user's balance, nickname, transfer-accounts flag and head portrait URL, all as
 * strings, inside an inner ServiceData object that the BaseBean subclass exposes through one
 * getter and setter pair.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class UserinfoInitBean extends BaseBean {
    private final String beanName = "UserinfoInitBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Null until setServiceData is called. ServiceData is a non-static inner class, so code
     * outside must build it from an existing bean, as bean.new ServiceData().
     */
    private ServiceData serviceData;
    public class ServiceData {
        /**
         * Balance is held as a String rather than a number, so any arithmetic on it needs parsing
         * first.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTransferAccountsFlg() {
            return transferAccountsFlg;
        }

        public void setTransferAccountsFlg(String transferAccountsFlg) {
            this.transferAccountsFlg = transferAccountsFlg;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        private String nickname;
        private String transferAccountsFlg;
        private String headPortraitUrl;
    }
}
