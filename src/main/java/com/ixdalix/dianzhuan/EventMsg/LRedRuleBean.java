/*
 * Holds the group's rule text under serviceData as one read-only string, left null when the answer
 * has none.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Rules of a red-packet relay group (redpacket/solitaireGroupRule), an HTML text.
 */
public class LRedRuleBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
