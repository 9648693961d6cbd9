/*
 * Loads the game's static configuration tables from CSV files under data/ into static collections
 * and answers lookups against them. init must run first: it replaces every collection except
 * hashMap and everyThemeMap with an empty one, then loadData reads each file in a fixed order and
 * finally joins exhibits to their groups. Most readers print and drop a row that throws, while a
 * failure to open or walk a file leaves that table partly or wholly empty, silently in most
 * readers. The weighted reward draws share checkRewards, which marks entries locked from saved
 * player progress before picking one by weight.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.actor.ExhibitGroup;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.utils.ConvertUtil;
import com.zenrotor.word.utils.CsvReader;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class GameData {
    /**
     * Resource bundle per theme, keyed by the theme_id text from theme_res.csv and filled by
     * readThemeRes.
     */
    public static ArrayMap<String, ThemeResData> themeRes;
    /**
     * Exhibit groups from ExhibitGroup.csv in file order; initExhibitsData turns them into hashMap
     * entries.
     */
    public static Array<ExhibitGroup> exhibirGroups;
    public static Array<Exhibits> exhibits;
    public static Array<ChapterInfo> chapters;
    public static Array<StoreData> storeDatas;
    /**
     * Set as a side effect of getChapterInfo, and so of getChapterInfoOrLast: the last chapter
     * found, or null after a miss.
     */
    public static ChapterInfo currentChapterInfo;
    /**
     * Group id to museum entry, built by initExhibitsData. It is created once with the class and
     * never replaced by init, so a second init overwrites entries for ids still present and keeps
     * the rest.
     */
    public static HashMap<Integer, MuseumItemData> hashMap = new HashMap<>();

    private static Array<DailyPlayReWard> dailyPlayRewards;

    private static Array<BonusAwardInfo> bonusScoreList;
    private static Array<PuzzleBean> puzzleBeanList;
    private static Array<ThemeData> themes;
    private static ArrayMap<String, ThemeUiData> themeUI;
    /**
     * Weighted reward pools drawn through checkRewards; their lock flags are rewritten on every
     * draw.
     */
    public static Array<RewardInfo> dailyRewards;
    public static Array<RewardInfo> comboRewards;
    public static Array<RewardInfo> goldenEggRewards;
    /**
     * Thumbnail to set id as text, written by readTheme; a later theme with the same thumbnail
     * replaces the earlier value. Like hashMap, it survives init.
     */
    private static Map<String, String> everyThemeMap = new HashMap<>();

    /**
     * Must run before any reader or lookup, since the collections start out null. Each call
     * discards the previously loaded lists, so calling it again reloads everything from the files.
     */
    public static void init() {
        storeDatas = new Array<>();
        chapters = new Array<>();
        themes = new Array<>();
        bonusScoreList = new Array<>();
        puzzleBeanList = new Array<>();
        dailyPlayRewards = new Array<>();
        dailyRewards = new Array<>();
        themeUI = new ArrayMap<>();
        themeRes = new ArrayMap<>();
        comboRewards = new Array<>();
        goldenEggRewards = new Array<>();
        exhibits = new Array<>();
        exhibirGroups = new Array<>();
        loadData();
    }

    /**
     * Order matters only at the end: initExhibitsData needs both exhibits and exhibirGroups
     * loaded. readBonusFile and readDailyPlayReward are not called here, so their lists stay empty
     * until they are called separately.
     */
    private static void loadData() {
        readShopData();
        loadThemeUI();
        readTheme();
        readChapter();
        readThemeRes();
        readDailyReward();
        readComboReward();
        readGoldenEggReward();
        readExhibits();
        readExhibitGroup();

        initExhibitsData();
    }

    private static void readExhibits() {
        try {
            // Layout read here: one line skipped, a header line, then one more row consumed by
            // readRecord and discarded before the data loop.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/Exhibits.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.readRecord();
            while (csvReader.readRecord()) {
                // Per-row try: a bad row is printed and dropped, and the loop carries on with the
                // next record.
                try {
                    Exhibits exhibits1 = new Exhibits();
                    // Numeric cells go through ConvertUtil with a fallback. Group falls back to
                    // -1, which matches no group unless one has id -1, so initExhibitsData passes
                    // over such exhibits.
                    exhibits1.setExhibitId(ConvertUtil.convertToInt(csvReader.get("ExhibitID"), 1));
                    exhibits1.setExhibitName(csvReader.get("ExhibitName"));
                    exhibits1.setExhibitRes(csvReader.get("ExhibitSource"));
                    exhibits1.setCateGories(ConvertUtil.convertToInt(csvReader.get("Categories"), 1));
                    exhibits1.setMonth(ConvertUtil.convertToInt(csvReader.get("Month"), 1));
                    exhibits1.setGroup(ConvertUtil.convertToInt(csvReader.get("Group"), -1));

                    exhibits.add(exhibits1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    private static void readExhibitGroup() {
        try {
            // Same layout as Exhibits.csv: a skipped line, the headers, one discarded row, then
            // the groups.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/ExhibitGroup.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.readRecord();
            while (csvReader.readRecord()) {
                try {
                    ExhibitGroup group = new ExhibitGroup();
                    group.setGroupId(ConvertUtil.convertToInt(csvReader.get("GroupID"), 1));
                    group.setGroupName(csvReader.get("GroupName"));
                    // ShowAll and ShowInit fall back to -1 when ConvertUtil cannot use the cell.
                    group.setShowAll(ConvertUtil.convertToInt(csvReader.get("ShowAll"), -1));
                    group.setShowInit(ConvertUtil.convertToInt(csvReader.get("ShowInit"), -1));
                    exhibirGroups.add(group);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Two passes. The first builds one MuseumItemData per group id, and a duplicate id replaces
     * the earlier entry. The second hands each exhibit's name and category, in file order, to its
     * group's entry through setAllName and setCategory, skipping exhibits whose group id has no
     * entry. Both exhibit lists must already be loaded.
     */
    public static void initExhibitsData() {
        for (ExhibitGroup exhibitGroup : exhibirGroups) {
            hashMap.put(exhibitGroup.getGroupId(), new MuseumItemData(exhibitGroup.getShowInit(), exhibitGroup.getShowAll(), exhibitGroup.getGroupName()));
        }

        for (Exhibits exhibits1 : exhibits) {
            MuseumItemData museumItemData = hashMap.get(exhibits1.getGroup());
            if (museumItemData == null) {
                continue;
            }
            museumItemData.setAllName(exhibits1.getExhibitName());
            museumItemData.setCategory(exhibits1.getCateGories());
        }
    }

    /**
     * Linear scan that returns the first chapter with this id and records it in
     * currentChapterInfo; a miss clears currentChapterInfo and returns null.
     */
    public static ChapterInfo getChapterInfo(int chapterID) {
        for (ChapterInfo chapterInfo : chapters) {
            if (chapterInfo.getChapterId() == chapterID) {
                currentChapterInfo = chapterInfo;
                return chapterInfo;
            }
        }
        currentChapterInfo = null;
        return null;
    }

    /**
     * Like getChapterInfo, but falls back to the last chapter when no chapter has this id.
     */
    public static ChapterInfo getChapterInfoOrLast(int chapterID) {
        // On a miss currentChapterInfo has just been set to null, and it stays null even though
        // the last chapter is returned. An empty chapter list makes the index -1, which throws.
        ChapterInfo chapterInfo = getChapterInfo(chapterID);
        return chapterInfo == null ? chapters.get(chapters.size - 1) : chapterInfo;
    }

    /**
     * Bounds are inclusive and come from readChapter's running count, so a chapter spanning 11..25
     * matches levels 11 and 25. Leaves currentChapterInfo untouched and returns null when no
     * chapter covers the level, such as level 0.
     */
    public static ChapterInfo getChapterInfoLevel(int level) {
        for (ChapterInfo chapterInfo : chapters) {
            if (level >= chapterInfo.getLevelStart() && level <= chapterInfo.getLevelEnd()) {
                return chapterInfo;
            }
        }
        return null;
    }

    private static void readShopData() {
        try {
            // Shop.csv uses the same layout of a skipped line, headers and one discarded row.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/Shop.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.readRecord();
            while (csvReader.readRecord()) {
                try {
                    String bundleType = csvReader.get("BundleType");
                    // Rows with a missing or blank BundleType are skipped before any object is
                    // built.
                    if (bundleType == null || bundleType.trim().equals(""))
                        continue;
                    StoreData storeData = new StoreData();
                    storeData.setBundleType(ConvertUtil.convertToInt(bundleType, 1));
                    storeData.setGoods(csvReader.get("Goods"));
                    storeData.setMoney(csvReader.get("Price"));
                    // Bonus falls back to 0, while Goods and Price are kept as raw text.
                    storeData.setYouhui(ConvertUtil.convertToInt(csvReader.get("Bonus"), 0));
                    storeDatas.add(storeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    private static void readThemeRes() {
        try {
            // theme_res.csv has its header on the first line and no skipped rows.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/theme_res.csv").reader());
            csvReader.readHeaders();
            while (csvReader.readRecord()) {
                try {
                    ThemeResData themeResData = new ThemeResData();
                    String themeID = csvReader.get("theme_id");
                    // Optional columns spine0..spine2 and lizi0..lizi2. Blank or absent cells are
                    // left out, so a theme can carry zero to three of each.
                    for (int i = 0; i < 3; i++) {
                        String spine = csvReader.get("spine" + i);
                        if (spine != null && !spine.trim().equals(""))
                            themeResData.addSpine(spine);
                        String li = csvReader.get("lizi" + i);
                        if (li != null && !li.trim().equals(""))
                            themeResData.addParticle(li);
                    }
                    String remark = csvReader.get("remark");
                    // remark is stored only when it trims to exactly "1"; otherwise the field
                    // keeps its default.
                    if (remark != null && remark.trim().equals("1")) {
                        themeResData.remark = remark;
                    }
                    String texture = csvReader.get("texture");
                    if (texture != null && !texture.trim().equals("")) {
                        themeResData.addTexture(texture);
                    }
                    String atlas = csvReader.get("atlas");
                    // Unlike the other cells, atlas is not trimmed, so a cell holding only spaces
                    // is stored.
                    if (atlas != null && !atlas.equals("")) {
                        themeResData.atlas = atlas;
                    }
                    // scale falls back to 1f.
                    themeResData.scale = ConvertUtil.convertToFloat(csvReader.get("scale"), 1f);

                    // A repeated theme_id replaces the earlier row's data under that key.
                    themeRes.put(themeID, themeResData);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            csvReader.close();
        } catch (Exception e) {

        }
    }

    private static void readChapter() {
        try {
            // Chapters.csv: a skipped line, the headers, a skipped row, then chapters whose level
            // ranges are laid end to end.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/Chapters.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            // Next free level number: chapters take consecutive ranges in file order, starting at
            // level 1.
            int start = 1;
            while (csvReader.readRecord()) {
                try {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    chapterInfo.setChapterId(Integer.parseInt(csvReader.get("ChapterID")));
                    chapterInfo.setLevelStart(start);
                    // end is one past the chapter's last level. With LevelNum 10 and then 15 the
                    // ranges are 1..10 and 11..25, and start becomes 11 and then 26.
                    int end = Integer.parseInt(csvReader.get("LevelNum")) + start;
                    chapterInfo.setLevelEnd(end - 1);
                    chapterInfo.setReward(csvReader.get("Reward"));
                    chapterInfo.setCountryName(csvReader.get("CountryName"));
                    chapterInfo.setFlagResource(csvReader.get("FlagResource"));
                    chapterInfo.setBgResource(csvReader.get("BgResource"));
                    chapterInfo.setSetID(Integer.parseInt(csvReader.get("setID")));

                    chapters.add(chapterInfo);
                    // Advanced only after the chapter is added. If any parse in the row throws,
                    // start is unchanged and the next valid row takes over that range.
                    start = end;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    public static void loadThemeUI() {
        CsvReader csvReader = null;
        try {
            // ThemeSet.csv: a skipped line, the headers, a skipped row, then one entry per set.
            csvReader = new CsvReader(Gdx.files.internal("data/ThemeSet.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            // There is no per-row catch here: a row that throws ends the whole read and keeps the
            // sets already stored, and finally still closes the reader.
            while (csvReader.readRecord()) {
                ThemeUiData themeUiData = new ThemeUiData();
                String setID = csvReader.get("SetID");
                // Each column is copied only when present; absent ones leave ThemeUiData's
                // defaults.
                if (setID != null) {
                    themeUiData.setSetId(setID);
                }
                String CalendarColor = csvReader.get("CalendarColor");
                if (CalendarColor != null)
                    themeUiData.setCalenderColor(CalendarColor);
                String BlockColor = csvReader.get("BlockColor");
                if (BlockColor != null)
                    themeUiData.setBlockColorId(BlockColor);
                String AnswerColor = csvReader.get("AnswerColor");
                if (AnswerColor != null)
                    themeUiData.setAnswerColor(AnswerColor);
                String AnswerLight = csvReader.get("AnswerLight");
                if (AnswerLight != null)
                    themeUiData.setAnswerLight(AnswerLight);
                String WordColor = csvReader.get("WordColor");
                if (WordColor != null)
                    themeUiData.setWordColor(WordColor);
                String FrameType = csvReader.get("FrameType");
                if (FrameType != null)
                    themeUiData.setFrameType(FrameType);
                String coinAnim = csvReader.get("coinAnim");
                if (coinAnim != null)
                    themeUiData.setCoinAnim(coinAnim);
                String barType = csvReader.get("BarType");
                if (barType != null)
                    themeUiData.setBarType(barType);
                // Keyed by the SetID text exactly as written. getThemeUIData matches it against
                // String.valueOf of an int, so "3" is found but "03" or " 3" is not.
                themeUI.put(themeUiData.getSetId(), themeUiData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (csvReader != null)
                    csvReader.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    public static void readDailyReward() {
        try {
            // DailyPrize.csv: a skipped line, the headers, a skipped row, then weighted rewards.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/DailyPrize.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            while (csvReader.readRecord()) {
                try {
                    RewardInfo rewardInfo = new RewardInfo();
                    String dailyPrize = csvReader.get("DailyPrize");
                    // DailyPrize holds a type and a price joined by a literal '$', so "1$50" gives
                    // type 1 and price 50, with fallbacks 4 and 20. A missing cell, or one without
                    // '$', throws here or on split[1], and the catch drops the row.
                    String[] split = dailyPrize.split("\\$");
                    if (dailyPrize != null) {
                        rewardInfo.setRewardType(ConvertUtil.convertToInt(split[0], 4));
                        rewardInfo.setRewardPrice(ConvertUtil.convertToInt(split[1], 20));
                    }
                    String weight = csvReader.get("Weight");
                    if (weight != null) {
                        // Weight is scaled by 1000 and truncated to an int, so "0.25" becomes 250
                        // and the fallback 0.1f gives 100.
                        rewardInfo.setWeight((int) (ConvertUtil.convertToFloat(weight, 0.1f) * 1000f));
                    }
                    dailyRewards.add(rewardInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void readComboReward() {
        try {
            // Same format as DailyPrize.csv, down to the DailyPrize column name, read from
            // ComboAward.csv.
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/ComboAward.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            while (csvReader.readRecord()) {
                try {
                    RewardInfo rewardInfo = new RewardInfo();
                    String dailyPrize = csvReader.get("DailyPrize");
                    String[] split = dailyPrize.split("\\$");
                    if (dailyPrize != null) {
                        rewardInfo.setRewardType(ConvertUtil.convertToInt(split[0], 4));
                        rewardInfo.setRewardPrice(ConvertUtil.convertToInt(split[1], 20));
                    }
                    String weight = csvReader.get("Weight");
                    if (weight != null) {
                        rewardInfo.setWeight((int) (ConvertUtil.convertToFloat(weight, 0.1f) * 1000f));

                    }
                    comboRewards.add(rewardInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Weighted draw over the unlocked entries of datas. Lock flags live on the shared RewardInfo
     * objects and are recomputed from PreferenceUtils on each call, so they reflect progress at
     * the moment of the draw.
     */
    private static RewardInfo checkRewards(Array<RewardInfo> datas) {
        //锁定状态重置操作
        for (int i = 0; i < datas.size; i++) {
            // Clearing every flag first lets entries locked by an earlier draw become eligible
            // again.
            datas.get(i).setLock(false);
        }
        //锁定状态更新
        for (int i = 0; i < datas.size; i++) {
            RewardInfo rewardInfo = datas.get(i);
            // Each block locks certain reward types while getLevelPassed is at or below a Constant
            // threshold and the matching preference flag is set: type 3 under the shuffle check, 1
            // and 15 under tip, 2 and 12 under search, and 5 and 11 under rocket.
            if (PreferenceUtils.instance().getLevelPassed() <= Constant.shuffleUnlock && PreferenceUtils.instance().isShufflePropLock()) {
                if (rewardInfo.getRewardType() == 3) {
                    rewardInfo.setLock(true);
                }
            }
            if (PreferenceUtils.instance().getLevelPassed() <= Constant.tipUnlock && PreferenceUtils.instance().isTipPropLock()) {
                if (rewardInfo.getRewardType() == 1 || rewardInfo.getRewardType() == 15) {
                    rewardInfo.setLock(true);
                }
            }
            if (PreferenceUtils.instance().getLevelPassed() <= Constant.searchUnlock && PreferenceUtils.instance().isSearchLock()) {
                if (rewardInfo.getRewardType() == 2 ||  rewardInfo.getRewardType() == 12) {
                    rewardInfo.setLock(true);
                }
            }
            if (PreferenceUtils.instance().getLevelPassed() <= Constant.rockerUnlock && PreferenceUtils.instance().isRocketLock()) {
                if (rewardInfo.getRewardType() == 5 || rewardInfo.getRewardType() == 11) {
                    rewardInfo.setLock(true);
                }
            }
        }
        //总权重
        int totalWeight = 0;
        // Only unlocked entries count toward the total.
        for (int i = 0; i < datas.size; i++) {
            RewardInfo rewardInfo = datas.get(i);
            if (!rewardInfo.isLock())
                totalWeight += rewardInfo.getWeight();
        }
        // MathUtils.random(int) includes both ends, so random lies in 0..totalWeight.
        int random = MathUtils.random(totalWeight);
        int start = 0;
        RewardInfo returnData = null;
        // Each unlocked entry owns the half-open slice [start, start + weight). returnData holds
        // the current entry whenever the test runs: it starts at the first unlocked one and, after
        // a miss, moves to the next unlocked one, because the inner while has already stepped i
        // past locked neighbours.
        for (int i = 0; i < datas.size; i++) {
            RewardInfo rewardInfo = datas.get(i);
            if (rewardInfo.isLock())
                continue;
            if (returnData == null)
                returnData = rewardInfo;
            // Skips the locked run after this entry, so datas.get(i + 1) below is the next
            // unlocked one, or i stops at the last index.
            while (i < datas.size - 1 && datas.get(i + 1).isLock()) {
                i += 1;
            }
            // With weights 100, 200 (locked) and 300 the total is 400. A draw of 0..99 picks the
            // first entry and 100..400 the third: a draw equal to the total misses every slice,
            // and returnData stays on the last unlocked entry.
            if (random >= start && random < start + rewardInfo.getWeight()) {
                break;
            } else {
                if (i < datas.size - 1)
                    returnData = datas.get(i + 1);

            }
            start += rewardInfo.getWeight();
        }
        // returnData is null only when every entry is locked. The locked first entry is then
        // returned, and an empty array makes get(0) throw.
        if (returnData != null)
            return returnData;
        else return datas.get(0);
    }

    public static RewardInfo getRandomComboReward() {
        return checkRewards(comboRewards);
    }

    public static RewardInfo getRandomDailyReward() {
        return checkRewards(dailyRewards);
    }

    public static RewardInfo getRandomGoldenEggReward() {
        return checkRewards(goldenEggRewards);
    }

    public static void getAwardScore(int awardTimes) {
        int nowScore = PreferenceUtils.instance().getAwardTimes() + awardTimes;
        if (nowScore >= bonusScoreList.size - 1) {
            int reward = bonusScoreList.size;
        }
    }

    private static void readPuzzleBean() {
        try {
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/DailyPuzzle.csv").reader());
            csvReader.readHeaders();
            while (csvReader.readRecord()) {
                try {

                    PuzzleBean puzzleBean = new PuzzleBean();
                    String levelID = csvReader.get("LevelID");
                    if (levelID != null)
                        puzzleBean.setLevelId(Integer.parseInt(levelID));
                    String answerNum = csvReader.get("AnswerNum");
                    if (answerNum != null) {
                        String[] split = answerNum.split("\\|");
                        if (split.length == 2) {
                            int x = Integer.parseInt(split[0]);
                            int y = Integer.parseInt(split[1]);
                            puzzleBean.setAnswerNum(new int[]{x, y});
                        }
                    }
                    puzzleBeanList.add(puzzleBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Themes.csv: a skipped line, the headers, a skipped row. Each present column is parsed, and a
     * non-numeric ThemeID, UnlockID or SetID drops the row.
     */
    public static void readTheme() {
        try {
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/Themes.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            while (csvReader.readRecord()) {
                try {
                    ThemeData themeData = new ThemeData();
                    String themeID = csvReader.get("ThemeID");
                    if (themeID != null)
                        themeData.setThemeId(Integer.parseInt(themeID));
                    String thumbnail = csvReader.get("Thumbnail");
                    if (thumbnail != null)
                        themeData.setThumbnail(thumbnail);
                    if (csvReader.get("ThemeName") != null)
                        themeData.setThemeName(csvReader.get("ThemeName"));
                    String unLockID = csvReader.get("UnlockID");
                    if (unLockID != null)
                        themeData.setUnlockID(Integer.parseInt(unLockID));
                    String setID = csvReader.get("SetID");
                    if (setID != null)
                        themeData.setSetID(Integer.parseInt(setID));
                    // Recorded before the theme is added. A row without Thumbnail stores a null
                    // key, which HashMap accepts.
                    everyThemeMap.put(themeData.getThumbnail(), "" + themeData.getSetID());
                    themes.add(themeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bonus.csv has its header on the first line. Call it after init, which replaces
     * bonusScoreList; each call appends to the current list instead of replacing it.
     */
    public static void readBonusFile() {
        try {
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/Bonus.csv").reader());
            csvReader.readHeaders();
            while (csvReader.readRecord()) {
                try {
                    BonusAwardInfo bonusAwardInfo = new BonusAwardInfo();
                    String id = csvReader.get("ID");
                    // Absent cells leave the defaults, while a non-numeric one throws in parseInt
                    // and drops the row.
                    if (id != null)
                        bonusAwardInfo.setId(Integer.parseInt(id));
                    String score = csvReader.get("Score");
                    if (score != null)
                        bonusAwardInfo.setScore(Integer.parseInt(score));
                    String reward = csvReader.get("Reward");
                    if (reward != null)
                        bonusAwardInfo.setReward(Integer.parseInt(reward));
                    bonusScoreList.add(bonusAwardInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * DailyReward.csv uses the skipped line, header and skipped row layout, and all four fields
     * stay text. Like readBonusFile, it runs only when called after init.
     */
    public static void readDailyPlayReward() {
        try {
            CsvReader csvReader = new CsvReader(Gdx.files.internal("data/DailyReward.csv").reader());
            csvReader.skipRecord();
            csvReader.readHeaders();
            csvReader.skipRecord();
            while (csvReader.readRecord()) {
                try {
                    DailyPlayReWard data = new DailyPlayReWard();
                    String rewardId = csvReader.get("RewardID");
                    if (rewardId != null)
                        data.setRewardId(rewardId);
                    String rewardType = csvReader.get("RewardKind");
                    if (rewardType != null)
                        data.setRewardType(rewardType);
                    // The header looked up is "rewarLevel"; if the file has no such column, the
                    // cell is null and the level stays unset.
                    String rewardLevel = csvReader.get("rewarLevel");
                    if (rewardLevel != null)
                        data.setRewardLevel(rewardLevel);
                    String dayReward = csvReader.get("DailyReward");
                    if (dayReward != null)
                        data.setDailyReward(dayReward);
                    dailyPlayRewards.add(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null for an unknown set id; the key must match the SetID text as loadThemeUI stored
     * it.
     */
    public static ThemeUiData getThemeUIData(int currentTheme) {
        return themeUI.get(String.valueOf(currentTheme));
    }

    /**
     * Returns the first theme whose UnlockID equals 90000 plus the id, so puzzleId 7 finds
     * UnlockID 90007, or null if there is none.
     */
    public static ThemeData getPuzzleTheme(int puzzleId) {
        for (ThemeData themeData : themes) {
            if (themeData.getUnlockID() == 90000 + puzzleId) {
                return themeData;
            }
        }
        return null;
    }

    /**
     * Builds a new one-element array holding a default EggInfo on each call.
     */
    public static Array<EggInfo> showEgg() {
        Array<EggInfo> eggInfoArray = new Array<>();
        eggInfoArray.add(new EggInfo());
        return eggInfoArray;
    }

    /**
     * Returns a fresh ReWardData built from the fixed arguments 1 and "hint" on every call.
     */
    public static ReWardData randomRewardData() {
        return new ReWardData(1, "hint");
    }

    public static void readGoldenEggReward() {


    }
}
