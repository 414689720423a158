/*
 * Holds the login answer and, through saveLoginConfig, copies its session and config into shared
 * preferences; loginType is kept only in this object. Call saveLoginConfig with a Context once the
 * answer arrives, before any code that reads those saved keys.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.content.Context;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

import java.util.List;

/**
 * Login answer (login/user, login/startupApp, login/loginInvalid). loginType is set by the caller, not
 * by the server: 2 = automatic login at start, 3 = login again after a session timeout.
 */
public class LoginBean extends BaseBean {
    /**
     * Defaults to 0 when never set, which is neither of the two login kinds.
     */
    private int loginType;
    private ServiceData serviceData;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    /**
     * Saves the session of a normal answer: uid under "access_id", JSESSIONID, and every config
     * entry under its own name (the keys that logging out clears, such as SHAREMODE, USERLABLE,
     * CONNECTUS, INTENTSTITLE, acceptAptTargetUrl, LISTNOTICEFLAG). An answer with an error saves
     * nothing.
     */
    public void saveLoginConfig(Context mcontext) {
        // isDataNormal comes from BaseBean. A failed answer or a missing serviceData returns
        // early, so values saved earlier are left untouched.
        if (!isDataNormal() || getServiceData() == null) {
            return;
        }
        SharePreferenceUtil.setSharedStringData(mcontext, "access_id", getServiceData().getUid());
        SharePreferenceUtil.setSharedStringData(mcontext, "JSESSIONID", getServiceData().getJSESSIONID());
        // A null config skips the loop, while uid and JSESSIONID are still saved.
        if (getServiceData().getConfig() != null) {
            // Entries are written in list order, so if two share a name, the later value is the
            // one kept.
            for (int i = 0; i < getServiceData().getConfig().size(); i++) {
                SharePreferenceUtil.setSharedStringData(mcontext, getServiceData().getConfig().get(i).getName(),
                        getServiceData().getConfig().get(i).getValue());
            }
        }
    }

    public static class ServiceData {
        private String uid;
        private String state;
        private String JSESSIONID;
        private String reward_gold;
        private String reward_pic;
        private List<ConfigBean> config;

        public String getUid() {
            return uid;
        }

        public String getState() {
            return state;
        }

        public String getJSESSIONID() {
            return JSESSIONID;
        }

        public String getReward_gold() {
            return reward_gold;
        }

        public String getReward_pic() {
            return reward_pic;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        /**
         * One name/value pair; the name is used directly as the preference key.
         */
        public static class ConfigBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
