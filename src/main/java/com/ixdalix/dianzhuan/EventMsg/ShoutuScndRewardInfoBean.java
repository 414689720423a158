/*
 * Holds a list-shaped result: the BaseBean subclass keeps one ServiceData, whose only content is a
 * List of Result entries. Each Result bundles an image, name, content, time and id with total and
 * invite numbers, finished and unfinished texts, a stage value, a total money value and a button
 * label with its link. Data flows in only through setters and out through getters; nothing sorts,
 * filters or checks the list. ServiceData and Result are both non-static inner classes, so
 * constructing them by hand needs an enclosing bean instance.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class ShoutuScndRewardInfoBean extends BaseBean {


    private ServiceData serviceData;
    private final String ShoutuScndRewardInfoBean = "ShoutuScndRewardInfoBean";

    public ShoutuScndRewardInfoBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }


    public class ServiceData{

        /**
         * Null until setResult runs; the getter returns the same list, so adding or removing
         * entries through it changes this object.
         */
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }
    }


    public class Result{

        private String apprentice_img;

        private String name;

        private String content;

        private String time;

       /**
        * id is a String, so comparing two entries by id needs equals rather than ==.
        */
       private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * total_number and invite_number are ints and default to 0 when never set, while finished,
         * unfinished, stage_value and total_money are Strings and default to null.
         */
        private int total_number;

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public int getInvite_number() {
            return invite_number;
        }

        public void setInvite_number(int invite_number) {
            this.invite_number = invite_number;
        }

        public String getFinished() {
            return finished;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public String getStage_value() {
            return stage_value;
        }

        public void setStage_value(String stage_value) {
            this.stage_value = stage_value;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(String unfinished) {
            this.unfinished = unfinished;
        }

        private int invite_number;

        private String finished;

        private String stage_value;

        private String total_money;

        private String unfinished;


        private String button_info;

        private String button_url;

        public String getApprentice_img() {
            return apprentice_img;
        }

        public void setApprentice_img(String apprentice_img) {
            this.apprentice_img = apprentice_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getButton_info() {
            return button_info;
        }

        public void setButton_info(String button_info) {
            this.button_info = button_info;
        }

        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }
    }
}
