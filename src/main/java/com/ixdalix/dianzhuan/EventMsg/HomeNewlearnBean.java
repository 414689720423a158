/*
 * BaseBean subclass whose serviceData holds a newslist of NewlearnResult entries, each made of a
 * newsid string and a title string.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

/**
 * 类描述 首页新鲜事
 */
public class HomeNewlearnBean  extends BaseBean {


        private final String HomeNewlearnBean = "HomeNewlearnBean";


        private ServiceData serviceData;


        public ServiceData getServiceData() {
            return serviceData;
        }

        public void setServiceData(ServiceData serviceData) {
            this.serviceData = serviceData;
        }




        public class ServiceData {
            /**
             * Null until setNewslist is called; the getter returns the stored list itself, not a
             * copy.
             */
            private List<NewlearnResult> newslist;

            public List<NewlearnResult> getNewslist() {
                return newslist;
            }

            public void setNewslist(List<NewlearnResult> newslist) {
                this.newslist = newslist;
            }
        }

        /**
         * Inner, non-static class, so each NewlearnResult needs an enclosing HomeNewlearnBean
         * instance. Unlike GrabRedpkgListBean.RedpkgList, it is not Serializable.
         */
        public class NewlearnResult {

            private String newsid;
            private String title;

            public String getNewsid() {
                return newsid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


}
