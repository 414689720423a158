/*
 * Holds a winners list of WinningList entries, each with goods number, count, name and nickname,
 * beside an int pos. checkMarqEqual tells a caller whether its list matches the held one entry by
 * entry on goods number. All failures in that check turn into false.
 */
package com.ixdalix.dianzhuan.EventMsg;

import com.ixdalix.dianzhuan.uitils.Utils;

import java.io.Serializable;
import java.util.List;

public class YyuanWinnerlistBean2 extends BaseBean {
    private final String YyuanWinnerlistBean2 = "YyuanWinnerlistBean2";
    /**
     * pos is a plain int and reads 0 until setPos is called.
     */
    private int pos;
    private ServiceData serviceData;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    // True when both lists are usable and hold the same goods numbers in the same order.
    public boolean checkMarqEqual(List<WinningList> marqueeList) {
        // The catch below turns any runtime failure into false. Examples are getServiceData()
        // returning null, or a marquee entry whose goodsNo is null.
        try {
            if (!Utils.isListCanUse(marqueeList)) {
                return false;
            }
            if (!Utils.isListCanUse(getServiceData().getWinningList())) {
                return false;
            }
            // Comparing sizes first keeps the indexed loop in bounds for both lists.
            if (marqueeList.size() != getServiceData().getWinningList().size()) {
                return false;
            }
            for (int i = 0; i < getServiceData().getWinningList().size(); i++) {
                // Entries are matched by index on goodsNo alone, and cnt, name and nickname are
                // ignored. For example, goods [7, 9] against [7, 8] returns false at i = 1, and a
                // reordered list never matches.
                if (!marqueeList.get(i).getGoodsNo().equals(getServiceData().getWinningList().get(i).getGoodsNo())) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            return false;
        }

    }
    public class ServiceData {
        private List<WinningList> winningList;

        public List<WinningList> getWinningList() {
            return winningList;
        }

        public void setWinningList(List<WinningList> winningList) {
            this.winningList = winningList;
        }
    }
    /**
     * Static nested and Serializable, so a WinningList can exist, be built and be passed along
     * with no YyuanWinnerlistBean2 around it.
     */
    public static class WinningList implements Serializable {
        private String goodsNo;

        private String cnt;
        private String name;
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }
    }
}
