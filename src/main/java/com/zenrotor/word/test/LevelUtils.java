/*
 * Loads level rows from a CSV table into a map keyed by level id, and turns one level's words into
 * a letter grid whose row 0 is the bottom. shuffle alternates between laying a horizontal word on
 * the next row and putting a vertical word into a column, calling insertWord for each placement.
 * insertWord then runs dealStacks, which lets letters fall, closes empty columns and refreshes the
 * shared stackHeight and curCols that the next decision reads. Words that must stay whole are
 * recorded in freeWords so checkFreeWords can keep later placements from crossing them. All this
 * state is static, so shuffle calls must not overlap; finalGenerate crops the grid at the end.
 */
package com.zenrotor.word.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.utils.ConvertUtil;
import com.zenrotor.word.utils.CsvReader;
import com.zenrotor.word.utils.PreferenceUtils;

import java.io.File;
import java.io.FileReader;
import java.util.Random;

public class LevelUtils {

    /**
     * Levels parsed by loadData, keyed by level id; getLevelData falls back to this map.
     */
    private static ArrayMap<Integer, LevelData> levelsData = new ArrayMap<Integer, LevelData>();
    /**
     * Alternative level set that getLevelData prefers when it holds words for the requested id and
     * the campaign version is not "local".
     */
    private static ArrayMap<Integer, LevelData> levelsDataDDNa = new ArrayMap<Integer, LevelData>();
    private static int TITLE = 0;
    private static int FREE_NUM = 1;
    private static int HORIZONTAL_RATE = 2;
    private static int REVERSE_RATE = 3;
    private static int RANDOM_SEED = 4;
    private static int MAX_COLS = 5;
    private static int WORD = 6;
    private static int WORD_END = 19;

    /**
     * Grid width for the shuffle in progress, copied from the level at the start of shuffle and
     * read by dealStacks.
     */
    private static int maxCols;

    /**
     * Replaced by the Random passed to shuffle, so one seed reproduces a whole layout.
     */
    private static Random random = new Random();

    /**
     * 列堆叠的高度
     */
    private static IntMap<Integer> stackHeight = new IntMap<Integer>();
    /**
     * 记录按照规则横放好的单词
     */
    private static Array<WordData> freeWords = new Array<WordData>();

    /**
     * Set by dealStacks to the index of the last column whose bottom cell is empty, or to maxCols
     * when no bottom cell is empty; shuffle draws column choices from it.
     */
    private static int curCols;
    /**
     * When true, insertWord prints the grid and the placement details after each word.
     */
    private static boolean debug = false;
    /**
     * main and check reseed from this value so a failing layout can be replayed.
     */
    static long seed = System.currentTimeMillis();

    /**
     * Clears levelsData and refills it from the CSV named by the stored level version; when
     * Gdx.files is null (no libGDX application running) the file is read from the assets folder
     * path on disk instead.
     */
    public static void loadData() {
        GameConfig.TABLE = PreferenceUtils.instance().getLevelVersion();
        levelsData.clear();
        try {
            CsvReader reader;
            System.out.println("lpoading:" + GameConfig.TABLE);
            if (Gdx.files == null) {
                reader = new CsvReader(new FileReader(new File("android/assets/data/" + GameConfig.TABLE)));
            } else {
                reader = new CsvReader(Gdx.files.internal("data/" + GameConfig.TABLE).reader());
            }
            //skip two lines
            reader.skipLine();
            // The second line supplies the column names used by reader.get; the lines before and
            // after it are skipped.
            reader.readHeaders();
            reader.skipLine();
            while (reader.readRecord()) {
                // A row that throws is printed and skipped, and the rest of the table still loads.
                try {
                    reader.getRawRecord();
                    LevelData levelData = new LevelData();
                    levelData.setLevelId(ConvertUtil.convertToInt(reader.get("LevelID"), -1));

                    // Rows whose LevelID converts to the -1 default are ignored.
                    if (levelData.getLevelId() == -1) {
                        continue;
                    }

                    levelData.setTitle(reader.get("Title"));
                    levelData.setFreeNum(ConvertUtil.convertToInt(reader.get("FreeNum"), -1));
                    levelData.setFreeReverseRate(ConvertUtil.convertToInt(reader.get("FreeReverseRate"), 0));
                    levelData.setReverseRate(ConvertUtil.convertToInt(reader.get("ReverseRate"), 0));
                    levelData.setMaxCols(ConvertUtil.convertToInt(reader.get("MaxCols"), 10));
                    levelData.setHorizontalRate(ConvertUtil.convertToInt(reader.get("Horizontal_Rate"), 25));
                    levelData.setRandomSeed(ConvertUtil.convertToLong(reader.get("RandomSeed"), -1L));
                    levelData.setLevelSource(reader.get("LevelSource"));

                    // Reads Word1 through Word19 with their Split values, stopping at the first
                    // empty word, so words after a gap are not loaded.
                    for (int i = 1; i < 20; i++) {
                        String w = reader.get("Word" + (i));
                        if (w == null || w.trim().equals("")) {
                            break;
                        }
                        WordData wordData = new WordData();
                        wordData.setWord(w);
                        wordData.setSplit(ConvertUtil.convertToInt(reader.get("Split" + (i)), 0));
                        levelData.addWord(wordData);
                    }
                    // A later row with the same id replaces the earlier one.
                    levelsData.put(levelData.getLevelId(), levelData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one letter grid for the level with the given Random; the level's shuffled words are
     * split by their horizontal flag and placed one at a time until both lists are empty.
     */
    public static char[][] shuffle(LevelData levelData, Random random) {
        LevelUtils.random = random;
        maxCols = levelData.getMaxCols();
        // Reset the shared state left by the previous call before placing anything.
        stackHeight.clear();
        freeWords.clear();
        Array<WordData> words = levelData.shuffleWords(random);
        Array<WordData> horizontalWords = new Array<WordData>();
        Array<WordData> verticalWords = new Array<WordData>();
        boolean noVertical = true;
        boolean noHorizontal = true;
        for (WordData wordData : words) {
            if (wordData.isHorizontal()) {
                horizontalWords.add(wordData);
                noHorizontal = false;
            } else {
                verticalWords.add(wordData);
                noVertical = false;
            }
        }

        // Working grid indexed bottom-up, with 15 spare rows above a maxCols by maxCols square; a
        // zero char marks an empty cell.
        char[][] cols = new char[maxCols + 15][maxCols];
        for (int i = 0; i < cols[0].length; i++) {
            stackHeight.put(i, 0);
        }

        // Number of rows already given a horizontal word; the next horizontal word goes on row
        // lastRow and vertical start rows are drawn from below it.
        int lastRow = 0;
        // 先随机横着和摞着
        boolean horizontalCurrent = true;
        while (!noVertical || !noHorizontal) {
            // maxStack is the tallest column, used both for the new-column test and as the height
            // limit in the lowest-column search.
            int maxStack = 0;
            for (int i = 0; i < maxCols; i++) {
                if (stackHeight.get(i) > maxStack) {
                    maxStack = stackHeight.get(i);
                }
            }
            // Take the vertical branch on vertical turns while vertical words remain, or whenever
            // no horizontal words are left (&& binds tighter than ||).
            if (!horizontalCurrent && !noVertical || noHorizontal) {
                // newStack equals maxStack only once the tallest column reaches maxCols + 2; e.g.
                // maxCols 6: maxStack 8 gives min(8, 9) = 8 and the next test is true, while
                // maxStack 5 gives 6 and it is false.
                int newStack = Math.min(maxCols + 2, maxStack + 1);
                // 是否添加新列
                if (curCols < maxCols && maxStack >= newStack) {
                    // The word goes in at row 0 with canBeSplit true, so if that cell is occupied
                    // insertWord shifts columns right and the word starts a new column.
                    int columnId = random.nextInt(curCols + 1);
                    insertWord(cols, verticalWords.pop(), 0, columnId, false, true);
                } else {

                    // 如果选择了竖着摞
                    boolean stack = random.nextBoolean();
                    // Random start row strictly below lastRow, or 0 before any horizontal word has
                    // been placed.
                    int startRow = lastRow > 0 ? random.nextInt(lastRow) : 0;
                    if (stack) {
                        // 取出一个单词，判断是否可以摞在一起
                        WordData wordData = verticalWords.get(verticalWords.size - 1);
                        // The stack is refused when the last column's bottom cell is filled, since
                        // opening a column would push it off the grid, or when the span would
                        // cross a whole-word horizontal entry.
                        int startColumn = curCols > 0 ? random.nextInt(curCols) : 0;
                        // 如果摞起来刚好放满一行
                        if (cols[0][maxCols - 1] != 0
                                || checkFreeWords(startRow, startColumn, wordData.getWord().length(), false)) {
                            stack = false;
                        } else {
                            WordData word = verticalWords.pop();
                            // With canBeSplit true an occupied target cell makes insertWord open a
                            // fresh column at startColumn, and dealStacks then drops the word to
                            // its bottom.
                            insertWord(cols, word, startRow, startColumn, false, true);
                        }
                    }

                    // 不能摞，就放在最低位置
                    if (!stack) {
                        // Candidate columns are those the word fits into without rising above the
                        // tallest column; e.g. maxStack 6 and a 3-letter word accept columns of
                        // height 3 or less.
                        IntArray lowerColumn = new IntArray();
                        WordData wordData = verticalWords.pop();
                        for (int i = 0; i < maxCols; i++) {
                            if (stackHeight.get(i) + wordData.getWord().length() <= maxStack) {
                                lowerColumn.add(i);
                            }
                        }
                        int columnId = 0;
                        // No column fits, so use the shortest one, taking the leftmost on ties.
                        if (lowerColumn.size == 0) {
                            int min = 100;
                            for (int i = 0; i < maxCols; i++) {
                                if (stackHeight.get(i) < min) {
                                    min = stackHeight.get(i);
                                    columnId = i;
                                }
                            }
                        } else {
                            columnId = lowerColumn.get(random.nextInt(lowerColumn.size));
                        }

                        // If the start row would cross a whole-word horizontal entry, start at
                        // lastRow instead; with canBeSplit false insertWord lifts the column's
                        // letters above the word instead of opening a column.
                        startRow = checkFreeWords(startRow, columnId, wordData.getWord().length(), false) ? lastRow : startRow;
                        insertWord(cols, wordData, startRow, columnId, false, false);
                    }
                }
            } else {
                // 横着放的单词，要判断是否放在上一行单词执的结尾
                WordData wordData = horizontalWords.pop();
                try {
                    // True when row lastRow already has a letter in its first cell; only then may
                    // the word start one cell in.
                    boolean hasBlank = (cols[lastRow][0] != 0);
                    int x;
                    if (hasBlank) {
                        x = random.nextBoolean() ? 0 : 1;
                    } else {
                        x = 0;
                    }

                    // An offset that would push the word past the right edge is dropped.
                    if (wordData.getWord().length() + x > maxCols) {
                        x = 0;
                    }
                    // filledWordCount is the unbroken run of letters from the left of the row
                    // below, i.e. how far a word on this row is supported.
                    int filledWordCount = maxCols;
                    if (lastRow > 0) {
                        int weiKongSize = 0;
                        for (int i = 0; i < maxCols; i++) {
                            if (cols[lastRow - 1][i] != 0) {
                                weiKongSize++;
                            } else {
                                break;
                            }
                        }
                        filledWordCount = weiKongSize;
                    }

                    // A word that must stay whole but is longer than its support would break apart
                    // when letters fall, so it is sent to the vertical list.
                    if (lastRow > 0 && !wordData.isCanBeSplit() && wordData.getWord().length() > filledWordCount) {
                        throw new HorInsertException("特殊情况 （单词横向不允许被断开，但是下一行又有空位，导致单词回落）------------>" + wordData.getWord());
                    }
                    // Letters already on the target row; this decides whether the word can fit by
                    // skipping occupied cells.
                    int filledColumnCount = 0;
                    for (int i = 0; i < cols[lastRow].length; i++) {
                        if (cols[lastRow][i] != 0) {
                            filledColumnCount++;
                        }
                    }
                    // canBeSplit here is insertWord's mode: true pushes occupied cells up so the
                    // word stays contiguous, false lets the word's letters skip over existing
                    // letters.
                    boolean canBeSplit = random.nextBoolean();
                    // Crossing a whole-word vertical entry forces skipping; if this word must also
                    // stay whole no mode works, so it is rejected.
                    if (checkFreeWords(lastRow, x, wordData.getWord().length(), true)) {
                        if (!wordData.isCanBeSplit()) {
                            throw new HorInsertException("特殊情况 （插入单词和被插入单词都不允许断开）------------>" + wordData.getWord());
                        } else {
                            canBeSplit = false;
                        }
                    }
                    // When the row has room for every letter, skipping is forced for any column
                    // that pushing would lift past maxCols + 2; when it has no room, pushing is
                    // forced.
                    if (filledColumnCount + wordData.getWord().length() <= maxCols) {
                        for (int i = 0; i < wordData.getWord().length(); i++) {
                            int maxRows = stackHeight.get(x + i);
                            if (maxRows + 1 > maxCols + 2) {
                                canBeSplit = false;
                            }
                        }
                    } else {
                        canBeSplit = true;
                    }
                    // A word that must stay whole is never placed by skipping.
                    if (!canBeSplit && !wordData.isCanBeSplit()) {
                        canBeSplit = true;
                    }
                    // For a skipping placement, walk the cells the letters will land in and reject
                    // the word if any has an empty cell below, since that letter would drop out of
                    // the row.
                    if (!canBeSplit && lastRow > 0) {
                        int xx = x;
                        for (int i = 0; i < wordData.getWord().length(); i++) {
                            while (cols[lastRow][xx] != 0) {
                                xx++;
                            }
                            if (cols[lastRow - 1][xx] == 0) {
                                throw new HorInsertException("插入位置有空缺，太难，所以规避这种情况------->" + wordData.getWord());
                            }
                            xx++;
                        }
                    }
                    // A word longer than its support is written on the top row for dealStacks to
                    // drop, e.g. support 3 and a splittable 5-letter word.
                    if (wordData.getWord().length() > filledWordCount) {
                        insertWord(cols, wordData, cols.length - 1, x, true, canBeSplit);
                    } else {
                        insertWord(cols, wordData, lastRow, x, true, canBeSplit);
                    }
                    lastRow++;
                } catch (HorInsertException hie) {
                    // 横着放不下，改为竖着放
                    if (wordData.isCanBeSplit()) {
                        verticalWords.add(wordData);
                    } else {
                        verticalWords.insert(0, wordData);
                    }
                    // The rejected word was added above as vertical: splittable words at the end,
                    // popped next, whole words at the front, popped last.
                    wordData.setHorizontal(false);
                    noVertical = false;
                    // continue skips the turn toggle below, so the next pass takes the vertical
                    // branch.
                    horizontalCurrent = false;
                    continue;
                }
            }

            // 切换横着和摞着
            horizontalCurrent = !horizontalCurrent;
            // Refresh the emptiness flags after each successful placement; the loop ends when both
            // lists are empty.
            noVertical = verticalWords.size == 0;
            noHorizontal = horizontalWords.size == 0;
        }


        // 最后整理一下单词的位置
        char[][] result = finalGenerate(cols);
        return result;
    }

    /**
     * 判断放置的单词目标区域是否有横着的单词
     */
    private static boolean checkFreeWords(int startRow, int startColumn, int length, boolean horizontal) {
        // Compares against the startRow and startColumn each whole word stored at insertion: the
        // horizontal case looks for a vertical entry whose rows cover startRow and whose column
        // lies in startColumn..startColumn+length, both ends inclusive, and the vertical case
        // swaps rows and columns.
        if (horizontal) {
            // E.g. a whole vertical word of length 3 at row 1, column 4 against a horizontal query
            // at row 2, column 2, length 2: 1 <= 2, 4 >= 2, 2 <= 4 and 4 >= 4, so it reports a
            // crossing.
            for (int i = 0; i < freeWords.size; i++) {
                WordData freeWord = freeWords.get(i);
                if (!freeWord.isHorizontal() && freeWord.startRow <= startRow && freeWord.startRow + freeWord.getWord().length() >= startRow
                        && startColumn <= freeWord.startColumn && startColumn + length >= freeWord.startColumn) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < freeWords.size; i++) {
                WordData freeWord = freeWords.get(i);
                if (freeWord.isHorizontal() && freeWord.startColumn <= startColumn && freeWord.startColumn + freeWord.getWord().length() >= startColumn
                        && startRow <= freeWord.startRow && startRow + length >= freeWord.startRow) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the word's letters into cols, then normalises the grid; words whose canBeSplit is
     * false are added to freeWords with their start cell.
     */
    private static void insertWord(char[][] cols, WordData wordData, int startRow, int startColumn, boolean horizontal, boolean canBeSplit) {
        if (!wordData.isCanBeSplit()) {
            freeWords.add(wordData);
            wordData.startRow = startRow;
            wordData.startColumn = startColumn;
        }
        String word = wordData.getWord();
        int currentWordLetterIndex = 0;
        // Horizontal: fill rightward from startColumn, reversed words last letter first; an
        // occupied cell either gets the letter pushed in under its column (canBeSplit) or is
        // skipped so the word flows around it, and letters past the right edge are not written.
        if (horizontal) {
            for (int i = startColumn; i < cols[startRow].length && currentWordLetterIndex < word.length(); i++) {
                char letter = cols[startRow][i];
                char ch = word.charAt(currentWordLetterIndex);
                if (wordData.isReverse()) {
                    ch = word.charAt(word.length() - 1 - currentWordLetterIndex);
                }
                if (letter == 0) {
                    cols[startRow][i] = ch;
                    currentWordLetterIndex++;
                } else {
                    if (canBeSplit) {
                        // Shift column i up one row from startRow; the top row's content is
                        // overwritten.
                        for (int j = cols.length - 1; j > startRow; j--) {
                            cols[j][i] = cols[j - 1][i];
                        }
                        cols[startRow][i] = ch;
                        currentWordLetterIndex++;
                    }
                }
            }

        } else {
            if (cols[startRow][startColumn] != 0) {
                if (canBeSplit) {
                    // Shift every column from startColumn rightward one place, discarding the last
                    // column, and clear startColumn so the word gets a column of its own.
                    for (int j = cols[0].length - 1; j >= startColumn && j > 0; j--) {
                        for (int i = 0; i < cols.length; i++) {
                            cols[i][j] = cols[i][j - 1];
                        }
                    }
                    for (int i = 0; i < cols.length; i++) {
                        cols[i][startColumn] = 0;
                    }
                } else {
                    // Otherwise lift the column at and above startRow by the word length to open a
                    // gap; e.g. column A, B, C with a 2-letter word at row 1 ends A, word, word,
                    // B, C.
                    for (int i = cols.length - 1; i >= startRow + word.length(); i--) {
                        cols[i][startColumn] = cols[i - word.length()][startColumn];
                    }
                }
            }

            // Vertical letters are stored bottom-up: a reversed word reads upward from startRow, a
            // normal word reads downward from the top of its span.
            if (wordData.isReverse()) {
                for (int i = startRow; i < startRow + word.length(); i++) {

                    cols[i][startColumn] = word.charAt(i - startRow);
                }
            } else {
                for (int i = startRow; i < startRow + word.length(); i++) {
                    cols[i][startColumn] = word.charAt(word.length() - 1 - (i - startRow));
                }
            }


        }

        // Gravity and compaction run after every placement so stackHeight and curCols are current
        // for the next decision.
        dealStacks(cols);
        if (debug) {
            printLetters(cols);
            System.out.println();
        }
        if (debug) {
            System.out.println("insert ---> " + word + "   isHorizontal: " + horizontal + "   isReverse: " + wordData.isReverse() + "   canBeSplit: " + wordData.isCanBeSplit() + "   row: " + startRow + "   column: " + startColumn);
        }
    }

    /**
     * Prints the highest row first so row 0 appears at the bottom, then the stack heights.
     */
    private static void printLetters(char[][] cols) {
        for (int i = cols.length - 1; i >= 0; i--) {
            for (int j = 0; j < cols[i].length; j++) {
                if (cols[i][j] == 0) {
                    System.out.print("  ");
                } else {
                    System.out.print(cols[i][j] + " ");
                }
            }
            System.out.println();
        }
        for (int t : stackHeight.values()) {
            System.out.print(t + " ");
        }
        System.out.println();
        System.out.println();
    }

    /**
     * Normalises the grid in three passes: letters fall into gaps, empty columns are closed from
     * the left, and curCols and stackHeight are recomputed.
     */
    private static void dealStacks(char[][] cols) {
        for (int i = 0; i < cols[0].length; i++) { // 遍历列
            for (int j = 0; j < cols.length; j++) { // 遍历行
                if (cols[j][i] == 0) {
                    // downSize is the gap to the next letter above; e.g. column A, _, _, B gives 2
                    // at row 1 and B moves down to row 1.
                    int downSize = 0;
                    for (int k = j + 1; k < cols.length; k++) {
                        if (cols[k][i] != 0) {
                            downSize = k - j;
                            break;
                        }
                    }
                    if (downSize > 0) {
                        for (int k = j; k + downSize < cols.length; k++) {
                            cols[k][i] = cols[k + downSize][i];
                        }
                        // Clear the top downSize rows the shift vacated.
                        for (int k = cols.length - 1; k >= cols.length - downSize; k--) {
                            cols[k][i] = 0;
                        }
                    }

                }
            }
        }
        for (int i = 0; i < maxCols - 1; i++) {
            // After the gravity pass a column with an empty bottom cell is empty, so all later
            // columns shift left over it.
            boolean moveLeft = cols[0][i] == 0;
            if (moveLeft) {
                for (int j = i; j < maxCols - 1; j++) {
                    for (int k = 0; k < cols.length; k++) {
                        cols[k][j] = cols[k][j + 1];
                    }
                }
                for (int k = 0; k < cols.length; k++) {
                    cols[k][maxCols - 1] = 0;
                }
                // 再判断是否要退以为列
                boolean moveI = false;
                // When a filled column still lies at or right of i, recheck i, because the column
                // shifted into it may also have been empty.
                for (int j = i; j < maxCols; j++) {
                    if (cols[0][j] != 0) {
                        moveI = true;
                    }
                }
                if (moveI) {
                    i--;
                }
            }
        }
        curCols = maxCols;
        for (int i = 0; i < cols[0].length; i++) {
            if (cols[0][i] == 0) {
                curCols = i;
            }
            for (int j = 0; j < cols.length; j++) {
                if (cols[j][i] == 0) {
                    // Height is the first empty row; a completely full column keeps its previous
                    // height.
                    stackHeight.put(i, j);
                    break;
                }
            }
        }
    }

    /**
     * Crops the grid to the smallest box from (0, 0) that holds every letter; an all-empty grid
     * yields a 1 by 1 array.
     */
    private static char[][] finalGenerate(char[][] cols) {
        int lastCol = 0;
        int lastRow = 0;
        for (int i = 0; i < cols.length; i++) {
            for (int j = 0; j < cols[i].length; j++) {
                if (cols[i][j] != 0) {
                    if (i >= lastRow) {
                        lastRow = i;
                    }
                    if (j >= lastCol) {
                        lastCol = j;
                    }
                }
            }
        }
        char[][] array = new char[lastRow + 1][lastCol + 1];
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                array[i][j] = cols[i][j];
            }
        }
        return array;
    }

    /**
     * Signals that a horizontal placement was rejected; shuffle catches it and turns the word
     * vertical.
     */
    private static class HorInsertException extends Exception {
        public HorInsertException(String message) {
            super(message);
        }
    }

    /**
     * Desktop self-test: loads the table and runs check 100 times.
     */
    public static void main(String[] args) {
        loadData();
        seed = (System.currentTimeMillis());
        random = new Random(seed);

        for (int i = 0; i < 100; i++) {
            check();
        }
    }

    /**
     * Counts cells holding 'A' to 'Z' (65 to 90) and returns true when that equals the total
     * length of the words, so lowercase or other characters are not counted.
     */
    public static boolean checkLetters(char[][] shuffledLetters, Array<String> words) {
        int count = 0;
        for (int i = 0; i < shuffledLetters.length; i++) {
            for (int j = 0; j < shuffledLetters[i].length; j++) {
                if (shuffledLetters[i][j] >= 65 && shuffledLetters[i][j] <= 90) {
                    count++;
                }
            }
        }

        int wordCount = 0;
        for (int j = 0; j < words.size; j++) {
            wordCount += words.get(j).length();
        }

        return count == wordCount;
    }

    /**
     * Shuffles levels 1 to 594 with a fresh time-based seed and prints the id of any level whose
     * grid holds a different number of letters than its words; level 26 is then replayed with the
     * same seed and debug on so each placement is printed.
     */
    private static void check() {

        for (int i = 1; i <= 594; i++) {
            LevelData levelData = levelsData.get(i);
            seed = (System.currentTimeMillis());
            random = new Random(seed);
            char[][] shuffledLetters = shuffle(levelData, random);
            int count = 0;
            for (int j = 0; j < shuffledLetters.length; j++) {
                for (int k = 0; k < shuffledLetters[j].length; k++) {
                    if (shuffledLetters[j][k] != 0) {
                        count++;
                    }
                }
            }
            Array<String> words = levelData.getWordString();
            int wordCount = 0;
            for (int j = 0; j < words.size; j++) {
                wordCount += words.get(j).length();
            }
            if (count != wordCount) {
                System.out.println(levelData.getLevelId());
                if (levelData.getLevelId() == 26) {
                    debug = true;
                    printLetters(shuffledLetters);
                    random = new Random(seed);
                    shuffledLetters = shuffle(levelData, random);
                    printLetters(shuffledLetters);
                    debug = false;
                }
            }
        }
    }

    /**
     * Every entry is stored under the key "levelSet0" and the builder is never reset, so the
     * result holds one entry whose text is every level's fields appended in map order.
     */
    public static ArrayMap<String, String> getLevelSet() {
        ArrayMap<Integer, LevelData> levelsData = LevelUtils.levelsData;
        ArrayMap<String, String> levelSet = new ArrayMap<String, String>();
        StringBuilder builder = new StringBuilder();
        for (ObjectMap.Entry<Integer, LevelData> entry : levelsData) {
            String key = "levelSet" + 0;
            LevelData value = entry.value;
            builder.append(value.getTitle());
            builder.append(value.getFreeNum());
            builder.append(value.getHorizontalRate());
            builder.append(value.getReverseRate());
            builder.append(value.getMaxCols());
            for (WordData wordData : value.getWords()) {
                builder.append(wordData);
            }
            levelSet.put(key, builder.toString());

        }
        return levelSet;
    }

    /**
     * Uses levelsData when the campaign version is "local" or the alternative map is null, lacks
     * the id or has no words for it; otherwise returns the alternative entry.
     */
    public static LevelData getLevelData(int levelId) {
        if ("local".equals(PreferenceUtils.instance().getCampaignLevelVersion())
                || levelsDataDDNa == null
                || levelsDataDDNa.get(levelId) == null
                || levelsDataDDNa.get(levelId).getWordString().size <= 0) {
            System.out.println("<<<<<<=====" + levelsData.size);
            return levelsData.get(levelId);
        } else {
            return levelsDataDDNa.get(levelId);
        }
    }

    /**
     * Reads a grid text file: the first token of the first line gives the width and each later
     * line is a row, stored bottom-up; e.g. lines "4", "ABCD", "EFGH" give row 1 ABCD and row 0
     * EFGH. Any exception is swallowed, returning null if it happens before the array exists.
     */
    public static char[][] readLevelFile(String level) {
        char[][] levelLetters = null;
        try {
            String s = Gdx.files.internal(GameConfig.FILE_PRE + "/" + level).readString();
            String[] lines = s.split("\n");
            int lineNum = ConvertUtil.convertToInt(lines[0].split(" ")[0], 0);
            levelLetters = new char[lines.length - 1][lineNum];
            for (int i = 1; i < lines.length; i++) {
                char[] chars = lines[i].toCharArray();
                for (int j = 0; j < levelLetters[0].length; j++) {
                    levelLetters[levelLetters.length - i][j] = chars[j];
                }
            }

            for (char[] levelLetter : levelLetters) {
                for (char ch : levelLetter) {
                    System.out.print(ch);
                }
                System.out.println();
            }
        } catch (Exception e) {

        }
        return levelLetters;
    }


}
