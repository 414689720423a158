/*
 * Holds the income summary as numeric amounts under serviceData. It also has a type field that is
 * changed only through setType, never by the answer's own values.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Income summary (user/incomeDetailed). type is set by the data layer (0 = today, else yesterday).
 */
public class IncomeDetailBean extends BaseBean {
    /**
     * Defaults to 0, so a bean whose type was never set reads as today.
     */
    private int type;
    private ServiceData serviceData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    /**
     * Amounts are doubles, unlike the string money fields of the record beans, so a missing amount
     * reads as 0.0 and never as null.
     */
    public static class ServiceData {
        private double visitIncome;
        private double redpacketIncome;
        private double apprenticeCash;
        private double apprenticeCashReward;
        private double apprenticeReward;
        private double stageIncome;
        private double totalIncome;

        public double getVisitIncome() {
            return visitIncome;
        }

        public double getRedpacketIncome() {
            return redpacketIncome;
        }

        public double getApprenticeCash() {
            return apprenticeCash;
        }

        public double getApprenticeCashReward() {
            return apprenticeCashReward;
        }

        public double getApprenticeReward() {
            return apprenticeReward;
        }

        public double getStageIncome() {
            return stageIncome;
        }

        public double getTotalIncome() {
            return totalIncome;
        }
    }
}
