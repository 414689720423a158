/*
 * Carries an income breakdown on top of OnlyMsgCodeBean. It holds yesterday's and today's totals
 * plus sign-in, member, visit and activity rewards, all as doubles with plain accessors.
 */
package com.ixdalix.dianzhuan.bean;

public class IncomeAllBean extends OnlyMsgCodeBean {
    /**
     * Doubles use binary fractions, so money sums drift: 0.1 + 0.2 gives 0.30000000000000004, so
     * round or format to two places before showing amounts. Fields never set read 0.0.
     */
    private  double yesterdayIncome;    //昨日收益
    private  double todayIncome;    //今日收益
    private   double signReward;    //签到收益
    private   double  tuditxReward ;       //徒弟提现收益
    private  double fangwenIncome ;     //访问收益
    private  double huodongReward ;     //活动收益

    public double getFangwenIncome() {
        return fangwenIncome;
    }

    public void setFangwenIncome(double fangwenIncome) {
        this.fangwenIncome = fangwenIncome;
    }

    public double getSignReward() {
        return signReward;
    }

    public void setSignReward(double signReward) {
        this.signReward = signReward;
    }

    public double getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(double yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public double getTuditxReward() {
        return tuditxReward;
    }

    public void setTuditxReward(double tuditxReward) {
        this.tuditxReward = tuditxReward;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }

    public double getHuodongReward() {
        return huodongReward;
    }

    public void setHuodongReward(double huodongReward) {
        this.huodongReward = huodongReward;
    }
}
