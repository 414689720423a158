/*
 * Holds the start-up data and turns its name/value config list into stored update settings.
 * ServiceDataBean carries navigation and popup strings, a state, and a list of ConfigBean
 * name/value pairs. saveStartConfig reads that list, copies selected keys into a new UpdateBean,
 * then writes the bean as JSON, plus the share mode string, into shared preferences through
 * SharePreferenceUtil. serviceData and its config list must be set before saveStartConfig is
 * called, or the loop dereferences null.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartBean extends BaseBean {

    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceDataBean serviceData) {
        this.serviceData = serviceData;
    }


    /**
     * 将服务器返回的参数保存在自己实体类UpdateBean内
     *
     * @param mcontext
     */
    public void saveStartConfig(Context mcontext) {
        // HashMap.put overwrites, so when names repeat, the last value in the list wins; names
        // absent from the list come back from get as null.
        Map<String, String> configMap = new HashMap<>();
        for (int i = 0; i < getServiceData().getConfig().size(); i++) {
            configMap.put(getServiceData().getConfig().get(i).getName(), getServiceData().getConfig().get(i).getValue());
        }

        UpdateBean mupdatebean = new UpdateBean();
        mupdatebean.setApkDownLoadMode(configMap.get("android_app_apk_downLoad_mode"));
        mupdatebean.setApkUrl(configMap.get("android_app_apk_url"));
        mupdatebean.setChangeLog(configMap.get("android_app_change_log"));
        mupdatebean.setIsShowupdateTips(configMap.get("android_app_isshow_update_tips"));
        mupdatebean.setMustUpdateLog(configMap.get("android_app_must_update_log"));
        mupdatebean.setMustUpdateVersion(configMap.get("android_app_must_update_version"));
        mupdatebean.setNowVersionName(configMap.get("android_app_now_version_name"));
        // Key lookup is case-sensitive, and this key ends in "_Code". A value such as "12" gives
        // nowVersionCode 12, while a missing key (null) or text like "1.2" makes Integer.parseInt
        // throw NumberFormatException before either preference is written.
        mupdatebean.setNowVersionCode(Integer.parseInt(configMap.get("android_app_now_version_Code")));
        mupdatebean.setWechat_shoutu_share_mode(configMap.get("wechat_shoutu_share_mode"));
        mupdatebean.setUpdateTips(configMap.get("android_app_update_tips"));
        // The whole UpdateBean goes in as JSON under APP_UPDATE_JSON, and the next line also saves
        // the share mode on its own key, so that value is stored in both places.
        SharePreferenceUtil.setSharedStringData(mcontext, "APP_UPDATE_JSON", Tools.getInstance().toJson(mupdatebean));
        SharePreferenceUtil.setSharedStringData(mcontext, "wechat_shoutu_share_mode", mupdatebean.getWechat_shoutu_share_mode());


    }


    /**
     * Static nested class, unlike the inner ServiceData classes of the sibling beans, so it can be
     * created without a StartBean instance.
     */
    public static class ServiceDataBean {

        private String nav_middle_picture;
        private String nav_middle_url;
        private String state;
        private String popup_img;
        private String popup_url;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNav_middle_picture() {
            return nav_middle_picture;
        }

        public void setNav_middle_picture(String nav_middle_picture) {
            this.nav_middle_picture = nav_middle_picture;
        }

        public String getNav_middle_url() {
            return nav_middle_url;
        }

        public void setNav_middle_url(String nav_middle_url) {
            this.nav_middle_url = nav_middle_url;
        }

        public String getPopup_img() {
            return popup_img;
        }

        public void setPopup_img(String popup_img) {
            this.popup_img = popup_img;
        }

        public String getPopup_url() {
            return popup_url;
        }

        public void setPopup_url(String popup_url) {
            this.popup_url = popup_url;
        }

        private List<ConfigBean> config;

        public List<ConfigBean> getConfig() {
            return config;
        }

        public void setConfig(List<ConfigBean> config) {
            this.config = config;
        }

        public static class ConfigBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
