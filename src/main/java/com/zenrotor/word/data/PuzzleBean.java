package com.zenrotor.word.data;

/**
 * One row of data/DailyPuzzle.csv: the daily puzzle's word count and its alternative.
 */
public class PuzzleBean {
    private int levelId;
    private int[] answerNum;

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int[] getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int[] answerNum) {
        this.answerNum = answerNum;
    }
}
