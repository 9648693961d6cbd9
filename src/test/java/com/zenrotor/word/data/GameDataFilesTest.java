/*
 * Reads the game's data tables through the game's own readers and checks them against each other.
 * Every level must fit a grid under several seeds; chapters, themes, rewards and exhibits must
 * refer to entries that exist; the daily tutorial draw must match its fixed board; and the
 * dictionary must accept a level word. A private table and a private reader are reached by
 * reflection.
 */
package com.zenrotor.word.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.DictTree;
import com.zenrotor.word.GdxTestBase;
import com.zenrotor.word.actor.ExhibitGroup;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.CourseLevelData;
import com.zenrotor.word.daily.DailyLevelUtil;
import com.zenrotor.word.daily.WordData;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.test.LevelData;
import com.zenrotor.word.test.LevelUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * The files in assets/data, read by the game's own readers.
 */
public class GameDataFilesTest extends GdxTestBase {

    /**
     * Sorted A-Z letters of a board, with any other cells dropped, so a board and a word list can
     * be compared as letter counts.
     */
    private static String letters(char[][] grid) {
        StringBuilder sb = new StringBuilder();
        for (char[] row : grid) {
            for (char c : row) {
                if (c >= 'A' && c <= 'Z') {
                    sb.append(c);
                }
            }
        }
        char[] chars = sb.toString().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * The same sorted form for a word list, counting repeats. For example, AMUSE and CLACK give
     * AACCEKLMSU.
     */
    private static String letters(Array<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            sb.append(w);
        }
        char[] chars = sb.toString().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * LevelUtils.loadData's table, read without getLevelData, which prints a line per call.
     */
    @SuppressWarnings("unchecked")
    private static ArrayMap<Integer, LevelData> loadLevels() throws Exception {
        // loadData must run first to fill the static table. getDeclaredField throws if the field
        // name levelsData no longer matches.
        LevelUtils.loadData();
        Field field = LevelUtils.class.getDeclaredField("levelsData");
        field.setAccessible(true);
        return (ArrayMap<Integer, LevelData>) field.get(null);
    }

    @Test
    public void everyLevelIsLaidIntoAGrid() throws Exception {
        ArrayMap<Integer, LevelData> levels = loadLevels();
        // LevelUtils.check reads 594 levels; the game shows the first LEVEL_TOTAL.
        assertEquals(594, levels.size);
        // Ids are fetched from 1 to size, so the table must be keyed from 1 with no gaps; a
        // missing id fails the null check.
        for (int id = 1; id <= levels.size; id++) {
            LevelData level = levels.get(id);
            assertNotNull("level " + id, level);
            Array<String> words = level.getWordString();
            assertTrue("level " + id, words.size >= 3);
            // The level's own seed plus four fixed seeds; checkLetters must accept every shuffled
            // grid against the level's words.
            for (long seed : new long[]{level.getRandomSeed(), 1, 7, 42, 2024}) {
                char[][] grid = LevelUtils.shuffle(level, new Random(seed));
                assertTrue("level " + id + " seed " + seed, LevelUtils.checkLetters(grid, words));
            }
        }
        // Level 1's words and the course board hold the same letters in the same counts.
        assertEquals(letters(levels.get(1).getWordString()), letters(CourseLevelData.level));
    }

    @Test
    public void gameDataTablesLoad() {
        GameData.init();
        assertEquals(1, GameData.chapters.first().getLevelStart());
        // The last chapter must end exactly at LEVEL_TOTAL, not at the 594 levels the file holds.
        assertEquals(Constant.LEVEL_TOTAL, GameData.chapters.peek().getLevelEnd());
        assertEquals("USA", GameData.chapters.first().getBgResource());
        // The first chapter ends at level 5, where the code's next-country guide begins.
        assertEquals(5, GameData.chapters.first().levelNum());
        assertEquals(2, GameData.chapters.first().getRewardNums());
        assertEquals(6, GameData.chapters.get(1).getLevelStart());
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < GameData.chapters.size; i++) {
            ChapterInfo chapter = GameData.chapters.get(i);
            // Chapter ids must run 1, 2, 3 and so on in table order.
            assertEquals(i + 1, chapter.getChapterId());
            // Color.valueOf fails the test if a chapter's theme word colour is not a hex colour it
            // can parse, and a missing theme fails on null.
            Color.valueOf(GameData.getThemeUIData(chapter.getSetID()).getWordColor());
            // Rewards are integers separated by |, such as 50|100; parseInt throws on any other
            // part.
            for (String coins : chapter.getReward().split("\\|")) {
                Integer.parseInt(coins);
            }
            ids.add(chapter.getBgResource());
        }
        for (int month = 1; month <= 12; month++) {
            ThemeData theme = GameData.getPuzzleTheme(month);
            assertNotNull("month " + month, theme);
            assertNotNull(GameData.getThemeUIData(theme.getSetID()));
            ids.add(theme.getThumbnail());
        }
        ids.add("10000");
        ids.add("10001");
        // Every chapter background, every monthly thumbnail and the two fixed ids must have a
        // themeRes entry.
        for (String id : ids) {
            assertNotNull(id, GameData.themeRes.get(id));
        }
        assertEquals(12, GameData.storeDatas.size);
        assertTrue(GameData.dailyRewards.size > 0 && GameData.comboRewards.size > 0);
        for (Array<RewardInfo> rewards : Arrays.asList(GameData.dailyRewards, GameData.comboRewards)) {
            for (RewardInfo reward : rewards) {
                assertTrue(reward.getRewardType() >= 1 && reward.getRewardType() <= 5);
            }
        }
        Set<Integer> months = new HashSet<>();
        Set<Integer> groups = new HashSet<>();
        for (ExhibitGroup group : GameData.exhibirGroups) {
            groups.add(group.getGroupId());
        }
        // An exhibit with month -1 must exist alongside exhibits for each month from 1 to 12, and
        // every exhibit's group must be a declared exhibit group.
        boolean pool = false;
        for (Exhibits exhibit : GameData.exhibits) {
            months.add(exhibit.getMonth());
            pool |= exhibit.getMonth() == -1;
            assertTrue(groups.contains(exhibit.getGroup()));
        }
        assertTrue(pool);
        for (int month = 1; month <= 12; month++) {
            assertTrue("month " + month, months.contains(month));
        }
    }

    @Test
    public void resourceTablesLoad() throws Exception {
        Resource.readBonusFile();
        Resource.readDailyPlayReward();
        // readPuzzleBean is private, so it is invoked by reflection; a rename fails with
        // NoSuchMethodException.
        Method readPuzzleBean = Resource.class.getDeclaredMethod("readPuzzleBean");
        readPuzzleBean.setAccessible(true);
        readPuzzleBean.invoke(null);
        assertTrue(Resource.getRewardTarget(0).getScore() >= 1);
        // BonusGroup shows 30 coins as every box's reward.
        for (int times = 0; times <= 5; times++) {
            // Reward targets for times 0 to 5 all give 30.
            assertEquals(30, Resource.getRewardTarget(times).getReward());
        }
        assertTrue(Resource.dailyPlayRewards.size() >= 3);
        for (DailyPlayReWard reward : Resource.dailyPlayRewards) {
            // Each daily reward must be a plain integer string.
            Integer.parseInt(reward.getDailyReward());
        }
        assertTrue(Resource.puzzleBeanList.size() >= 4);
        for (PuzzleBean bean : Resource.puzzleBeanList) {
            assertNotNull(bean.getAnswerNum());
        }
    }

    @Test
    public void dailyTutorialDrawMatchesItsBoard() {
        // Word lists are loaded before a daily level is drawn from them.
        WordData.LoadAll();
        // The saved words_daily file is deleted before drawing and again afterwards, so a file
        // left by another draw cannot change this one and the test leaves none behind.
        Gdx.files.local("words_daily").delete();
        try {
            LevelData daily = DailyLevelUtil.getDailyLevelData(new Random(15), 8);
            Array<String> words = daily.getWordString();
            assertTrue(words.contains("CLACK", false));
            // Drawn after AMUSE, CLACK opens the second answer row, where the clue tip at its right fits.
            assertTrue(words.indexOf("AMUSE", false) < words.indexOf("CLACK", false));
            assertEquals(letters(words), letters(CourseLevelData.daily));
            // CLACK fills the first five cells of board row 1.
            assertEquals("CLACK", new String(CourseLevelData.daily[1], 0, 5));
            // Shuffling the drawn level with the same seed still gives a grid that fits its words.
            assertTrue(LevelUtils.checkLetters(LevelUtils.shuffle(daily, new Random(15)), words));
        } finally {
            Gdx.files.local("words_daily").delete();
        }
    }

    @Test
    public void dictionaryAcceptsWordsAndRejectsNonWords() throws Exception {
        DictTree tree = new DictTree();
        // The last word of the last shown level must be in the dictionary. LAC must be accepted
        // and QXZV rejected.
        assertTrue(tree.wordInTree(loadLevels().get(Constant.LEVEL_TOTAL).getWordString().peek()));
        assertTrue(tree.wordInTree("LAC"));
        assertFalse(tree.wordInTree("QXZV"));
    }
}
