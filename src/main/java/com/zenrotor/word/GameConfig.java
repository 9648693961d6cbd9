/*
 * Holds the game's global session state in static fields: the current level and chapter, the game
 * type, the seasonal click effect, reward counters and per-name display offsets. init fills this
 * state from PreferenceUtils and GameData.chapters, so chapter data must be loaded first. The
 * level-stepping methods keep levelId and chapterId in step using each chapter's inclusive level
 * range. The remaining methods pick the pass panel type for the current level, read daily and
 * monthly play flags from stored preferences, and check the saved puzzle history file against the
 * current date.
 */
package com.zenrotor.word;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.ClickBean;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.OffsetPix;
import com.zenrotor.word.data.ThemeUiData;
import com.zenrotor.word.dialogs.NomalPassPanel;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.PreferenceUtils;
import com.zenrotor.word.utils.PythonDict;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GameConfig {

    public static enum GameType {
        normal, puzzle
    }

    /**
     * init resets this to normal. initData looks for a saved history file only when it is puzzle.
     */
    public static GameType gameType = GameType.normal;

    public static ThemeUiData uiData;
    //挂件的动画
    public static int starSpine = -1;


    public static int gameBonusTip = 1;
    //章节当前引导索引
    public static int chapterYindao = 0;

    public static int mainYindao = 0;
    /**
     * 当前关卡
     */
    public static int levelId;

    /**
     * 当前关卡所在的章节
     */
    public static int chapterId;

    /**
     * 点击特效
     */
    public static ClickBean clickEffect;

    public static String country = "USA";

    /**
     * 当前没有领取的金币奖励
     */
    public static int unClaimReward = 0 ;

    public static boolean focusDisableBack = false;

    /**
     * 记录是进入拼图界面的入口
     */
    public static int puzzleEnter;

    public static int calendar = 0;

    public static int diamondNum = 5;

    /**
     * 表格前缀
     */
    public static String FILE_PRE = "level_b";
    /**
     * 关卡表格名字
     */
    public static String TABLE = "Puzzles.csv";

    /**
     * Maps a theme or country name to an OffsetPix built with chained setters, and is filled by
     * the three ShowOffset methods called from init. Calling init again puts the same keys, so
     * entries are replaced, not duplicated.
     */
    public static HashMap<String,OffsetPix> museumeShowOffsethashMap = new HashMap<String,OffsetPix>();
    public static HashMap<String,OffsetPix> NiudanjiShowOffsethashMap = new HashMap<String,OffsetPix>();
    public static HashMap<String,OffsetPix> NiudanjiDownShowOffsethashMap = new HashMap<String,OffsetPix>();

    /**
     * Copied in init from the stored current level interval.
     */
    public static int NOTSHOWFLYDIAMOND;

    /**
     * Order matters. setLevelId scans GameData.chapters, so chapter data must already be loaded.
     * TABLE is overwritten by the stored level version, so the default file name applies only
     * until init runs.
     */
    public static void init() {
        initClickEffect();
        puzzleEnter = 0;
        setLevelId(PreferenceUtils.levelUnlock);
        gameType = GameType.normal;
        unClaimReward = 0;
        MuseumeShowOffset();
        NiudanjiShowOffset();
        NiudanjiDownShowOffset();
        NOTSHOWFLYDIAMOND = PreferenceUtils.instance().getCurrentLevelInterval();
        TABLE = PreferenceUtils.instance().getLevelVersion();
    }

    /**
     * Takes the first chapter whose inclusive range contains the level. For example, level 25 with
     * a chapter spanning 21 to 40 selects that chapter. If no chapter matches, chapterId keeps its
     * previous value.
     */
    public static void setLevelId(int levelId) {
        GameConfig.levelId = levelId;
        //根据关卡设置章节
        for (ChapterInfo chapterInfo : GameData.chapters) {
            if (levelId >= chapterInfo.getLevelStart() && levelId <= chapterInfo.getLevelEnd()) {
                chapterId = chapterInfo.getChapterId();
                break;
            }
        }
    }

    /**
     * Chooses the click animation from the current month; Calendar.MONTH counts from 0, hence the
     * +1. March to May is spring, June to August summer, September to November autumn, and
     * December, January and February all fall to winter. In July, for example, the effect path
     * becomes spine/click/summer/xia with the summer atlas.
     */
    public static void initClickEffect() {
        clickEffect = new ClickBean();
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("spine/click/");
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        if (currentMonth >= 3 && currentMonth <= 5) {
            sb.append("spring/chun");
            clickEffect.setResource("spine/click/spring/spring.atlas");
            clickEffect.setEffectPath(sb.toString());
        }else if (currentMonth >= 6 && currentMonth <= 8) {
            sb.append("summer/xia");
            clickEffect.setResource("spine/click/summer/summer.atlas");
            clickEffect.setEffectPath(sb.toString());
        }else if (currentMonth >= 9 && currentMonth <= 11) {
            sb.append("autumn/qiu");
            clickEffect.setResource("spine/click/autumn/autumn.atlas");
            clickEffect.setEffectPath(sb.toString());
        }else {
            sb.append("winter/dong");
            clickEffect.setResource("spine/click/winter/winter.atlas");
            clickEffect.setEffectPath(sb.toString());
        }
    }

    /**
     * Advances levelId by one. It returns true only when the level just left was the last of its
     * chapter, and then chapterId advances too. For a chapter ending at 40, going from 40 to 41
     * moves to the next chapter and returns true, while going from 39 to 40 returns false. At 590
     * or above nothing changes.
     */
    public static boolean nextLevel(){
        int currentLevel = levelId;
        if (currentLevel >= 590) {
            return false;
        }
        // Looked up before the increment, so the end-of-chapter test uses the chapter of the level
        // being left.
        ChapterInfo chapterInfo = GameData.getChapterInfo(chapterId);
        levelId ++ ;
        //原关卡是章节最后一关时进入下一章节
        if (currentLevel >= chapterInfo.getLevelEnd()) {
            chapterId ++;
            return true;
        }else {
            return false;
        }
    }
    /**
     * 进入选关界面，从包含解锁关卡为开始
     */
    public static boolean setLevel(){
        // Jumps to the highest unlocked level stored in preferences and sets its chapter. It
        // returns false at 590 or above, or when no chapter contains that level; in that case
        // levelId has already changed but chapterId has not.
        levelId = PreferenceUtils.levelUnlock ;
        if (levelId >= 590) {
            return false;
        }
        ChapterInfo chapterInfo = GameData.getChapterInfoLevel(levelId);
        if (chapterInfo != null) {
            chapterId = chapterInfo.getChapterId();
            return true;
        }else {
            return false;
        }
    }
    /**
     * 上一关
     */
    public static boolean beforeLevel() {
        // Mirrors nextLevel. It steps back one level and returns true only when that drops below
        // the first level of the current chapter, in which case chapterId is decremented. At 0 or
        // below it changes nothing.
        if (levelId <= 0) {
            return false;
        }
        ChapterInfo chapterInfo = GameData.getChapterInfo(chapterId);
        levelId -- ;
        if (levelId < chapterInfo.getLevelStart()) {
            chapterId --;
            return true;
        }else {
            return false;
        }
    }

    /**
     * 根据章节背景资源获取国家名称
     */
    public static String getCountry(ChapterInfo chapterInfo) {
        // Scans the internal spine/countrypic/ folder for an entry whose name equals the chapter's
        // background resource, ignoring case, and returns the entry's own spelling. It returns an
        // empty string when the chapter is null or nothing matches.
        FileHandle fileHandle = Gdx.files.internal("spine/countrypic/");
        for (FileHandle f : fileHandle.list()) {
            if (chapterInfo != null && f != null && f.name().equalsIgnoreCase(chapterInfo.getBgResource())) {
                return f.name();
            }
        }
        return "";
    }
    /**
     * 获取通关类型
     */
    public static void passType(){
        // Uses the level's 1-based position in its chapter. With two rewards, a 10-level chapter
        // gives coin_reward at position 5 and coin_country_reward at position 10; an 11-level
        // chapter gives coin_reward at position 5, because of integer division. Otherwise only the
        // last position sets coin_country_reward. Any other position leaves NomalPassPanel.type as
        // it was.
        ChapterInfo chapterInfo = GameData.getChapterInfo(chapterId);
        int index = levelId - chapterInfo.getLevelStart();
        if (chapterInfo.getRewardNums() == 2){
            index ++ ;
            if (index == chapterInfo.levelNum() / 2) {
                NomalPassPanel.type = NomalPassPanel.Type.coin_reward;
            } else  if (index == chapterInfo.levelNum()) {
                NomalPassPanel.type = NomalPassPanel.Type.coin_country_reward;
            }
        } else{
            index ++;
            if (index == chapterInfo.levelNum()) {
                NomalPassPanel.type = NomalPassPanel.Type.coin_country_reward;
            }
        }
    }

    /**
     * Saves the daily unlock only when the passed-level count has reached the puzzle unlock level
     * and the stored value still equals "0000,00", so it happens at most while that value is
     * unchanged.
     */
    public static void saveEnterDaily(){
        if ((PreferenceUtils.levelPassed >= Constant.PUZZLE_UNLOCK_LEVEL
                && PreferenceUtils.instance().getUnlockDaily().equals("0000,00"))){
            PreferenceUtils.instance().saveUnlockDaily();
        }
    }

    /**
     * 当前这个月的状态
     */
    public static boolean isCurrentStatus(){

        // The stored month state is looked up under the year and month concatenated with no
        // separator, and holds one character per day. It returns true when nothing is stored or
        // when today's character, at index day - 1, is not '1'; on the 3rd, for example, index 2
        // is checked.
        String playState = PreferenceUtils.instance().getClock("" + CalendarUtil.getYear() + CalendarUtil.getMonth());
        if ("".equals(playState)  || playState.toCharArray()[CalendarUtil.getDay() - 1] != '1'){
            return true;
        }
        return false;
    }
    /**
     * 当前这天的状态
     */
    public static boolean isCurrentDayStatus(){
        // Formats today's date and parses it back with the same yyyy,MM,dd pattern as the stored
        // puzzle-entry date, so the two compare at day precision. It returns true when they
        // differ, and also when either parse throws.
        DateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        try{
             Date d1 = format.parse(CalendarUtil.getYear() + "," + CalendarUtil.getMonth() + "," + CalendarUtil.getDay());
             Date d2 = format.parse(PreferenceUtils.instance().getDailyEnterPuzzleDate());
             if(d2.getTime() - d1.getTime() != 0){
                 return true;
             }else {
                 return false;
             }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only the puzzle type has a history file. For any other type, or when the file is missing, it
     * returns true without reading anything. The file is JSON with day, month and year read as
     * Float and truncated to int. If CalendarUtil classifies the saved date as big, the file is
     * deleted and false is returned; otherwise the date is copied into Resource. Any read or parse
     * error deletes the file and still returns true.
     */
    public static boolean initData(){
        FileHandle historyFileHandle = null;
        try {
            if (GameConfig.gameType == GameType.puzzle) {
                historyFileHandle  = Gdx.files.local("history_puzzle");
            }
            if (historyFileHandle == null ||!historyFileHandle.exists()) {
                return true;
            }
            String data = historyFileHandle.readString();
            PythonDict dict = (new Json()).fromJson(PythonDict.class, data);
            int savedDay = dict.get("day", Float.class).intValue();
            int savedMonth = dict.get("month", Float.class).intValue();
            int savedYear = dict.get("year", Float.class).intValue();
            CalendarUtil.DateType dateType = CalendarUtil.compareMonthDay(savedYear,savedMonth,savedDay);
            if (dateType == CalendarUtil.DateType.big){
                deleteHistory();
                return false;
            }
            Resource.everyPlayDay = savedDay;
            Resource.everyPlayMonth = savedMonth;
            Resource.everyPlayYear = savedYear;
        }catch (Exception e){
            deleteHistory();
        }
        return true;
    }

    /**
     * Always targets the puzzle history file, whatever gameType is, and ignores a missing file.
     */
    private static void deleteHistory() {
        FileHandle historyFileHandle = Gdx.files.local("history_puzzle");
        if (historyFileHandle == null ||!historyFileHandle.exists()) {
            return;
        }
        historyFileHandle.delete();
    }

    /**
     * Each setter returns the OffsetPix it was called on, which is why the result can go straight
     * into put or be chained, as with Turkey and the scaled entries below.
     */
    public static void MuseumeShowOffset(){
        museumeShowOffsethashMap.put("Snowman",new OffsetPix().setUp(10f));
        museumeShowOffsethashMap.put("Fishing",new OffsetPix().setLeft(15f));
        museumeShowOffsethashMap.put("Butterfly",new OffsetPix().setLeft(5f));
        museumeShowOffsethashMap.put("Easter",new OffsetPix().setUp(5f));
        museumeShowOffsethashMap.put("Trip",new OffsetPix().setUp(5f));
        museumeShowOffsethashMap.put("Rainy",new OffsetPix().setUp(5f));
        museumeShowOffsethashMap.put("Duck",new OffsetPix().setUp(5f));
        museumeShowOffsethashMap.put("Sea",new OffsetPix().setUp(15f));
        museumeShowOffsethashMap.put("Harvest",new OffsetPix().setUp(5f));

        museumeShowOffsethashMap.put("Halloween",new OffsetPix().setUp(5f));
        museumeShowOffsethashMap.put("Farm",new OffsetPix().setUp(15f));
        museumeShowOffsethashMap.put("Christmas",new OffsetPix().setUp(10f));
        museumeShowOffsethashMap.put("Netherlands",new OffsetPix().setUp(20f));
    }
    /**
     * Separate from the museum map, so a name such as Netherlands can carry a different offset
     * here.
     */
    public static void NiudanjiShowOffset(){
        NiudanjiShowOffsethashMap.put("UAE",new OffsetPix().setUp(5f));
        NiudanjiShowOffsethashMap.put("Portugal",new OffsetPix().setUp(5f));
        NiudanjiShowOffsethashMap.put("Canada",new OffsetPix().setRight(10f));
        NiudanjiShowOffsethashMap.put("Ukraine",new OffsetPix().setLeft(10f));
        NiudanjiShowOffsethashMap.put("Netherlands",new OffsetPix().setDown(13f));
        NiudanjiShowOffsethashMap.put("Turkey",new OffsetPix().setDown(5f).setLeft(5f));
        NiudanjiShowOffsethashMap.put("USA",new OffsetPix().setLeft(10f));
        NiudanjiShowOffsethashMap.put("Poland",new OffsetPix().setDown(10f));

        NiudanjiShowOffsethashMap.put("Snowman",new OffsetPix().setDown(10f));
        NiudanjiShowOffsethashMap.put("Fishing",new OffsetPix().setLeft(10f));
        NiudanjiShowOffsethashMap.put("Halloween",new OffsetPix().setUp(10f));
        NiudanjiShowOffsethashMap.put("Trip",new OffsetPix().setDown(10f));

    }
    /**
     * Some entries also set a scale in the same chain. Entries without setScale, such as Trip,
     * leave the scale as OffsetPix sets it by default.
     */
    public static void NiudanjiDownShowOffset(){
        NiudanjiDownShowOffsethashMap.put("Snowman",new OffsetPix().setUp(3f).setScale(0.38f));
        NiudanjiDownShowOffsethashMap.put("Fishing",new OffsetPix().setUp(10f).setScale(0.38f));
        NiudanjiDownShowOffsethashMap.put("Butterfly",new OffsetPix().setUp(5f).setScale(0.38f));
        NiudanjiDownShowOffsethashMap.put("Easter",new OffsetPix().setScale(0.42f).setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Trip",new OffsetPix().setUp(3f));
        NiudanjiDownShowOffsethashMap.put("Rainy",new OffsetPix().setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Duck",new OffsetPix().setScale(0.42f).setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Sea",new OffsetPix().setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Harvest",new OffsetPix().setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Halloween",new OffsetPix().setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Farm",new OffsetPix().setUp(5f));
        NiudanjiDownShowOffsethashMap.put("Christmas",new OffsetPix().setScale(0.44f).setUp(10f));
    }


}
