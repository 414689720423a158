/*
 * Carries the home screen payload on top of the fields of OnlyMsgCodeBean. This covers the sign-in
 * switch and its reward, a list of carousel entries, earnings and member totals, notice and
 * activity titles and texts, a color value, and the unread message count. Every value except
 * msgNoReadCnt is a String, so numbers and the on/off switch arrive as text that callers must
 * parse or compare themselves.
 */
package com.ixdalix.dianzhuan.bean;

import java.util.List;

public class HomeDataBean extends OnlyMsgCodeBean {
    /**
     * 是否开启签到
     */
        private String signChk;

    /**
     * 签到奖励数额
     */
       private String money;

       /**
        * Null until set. getLunboPic returns this same list, not a copy, so changes a caller makes
        * to it alter the bean's data.
        */
       private List<LunboData> lunboPic;
       private String totalMoney ;    //我的总收益
       private String tudiCnt ;       //新团员总数
       private String tuditxReward ;  //我的团员收益
       private String notice ;        //告示内容
       private String noticeTitle ;   //告示标题
       private String refuseTx ;      //提现无效的人
       private String activity ;      //活动说明
       private String activityTitle ; //活动标题
       /**
        * Stored exactly as given; nothing here checks the format of the text.
        */
       private String color;          //颜色
       /**
        * The only int field, so it reads 0 when never set.
        */
       private int msgNoReadCnt ;

       public String getActivityTitle() {
              return activityTitle;
       }

       public void setActivityTitle(String activityTitle) {
              this.activityTitle = activityTitle;
       }

       public String getActivity() {
              return activity;
       }

       public void setActivity(String activity) {
              this.activity = activity;
       }

       public String getNoticeTitle() {
              return noticeTitle;
       }

       public void setNoticeTitle(String noticeTitle) {
              this.noticeTitle = noticeTitle;
       }

       public String getRefuseTx() {
              return refuseTx;
       }

       public void setRefuseTx(String refuseTx) {
              this.refuseTx = refuseTx;
       }

       public String getMoney() {
              return money;
       }

       public void setMoney(String money) {
              this.money = money;
       }

       public String getColor() {
              return color;
       }

       public void setColor(String color) {
              this.color = color;
       }

       public int getMsgNoReadCnt() {
              return msgNoReadCnt;
       }

       public void setMsgNoReadCnt(int msgNoReadCnt) {
              this.msgNoReadCnt = msgNoReadCnt;
       }

       public String getTuditxReward() {
              return tuditxReward;
       }

       public void setTuditxReward(String tuditxReward) {
              this.tuditxReward = tuditxReward;
       }

       public String getTotalMoney() {
              return totalMoney;
       }

       public void setTotalMoney(String totalMoney) {
              this.totalMoney = totalMoney;
       }

       public String getTudiCnt() {
              return tudiCnt;
       }

       public void setTudiCnt(String tudiCnt) {
              this.tudiCnt = tudiCnt;
       }

       public List<LunboData> getLunboPic() {
              return lunboPic;
       }

       public void setLunboPic(List<LunboData> lunboPic) {
              this.lunboPic = lunboPic;
       }

       public String getSignChk() {
              return signChk;
       }

       public void setSignChk(String signChk) {
              this.signChk = signChk;
       }

       public String getNotice() {
              return notice;
       }

       public void setNotice(String notice) {
              this.notice = notice;
       }

       /**
        * One carousel entry holding a picture, a link and a title, all Strings. It is non-static,
        * so direct creation needs an enclosing bean, as in home.new LunboData().
        */
       public class LunboData{
              private String pic;
              private String url;
              private String title;

              public String getPic() {
                     return pic;
              }

              public void setPic(String pic) {
                     this.pic = pic;
              }

              public String getUrl() {
                     return url;
              }

              public void setUrl(String url) {
                     this.url = url;
              }

              public String getTitle() {
                     return title;
              }

              public void setTitle(String title) {
                     this.title = title;
              }
       }



}
