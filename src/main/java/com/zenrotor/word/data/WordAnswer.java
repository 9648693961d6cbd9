/*
 * Serializable record of a level's answer data: level id, title, answer count, maximum length and
 * LifeNum, with a toString for logging. LifeNum is held as text while the other counts are ints.
 */
package com.zenrotor.word.data;

import java.io.Serializable;

public class WordAnswer implements Serializable {
    private int LevelID;
    private String Title;
    private int AnswerNum;
    private int MaxLength;
    private String LifeNum;

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int levelID) {
        LevelID = levelID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getAnswerNum() {
        return AnswerNum;
    }

    public void setAnswerNum(int answerNum) {
        AnswerNum = answerNum;
    }

    public int getMaxLength() {
        return MaxLength;
    }

    public void setMaxLength(int maxLength) {
        MaxLength = maxLength;
    }

    public String getLifeNum() {
        return LifeNum;
    }

    public void setLifeNum(String lifeNum) {
        LifeNum = lifeNum;
    }

    /**
     * Quotes the two string fields, e.g. WordAnswer{LevelID=3, Title='x', AnswerNum=4,
     * MaxLength=6, LifeNum='3'}.
     */
    @Override
    public String toString() {
        return "WordAnswer{" +
                "LevelID=" + LevelID +
                ", Title='" + Title + '\'' +
                ", AnswerNum=" + AnswerNum +
                ", MaxLength=" + MaxLength +
                ", LifeNum='" + LifeNum + '\'' +
                '}';
    }
}
