/*
 * Plain holder for a reward's price, weight, lock flag and type. lock starts false and the ints
 * start at 0 until set.
 */
package com.zenrotor.word.data;

public class RewardInfo {
    private int rewardPrice;
    private int weight;
    private boolean lock = false;
    private int rewardType;

    public int getRewardPrice() {
        return rewardPrice;
    }

    public void setRewardPrice(int rewardPrice) {
        this.rewardPrice = rewardPrice;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Prints all four fields, e.g. RewardInfo{rewardPrice=10, weight=5, lock=false, rewardType=2}.
     */
    @Override
    public String toString() {
        return "RewardInfo{" +
                "rewardPrice=" + rewardPrice +
                ", weight=" + weight +
                ", lock=" + lock +
                ", rewardType=" + rewardType +
                '}';
    }


}
