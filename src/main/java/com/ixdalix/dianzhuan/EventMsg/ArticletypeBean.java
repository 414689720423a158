/*
 * Reply that carries an article-type payload on top of the BaseBean status fields. ServiceData
 * holds a title, picture URL, jump address, reward fields and a time, plus the type list as
 * ExampleDataProvider.ConcreteData items. Typedata is a separate serializable item with an id, a
 * name and two flags, mPinned and isunmove.
 */
package com.ixdalix.dianzhuan.EventMsg;

import com.ixdalix.dianzhuan.ui.recycletyle.data.ExampleDataProvider;

import java.io.Serializable;
import java.util.List;

/**
 * Text: 文章类型
 */

public class ArticletypeBean  extends BaseBean  {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Static, so instances can exist without an ArticletypeBean; note that ServiceData's list
     * holds ConcreteData items, not this class.
     */
    public static class Typedata implements Serializable {

        private String id;
        private String name;


        public boolean ismPinned() {
            return mPinned;
        }

        public void setmPinned(boolean mPinned) {
            this.mPinned = mPinned;
        }

        private boolean mPinned;
        /**
         * Starts false, and only setIsunmove changes it.
         */
        private boolean isunmove=false;
        public boolean isunmove() {
            return isunmove;
        }

        public void setIsunmove(boolean isunmove) {
            this.isunmove = isunmove;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



    }

    /**
     * A non-static inner class, so creating one by hand needs an enclosing ArticletypeBean
     * instance.
     */
    public class ServiceData  {

        private String jump_address;
        private String pic_url;
        private String reward;
        private String rewardStatus;
        private String rewardText;
        /**
         * The only numeric field here; reward and rewardStatus stay strings.
         */
        private int time;
        private String title;
        private List<ExampleDataProvider.ConcreteData> typedata;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRewardStatus() {
            return rewardStatus;
        }

        public void setRewardStatus(String rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getRewardText() {
            return rewardText;
        }

        public void setRewardText(String rewardText) {
            this.rewardText = rewardText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getJump_address() {
            return jump_address;
        }

        public void setJump_address(String jump_address) {
            this.jump_address = jump_address;
        }

        public List<ExampleDataProvider.ConcreteData> getTypedata() {
            return typedata;
        }

        public void setTypedata(List<ExampleDataProvider.ConcreteData> typedata) {
            this.typedata = typedata;
        }
    }
}
