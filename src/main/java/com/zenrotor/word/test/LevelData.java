/*
 * Holds one word-puzzle level's settings and word list, and turns them into a randomized layout
 * plan. Setters fill the fields and addWord builds the list. shuffleWords uses a caller-supplied
 * Random with horizontalRate, maxCols, reverseRate and freeNum to set each word's orientation,
 * reverse flag and split flag. copy builds a level limited to a subset of word strings, and
 * getWordString lists the current words' text. shuffleWords changes the stored WordData objects
 * themselves, because the returned array holds the same references.
 */
package com.zenrotor.word.test;

import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class LevelData {
    private long randomSeed;
    private int levelId;
    private int freeNum;
    private int freeReverseRate;
    private int reverseRate;
    private Array<WordData> words = new Array<>();
    private String title;
    private int maxCols;
    private String levelSource;
    private int horizontalRate;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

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

    public int getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public int getFreeReverseRate() {
        return freeReverseRate;
    }

    public void setFreeReverseRate(int freeReverseRate) {
        this.freeReverseRate = freeReverseRate;
    }

    public int getReverseRate() {
        return reverseRate;
    }

    public void setReverseRate(int reverseRate) {
        this.reverseRate = reverseRate;
    }

    public void addWord(WordData wordData) {
        words.add(wordData);
    }


    public Array<WordData> getWords() {
        return words;
    }

    public int getMaxCols() {
        return maxCols;
    }

    public void setMaxCols(int maxCols) {
        this.maxCols = maxCols;
    }

    public String getLevelSource() {
        return levelSource;
    }

    public void setLevelSource(String levelSource) {
        this.levelSource = levelSource;
    }

    public void setHorizontalRate(int horizontalRate) {
        this.horizontalRate = horizontalRate;
    }

    public Array<WordData> shuffleWords(Random r) {
        Array<WordData> tmpWords = new Array<>();
        for (WordData word : words) {
            tmpWords.add(word);
        }
        // Fisher-Yates shuffle, so which words get turned vertical below depends on r.
        for (int i = tmpWords.size - 1; i >= 0; i--) tmpWords.swap(i, r.nextInt(i + 1));

        // hv is the target number of vertical words, truncated: horizontalRate 60 with 5 words
        // gives 0.4 * 5 = 2.
        int hv = (int) ((100 - horizontalRate) / (float) 100 * tmpWords.size);
        int count = 0;
        // Every word starts horizontal. Words longer than maxCols can't fit in a row, so they go
        // vertical and count toward hv, even past it.
        for (WordData wordData : tmpWords) {
            wordData.setHorizontal(true);
            if (wordData.getWord().length() > maxCols) {
                wordData.setHorizontal(false);
                count++;
            }
        }
        for (WordData wordData : tmpWords) {
            if (count < hv) {
                if (wordData.isHorizontal()) {
                    wordData.setHorizontal(false);
                    count++;
                }
            }
            //设置逆向
            int nextInt = r.nextInt(100);
            // reverseRate is a percent: nextInt(100) yields 0..99, so 30 reverses about 30 in 100
            // words, 0 reverses none and 100 reverses all.
            if (nextInt < reverseRate) {
                wordData.setReverse(true);
            } else {
                wordData.setReverse(false);
            }
        }
        // A second shuffle keeps the split flags from following the order used for orientation.
        for (int i = tmpWords.size - 1; i >= 0; i--) tmpWords.swap(i, r.nextInt(i + 1));
        for (int i = 0; i < tmpWords.size; i++) {
            // The last freeNum indices become unsplittable: with size 5 and freeNum 2, indices 3
            // and 4 are marked; freeNum 0 marks none.
            if (i > tmpWords.size - 1 - freeNum) {
                tmpWords.get(i).setCanBeSplit(false);
            } else {
                tmpWords.get(i).setCanBeSplit(true);
            }
        }
        // Reversing moves those unsplittable words to the front of the result.
        tmpWords.reverse();
        return tmpWords;
    }

    public int getHorizontalRate() {
        return horizontalRate;
    }

    public LevelData copy(Array<String> words) {
        LevelData levelData = new LevelData();
        levelData.title = title;
        levelData.horizontalRate = horizontalRate;
        // freeNum carries over only when the counts match; otherwise the copy has no free words.
        if (words.size == this.words.size) {
            levelData.freeNum = freeNum;
        } else {
            levelData.freeNum = 0;
        }
        for (int i = 0; i < this.words.size; i++) {
            // Keeps this level's order and shares its WordData objects; contains with false
            // compares strings by equals, not identity.
            if (words.contains(this.words.get(i).getWord(), false)) {
                levelData.words.add(this.words.get(i));
            }
        }
        levelData.maxCols = maxCols;
        levelData.reverseRate = reverseRate;
        return levelData;
    }

    public Array<String> getWordString() {
        Array<String> array = new Array<>();
        for (int i = 0; i < words.size; i++) {
            array.add(words.get(i).getWord());
        }
        return array;
    }
}
