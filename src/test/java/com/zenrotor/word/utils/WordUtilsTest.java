/*
 * Tests WordUtils.search over small letter grids. build() searches each word in turn and passes
 * the words already in map as the filter, and found paths land in map as (row, column) Pos lists.
 * They also land in the static caches tipWords and tipWordPos, which clearCaches empties before
 * each test.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.data.TipWord;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WordUtilsTest {
    private final ArrayMap<String, Array<TipWord.Pos>> map = new ArrayMap<>();

    @Before
    public void clearCaches() {
        // Without clearing, the static caches would carry words over from earlier tests and break
        // the count of 3.
        WordUtils.tipWordPos.clear();
        WordUtils.tipWords.clear();
    }

    private static char[][] grid(String... rows) {
        char[][] letters = new char[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            // A '.' becomes char 0, an empty cell that no letter matches.
            letters[i] = rows[i].replace('.', (char) 0).toCharArray();
        }
        return letters;
    }

    /** The loop of GamePanel.buildWords: the words already mapped are the filter. */
    private void build(char[][] letters, String... words) {
        Array<String> wordsLeft = new Array<>(words);
        for (String w : wordsLeft) {
            TipWord word = new TipWord();
            word.setWord(w);
            // The keys are taken fresh on each pass, so each search sees every word found before
            // it.
            WordUtils.search(wordsLeft, letters, word, map.keys().toArray(), map);
        }
    }

    private static String path(Array<TipWord.Pos> path) {
        if (path == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (TipWord.Pos pos : path) {
            // A space goes before every position but the first.
            text.append(text.length() == 0 ? "" : " ").append('(').append(pos.x).append(',').append(pos.y).append(')');
        }
        return text.toString();
    }

    @Test
    public void tracesRowsBothWaysAndColumnsAndSkipsAbsentWords() {
        build(grid("CAT.D", "QGODE", "Z.ZZN"), "CAT", "DOG", "DEN", "BIRD");
        assertEquals("(0,0) (0,1) (0,2)", path(map.get("CAT")));
        // DOG is read right to left on row 1, "QGODE": D at column 3, O at 2, G at 1.
        assertEquals("(1,3) (1,2) (1,1)", path(map.get("DOG")));
        assertEquals("(0,4) (1,4) (2,4)", path(map.get("DEN")));
        assertFalse(map.containsKey("BIRD"));
        assertEquals(3, WordUtils.tipWords.size);
        // The index of a word in tipWords is the index of its path in tipWordPos, so the two
        // caches run in parallel.
        assertEquals(path(map.get("DOG")), path(WordUtils.tipWordPos.get(WordUtils.tipWords.indexOf("DOG", false))));
    }

    @Test
    public void keepsOutOfTilesAlreadyUsed() {
        Array<TipWord.Pos> sky = new Array<>();
        // This path for SKY covers row 0, columns 0 to 2, which is exactly where "SUN" lies in
        // "SUNK".
        sky.add(new TipWord.Pos(0, 0), new TipWord.Pos(0, 1), new TipWord.Pos(0, 2));
        map.put("SKY", sky);
        build(grid("SUNK", "XSUN"), "SUN");
        // With row 0 taken, SUN is found on row 1, "XSUN", at columns 1 to 3.
        assertEquals("(1,1) (1,2) (1,3)", path(map.get("SUN")));
    }
}
