package com.zenrotor.word.data;

/**
 * One row of data/Chapters.csv. The level range is inclusive; reward is a '|'-separated list of
 * coin amounts, paid half-way and at the end of the chapter.
 */
public class ChapterInfo {
    private int chapterId;
    private int levelStart;
    private int levelEnd;
    private String reward;
    private String countryName;
    private String flagResource;
    private String bgResource;
    private int setID;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getLevelStart() {
        return levelStart;
    }

    public void setLevelStart(int levelStart) {
        this.levelStart = levelStart;
    }

    public int getLevelEnd() {
        return levelEnd;
    }

    public void setLevelEnd(int levelEnd) {
        this.levelEnd = levelEnd;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFlagResource() {
        return flagResource;
    }

    public void setFlagResource(String flagResource) {
        this.flagResource = flagResource;
    }

    public String getBgResource() {
        return bgResource;
    }

    public void setBgResource(String bgResource) {
        this.bgResource = bgResource;
    }

    public int getSetID() {
        return setID;
    }

    public void setSetID(int setID) {
        this.setID = setID;
    }

    public int levelNum() {
        return levelEnd - levelStart + 1;
    }

    public int getRewardNums() {
        return reward.split("\\|").length;
    }
}
