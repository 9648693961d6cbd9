package com.zenrotor.word.data;

/**
 * One step of the bonus-word box (data/Bonus.csv): score is what the box needs, reward the coins
 * it gives when opened.
 */
public class BonusAwardInfo {
    private int id;
    private int score;
    private int reward;

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
