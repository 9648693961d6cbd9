/*
 * Finds where a word lies in a grid of letters and records the chosen path. search marks the tiles
 * of words already placed and asks findAll for every straight run that spells the word. When there
 * are several, it tries each one and counts how many still-unplaced words can be found around it.
 * The chosen path is stored in the caller's map and appended to the two shared static arrays,
 * which stay in step, index for index.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.data.TipWord;

/**
 * Traces words on the letter grid. A word is found as a straight run of tiles in one row or one
 * column, read in either direction, as the player selects them.
 */
public class WordUtils {
    /** Words traced since the caches were last cleared, and their paths (same index). */
    public static Array<String> tipWords = new Array<>();
    public static Array<Array<TipWord.Pos>> tipWordPos = new Array<>();

    // Row step and column step of the four reading directions: left to right, right to left,
    // then along a column both ways.
    private static final int[][] DIRS = {{0, 1}, {0, -1}, {-1, 0}, {1, 0}};

    /**
     * Finds word on letters, keeping off the tiles of the words in filterWords (paths taken from
     * tipWordsMap). When several runs fit, the one leaving the most other words of wordsLeft
     * traceable is kept. A found path goes into tipWordsMap and the caches; returns whether one
     * was found.
     */
    public static boolean search(Array<String> wordsLeft, char[][] letters, TipWord word, Array<String> filterWords,
                                 ArrayMap<String, Array<TipWord.Pos>> tipWordsMap) {
        String text = word.getWord();
        // Every row is sized like the first, so letters must have at least one row and no row
        // shorter than the first.
        boolean[][] used = new boolean[letters.length][letters[0].length];
        for (String filter : filterWords) {
            // Each filter word must already have a path in tipWordsMap. Pos.x is the row and Pos.y
            // the column.
            for (TipWord.Pos pos : tipWordsMap.get(filter)) {
                used[pos.x][pos.y] = true;
            }
        }
        Array<Array<TipWord.Pos>> candidates = findAll(letters, used, text);
        if (candidates.size == 0) {
            return false;
        }
        Array<TipWord.Pos> best = candidates.first();
        if (candidates.size > 1) {
            // Starts below any real score, so the first candidate is always taken. A later one
            // replaces it only with a strictly higher score, so ties keep the earlier run.
            int bestScore = -1;
            for (Array<TipWord.Pos> candidate : candidates) {
                for (TipWord.Pos pos : candidate) {
                    // A candidate's tiles are marked only while it is being scored and are cleared
                    // straight after, so every candidate is judged against the same board.
                    used[pos.x][pos.y] = true;
                }
                int score = 0;
                for (String other : wordsLeft) {
                    // Words already placed and the word itself are not counted. For example, if
                    // the first run leaves two other words traceable and the second leaves three,
                    // the second is kept.
                    if (!other.equals(text) && !tipWordsMap.containsKey(other)
                            && findAll(letters, used, other).size > 0) {
                        score++;
                    }
                }
                for (TipWord.Pos pos : candidate) {
                    used[pos.x][pos.y] = false;
                }
                if (score > bestScore) {
                    bestScore = score;
                    best = candidate;
                }
            }
        }
        tipWordsMap.put(text, best);
        tipWords.add(text);
        tipWordPos.add(best);
        return true;
    }

    private static Array<Array<TipWord.Pos>> findAll(char[][] letters, boolean[][] used, String text) {
        Array<Array<TipWord.Pos>> found = new Array<>();
        int length = text.length();
        // Tries every start tile in every direction, so results come ordered by direction, then
        // row, then column.
        for (int[] dir : DIRS) {
            for (int row = 0; row < letters.length; row++) {
                for (int column = 0; column < used[row].length; column++) {
                    int k = 0;
                    for (; k < length; k++) {
                        int r = row + dir[0] * k;
                        int c = column + dir[1] * k;
                        if (r < 0 || r >= letters.length || c < 0 || c >= used[r].length || used[r][c]
                                || Character.toUpperCase(letters[r][c]) != Character.toUpperCase(text.charAt(k))) {
                            break;
                        }
                    }
                    // A one-letter word matches from the same tile in all four directions, giving
                    // four identical paths; an empty word matches everywhere with an empty path.
                    if (k == length) {
                        Array<TipWord.Pos> path = new Array<>(length);
                        for (k = 0; k < length; k++) {
                            path.add(new TipWord.Pos(row + dir[0] * k, column + dir[1] * k));
                        }
                        found.add(path);
                    }
                }
            }
        }
        return found;
    }
}
