package com.zenrotor.word.data;

/**
 * A word to trace on the letter grid. Its path is an Array of Pos in letter order.
 */
public class TipWord {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * One tile: x is the grid row, y the column.
     */
    public static class Pos {
        public int x;
        public int y;

        public Pos(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
