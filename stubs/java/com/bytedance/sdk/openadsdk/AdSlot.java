// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
// only the members this app calls. An ad request's parameters, built through AdSlot.Builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private String rewardName;
    private int rewardAmount;

    private AdSlot() {
    }

    String getCodeId() {
        return codeId;
    }

    String getRewardName() {
        return rewardName;
    }

    int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Only codeId, rewardName and rewardAmount are kept; the other setters drop their argument,
     * which Pangle's AdSlot sends with the ad request.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
