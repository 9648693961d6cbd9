/*
 * Holds one level word: its text and Split value from the table, the horizontal, reverse and
 * canBeSplit flags that shuffle uses to place it, and the cell where it was inserted.
 */
package com.zenrotor.word.test;

public class WordData {
    /**
     * 单词
     */
    private String word;
    private int split = 0;
    private boolean horizontal;
    private boolean reverse;
    private boolean canBeSplit;
    /**
     * Written by insertWord only for words whose canBeSplit is false, and read by checkFreeWords.
     */
    public int startRow;
    public int startColumn;

    public void setSplit(int split) {
        this.split = split;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getSplit() {
        return split;
    }

    public String getWord() {
        return word;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setCanBeSplit(boolean canBeSplit) {
        this.canBeSplit = canBeSplit;
    }

    public boolean isCanBeSplit() {
        return canBeSplit;
    }
}
