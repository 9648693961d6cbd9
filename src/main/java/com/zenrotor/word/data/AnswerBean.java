/*
 * Mutable holder for one level's answer data: integer id and counts, string title, leftNum and
 * direction, a random seed, and a list of words. Every field except the word list has a plain
 * getter and setter with no checks, so unset ints read as zero and unset strings as null; words
 * can only be appended.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.utils.Array;

public class AnswerBean {
    private int levelId;
    private String title;
    private int answerNum;
    private int maxLength;
    private String leftNum;
    private Array<String> words = new Array<String>();
    private String direction;
    private long randomSeed;

    public long getRandomSeed() {
        return randomSeed;
    }

    public void setRandomSeed(long randomSeed) {
        this.randomSeed = randomSeed;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public void addWord(String word) {
        words.add(word);
    }

    /**
     * Returns the bean's own list, not a copy, so a caller that adds or removes entries changes
     * this bean's words.
     */
    public Array<String> getWords() {
        return words;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }
}
