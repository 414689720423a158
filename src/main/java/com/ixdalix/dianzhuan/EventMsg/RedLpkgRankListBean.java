/*
 * Decoded answer that carries two lists of the same RankingList type, so rows from either can sit
 * in one adapter list. RankingList holds the server fields, which are read-only, plus three layout
 * fields with setters. The screen writes those layout fields for each row while it merges the two
 * lists.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Red-packet relay groups and the income ranking (redpacket/appSolitaireGroupList). dataType, rankPos
 * and istypeFirst are set by the screen to lay out the mixed list.
 */
public class RedLpkgRankListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Both lists share one element type. This lets a group row and a ranking row go into the
         * same List without any conversion.
         */
        private List<RankingList> solitaireList;
        private List<RankingList> rankingList;

        public List<RankingList> getSolitaireList() {
            return solitaireList;
        }

        public List<RankingList> getRankingList() {
            return rankingList;
        }
    }

    /**
     * number, total_money and net_income are all kept as text. Any sum or comparison needs them
     * parsed first.
     */
    public static class RankingList implements Serializable {
        private String id;
        private String name;
        private String intro;
        private String group_img;
        private String number;
        private String total_money;
        private String username;
        private String head_picture;
        private String net_income;
        /**
         * dataType and rankPos start at 0 and istypeFirst starts at false. They keep those values
         * until the screen calls the setters below.
         */
        private int dataType;
        private int rankPos;
        private boolean istypeFirst;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getGroup_img() {
            return group_img;
        }

        public String getNumber() {
            return number;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getUsername() {
            return username;
        }

        public String getHead_picture() {
            return head_picture;
        }

        public String getNet_income() {
            return net_income;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getRankPos() {
            return rankPos;
        }

        public void setRankPos(int rankPos) {
            this.rankPos = rankPos;
        }

        /**
         * The getter is named after the field itself rather than isIstypeFirst. It pairs with
         * setIstypeFirst.
         */
        public boolean istypeFirst() {
            return istypeFirst;
        }

        public void setIstypeFirst(boolean istypeFirst) {
            this.istypeFirst = istypeFirst;
        }
    }
}
