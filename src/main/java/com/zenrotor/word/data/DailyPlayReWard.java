package com.zenrotor.word.data;

/**
 * One row of data/DailyReward.csv: a milestone chest of the daily-puzzle calendar.
 */
public class DailyPlayReWard {
    private String rewardId;
    private String rewardType;
    private String rewardLevel;
    private String dailyReward;

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardLevel(String rewardLevel) {
        this.rewardLevel = rewardLevel;
    }

    public String getDailyReward() {
        return dailyReward;
    }

    public void setDailyReward(String dailyReward) {
        this.dailyReward = dailyReward;
    }
}
