package com.zenrotor.word.constant;

/**
 * Fixed boards of the two tutorials, in the grid form LevelUtils.shuffle makes: [row][column], row
 * 0 at the bottom, 0 for an empty cell. The rows below are written top row first.
 */
public class CourseLevelData {

    /**
     * First play of level 1 (PHOTO, VIDEO, GREEN): PHOTO runs down column 3; once it is gone, the
     * columns to its right close up and VIDEO reads right to left along row 0, columns 5 to 1.
     */
    public static char[][] level = board(
            "G..P...",
            "R..H...",
            "E..O...",
            "E..T...",
            "NOEODIV");

    /**
     * Daily-puzzle tutorial: the 8 words that new Random(15) draws from data/daily_words.txt.
     * CLACK fills row 1, columns 0 to 4, and the bonus word LAC is its columns 1 to 3.
     */
    public static char[][] daily = board(
            "EHTYCS...",
            "ASSIST...",
            "COMPETE..",
            "FLATTER..",
            "CLACKSINK",
            "TLOJAMUSE");

    private static char[][] board(String... rows) {
        char[][] grid = new char[rows.length][rows[0].length()];
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length(); j++) {
                char c = rows[i].charAt(j);
                grid[rows.length - 1 - i][j] = c == '.' ? 0 : c;
            }
        }
        return grid;
    }
}
