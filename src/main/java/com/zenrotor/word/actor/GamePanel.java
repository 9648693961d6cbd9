/*
 * Runs one round of a word-search board inside a libGDX scene2d Group. The board has a grid of
 * letter tiles (wordsObjects, mirrored in the static letters array) and a top panel with one
 * WordDisplayLabel slot per target word. The constructor either loads a saved round from a local
 * JSON history file or builds a new one, then lays out and animates both panels.
 * WordSelectListener turns drags into straight-line selections and checks them against the target
 * words and a bonus dictionary; each found word is removed from the grid, the remaining tiles
 * collapse, and tipWordsMap is rebuilt so the props and the reshuffle know which words can still
 * be traced. Hint state, bonus words and play time are written back by saveCurrentWord and
 * replayed on the next load, while guided steps keyed by ydindex limit which tiles can be selected
 * on level 1 and in the puzzle challenge.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skin;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.TopShowAnswer;
import com.zenrotor.word.actor.font.WordObject;
import com.zenrotor.word.actor.font.WordPreviewPanel;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.group.WordDisplayLabel;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.CourseLevelData;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.daily.DailyLevelUtil;
import com.zenrotor.word.data.TipWord;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.test.LevelData;
import com.zenrotor.word.test.LevelUtils;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.ConvertUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.DailyUtils;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;
import com.zenrotor.word.utils.PythonArray;
import com.zenrotor.word.utils.PythonDict;
import com.zenrotor.word.utils.WordUtils;
import com.zenrotor.word.utils.YinDaoShaUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class GamePanel extends Group {
    /**
     * Level id copied from GameConfig.levelId in the constructor. It is static, so every GamePanel
     * shares it, and loadGame compares the saved level against it.
     */
    private static int level_num;
    /**
     * Current letter grid, indexed [row][column]. Cells holding 'A'–'Z' become tiles in
     * buildWordGroup; wordMatched writes 0 into cleared cells, and any non-letter value counts as
     * empty. Because it is static, a new panel sees the previous panel's grid until init replaces
     * it.
     */
    private static char[][] letters;
    /**
     * Wall-clock time in ms when this panel was built; getGamingTime measures elapsed play from
     * this value.
     */
    public static Long startTime;
    /**
     * Bonus words found this round. It is static and public, replaced by the saved list in
     * loadGame, and written back by saveCurrentWord.
     */
    public static Array<String> bonusWords = new Array();
    /**
     * Consecutive correct answers. wordMathched raises it; a wrong selection of 3 or more letters
     * zeroes it, and so does wordMatchAni once the combo award score is reached.
     */
    private int comboNum;
    private int comboNumAni;
    /**
     * Wrong selections of 3 or more letters in a row. A correct answer or a new bonus word resets
     * it; touchUp passes it to addErrorCount, and at 3 or more it may lead to showVideo.
     */
    private int continueErrorNum;
    /**
     * Seconds spent on the last attempt of 3 or more letters; reported together with a new bonus
     * word.
     */
    float corrcetPaneTime;
    /**
     * Set by checkPassLevel once every word is found; act stops its idle-time check while it is
     * set.
     */
    private boolean end;
    private int errorNum;
    /**
     * Gate for everyYd; only the puzzle-challenge step scheduled in the constructor sets it.
     */
    private boolean everyyd;
    /**
     * One-shot guards for guided steps. The guide sets each to true, and the first find of its
     * word clears it (findBlue for VIDEO, findClack for CLACK, findGreen for PHOTO, findLAC for
     * LAC), so each step runs at most once.
     */
    private boolean findBlue;
    private boolean findClack;
    private boolean findGreen;
    private boolean findLAC;
    /**
     * Seconds already played in earlier sessions of this round, restored from levelTime and added
     * in getGamingTime.
     */
    private long gameTime;
    /**
     * Set by showTopHintAni when a hidden letter was actually revealed; showFirstChar returns it
     * as its result.
     */
    private boolean isFlag;
    /**
     * True when gulici ran with no words left; in that case checkPassLevel still waits before
     * showing the pass panel.
     */
    private boolean lastUseGulici;
    /**
     * Source of the target words. init loads it for normal levels, newGame generates it for
     * puzzles, and loadGame rebuilds it from wordsLeft when a puzzle is restored.
     */
    private LevelData levelData;
    GamePanelListener listener;
    /**
     * True while the puzzle-challenge guide runs; it holds back the one-time bonus clue message in
     * extraWordMatched until the closing tap clears it.
     */
    private boolean ydEveryFlag;
    /**
     * Current guided step. selectedChar accepts any tile at 0 and only specific cells at 1, 2, 3
     * and 5; at any other value (such as -100, 4, 6 or 10) no tile can be added, and at 10
     * touchDown also ignores the touch entirely.
     */
    private int ydindex;
    /**
     * For each word, the label indexes revealed by the rocket prop over the whole round. The map
     * is cumulative, saved as tipCharMap and replayed by restoreHintTip.
     */
    ArrayMap<String, Array<Integer>> tipCharMap;
    /**
     * Entries touched by the latest canFireProp call. Its values are the same Array objects held
     * in tipCharMap, so rocketPropUse sees every revealed index of each touched word and skips the
     * ones already shown.
     */
    ArrayMap<String, Array<Integer>> tipCharMapTemp;
    /**
     * Holds one Group per row of WordDisplayLabels; initTopWordsPanel replaces it on each rebuild.
     */
    private Group topWordsPanel;
    /**
     * Parent of all tile actors and owner of the WordSelectListener; it is anchored bottom-centre
     * and scaled to fit.
     */
    private Group wordsPanel;
    /**
     * Lets refurbish refuse a new reshuffle while one is still running; wordsIn sets it back to
     * ready.
     */
    WordState state = WordState.none;
    /**
     * All target words of the round, sorted by length in processWords; labels are looked up by
     * these strings as actor names.
     */
    public Array<String> words = new Array();
    /**
     * Target words not yet found. The total letter count of these words must equal the number of
     * tiles on the grid (see checkLetters).
     */
    private Array<String> wordsLeft = new Array();
    /**
     * Words the first-letter prop has started revealing, in the order they were chosen.
     */
    private Array<String> topHintWords = new Array();
    private Label.LabelStyle style = new Label.LabelStyle();
    /**
     * For each remaining word that can currently be traced on the grid, the grid positions of its
     * letters in order. buildWords rebuilds it after every grid change, and a word missing here
     * has no path.
     */
    private ArrayMap<String, Array<TipWord.Pos>> tipWordsMap = new ArrayMap();
    /**
     * Words the search prop has marked cells for; saved as gameSearchWords.
     */
    private Array<String> searchTipArray = new Array();
    /**
     * For each search word, how many of its path cells have been marked so far.
     */
    private ArrayMap<String, Float> searchTipMap = new ArrayMap();
    /**
     * For each hinted word, how many leading letters showTopHintAni walked through; saved under
     * the key hintTipMap.
     */
    private ArrayMap<String, Float> hintTipMap = new ArrayMap();
    /**
     * The hintTipMap read back from a save; restoreHintTip replays it.
     */
    private ArrayMap<String, Float> topHintTipMap = new ArrayMap();
    private Array<WordDisplayLabel> wordDisplayLabels = new Array();
    /**
     * Answer overlays created by showAnswer; showPassPanel plays their animation again.
     */
    private Array<TopShowAnswer> topShowArrays = new Array();
    /**
     * When false, a new bonus word is not recorded. Guided steps clear it and everyYd(6) sets it
     * again.
     */
    private boolean bonusFlag = true;
    /**
     * Flattened (row, column) pairs, stored as Float, of tiles marked by the search prop.
     * saveCurrentWord fills it, and restoreSearchTip replays and then clears it.
     */
    private Array<Float> arraySearch = new Array();
    /**
     * Recycles tile actors: buildWordGroup frees the whole old grid into it, wordMatched frees
     * found tiles into it, and createSquare takes tiles from it.
     */
    Pool<WordObject> wordPool = new Pool<WordObject>() {
        protected WordObject newObject() {
            return new WordObject();
        }
    };
    /**
     * Seconds over which the tile entrance delays are spread in show; it is also part of the
     * free-prop delay.
     */
    private float totalTime = 0.7f;
    /**
     * Tile actors in the same [row][column] layout as letters; null marks an empty cell.
     */
    public WordObject[][] wordsObjects;
    /**
     * Scale applied to topWordsPanel; needed to find the panel's scaled bottom edge.
     */
    private float tempScale;
    /**
     * Set once gulici has played in this round; checkPassLevel uses it to decide whether to play
     * it again.
     */
    private boolean isUseGulici;
    boolean firstEnter = false;
    private WordPreviewPanel wordPreview;
    /**
     * Start time in ms of the current word attempt. It stays -1 until the action scheduled in show
     * sets it, and act skips its check while the value is negative.
     */
    private long wordPaneTime = -1;
    /**
     * Time at which the game last went to the background through out().
     */
    private long outTime = 0;
    private boolean videoPoped = false;
    /**
     * Total ms spent in the background; getGamingTime subtracts it.
     */
    private int leftGameTime = 0;
    /**
     * Centre Y of wordPreview in panel coordinates, recorded by initTopWordsPanel.
     */
    private float wordPreviewY = 0.0f;
    /**
     * Result of the last touchUp; unSelectWords passes it to each tile's setStatus.
     */
    private SelctType type;
    /**
     * Scale set by buildWordGroup when the grid had to shrink. Guide popups added to wordsPanel
     * scale to its inverse so they appear at full size.
     */
    private float wordsPanelscale;
    /**
     * Base delay in seconds for the opening animations and the guide steps.
     */
    private float delayTime = 1;
    private boolean yindaoFlag;
    /**
     * True while a guide started in the constructor is running; cleared when that guide ends.
     */
    public boolean everyYindaoing = false;
    /**
     * Auto-prop ids that useFreeProp checks in this order; only the first one with a positive
     * stored count is used.
     */
    int[] types = new int[]{11, 12, 15};
    /**
     * Row groups of topWordsPanel; findTipIndex and rocketPropUse search them by word name.
     */
    private Array<Group> topWordArray = new Array();
    /**
     * Every label created in the latest initTopWordsPanel call; outWordDisplayLabel and touchUp
     * iterate over it.
     */
    private Array<WordDisplayLabel> wordDisplayLabelArray = new Array();
    /**
     * Seed of the last reshuffle; saveRandomSeed writes it to a file.
     */
    private long refurbishSeeds = 0;
    /**
     * The listener's live selection list; resetWordColor restores those tiles.
     */
    private Array<WordObject> tempChangeWord = null;
    /**
     * For each target word, the label indexes revealed because a bonus word's tiles lay on its
     * path (puzzle mode only). Saved as everyTopWordTip and counted as clueNum.
     */
    private ArrayMap<String, Array<Integer>> arrayMap = new ArrayMap<>();
    /**
     * firePre splits wordsLeft into words that have a path on the grid (this list) and words that
     * do not (the next list).
     */
    private Array<String> ableFindWordArray = new Array();
    private Array<String> enAbleFindWordArray = new Array();
    /**
     * For each word, the label indexes whose background image is visible, filled by findTipIndex;
     * canFireProp removes indexes from these lists as it uses them.
     */
    Map<String, Array<Integer>> ableFIndTipWordArray = new HashMap();
    Map<String, Array<Integer>> enAbleFIndTipWordArray = new HashMap();
    private int ableFindCharNum = 0;
    /**
     * Recycles the flying letter labels created in wordMatchAni; each label returns here when its
     * flight ends.
     */
    private Pool<MyLabel> flyLabelPool = new Pool<MyLabel>() {
        protected MyLabel newObject() {
            return new MyLabel("", style);
        }
    };
    /**
     * Skin index for gulici; it cycles through 1 to 5.
     */
    private int glcIndex = 0;
    /**
     * Makes everyYd(5) run only once.
     */
    private boolean flag = false;
    /**
     * True while the game is in the background, between out() and in().
     */
    private boolean out = false;
    /**
     * Background durations in ms collected since the last word attempt. touchUp subtracts them
     * from the attempt time and then clears them; act subtracts them without clearing.
     */
    private IntArray outTimes = new IntArray();
    /**
     * Handles an event result from DDNAManager. It acts only while no video pop has happened and a
     * video is ready: when ifPopLevelVideo is true it reads levelVideoAppearTime (default 10.5)
     * and sets videoPoped, so later checks skip the pop.
     */
    DDNAManager.EventTriggerCallBack videoPopCallBack = new DDNAManager.EventTriggerCallBack() {
        public void handle(JSONObject result) {
            System.out.println(result);
            if (!videoPoped && MainGame.launcherListener.isVideoReady()) {
                try {
                    if (result.getBoolean("ifPopLevelVideo")) {
                        final float appearTime = ConvertUtil.convertToFloat(result.get("levelVideoAppearTime"), 10.5F);
                        Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                            }
                        });
                        System.out.println("appear Time" + appearTime);
                        videoPoped = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * Frame time accumulated by act; the idle check runs each time it passes one second.
     */
    private float paneCheckTime = 0;


    /**
     * The order of steps matters: wordsPanel and the fly style must exist before init, init builds
     * wordsObjects before show animates them, and startTime is stamped last. The top labels finish
     * sliding in at delayTime + 1.1 + 0.9 = 3 s, which is when the actions below start.
     */
    public GamePanel(GamePanelListener listener, float full_height) {
        this.listener = listener;
        // Resets to the default value; shuffleLetters overwrites it when a fixed level file is
        // read.
        Constant.levelVersion = "local";
        setSize(Configuration.width, full_height);
        setName("gamePanel");
        isUseGulici = false;
        wordsPanel = new Group();
        addActor(wordsPanel);
        initFlyFontStyle();
        level_num = GameConfig.levelId;
        init();
        show();
        // With delayTime 1 this runs at 3 s, after the label slide-in has ended, and overlays the
        // answers already found in a loaded round.
        addAction(Actions.addAction(new SequenceAction(Actions.delay(delayTime + 2), Actions.run(new Runnable() {
            public void run() {
                histoyTopWord(words, wordsLeft);
            }
        }))));
        addAction(Actions.addAction(new SequenceAction(Actions.delay(delayTime), Actions.run(new Runnable() {
            public void run() {
                initBottomYinDao();
            }
        }))));
        // Level-1 guide, started only while the GameSplingYd preference is set. It opens with
        // slipping(10) and hides the bonus view.
        if (PreferenceUtils.instance().getGameSplingYd() && GameConfig.levelId == 1) {
            everyYindaoing = true;
            addAction(Actions.addAction(new SequenceAction(Actions.delay(delayTime + 2), Actions.run(new Runnable() {
                public void run() {
                    findClack = true;
                    findGreen = true;
                    findBlue = true;
                    findLAC = true;
                    topWordsPanel.setZIndex(0);
                    initBottomYinDao();
                    bonusFlag = false;
                    listener.hideBonus(false);
                    // slipping(10) also sets ydindex to 10, so touchDown ignores touches until the
                    // intro tip is closed.
                    slipping(10);
                    ydindex = 10;


                }
            }))));
        }
        // Puzzle-challenge guide. The bottom bar and bonus view are hidden at once; at 3 s everyYd
        // is enabled and step 3 opens.
        if (PreferenceUtils.ydChallengeEvery && GameConfig.gameType == GameConfig.GameType.puzzle) {
            everyYindaoing = true;
            yindaoFlag = true;
            bonusFlag = false;
            // Sets the preference that extraWordMatched checks before showing its one-time clue
            // message.
            PreferenceUtils.instance().saveEveryBonusYd(true);
            listener.hideBottom(false);
            listener.hideBonus(false);
            addAction(Actions.addAction(new SequenceAction(Actions.delay(delayTime + 2), Actions.run(new Runnable() {
                public void run() {
                    findClack = true;
                    findGreen = true;
                    findBlue = true;
                    findLAC = true;
                    everyyd = true;
                    ydEveryFlag = true;
                    topWordsPanel.setZIndex(0);
                    listener.setTopZIndex();
                    everyYd(3);
                }
            }))));
        }

        // A tap anywhere on the panel moves the guide from step 4 to step 5. At ydindex 4 the
        // first touchUp raises it to 5, and only the next touchUp calls everyYd(5); the 5 check
        // comes first, so a single touch never does both.
        addListener(new ClickListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (ydindex == 5) {

                    everyYd(5);
                }
                if (ydindex == 4) {
                    ydindex++;
                }
            }
        });

        startTime = System.currentTimeMillis();
        // Plays the frame animations on labels that are already marked as tips.
        outWordDisplayLabel();


    }


    /**
     * Spends one stored automatic prop after the board appears: 11 calls listener.fire, 12 runs
     * search and 15 runs showFirstChar. The stored count is consumed and the use reported only
     * when the prop reports success, so a prop that finds nothing stays stored.
     */
    public void useFreeProp() {
        int type = -1;
        for (int i = 0; i < types.length; i++) {

            if (PreferenceUtils.instance().getAutoProp(types[i]) > 0) {
                type = types[i];
                break;
            }
        }

        if (type != -1) {
            final int propType = type;
            // The delay is totalTime + 1 = 1.7 s for type 11 and 2.1 s for the other two, which is
            // after the tiles have finished appearing.
            addAction(Actions.delay(totalTime + 1 + (propType == 11 ? 0 : 0.4f), Actions.run(new Runnable() {
                public void run() {
                    boolean isFire = true;
                    switch (propType) {
                        case 11:
                            isFire = listener.fire();
                            break;
                        case 12:
                            isFire = search();
                            break;
                        case 15:
                            isFire = showFirstChar();
                            break;
                        default:

                    }

                    if (isFire) {
                        PreferenceUtils.instance().useAutoProp(propType);
                        DDNAManager.itemUsed(propType, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId != PreferenceUtils.levelUnlock, 0);
                    }
                }
            })));
        }

    }

    /**
     * Black bitmap-font style used by the flying letter labels in wordMatchAni.
     */
    private void initFlyFontStyle() {
        style.font = BitFontResource.font100_ab;
        style.fontColor = Color.valueOf("#000000");
    }

    /**
     * Centres the preview horizontally; initTopWordsPanel sets its Y once the top panel's height
     * is known.
     */
    private void initWordPreview() {
        this.wordPreview = new WordPreviewPanel();
        this.wordPreview.setX(getWidth() / 2.0f, Align.center);
        addActor(this.wordPreview);
    }

    /**
     * Prefers a saved round. For normal levels levelData is loaded first because loadGame checks
     * the saved words against it. A history file that fails to load, or whose letters no longer
     * match wordsLeft, is deleted after a new round is built. The tile grid is built on either
     * path, and saved tip marks are replayed only after a successful load, because they need the
     * tiles and labels to exist.
     */
    private void init() {
        this.words.clear();
        bonusWords.clear();
        wordsLeft.clear();
        initWordPreview();
        FileHandle history;
        boolean result;
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            history = Gdx.files.local("history_puzzle");
        } else {
            history = Gdx.files.local("history_normal");
            this.levelData = LevelUtils.getLevelData(GameConfig.levelId);
        }
        if (history.exists()) {
            result = loadGame();
            if (!result) {
                newGame();
                history.delete();
            } else if (!checkLetters()) {
                newGame();
                history.delete();
            }
        } else {
            result = false;
            newGame();
        }
        initListener();
        buildWordGroup();
        if (GameConfig.gameType == GameConfig.GameType.normal) {
            this.listener.bonusRewardAni(true);
        }
        if (result) {
            restoreSearchTip();
            restoreHintTip();
        }
    }


    /**
     * Checks that the grid and the remaining words agree before a loaded round is used.
     */
    private boolean checkLetters() {
        if (letters == null) {
            return false;
        }
        if (letters.length <= 0) {
            return false;
        }

        if (wordsLeft == null) {
            return false;
        }
        int letterNum = 0;
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < letters[i].length; j++) {
                if (letters[i][j] >= 'A' && letters[i][j] <= 'Z') {
                    letterNum++;
                }
            }
        }
        int wordsLeftNum = 0;
        for (int i = 0; i < wordsLeft.size; i++) {
            wordsLeftNum += wordsLeft.get(i).length();
        }

        // Example: with wordsLeft CAT and DOG the grid needs exactly 6 letter cells; a grid with 5
        // or 7 cells fails, and so does an empty wordsLeft.
        return wordsLeftNum == letterNum && wordsLeftNum != 0;
    }


    /**
     * Clears per-round word and hint collections before a new round; each is null-checked because
     * loadGame may have replaced them with values read from JSON.
     */
    public void reset() {
        if (words != null)
            this.words.clear();
        if (wordsLeft != null)
            this.wordsLeft.clear();
        if (searchTipArray != null)
            this.searchTipArray.clear();
        if (topHintWords != null)
            this.topHintWords.clear();
        if (searchTipMap != null)
            this.searchTipMap.clear();
        if (topHintTipMap != null)
            this.topHintTipMap.clear();
        if (arraySearch != null)
            this.arraySearch.clear();
        if (tipCharMap != null) {
            this.tipCharMap.clear();
        }
    }

    /**
     * Returns false, leaving the caller to start a new round, when the file is empty, any step
     * throws, the saved mode differs, the saved level or puzzle date differs from the current one
     * (both of these also report the abandoned round), or the saved word list no longer matches
     * the level. JSON numbers come back as Float, which is why values are read as Float and then
     * converted with intValue.
     */
    private boolean loadGame() {
        try {
            String jsonStr = null;
            if (GameConfig.gameType == GameConfig.GameType.puzzle) {
                jsonStr = Gdx.files.local("history_puzzle").readString();
            } else {
                jsonStr = Gdx.files.local("history_normal").readString();
            }
            if (jsonStr == null || jsonStr.equals("")) {
                return false;
            }
            PythonDict dict = new Json().fromJson(PythonDict.class, jsonStr);
            // game_type 0 means normal and any other value means puzzle, matching what
            // saveCurrentWord writes.
            GameConfig.GameType type = dict.get("game_type", Float.class).intValue() == 0 ? GameConfig.GameType.normal : GameConfig.GameType.puzzle;
            String text;
            if (type != GameConfig.gameType) {
                return false;
            } else {
                if (type == GameConfig.GameType.normal) {
                    int level = dict.get("level_num", Float.class).intValue();
                    if (level != level_num) {
                        DDNAManager.levelAbandon(level, ConvertUtil.convertToInt(dict.get("answerNum"), 0), ConvertUtil.convertToInt(dict.get("bonusNum"), 0), ConvertUtil.convertToInt(dict.get("errorNum"), 0), ConvertUtil.convertToInt(dict.get("levelTime"), 0));
                        return false;
                    }
                    text = level_num + "";
                    FlurryUtils.level_Start(level_num);
                } else {
                    int day = dict.get("day", Float.class).intValue();
                    int month = dict.get("month", Float.class).intValue();
                    int year = dict.get("year", Float.class).intValue();
                    if (day != Resource.everyPlayDay
                            || month != Resource.everyPlayMonth || year != Resource.everyPlayYear) {
                        DDNAManager.dailyAbandon(year, month, day, ConvertUtil.convertToInt(dict.get("answerNum"), 0), ConvertUtil.convertToInt(dict.get("bonusNum"), 0), ConvertUtil.convertToInt(dict.get("errorNum"), 0), ConvertUtil.convertToInt(dict.get("levelTime"), 0), ConvertUtil.convertToInt(dict.get("clueNum"), 0));
                        return false;
                    }
                    FlurryUtils.daily_Total();
                    if (year == CalendarUtil.getYear() && month == CalendarUtil.getMonth() && day == CalendarUtil.getDay()) {
                        FlurryUtils.daily_StartPlayCur();
                    }
                    // Builds the date label from the abbreviated month name and the day.
                    text = CalendarUtil.abbrMonth[month] + " " + day;
                    arrayMap = (ArrayMap) dict.get("everyTopWordTip");


                    for (int i = 0; i < arrayMap.size; i++) {
                        arrayMap.getValueAt(i);
                    }


                }
                errorNum = ConvertUtil.convertToInt(dict.get("errorNum"), 0);
                gameTime = ConvertUtil.convertToInt(dict.get("levelTime"), 0);

                // Round state is taken straight from the dictionary; a missing bonus list becomes
                // an empty one.
                bonusWords = (Array) dict.get("bonusword");

                if (bonusWords == null) {
                    bonusWords = new Array<>();
                }


                GameConfig.gameType = type;
                this.words = (Array) dict.get("words");
                wordsLeft = (Array) dict.get("words_left");
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    // The saved words must still be the level's word list: the same count, and
                    // every saved word present.
                    Array<String> wordStr = this.levelData.getWordString();
                    if (wordStr.size != this.words.size) {
                        return false;
                    }
                    for (String word : this.words) {
                        if (!wordStr.contains(word, false)) {
                            return false;
                        }
                    }
                }
                initTopWordsPanel();
                // Each saved row is an array of one-character strings; the first character of each
                // string becomes the cell value.
                PythonArray array = (PythonArray) dict.get("letters");
                letters = new char[array.size][];
                for (int i = 0; i < array.size; i++) {
                    PythonArray py = (PythonArray) array.get(i);
                    letters[i] = new char[py.size];
                    for (int k = 0; k < py.size; k++) {
                        String str = (String) py.get(k);
                        letters[i][k] = str.charAt(0);
                    }
                }
                // If the saved grid does not fit wordsLeft, a fresh shuffle of the remaining words
                // replaces it. In that case the saved prop marks are not restored, since their
                // positions belong to the old grid.
                if (!LevelUtils.checkLetters(letters, wordsLeft)) {
                    letters = LevelUtils.shuffle(this.levelData.copy(wordsLeft), new Random(System.currentTimeMillis()));
                    Gdx.app.log("GamePanel", "load game error ,letters num is not correct");
                    buildWords();
                } else {
                    buildWords();
                    this.searchTipArray = (Array) dict.get("gameSearchWords");
                    this.topHintWords = (Array) dict.get("topWordsHint");
                    this.searchTipMap = (ArrayMap) dict.get("searchTipNum");
                    this.topHintTipMap = (ArrayMap) dict.get("hintTipMap");
                    this.arraySearch = (Array) dict.get("everyWordPos");
                    this.tipCharMap = (ArrayMap) dict.get("tipCharMap");
                }
                if (type == GameConfig.GameType.puzzle) {
                    this.listener.setTitle("Daily Puzzle");
                    // A restored puzzle has no generator state, so its levelData is rebuilt from
                    // the remaining words.
                    this.levelData = DailyLevelUtil.createLevelData(wordsLeft);
                } else {
                    this.listener.setTitle(this.levelData.getTitle());
                }
                this.listener.setDate(text);
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.levelEnter(GameConfig.levelId, false, true, PreferenceUtils.instance().getFix());
                } else {
                    DDNAManager.dailyEntered(Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay, false, true);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For each word that the search prop had marked and that still has a path, this re-marks up to
     * the saved count of its path cells. It then replays the exact tile marks saved in
     * arraySearch.
     */
    public void restoreSearchTip() {
        Iterator<ObjectMap.Entry<String, Array<TipWord.Pos>>> iterator = this.tipWordsMap.iterator();
        while (iterator.hasNext()) {
            ObjectMap.Entry<String, Array<TipWord.Pos>> tip = iterator.next();
            if (this.searchTipArray.contains(tip.key, false)) {
                // A missing saved count map is replaced with an empty one, and the method returns
                // at that point.
                if (this.searchTipMap == null) {
                    this.searchTipMap = new ArrayMap();
                    return;
                }
                this.searchTipArray.add(tip.key);
                if (this.searchTipMap.get(tip.key) == null) {
                    continue;
                }
                float tipNum = this.searchTipMap.get(tip.key).floatValue();
                int count = 0;
                for (TipWord.Pos pos : tip.value) {
                    WordObject wordObject = getWordGroup(pos.x, pos.y);
                    if (wordObject != null && count < tipNum) {
                        count++;
                        wordObject.setTipShrop();
                    }
                }
            }
        }
        if (this.arraySearch != null) {
            // arraySearch is flat, with pair k at indexes 2k and 2k+1; for example [2, 3, 4, 1]
            // marks cells (2, 3) and (4, 1). The pairs are cleared once replayed.
            for (int k = 0; k < this.arraySearch.size / 2; k++) {
                float x = this.arraySearch.get(0).floatValue();
                WordObject wordObject2 = getWordGroup((int) this.arraySearch.get(k * 2).floatValue(), (int) this.arraySearch.get((k * 2) + 1).floatValue());
                if (wordObject2 != null) {
                    wordObject2.setTipShrop();
                }
            }
            this.arraySearch.clear();
        }
    }

    /**
     * Replays three kinds of revealed letters onto the top labels: first-letter hints (the first
     * topHintTipMap[word] letters), bonus-word clues from arrayMap, and rocket-prop letters from
     * tipCharMap.
     */
    public void restoreHintTip() {
        for (int i = 0; i < tipWordsMap.size; i++) {
            String word = tipWordsMap.getKeyAt(i);
            if (topHintWords.contains(word, false)) {
                WordDisplayLabel label = (WordDisplayLabel) findActor(word);
                if (label != null && topHintTipMap.containsKey(word)) {
                    float tipNum = topHintTipMap.get(word).floatValue();
                    // Example: a saved count of 2 for CAT reveals C and A; only letters that
                    // setLetter reports as newly shown get the tip animation.
                    for (int k = 0; k < tipNum; k++) {
                        boolean visable = label.setLetter(k, word.charAt(k));
                        if (visable) {
                            addTopHintAni(label.getLetterPosition(k), false);
                        }
                    }
                    // Copies the restored count into the live map so the next save keeps it.
                    this.hintTipMap.put(word, topHintTipMap.get(word));
                }
            }
        }
        // Bonus-word clues are revealed without animation; k is bounded by the word length as well
        // as by the list size.
        if (arrayMap != null) {
            for (int i = 0; i < arrayMap.size; i++) {
                String word = arrayMap.getKeyAt(i);
                WordDisplayLabel label = (WordDisplayLabel) findActor(word);
                if (findActor(word) != null) {
                    Array<Integer> indexs = arrayMap.getValueAt(i);

                    // saved indexes come back from JSON as Float, fresh ones are Integer
                    for (int k = 0; k < indexs.size && k < word.length(); k++) {
                        int position = 0;
                        Object wordObject = indexs.get(k);
                        if (wordObject instanceof Float) {
                            position = ((Float) wordObject).intValue();
                        } else if (wordObject instanceof Integer) {
                            position = ((Integer) wordObject);
                        }
                        label.setLetter(position, word.charAt(position));
                    }
                }
            }
        }

        // Rocket-prop letters, replayed the same way; outWordDisplayLabel then refreshes the frame
        // state.
        if (tipCharMap != null) {
            for (String key : tipCharMap.keys()) {
                WordDisplayLabel label = (WordDisplayLabel) findActor(key);
                if (findActor(key) != null) {
                    Array<Integer> indexs = tipCharMap.get(key);
                    for (int k = 0; k < indexs.size; k++) {
                        int position = 0;
                        Object wordObject = indexs.get(k);
                        if (wordObject instanceof Float) {
                            position = ((Float) wordObject).intValue();
                        } else if (wordObject instanceof Integer) {
                            position = ((Integer) wordObject);
                        }
                        label.setLetter(position, key.charAt(position));
                    }
                }
            }
            outWordDisplayLabel();
        }

    }


    /**
     * For every label marked as a tip, plays kuangOutAnim when its word still has a path on the
     * grid and kuangInAnim when it does not. Both lists come from the most recent firePre.
     */
    public void outWordDisplayLabel() {
        for (WordDisplayLabel label : wordDisplayLabelArray) {
            if (ableFindWordArray.contains(label.getName(), false) && label.isTip()) {
                label.kuangOutAnim();
            }

            if (enAbleFindWordArray.contains(label.getName(), false) && label.isTip()) {
                label.kuangInAnim();
            }
        }
    }

    /**
     * Overlays an answer, without the bounce delay, for every word in the first list that is
     * missing from the second, that is, every word already found in a loaded round.
     */
    public void histoyTopWord(Array<String> words, Array<String> wordsLef) {
        for (String word : words) {
            if (!wordsLef.contains(word, false)) {
                showAnswer(word, false);
            }
        }
    }

    /**
     * Builds a fresh round. For a puzzle, the daily word set comes from a seeded Random; for a
     * normal level, the words come from levelData and the letters from a level file or a seeded
     * shuffle. Level 1 on first play and the puzzle guide then swap in fixed grids from
     * CourseLevelData, and buildWords computes the word paths for whichever grid was chosen.
     */
    private void newGame() {
        reset();
        gameTime = 0;
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            String source = "-1";
            FlurryUtils.daily_Total();
            FlurryUtils.daily_StartPlayCur();
            // first is true when the month's play-status string already contains '2';
            // savePlayStatus then records '2'.
            boolean first = PreferenceUtils.instance().getClock(Resource.everyPlayYear + "" + Resource.everyPlayMonth).contains("2");
            CalendarUtil.savePlayStatus('2');
            int wordNum = getPuzzleWordCount(first);
            long seed;
            // A first play is seeded from the clock. Otherwise the seed is 15 + year + month +
            // CalendarUtil.countPlayDays(), so the same inputs give the same puzzle.
            if (first) {
                seed = System.currentTimeMillis();
            } else {
                seed = 15 + Resource.everyPlayYear + Resource.everyPlayMonth + CalendarUtil.countPlayDays();
            }

            // In the puzzle-challenge guide the daily cache file is deleted and the seed and word
            // count are fixed at 15 and 8. The grid is later replaced by CourseLevelData.daily.
            if (PreferenceUtils.ydChallengeEvery) {
                try {
                    Gdx.files.local("words_daily").delete();
                    seed = 15;
                    wordNum = 8;
                } catch (Exception e) {

                }
            }
            Random random = new Random(seed);
            this.levelData = DailyLevelUtil.getDailyLevelData(random, wordNum);
            this.words = this.levelData.getWordString();
            this.listener.setTitle("Daily Puzzle");
            this.listener.setDate(CalendarUtil.abbrMonth[Resource.everyPlayMonth] + " " + Resource.everyPlayDay);
            processWords();
            // Counts as a first entry only when the chosen day is not today and the day has not
            // been played.
            boolean firstEnterDay = CalendarUtil.compareMonthDay(Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay) != CalendarUtil.DateType.equeal && !DailyUtils.isPlayed();
            DDNAManager.dailyEntered(Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay, firstEnterDay, false);
            shuffleLetters(random, source);
        } else {
            FlurryUtils.level_Start(level_num);
            this.words.addAll(this.levelData.getWordString());
            processWords();
            this.listener.setTitle(this.levelData.getTitle());
            String source2 = "-1";
            long seeds2 = System.currentTimeMillis();
            // Only the newest unlocked level that has not yet been passed uses its stored seed and
            // source file, so its first layout is fixed; replays are seeded from the clock. A
            // stored seed of -1 becomes 1.
            if (PreferenceUtils.levelUnlock == GameConfig.levelId && PreferenceUtils.levelPassed < PreferenceUtils.levelUnlock) {
                long seeds3 = this.levelData.getRandomSeed();
                if (seeds3 == -1) {
                    seeds3 = 1;
                }
                source2 = this.levelData.getLevelSource();
                seeds2 = seeds3;
                // firstEnter is raised once per level: the stored level is updated, so a later
                // re-entry into the same level finds it equal.
                int level = PreferenceUtils.instance().getCurrentLevelFristEnter();
                if (level != level_num) {
                    firstEnter = true;
                    FlurryUtils.level_FirstStart(level_num);
                    PreferenceUtils.instance().saveCurrentLevlFristEnter(level_num);
                }
            }

            Random rnd = new Random(seeds2);
            rnd.setSeed(seeds2);
            shuffleLetters(rnd, source2);
            DDNAManager.levelEnter(GameConfig.levelId, firstEnter, false, Constant.levelVersion);
        }
        // Level 1 on first play and the puzzle guide use hand-made grids; the guided steps select
        // fixed cells on those grids.
        if (GameConfig.gameType == GameConfig.GameType.normal && PreferenceUtils.levelUnlock == GameConfig.levelId &&
                PreferenceUtils.levelPassed < PreferenceUtils.levelUnlock) {
            if (GameConfig.levelId == 1) {
                copyArr(CourseLevelData.level);
            }

        } else if (GameConfig.gameType == GameConfig.GameType.puzzle && PreferenceUtils.ydChallengeEvery) {
            copyArr(CourseLevelData.daily);
        }
        buildWords();
    }

    /**
     * Deep-copies the template so that later writes into letters (wordMatched writes into it)
     * leave CourseLevelData untouched. Every row gets the width of the first row.
     */
    private void copyArr(char[][] level) {

        int row = level.length;
        int ros = level[0].length;
        letters = new char[row][ros];
        for (int i = 0; i < level.length; i++) {
            for (int j = 0; j < level[i].length; j++) {
                letters[i][j] = level[i][j];
            }
        }
    }

    /**
     * Sorts the words by ascending length, for example [HOUSE, CAT, TREE] becomes [CAT, TREE,
     * HOUSE], and then builds the top labels in that order.
     */
    private void processWords() {
        this.words.sort(new Comparator<String>() {
            public int compare(String o1, String o2) {
                if (o1.length() > o2.length()) {
                    return 1;
                }
                if (o1.length() < o2.length()) {
                    return -1;
                }
                return 0;
            }
        });
        initTopWordsPanel();
    }

    /**
     * Lays out one WordDisplayLabel per word in 2 to 4 centred rows, balancing the letter count
     * per row. Labels slide in from both sides, and the panel is scaled to fit the width (and, for
     * more than two rows, a fixed height). The preview is placed under the scaled panel.
     */
    public void initTopWordsPanel() {
        WordDisplayLabel label;
        Array<Group> groups = this.topWordArray;
        groups.clear();
        this.wordDisplayLabelArray.clear();
        if (this.topWordsPanel != null) {
            this.topWordsPanel.remove();
        }
        // Fewer than 7 words gives 2 rows, 7 to 11 words give 3 rows, and 12 or more give 4; for
        // example, 8 words use 3 rows.
        int rowNum = this.words.size < 7 ? 2 : (this.words.size < 7 || this.words.size >= 12) ? 4 : 3;
        int[] letterNums = new int[this.words.size];
        for (int i = 0; i < this.words.size; i++) {
            letterNums[i] = this.words.get(i).length();
        }
        // The letter budget per row is the smallest possible longest row for this word order and
        // row count.
        int maxAllowedLength = getTopTableMaxCharNums(letterNums, rowNum);
        this.topWordsPanel = new Group();
        this.topWordsPanel.setOrigin(Align.top);
        this.topWordsPanel.setWidth(720.0f);
        int[] ranges = new int[rowNum];
        int sum = 0;
        int index = 0;
        int i2 = 0;
        // Greedy split in word order: a row ends just before the word that would push its letter
        // total past the budget. Example: lengths [3, 3, 4, 5] with a budget of 9 give rows {0, 1}
        // and {2, 3}, so ranges is [1, 3].
        for (String word : this.words) {
            sum += word.length();
            if (sum > maxAllowedLength) {
                ranges[index] = i2 - 1;
                index++;
                sum = word.length();
            }
            i2++;
        }
        // The last row always ends at the last word.
        ranges[rowNum - 1] = this.words.size - 1;
        float maxTableWidth = 0.0f;
        for (int i3 = 0; i3 < rowNum; i3++) {
            int start = i3 < 1 ? 0 : ranges[i3 - 1] + 1;
            int end = ranges[i3];
            Group group = new Group();
            groups.add(group);
            float row_width = 0.0f;
            float lastWidthTemp = 0.0f;
            for (int k = start; k <= end; k++) {
                label = new WordDisplayLabel(this.words.get(k).length(), this.words.get(k));
                this.wordDisplayLabels.add(label);
                // Labels in the first half of a row (up to the middle index) start 1.5 screen
                // widths to the left, the rest start 1.5 widths to the right, and all slide to
                // their place after delayTime + 1.1 s. Example: for indexes 0 to 3, the middle is
                // 1, so 0 and 1 come from the left.
                if (k <= ((end - start) / 2) + start) {
                    label.setPosition(lastWidthTemp - (Configuration.width * 1.5f), 0.0f);
                } else {
                    label.setPosition((Configuration.width * 1.5f) + lastWidthTemp, 0.0f);
                }
                label.addAction(Actions.sequence(Actions.delay(this.delayTime + 1.1f, Actions.moveTo(lastWidthTemp, 0.0f, 0.9f))));
                lastWidthTemp += label.getWidth() + 30.0f;
                row_width += label.getWidth() + 30.0f;
                group.setHeight(label.getHeight());
                group.addActor(label);
                this.wordDisplayLabelArray.add(label);
            }
            // Each label adds its width plus a 30-unit gap; the trailing gap is removed from the
            // row width.
            group.setWidth(row_width - 30.0f);
            maxTableWidth = Math.max(maxTableWidth, group.getWidth());
            this.topWordsPanel.addActor(group);
        }
        // Panel height is rows × row height + (rows − 1) × 18, using the height of the first row.
        this.topWordsPanel.setSize(getWidth(), ((float) groups.size) * groups.get(0).getHeight() + (((float) (groups.size - 1)) * 18.0f));
        // Width scale: if Configuration.width − 30 is half the widest row, f is 0.5. The scale is
        // never raised above 1.
        float p = Configuration.width - 30.0f;
        float f = p / maxTableWidth;
        if (f > 1) {
            f = 1;
        }
        // With 3 or 4 rows the scaled height is also capped at 192 units.
        if (rowNum > 2) {
            f = Math.min(192.0f / this.topWordsPanel.getHeight(), f);
        }
        // Rows hang from the panel's top edge. Row i sits i × (row height + 18)
        // below it.
        for (int i5 = groups.size - 1; i5 >= 0; i5--) {
            groups.get(i5).setPosition(this.topWordsPanel.getWidth() / 2.0f, this.topWordsPanel.getHeight() - (((float) i5) * (groups.get(i5).getHeight() + 18.0f)), Align.top);
        }
        addActor(this.topWordsPanel);
        this.topWordsPanel.setOrigin(Align.top);
        this.topWordsPanel.setScale(f);
        this.topWordsPanel.setPosition(Configuration.width / 2.0f, getHeight() - 27.0f, Align.top);
        // The preview sits 18 units below the scaled bottom of the top panel, and its centre is
        // remembered for getWordPreviewY.
        this.wordPreview.setY(((this.topWordsPanel.getY(Align.top) - (this.topWordsPanel.getHeight() * f)) - 18.0f), Align.top);
        this.tempScale = f;
        this.wordPreviewY = this.wordPreview.getY(Align.center);
    }


    /**
     * Returns the preview's centre Y converted from panel coordinates to stage coordinates.
     */
    public float getWordPreviewY() {
        Vector2 v = new Vector2(0, wordPreviewY);
        this.localToStageCoordinates(v);
        return v.y;
    }

    /**
     * Returns the bottom-centre of the scaled top panel in stage coordinates.
     */
    public Vector2 getTopWordsPanelY() {
        Vector2 v = new Vector2(topWordsPanel.getX(Align.center), topWordsPanel.getY(Align.top) - topWordsPanel.getHeight() * tempScale);
        this.localToStageCoordinates(v);
        return v;
    }

    /**
     * Removes the search-prop animation from the grid and a top-panel hint animation, both found
     * by name.
     */
    public void hideSearchTip() {
        Actor tipAnimal = wordsPanel.findActor("searchAnimal");
        if (tipAnimal != null) {
            tipAnimal.remove();
        }
        Actor search = topWordsPanel.findActor("top_tip_anima");
        if (search != null) {
            search.setVisible(false);
            search.remove();
        }

    }

    // smallest possible longest row when splitting the words into rowNum rows in order
    private int getTopTableMaxCharNums(int[] letterNums, int rowNum) {
        if (letterNums.length == 0) {
            return 0;
        }
        // With fewer words than rows, the extra rows could only be empty, so the row count is
        // reduced.
        if (rowNum > letterNums.length) {
            rowNum = letterNums.length;
        }
        // dp[r][j] is the smallest longest-row total when the first j words fill r rows. For each
        // split point k, the last row holds words k..j−1, whose total maxLens grows as k moves
        // left. Example: lengths [3, 3, 4, 5] in 2 rows give 9 (rows 3+3 and 4+5).
        int[][] dp = new int[rowNum + 1][letterNums.length + 1];
        dp[0][0] = 0;
        for (int i = 1; i <= letterNums.length; i++) {
            dp[0][i] = Integer.MAX_VALUE;
        }
        for (int i2 = 1; i2 <= rowNum; i2++) {
            dp[i2][0] = 0;
            for (int j = 1; j <= letterNums.length; j++) {
                dp[i2][j] = Integer.MAX_VALUE;
                int maxLens = 0;
                for (int k = j; k >= 0; k--) {
                    dp[i2][j] = Math.min(dp[i2][j], Math.max(dp[i2 - 1][k], maxLens));
                    if (k > 0) {
                        maxLens += letterNums[k - 1];
                    }
                }
            }
        }
        return dp[dp.length - 1][dp[0].length - 1];
    }


    /**
     * Animates every tile in, spaced evenly over totalTime after the base delay. It then starts
     * the attempt timer and spends a stored free prop.
     */
    private void show() {
        int row;
        int WordsNum = wordObjectCount();
        if (WordsNum == 0) {
            return;
        }
        // Example: 14 tiles share 0.7 s, so each waits 0.05 s more than the previous one; with
        // delayTime 1, tile 0 appears at 2.27 s and tile 13 at 2.92 s.
        float wordAniDelay = this.totalTime / ((float) WordsNum);
        int i = 0;
        int row2 = 0;
        while (true) {
            row = this.wordsObjects.length;
            if (row2 >= row) {
                break;
            }
            if (this.wordsObjects[row2] != null) {
                int column = 0;
                while (column < this.wordsObjects[row2].length) {
                    if (this.wordsObjects[row2][column] != null) {
                        this.wordsObjects[row2][column].show(this.delayTime + 1.27f + (((float) i) * wordAniDelay));
                        i++;
                    }
                    column++;
                }
            }
            row2++;
        }
        // Runs when the last tile should be in. wordPaneTime is set 1.97 s ahead of that moment,
        // so act's check stays below zero until then.
        addAction(Actions.delay(this.totalTime + 1.27f, Actions.run(new Runnable() {
            public void run() {
                wordPaneTime = System.currentTimeMillis() + ((long) (((double) totalTime + 1.27d) * 1000.0d));
            }
        })));
        useFreeProp();


    }

    /**
     * Counts non-null tiles; returns 0 when the grid has not been built.
     */
    private int wordObjectCount() {
        if (this.wordsObjects == null) {
            return 0;
        }
        int WordsNum = 0;
        int row = 0;
        while (row < this.wordsObjects.length) {
            if (this.wordsObjects[row] != null) {
                int column = 0;
                while (column < this.wordsObjects[row].length) {
                    if (this.wordsObjects[row][column] != null) {
                        WordsNum++;
                    }
                    column++;
                }
            }
            row++;
        }
        return WordsNum;
    }

    /**
     * Picks the puzzle word count from the bean for the current play count (0, 1, 2, or 3 for
     * anything higher). A first play picks a random index of 0 or 1 from its answer counts, while
     * other plays use index 0.
     */
    private int getPuzzleWordCount(boolean first) {
        Random rd = new Random();
        int wordNumIndex = first ? rd.nextInt(2) : 0;
        switch (Resource.currentPlayCountNums) {
            case 0:
                return Resource.puzzleBeanList.get(0).getAnswerNum()[wordNumIndex];
            case 1:
                return Resource.puzzleBeanList.get(1).getAnswerNum()[wordNumIndex];
            case 2:
                return Resource.puzzleBeanList.get(2).getAnswerNum()[wordNumIndex];
            default:
                return Resource.puzzleBeanList.get(3).getAnswerNum()[wordNumIndex];
        }
    }


    /**
     * Walks the hinted words in order and stops at the first one that reveals a new letter;
     * returns whether any letter was revealed.
     */
    private boolean checkTopHint() {
        int j = 0;
        boolean flag = false;
        while (j < this.topHintWords.size && !flag) {
            flag = showTopHintAni(this.topHintWords.get(j), flag);
            j++;
        }
        return flag;
    }

    /**
     * Reveals the next hidden letter of the word, stopping at the first one that setLetter reports
     * as newly shown. Example: CAT with C already shown gives i = 0 (false, num = 1) and i = 1
     * (true, num = 2), so hintTipMap records CAT = 2 and a restore replays C and A. A true
     * incoming flag skips the loop and records 0.
     */
    public boolean showTopHintAni(String word, boolean flag) {
        WordDisplayLabel label = (WordDisplayLabel) findActor(word);
        if (label != null) {
            float num = 0.0f;
            for (int i = 0; i < word.length() && !flag; i++) {
                num += 1.0f;
                boolean isContain = label.setLetter(i, word.charAt(i));
                if (isContain) {
                    addTopHintAni(label.getLetterPosition(i), true);
                    isFlag = true;
                    flag = true;
                }
            }
            this.hintTipMap.put(word, num);
        }
        outWordDisplayLabel();
        return flag;
    }


    /**
     * Converts the stage position into topWordsPanel coordinates, plays the tip animation there,
     * and removes it when the animation completes. The sound plays only for a live hint, not
     * during a restore.
     */
    private void addTopHintAni(Vector2 getLetterPosition, boolean isFirst) {
        if (isFirst) {
            AudioProcess.playSound("GAME_HINT", 1.0f);
        }
        topWordsPanel.stageToLocalCoordinates(getLetterPosition);
        final SpineActor topTip = new SpineActor(SpinePath.TOP_TIP);
        topTip.setAnimation("animation", false);
        topTip.setScale(1);
        topTip.setPosition(getLetterPosition.x, getLetterPosition.y);
        topWordsPanel.addActor(topTip);
        // Named so that hideSearchTip can find and remove it.
        topTip.setName("top_tip_anima");
        topTip.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            public void complete(AnimationState.TrackEntry trackEntry) {
                topTip.remove();
                super.complete(trackEntry);
            }
        });
    }

    /**
     * First tries the words already being hinted. If none of them has a letter left to show, it
     * starts on the first word with a path that is not yet hinted and returns that result
     * directly.
     */
    public boolean showFirstChar() {
        boolean flag = false;
        isFlag = false;
        flag = checkTopHint();

        if (!flag) {

            for (int i = 0; i < tipWordsMap.size; i++) {
                if (!topHintWords.contains(tipWordsMap.getKeyAt(i), false)) {
                    topHintWords.add(tipWordsMap.getKeyAt(i));
                    return showTopHintAni(tipWordsMap.getKeyAt(i), flag);
                }
            }

            checkTopHint();

        }

        return isFlag;
    }

    /**
     * Uses the stored level file when a source is given and readable, and otherwise shuffles the
     * remaining words with rnd. Constant.levelVersion records which of the two happened. An empty
     * wordsLeft is first filled from words, so a new round shuffles every word.
     */
    private void shuffleLetters(Random rnd, String levelSource) {
        if (this.wordsLeft.size == 0) {
            this.wordsLeft.addAll(this.words);
        }
        if (!levelSource.equals("-1")) {
            letters = LevelUtils.readLevelFile(levelSource);
            System.out.println("===========-->  readfile level" + levelSource);
            if (GameConfig.FILE_PRE.equals("level_a")) {
                Constant.levelVersion = "newWordsFixedLevels";
            } else {
                Constant.levelVersion = " fixedLevel";
            }

            if (letters == null || letters.length <= 0) {
                shuffle(rnd);
                System.out.println("===========-->  ===>read file error!!!");
                Constant.levelVersion = "local";
            }
        } else {
            shuffle(rnd);
            System.out.println("===========-->  ===>random!!!");
            Constant.levelVersion = "local";
        }
        AudioProcess.playSound("SHUFFLE", 1.0f);
    }

    /**
     * Builds a new grid from a copy of the remaining words, so the shuffle leaves wordsLeft itself
     * unchanged.
     */
    private void shuffle(Random random) {
        letters = LevelUtils.shuffle(this.levelData.copy(this.wordsLeft), random);
    }


    /**
     * Marks one more cell on the path of some remaining word and returns true, or returns false
     * when every path cell is already marked. Words searched earlier are tried first, in their
     * original order; after those, the words in tipWordsMap are tried.
     */
    public boolean search() {
        Array<TipWord.Pos> wordPoses;
        boolean flag = false;

        // A copy, so the loop can consume it without changing searchTipArray.
        Array<String> tipArray = new Array<>();
        for (int i = 0; i < searchTipArray.size; i++) {
            tipArray.add(searchTipArray.get(i));
        }
        Iterator<ObjectMap.Entry<String, Array<TipWord.Pos>>> iterator = tipWordsMap.iterator();

        while (iterator.hasNext()) {
            ObjectMap.Entry<String, Array<TipWord.Pos>> tipWordsMapTemp;
            String word;
            // The loop runs while tipWordsMap has entries left, so an empty map ends the search at
            // once.
            if (tipArray.size > 0) {
                word = tipArray.get(0);
                wordPoses = tipWordsMap.get(word);
                tipArray.removeIndex(0);
            } else {
                tipWordsMapTemp = iterator.next();
                word = tipWordsMapTemp.key;
                wordPoses = tipWordsMapTemp.value;
            }
            if (!searchTipArray.contains(word, false)) {
                searchTipArray.add(word);
            }

            int currentTipNums = 0;
            // A word searched earlier that no longer has a path gives null positions and is
            // skipped.
            if (wordPoses != null) {
                for (TipWord.Pos pos : wordPoses) {
                    WordObject word2 = getWordGroup(pos.x, pos.y);
                    currentTipNums++;
                    if (!word2.isTipShrop()) {
                        AudioProcess.playSound("LETTER_FIND", 1.0f);
                        word2.setTipShrop();
                        SpineActor searchAnimal = word2.setSearchAnimal();
                        searchAnimal.setName("searchAnimal");
                        searchAnimal.setPosition(word2.getX() + searchAnimal.getX(), word2.getY() + searchAnimal.getY(), Align.center);
                        wordsPanel.addActor(searchAnimal);
                        // The saved count is the position of the newly marked cell on the path.
                        // Example: a 4-cell path with 2 cells already marked gets its third cell
                        // marked and a count of 3.
                        this.searchTipMap.put(word, (float) currentTipNums);
                        return true;
                    }
                }
                continue;
            }
        }
        return flag;
    }

    /**
     * Returns true only when the trimmed input equals a target word that is still left, and
     * removes it from wordsLeft; a word found a second time returns false.
     */
    public boolean checkAnswer1(String word) {
        boolean flag = false;
        if (word == null) {
            return false;
        }
        for (int i = 0; i < this.words.size; i++) {
            if (this.words.get(i).equals(word.toString().trim())) {
                flag = this.wordsLeft.removeValue(this.words.get(i), false);
                break;
            }
        }
        return flag;
    }


    /**
     * Reshuffles the remaining letters into a new grid. It returns false when no words are left or
     * a reshuffle is already running. Tiles scale out first, and 0.2 s later the grid is rebuilt,
     * animated in, re-coloured and re-marked; wordsIn sets the state back to ready 0.3 s after
     * that.
     */
    public boolean refurbish() {
        if (this.wordsLeft.size <= 0) {
            return false;
        }
        if (state == WordState.refurbishing) {
            return false;
        }
        state = WordState.refurbishing;
        wordsOut();
        Timer.schedule(new Timer.Task() {
            public void run() {
                // The clock seed is kept so saveRandomSeed can write the layout down.
                refurbishSeeds = System.currentTimeMillis();
                Random rnd = new Random(refurbishSeeds);
                shuffle(rnd);
                buildWords();
                buildWordGroup();
                wordsIn();
                changeColor();
                buildWords();
                // Search marks are re-applied to the new positions of words that still have a
                // path; words without one are dropped from the search list.
                restoreTip();
                updateSearchArray();
                outWordDisplayLabel();
            }
        }, 0.2f);
        return true;
    }

    /**
     * Drops search words that no longer have a path on the grid.
     */
    private void updateSearchArray() {
        for (String tip : searchTipArray) {
            if (!tipWordsMap.containsKey(tip)) {
                searchTipArray.removeValue(tip, false);
            }
        }
    }

    /**
     * Calls unSelect2 on every tile that exists.
     */
    public void changeColor() {
        for (int row = 0; row < this.wordsObjects.length; row++) {
            if (this.wordsObjects[row] != null) {
                for (int column = 0; column < this.wordsObjects[row].length; column++) {
                    if (this.wordsObjects[row][column] != null) {
                        this.wordsObjects[row][column].unSelect2();
                    }
                }
                continue;
            }
        }
    }

    public int getWordsLeftNum() {
        return this.wordsLeft.size;
    }

    /**
     * Re-marks path cells for each search word that still has a path. Example: a saved count of 2
     * marks the first two cells and stops when index reaches 3; a count of 0 or 1 marks one cell.
     */
    public void restoreTip() {
        for (String tip : this.searchTipArray) {
            if (this.tipWordsMap.containsKey(tip)) {
                int searchTipNum = this.searchTipMap.get(tip).intValue();
                int index = 1;
                for (TipWord.Pos pos : this.tipWordsMap.get(tip)) {
                    getWordGroup(pos.x, pos.y).setTipShrop();
                    if (++index > searchTipNum) {
                        break;
                    }
                }
                continue;
            }
        }
    }

    /**
     * Plays scaleAppear on each column's tiles, starting at row 0 and stopping at the first empty
     * cell (at most 100 rows); after gravity this covers every tile in the column.
     */
    private void wordsOut() {
        for (int column = 0; column < letters[0].length; column++) {
            boolean flag = false;
            int row = 0;
            while (row < 100 && !flag) {
                WordObject wordObject = getWordGroup(row, column);
                if (wordObject == null) {
                    flag = true;
                } else {
                    wordObject.scaleAppear();
                }
                row++;
            }
        }
    }

    /**
     * Plays the entry animation column by column, from the last column to the first, and marks the
     * board ready 0.3 s later.
     */
    private void wordsIn() {
        for (int column = letters[0].length - 1; column >= 0; column--) {
            boolean flag = false;
            int row = 0;
            while (row < 100 && !flag) {
                WordObject wordObject = getWordGroup(row, column);
                if (wordObject == null) {
                    flag = true;
                } else {
                    wordObject.in();
                }
                row++;
            }
        }
        Timer.schedule(new Timer.Task() {
            public void run() {
                state = WordState.ready;
            }
        }, 0.3f);
    }

    /**
     * Rebuilds the tile actors from letters. Old tiles go back to the pool first, then one tile is
     * made per 'A'–'Z' cell. The panel takes the size of the full grid, and if that is too wide,
     * or too tall to fit below the preview, it is scaled down to fit.
     */
    private void buildWordGroup() {
        if (letters != null && letters.length > 0) {
            if (this.wordsObjects != null) {
                for (int row = 0; row < this.wordsObjects.length; row++) {
                    if (this.wordsObjects[row] != null) {
                        for (int column = 0; column < this.wordsObjects[row].length; column++) {
                            if (this.wordsObjects[row][column] != null) {
                                this.wordPool.free(this.wordsObjects[row][column]);
                            }
                        }
                        continue;
                    }
                }
            }
            // Default cell size, used when the grid has no tiles; otherwise the size of the last
            // tile created is used.
            float squreWidth = 122.0f;
            float squreHeight = 126.0f;
            WordObject squre = null;
            this.wordsObjects = new WordObject[letters.length][];
            for (int row2 = 0; row2 < letters.length; row2++) {
                this.wordsObjects[row2] = new WordObject[letters[row2].length];
                for (int column = 0; column < letters[row2].length; column++) {
                    if ('A' <= letters[row2][column] && letters[row2][column] <= 'Z') {
                        this.wordsObjects[row2][column] = createSquare(row2, column, letters[row2][column]);
                        if (this.wordsObjects[row2][column] != null) {
                            squre = this.wordsObjects[row2][column];
                        }
                    }
                }
            }
            if (squre != null) {
                squreWidth = squre.getWidth();
                squreHeight = squre.getHeight();
            }
            this.wordsPanel.setSize(((float) letters[0].length) * squreWidth, ((float) letters.length) * squreHeight);
            this.wordsPanel.setOrigin(Align.bottom);
            // Anchored bottom-centre.
            this.wordsPanel.setPosition(getWidth() / 2.0f, 0.0f, Align.bottom);
            // Example: 7 columns of 122 units give 854, which is wider than a 720-unit panel, so
            // the scale is min(700 / 854, (preview Y − 20) / height) ≈ 0.82 when the width limit
            // is the smaller one.
            if (this.wordsPanel.getWidth() > getWidth() || this.wordsPanel.getHeight() > wordPreview.getY() - 15.0f) {
                this.wordsPanelscale = Math.min((getWidth() - 20.0f) / this.wordsPanel.getWidth(), (wordPreview.getY() - 20.0f) / this.wordsPanel.getHeight());
                this.wordsPanel.setScale(this.wordsPanelscale);
                return;
            }
            this.wordsPanel.setScale(1.0f);
        }
    }


    /**
     * Takes a tile from the pool, gives it its cell and letter, and adds it to the grid panel.
     */
    private WordObject createSquare(int row, int column, char letter) {
        WordObject wordObject = this.wordPool.obtain();
        wordObject.set(row, column, letter);
        this.wordsPanel.addActor(wordObject);
        return wordObject;
    }


    /**
     * Only one WordSelectListener is added, during init; it reads the grid fields at call time, so
     * rebuilds do not need a new listener.
     */
    private void initListener() {
        this.wordsPanel.addListener(new WordSelectListener());
    }

    /**
     * Clears and hides the preview and resets the tiles of the latest selection to the status of
     * the last result.
     */
    public void resetWordColor() {
        this.wordPreview.setScore("");
        this.wordPreview.setVisible(false);
        unSelectWords(this.tempChangeWord);
    }


    /**
     * Marks the fragment feature as open once trophies are enabled, the level is at least
     * Constant.openSuipianLevel, and exactly half of the words (using integer division) remain.
     * When it is open, the same halfway point pauses input and calls the listener. Example: with 7
     * words, 7 / 2 = 3, so it fires when 3 words are left.
     */
    private void openFragment() {

        if (PreferenceUtils.instance().getIfOpenTrophy() && !PreferenceUtils.instance().isOpenFrament() && GameConfig.levelId >= Constant.openSuipianLevel) {
            if (words.size / 2 == wordsLeft.size) {
                PreferenceUtils.instance().openFrament();
            }
        }
        if (PreferenceUtils.instance().isOpenFrament() && words.size / 2 == wordsLeft.size) {
            System.out.println("open fragment !!!");
            MainGame.pauseInputProcessor();
            this.listener.openFragment();
        }

    }


    /**
     * Gives each tile in the list the status of the last touchUp result; a null list is ignored.
     */
    private void unSelectWords(Array<WordObject> tempChangeWord2) {
        if (tempChangeWord2 == null) {
            return;
        }
        Iterator findActor = tempChangeWord2.iterator();
        while (findActor.hasNext()) {
            ((WordObject) findActor.next()).setStatus(this.type);
        }
    }

    /**
     * Recomputes tipWordsMap for the current letters. The static WordUtils buffers are cleared
     * first, and each remaining word is searched with the words already placed in the map passed
     * as a filter. firePre then splits the words by whether a path was found.
     */
    private void buildWords() {
        this.tipWordsMap.clear();
        WordUtils.tipWordPos.clear();
        WordUtils.tipWords.clear();
        for (int i = 0; i < this.wordsLeft.size; i++) {
            TipWord word = new TipWord();
            word.setWord(this.wordsLeft.get(i));
            Array<String> filterWords = this.tipWordsMap.keys().toArray();
            WordUtils.search(this.wordsLeft, letters, word, filterWords, this.tipWordsMap);
        }
        firePre();
    }


    /**
     * A multi-tile miss rotates the tiles and plays the preview's miss effect; a single tile only
     * hides the preview.
     */
    private void wordNotMatched(Array<WordObject> selected) {
        if (selected.size > 1) {
            for (WordObject word : selected) {
                word.rotate();
            }
            this.wordPreview.wordNotMatched();
        } else {
            this.wordPreview.setVisible(false);
        }
    }

    /**
     * Handles a word that is in the bonus dictionary but is not a target. A new bonus word is
     * recorded (while bonusFlag is set) and triggers either the flying-bonus animation or the
     * bonus guide; a repeat shakes the tiles. In puzzle mode, any selected tile that lies on a
     * remaining word's path also reveals that letter on the word's label.
     */
    private void extraWordMatched(Array<WordObject> selected, String word) {
        this.wordPreview.extraWordMatched();
        if (!bonusWords.contains(word, false)) {
            this.continueErrorNum = 0;
            DDNAManager.wordCheck(word, "bonus", this.corrcetPaneTime, 0);
            if (bonusFlag) {
                AudioProcess.playSound("BONUS_WORD", 1.0f);
                bonusWords.add(word);
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    PreferenceUtils.instance().saveBonusCharNums(word.length());
                }
                if (PreferenceUtils.instance().getBonusFullYd()) {
                    if (selected.size > 0) {
                        listener.findBonusWordAni(selected.get(selected.size - 1), wordsPanel);
                    }
                } else if (((float) PreferenceUtils.instance().getBonusCharNums()) / Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore() >= 1.0f) {
                    listener.yindaoBonus();
                } else if (selected.size > 0) {
                    listener.findBonusWordAni(selected.get(selected.size - 1), wordsPanel);
                }
            } else if (!word.equals("LAC") && !word.equals("PHOTO") && !word.equals("GREEN")) {
                wordNotMatched(selected);
            }
        } else {
            this.listener.showBonusAlreadyFind();
            AudioProcess.playSound("SELECTED_CHAR", 1.0f);
            boolean isforward = true;
            // The shake is horizontal unless the first two tiles lie in different rows.
            if (selected.size > 1 && selected.get(0).getRow() != selected.get(1).getRow()) {
                isforward = false;
            }
            Iterator<WordObject> it = selected.iterator();
            while (it.hasNext()) {
                it.next().shake(isforward);
            }
        }
        // Example: if the selected tile at (1, 2) is entry 0 on CLACK's path, the C of the CLACK
        // label is revealed and 0 is added to arrayMap["CLACK"].
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            boolean numRight = false;
            for (ObjectMap.Entry<String, Array<TipWord.Pos>> everyTipWord : tipWordsMap) {
                for (int j = 0; j < selected.size; j++) {
                    int row = selected.get(j).getRow();
                    int column = selected.get(j).getColumn();
                    for (int i = 0; i < everyTipWord.value.size; i++) {
                        if (everyTipWord.value.get(i).x == row && everyTipWord.value.get(i).y == column) {
                            WordDisplayLabel label = (WordDisplayLabel) topWordsPanel.findActor(everyTipWord.key);
                            label.setLetter(i, selected.get(j).getWordChar());
                            selected.get(j).wordTip();
                            if (arrayMap.containsKey(everyTipWord.key)) {
                                Array<Integer> indexs = arrayMap.get(everyTipWord.key);
                                indexs.add(i);
                                arrayMap.put(everyTipWord.key, indexs);
                            } else {
                                Array<Integer> indexs = new Array<>();
                                indexs.add(i);
                                arrayMap.put(everyTipWord.key, indexs);
                            }
                            numRight = true;
                        }
                    }
                }
            }

            // One-time message shown after a clue is revealed, outside the challenge guide. A tap
            // on the dimming layer closes it, and the preference is cleared so the message does
            // not appear again.
            if (!ydEveryFlag && numRight && PreferenceUtils.instance().getEveryBonusYd()) {
                Actor bgImage = GroupUtils.setTipInfo21("Nice! A clue to another puzzle word was found.", 4f);
                bgImage.setOrigin(Align.center);
                bgImage.setScale(0);
                bgImage.addAction(Actions.delay(0.5f, Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut)));
                Image layer = LayerUtils.createLayer(0.5f);
                getStage().addActor(layer);
                layer.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        ydEveryFlag = false;
                        bgImage.remove();
                        layer.remove();
                    }
                });
                layer.toFront();
                bgImage.setPosition(Configuration.width / 2f, Configuration.height / 2f, Align.center);
                getStage().addActor(bgImage);
                bgImage.toFront();
                PreferenceUtils.instance().saveEveryBonusYd(false);


            }
        }

    }

    /**
     * Clears the search mark, through unSelect1, from any marked tile that is no longer on any
     * word's path, and then drops search words that have no path.
     */
    public void isWordFormAlreadyTip() {
        for (int row = 0; row < this.wordsObjects.length; row++) {
            for (int column = 0; column < this.wordsObjects[row].length; column++) {
                if (this.wordsObjects[row][column] != null && this.wordsObjects[row][column].isTipShrop()) {
                    boolean isNotTip = isWordChange(this.wordsObjects[row][column].getRow(), this.wordsObjects[row][column].getColumn());
                    if (isNotTip) {
                        this.wordsObjects[row][column].unSelect1();
                    }
                }
            }
        }
        for (String tip : this.searchTipArray) {
            if (!this.tipWordsMap.containsKey(tip)) {
                this.searchTipArray.removeValue(tip, false);
            }
        }
    }

    /**
     * Returns true when the cell lies on no path in tipWordsMap and on none of the positions in
     * WordUtils.tipWordPos; the latter are checked only while WordUtils.tipWords is not empty.
     */
    public boolean isWordChange(int row, int column) {
        boolean isNotTip = true;
        Iterator<ObjectMap.Entry<String, Array<TipWord.Pos>>> it = this.tipWordsMap.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ObjectMap.Entry<String, Array<TipWord.Pos>> everyTipWord = it.next();
            int k = 0;
            while (true) {
                if (k >= everyTipWord.value.size) {
                    break;
                } else if (everyTipWord.value.get(k).x == row && everyTipWord.value.get(k).y == column) {
                    isNotTip = false;
                    break;
                } else {
                    k++;
                }
            }
            if (!isNotTip) {
                break;
            }
        }
        if (WordUtils.tipWords.size > 0) {
            Iterator it2 = WordUtils.tipWordPos.iterator();
            while (it2.hasNext()) {
                Iterator it3 = ((Array) it2.next()).iterator();
                while (it3.hasNext()) {
                    TipWord.Pos pos = (TipWord.Pos) it3.next();
                    if (pos.x == row && pos.y == column) {
                        isNotTip = false;
                    }
                }
            }
        }
        return isNotTip;
    }


    /**
     * Removes a found word from the grid and packs the remaining tiles: cells drop toward row 0,
     * emptied columns close up, and the board shifts back right to keep left-side gaps. letters is
     * kept in step with wordsObjects before the fly animation starts.
     */
    private void wordMatched(Array<WordObject> selected, String word) {
        int startRow = selected.get(0).getRow();
        int startColumn = selected.get(0).getColumn();
        int endRow = selected.get(selected.size - 1).getRow();
        int endColumn = selected.get(selected.size - 1).getColumn();
        // Selections are straight lines, so after the swaps the start and end give a bounding box
        // that covers exactly the selected cells.
        if (startRow > endRow) {
            int temp = startRow;
            startRow = endRow;
            endRow = temp;
        }
        if (startColumn > endColumn) {
            int temp2 = startColumn;
            startColumn = endColumn;
            endColumn = temp2;
        }
        int blankColumnNums = getWordStartColumn();
        for (int row = startRow; row <= endRow; row++) {
            for (int column = startColumn; column <= endColumn; column++) {
                this.wordsObjects[row][column] = null;
            }
        }
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            ((WordObject) it.next()).freeWordObject(this.wordPool);
        }
        this.wordPreview.setVisible(false);
        // Closes vertical gaps, scanning from the highest row index down. When the cell just below
        // row2 is empty, every cell from there upward moves one index toward row 0 and the top
        // cell is cleared. Example: a 3-row column with tiles at rows 0, 1 and 2 and row 1 removed
        // ends with the old row-2 tile at row 1 and row 2 empty.
        for (int row2 = this.wordsObjects.length - 1; row2 > 0; row2--) {
            for (int column2 = 0; column2 < this.wordsObjects[row2].length; column2++) {
                if (this.wordsObjects[row2 - 1][column2] == null) {
                    for (int row3 = row2 - 1; row3 < this.wordsObjects.length - 1; row3++) {
                        this.wordsObjects[row3][column2] = this.wordsObjects[row3 + 1][column2];
                    }
                    this.wordsObjects[this.wordsObjects.length - 1][column2] = null;
                }
            }
        }
        // A column whose row-0 cell is empty after the drop has no tiles; the columns to its right
        // shift one index left and the last column is cleared. Each such column in the left half
        // adds one to blankColumnNums; for example, column 1 of 6 is below 3, so it counts.
        for (int column3 = this.wordsObjects[0].length - 1; column3 > 0; column3--) {
            if (this.wordsObjects[0][column3 - 1] == null) {
                for (int row4 = 0; row4 < this.wordsObjects.length; row4++) {
                    for (int column4 = column3 - 1; column4 < this.wordsObjects[row4].length - 1; column4++) {
                        this.wordsObjects[row4][column4] = this.wordsObjects[row4][column4 + 1];
                    }
                    this.wordsObjects[row4][this.wordsObjects[row4].length - 1] = null;
                }
                if (column3 - 1 < this.wordsObjects[0].length / 2) {
                    blankColumnNums++;
                }
            }
        }
        // Shifts every row right by blankColumnNums, so an emptied left-half column ends up as a
        // blank at the left edge. In the example above, the tiles move back right by one and
        // column 0 is left empty.
        for (int row5 = 0; row5 < this.wordsObjects.length; row5++) {
            for (int column5 = this.wordsObjects[row5].length - 1; column5 >= 0; column5--) {
                if (column5 - blankColumnNums >= 0) {
                    this.wordsObjects[row5][column5] = this.wordsObjects[row5][column5 - blankColumnNums];
                } else {
                    this.wordsObjects[row5][column5] = null;
                }
            }
        }
        // Writes the final layout back: each tile gets its new cell through set(row, column,
        // true), letters gets its character, and empty cells get 0.
        for (int row6 = 0; row6 < this.wordsObjects.length; row6++) {
            for (int column6 = 0; column6 < this.wordsObjects[row6].length; column6++) {
                if (this.wordsObjects[row6][column6] != null) {
                    this.wordsObjects[row6][column6].set(row6, column6, true);
                    letters[row6][column6] = this.wordsObjects[row6][column6].getWordChar();
                } else {
                    letters[row6][column6] = 0;
                }
            }
        }
        wordMatchAni(selected, word);
    }

    /**
     * Returns the first index i, below the column count, whose row array is not null, or 0 if
     * there is none; wordMatched starts blankColumnNums from this value.
     */
    private int getWordStartColumn() {
        int blankColumnNums = 0;
        int i = 0;
        while (true) {
            if (i >= this.wordsObjects[0].length) {
                break;
            } else if (this.wordsObjects[i] != null) {
                blankColumnNums = i;
                break;
            } else {
                i++;
            }
        }
        return blankColumnNums;
    }


    /**
     * Chooses up to 7 hidden label letters for the rocket prop. Each pick is recorded in
     * tipCharMap (whole round) and tipCharMapTemp (this use), and removed from the word's
     * candidate list so the same index is not picked twice. Picks fill in stages: first letters of
     * nearly hidden traceable words, up to two random letters of those words, random letters of
     * untraceable words, top-ups for words that already have picks, and finally first candidates
     * round-robin until 7 or no progress. Returns whether this call picked anything.
     */
    public boolean canFireProp() {
        firePre();
        if (this.tipCharMapTemp == null) {
            this.tipCharMapTemp = new ArrayMap<>();
        }
        this.tipCharMapTemp.clear();
        int fireSingleNums = 0;


        // A word qualifies when indexs.size + 2 > length, meaning at most one slot lacks a visible
        // background; a 5-letter word needs 4 or 5 candidates.
        for (String word : ableFindWordArray) {
            Array<Integer> indexs = ableFIndTipWordArray.get(word);
            if (indexs == null) {
                continue;
            }
            if (indexs.size + 2 > word.length()) {
                if (indexs.contains(0, false)) {
                    if (tipCharMap.containsKey(word)) {
                        Array<Integer> indexs1 = tipCharMap.get(word);
                        indexs1.add(0);
                        tipCharMap.put(word, indexs1);
                        tipCharMapTemp.put(word, indexs1);
                    } else {
                        Array<Integer> indexs1 = new Array<>();
                        indexs1.add(0);
                        tipCharMap.put(word, indexs1);
                        tipCharMapTemp.put(word, indexs1);
                    }
                    fireSingleNums++;
                    indexs.removeValue(0, false);
                }
            }
            if (fireSingleNums >= 7) {
                break;
            }
        }

        // Random picks from the same qualifying words, at most two in this stage.
        if (fireSingleNums < 7) {

            int prop2Limit = 0;
            for (String word : ableFindWordArray) {
                Array<Integer> indexs = ableFIndTipWordArray.get(word);
                if (indexs == null) {
                    continue;
                }
                if (indexs.size + 2 > word.length()) {
                    if (indexs.size > 0) {
                        // random(size − 1) returns an index from 0 to size − 2, or 0 when size is
                        // 1.
                        int fireIndex = indexs.get(random(indexs.size - 1));
                        if (indexs.contains(fireIndex, false)) {
                            if (tipCharMap.containsKey(word)) {
                                Array<Integer> indexs1 = tipCharMap.get(word);
                                indexs1.add(fireIndex);
                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);
                            } else {
                                Array<Integer> indexs1 = new Array<>();
                                indexs1.add(fireIndex);
                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);
                            }
                            fireSingleNums++;
                            prop2Limit++;
                            indexs.removeValue(fireIndex, false);
                        }
                    }
                }
                if (prop2Limit >= 2 || fireSingleNums >= 7) {
                    break;
                }
            }
        }


        // Untraceable words qualify only when every slot is a candidate (size + 1 > length).
        if (fireSingleNums < 7) {
            for (String word : enAbleFindWordArray) {
                Array<Integer> indexs = enAbleFIndTipWordArray.get(word);
                if (indexs == null) {
                    continue;
                }
                if (indexs.size + 1 > word.length()) {
                    if (indexs.size > 0) {
                        int fireIndex = indexs.get(random(indexs.size - 1));
                        if (indexs.contains(fireIndex, false)) {
                            if (tipCharMap.containsKey(word)) {
                                Array<Integer> indexs1 = tipCharMap.get(word);
                                indexs1.add(fireIndex);
                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);
                            } else {
                                Array<Integer> indexs1 = new Array<>();
                                indexs1.add(fireIndex);

                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);

                            }
                            fireSingleNums++;
                            indexs.removeValue(fireIndex, false);
                        }
                    }
                }
                if (fireSingleNums >= 7) {
                    break;
                }
            }
        }


        // Top-up for qualifying traceable words that already have picks: fireNums is length −
        // size, so it is 0 or 1 here, and it takes that many indexes from the front of the
        // candidates.
        if (fireSingleNums < 7) {
            for (String word : ableFindWordArray) {
                Array<Integer> indexs = ableFIndTipWordArray.get(word);
                if (indexs == null) {
                    continue;
                }
                if (indexs.size + 2 > word.length()) {
                    int fireNums = word.length() - indexs.size;
                    for (int i = 0; i < fireNums; i++) {
                        Array<Integer> tips = tipCharMap.get(word);
                        if (tips != null && tips.size > 0) {
                            tips.add(indexs.get(i));
                            tipCharMap.put(word, tips);
                            tipCharMapTemp.put(word, tips);
                            fireSingleNums++;
                        }
                    }

                }
                if (fireSingleNums >= 7) {
                    break;
                }
            }
        }


        // The same top-up for untraceable words, where any existing pick list qualifies.
        if (fireSingleNums < 7) {
            for (String word : enAbleFindWordArray) {
                Array<Integer> indexs = enAbleFIndTipWordArray.get(word);
                if (indexs.size + 2 > word.length()) {
                    int fireNums = word.length() - indexs.size;
                    for (int i = 0; i < fireNums; i++) {
                        Array<Integer> tips = tipCharMap.get(word);
                        if (tips != null) {
                            tips.add(indexs.get(i));
                            tipCharMap.put(word, tips);
                            tipCharMapTemp.put(word, tips);
                            fireSingleNums++;
                        }
                    }
                }
                if (fireSingleNums >= 7) {
                    break;
                }
            }
        }


        // keep taking the first hidden letter of each word until nothing changes
        for (; ; ) {
            if (fireSingleNums >= 7) {
                break;
            }
            // Round-robin over traceable words, taking each word's first remaining candidate per
            // pass; the loop ends when 7 picks are reached or a full pass adds nothing.
            int temp = fireSingleNums;
            for (String word : ableFindWordArray) {
                Array<Integer> indexs = ableFIndTipWordArray.get(word);
                if (indexs.size > 0) {
                    if (indexs.contains(indexs.get(0), false)) {
                        if (tipCharMap.containsKey(word)) {
                            Array<Integer> indexs1 = tipCharMap.get(word);
                            indexs1.add(indexs.get(0));
                            tipCharMap.put(word, indexs1);
                            tipCharMapTemp.put(word, indexs1);
                        } else {
                            Array<Integer> indexs1 = new Array<>();
                            indexs1.add(indexs.get(0));
                            tipCharMap.put(word, indexs1);
                            tipCharMapTemp.put(word, indexs1);
                        }
                        fireSingleNums++;
                        indexs.removeValue(indexs.get(0), false);

                    }
                }
                if (fireSingleNums >= 7) {
                    break;
                }
            }

            if (temp == fireSingleNums) {
                break;
            }

        }

        // The same round-robin over untraceable words, used only if 7 picks are still not reached.
        if (fireSingleNums < 7) {
            while (true) {
                int temp = fireSingleNums;
                for (String word : enAbleFindWordArray) {
                    Array<Integer> indexs = enAbleFIndTipWordArray.get(word);
                    if (indexs.size > 0) {
                        if (indexs.contains(indexs.get(0), false)) {
                            if (tipCharMap.containsKey(word)) {
                                Array<Integer> indexs1 = tipCharMap.get(word);
                                indexs1.add(indexs.get(0));
                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);
                            } else {
                                Array<Integer> indexs1 = new Array<>();
                                indexs1.add(indexs.get(0));

                                tipCharMap.put(word, indexs1);
                                tipCharMapTemp.put(word, indexs1);

                            }
                            fireSingleNums++;
                            indexs.removeValue(indexs.get(0), false);
                        }
                    }
                    if (fireSingleNums >= 7) {
                        break;
                    }
                }
                if (temp == fireSingleNums) {
                    break;
                }

            }
        }
        // Returns false when no pick has ever been made; otherwise returns whether this call made
        // one.
        if (tipCharMap.size <= 0) {
            return false;
        }
        return tipCharMapTemp.size > 0;
    }

    /**
     * Shows the letters chosen by canFireProp. For each touched word, every recorded index whose
     * letter image is still hidden is set and animated, so letters revealed on earlier uses are
     * not animated again. Errors for one label are printed and the remaining labels are still
     * processed.
     */
    public void rocketPropUse() {
        for (String word : tipCharMapTemp.keys()) {

            for (Group topGroup : topWordArray) {
                Actor actor = topGroup.findActor(word);
                if (actor != null) {
                    try {
                        if (actor instanceof WordDisplayLabel) {
                            for (Object value : tipCharMapTemp.get(word)) {
                                int index = ((Number) value).intValue();
                                Image[] bgs = ((WordDisplayLabel) actor).getImages();
                                if (bgs.length > index && !bgs[index].isVisible()) {
                                    ((WordDisplayLabel) actor).setLetter(index, word.charAt(index));
                                    ((WordDisplayLabel) actor).setLetterAnim(index);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("=============================");
                    }

                }
            }
        }


        outWordDisplayLabel();

    }


    /**
     * Returns an int from 0 to m − 1, and 0 when m is 0 or 1; for example, m = 4 gives 0 to 3.
     */
    public int random(int m) {
        double Math_random = Math.random();
        return (int) (Math_random * m);


    }

    /**
     * Splits wordsLeft into words that tipWordsMap can trace and words it cannot, then collects
     * each word's candidate label indexes. tipCharMap is created here on first use.
     */
    public void firePre() {
        if (tipCharMap == null) {
            tipCharMap = new ArrayMap<>();
        }
        ableFindWordArray.clear();
        enAbleFindWordArray.clear();
        for (String key : wordsLeft) {
            if (tipWordsMap.containsKey(key)) {
                ableFindWordArray.add(key);
            } else {
                enAbleFindWordArray.add(key);
            }
        }
        findTipIndex(ableFindWordArray, ableFIndTipWordArray);
        findTipIndex(enAbleFindWordArray, enAbleFIndTipWordArray);

    }

    /**
     * For each word, finds its label by name in the row groups and records the indexes whose
     * background image is visible. The word's entry is replaced only when its label is found.
     */
    public Map<String, Array<Integer>> findTipIndex(Array<String> ableFind, Map<String, Array<Integer>> map) {
        for (String key : ableFind) {
            Array<Integer> indexs = new Array<>();
            for (Group top : topWordArray) {
                Actor actor = top.findActor(key);
                if (actor != null && actor instanceof WordDisplayLabel) {
                    Image[] bgs = ((WordDisplayLabel) actor).getBgs();
                    for (int i = 0; i < bgs.length; i++) {
                        if (bgs[i].isVisible()) {
                            indexs.add(i);
                            ableFindCharNum++;
                        }
                    }
                    map.put(key, indexs);
                }
            }
        }
        return map;
    }

    /**
     * Flies one pooled label per selected tile from the tile's position to the matching letter
     * slot of the found word's label, then overlays the answer and reports the combo. The flights
     * last 0.5 s, which matches the reveal delay used in showAnswer.
     */
    private void wordMatchAni(Array<WordObject> selected, String word) {
        final WordDisplayLabel label = (WordDisplayLabel) findActor(word);
        boolean gameOver;
        for (int i = 0; i < selected.size; i++) {
            WordObject wordObject = selected.get(i);
            // The tile centre is converted from grid-panel coordinates to stage coordinates and
            // then into topWordsPanel coordinates, so the flight starts exactly over the tile.
            Vector2 bg = new Vector2(wordObject.getX(Align.center), wordObject.getY(Align.center));
            wordsPanel.localToStageCoordinates(bg);
            topWordsPanel.stageToLocalCoordinates(bg);
            final MyLabel b = this.flyLabelPool.obtain();
            b.setText(new StringBuilder().append(wordObject.getWordChar()).toString());
            b.setSize(wordObject.getWidth(), wordObject.getHeight());
            b.setAlignment(Align.center);
            b.setPosition(bg.x, bg.y, Align.center);
            b.setFontScale(0.35f);
            b.setColor(Color.valueOf("#FFFFFF"));
            // The start scale is 1.5 divided by the top panel's scale, so the letter first appears
            // at 1.5 times its on-screen size and then shrinks to the slot size.
            b.setScale((1.0f / topWordsPanel.getScaleX()) * 1.5f);
            Vector2 vector2 = label.getLetterPosition(i);
            topWordsPanel.stageToLocalCoordinates(vector2);
            b.addAction(Actions.sequence(Actions.parallel(Actions.moveToAligned(vector2.x, vector2.y, Align.center, 0.5f), Actions.scaleTo(1.0f, 1.0f, 0.5f)), Actions.run(new Runnable() {
                public void run() {
                    flyLabelPool.free(b);
                }
            })));
            this.topWordsPanel.addActor(b);

        }
        if (this.wordsLeft.size != 0) {
            gameOver = false;
        } else {
            gameOver = true;
        }
        this.showAnswer(word, true);
        this.listener.showCombo(this.comboNum, this.comboNumAni, gameOver);
        // The combo count restarts after it reaches the award score, but only when the combo
        // feature is open and the unlocked level is past the combo start level.
        if (PreferenceUtils.instance().isComboOpen() && PreferenceUtils.levelUnlock > PreferenceUtils.instance().getComboStartLevel() && PreferenceUtils.instance().getComboScore() >= PreferenceUtils.instance().getComboAwardScore()) {
            this.comboNum = 0;
        }
    }


    /**
     * Lays a TopShowAnswer over the word's label, aligned to its first letter slot; tapping it
     * forwards the explanation to the listener and reports the interaction for the current mode.
     * With bounce, the answer appears after 0.5 s, when the flying letters land; without bounce,
     * it appears at once. It is kept in topShowArrays for the pass animation.
     */
    public TopShowAnswer showAnswer(String word, boolean bounce) {
        final WordDisplayLabel displayLabel = (WordDisplayLabel) findActor(word);
        final TopShowAnswer answer = new TopShowAnswer(displayLabel.getWidth(), word, new TopShowAnswer.Explain() {
            public void getExplain(String explain) {
                GamePanel.this.listener.showExplain(explain);
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelPage", "word", "answerWord");
                } else {
                    DDNAManager.uiInteraction("dailyLevelPage", "word", "answerWord");
                }
            }
        });
        answer.setVisible(false);
        answer.setAnserChar(word);
        // The slot position is returned in stage coordinates; it is converted to panel coordinates
        // and then into topWordsPanel's own coordinates.
        Vector2 vector2 = displayLabel.getLetterPosition(0, 12);
        stageToLocalCoordinates(vector2);
        topWordsPanel.parentToLocalCoordinates(vector2);
        answer.setX(vector2.x, Align.bottomLeft);
        answer.setY(vector2.y, Align.center);
        topWordsPanel.addActor(answer);
        if (bounce) {
            displayLabel.kuangInAnim();
            answer.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true), Actions.run(new Runnable() {
                public void run() {
                    displayLabel.visibleImage();
                }
            }), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        } else {
            displayLabel.kuangInAnim();
            answer.addAction(Actions.sequence(Actions.visible(true), Actions.run(new Runnable() {
                public void run() {
                    displayLabel.visibleImage();
                }
            }), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        }
        answer.anima();
        this.topShowArrays.add(answer);
        hideTipWord(word);
        return answer;
    }

    private void hideTipWord(String word) {
        WordDisplayLabel actor = (WordDisplayLabel) findActor("");
        if (actor != null) {
            actor.hideBg();
        }
    }

    /**
     * Ends the round once no words are left. It sets end, removes the goodjob tip, blocks input,
     * and then chooses the pass timing. If gulici has not played yet, it plays now and the panel
     * follows 0.7 s later; if it already played for the final word, the same delay applies;
     * otherwise the panel shows at once.
     */
    public void checkPassLevel() {
        if (this.wordsLeft.size == 0) {
            this.end = true;
            Actor goodjob = findActor("goodjob");
            if (goodjob != null) {
                goodjob.remove();
            }
            if (Resource.first) {
                PreferenceUtils.instance().saveInstallTime();
            }
            MainGame.pauseInputProcessor();
            setTouchable(Touchable.disabled);
            if (!this.isUseGulici) {
                gulici();
                delayShowPass();
            } else if (this.lastUseGulici) {
                delayShowPass();
            } else {
                showPassPanel();
            }
        }
    }

    /**
     * Shows the pass panel 0.7 s later, which leaves time for gulici.
     */
    public void delayShowPass() {
        addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
            public void run() {
                GamePanel.this.showPassPanel();
            }
        })));
    }

    /**
     * Clears the level-1 guide preference, then after 0.8 s (or 1.5 s when the combo feature is
     * active and below its award score) plays the end animations, reports completion for the
     * current mode, and calls listener.pass.
     */
    public void showPassPanel() {
        if (PreferenceUtils.instance().getGameSplingYd()) {
            PreferenceUtils.instance().saveGameSplingYd();
        }
        float showPassPanelTime = 0.8f;
        if (GameConfig.gameType == GameConfig.GameType.normal && PreferenceUtils.instance().isComboOpen() && GameConfig.levelId > PreferenceUtils.instance().getComboStartLevel()) {
            if (PreferenceUtils.instance().getComboScore() < PreferenceUtils.instance().getComboAwardScore()) {
                System.out.println("delay show ");
                showPassPanelTime = 1.5f;
            }
        }
        Timer.schedule(new Timer.Task() {
            public void run() {
                GamePanel.this.listener.disAppearStrongSpineAnimal();
                for (int i = 0; i < GamePanel.this.words.size; i++) {
                    ((WordDisplayLabel) GamePanel.this.findActor(GamePanel.this.words.get(i))).startLizi();
                }
                Iterator it = GamePanel.this.topShowArrays.iterator();
                while (it.hasNext()) {
                    ((TopShowAnswer) it.next()).anima();
                }
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.levelCompleted(GamePanel.level_num, GameConfig.levelId == 1 && PreferenceUtils.levelUnlock == 1, GamePanel.level_num == PreferenceUtils.levelUnlock, GamePanel.this.words.size, GamePanel.bonusWords.size, GamePanel.this.errorNum, GamePanel.this.getGamingTime());
                } else {
                    DDNAManager.dailyCompleted(PreferenceUtils.ydChallengeEvery, Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay, GamePanel.this.words.size, GamePanel.bonusWords.size, GamePanel.this.errorNum, GamePanel.this.getGamingTime(), GamePanel.this.arrayMap.size, Resource.currentPlayCountNums + 1);
                }
                GamePanel.this.listener.pass();
            }
        }, showPassPanelTime);
    }

    /**
     * Example: 95 s since startTime, plus 40 s restored in gameTime, minus 20,000 ms spent in the
     * background gives 115 s; the result is never below 0.
     */
    private int getGamingTime() {
        return Math.max((int) (((System.currentTimeMillis() - startTime.longValue()) / 1000) + this.gameTime) - (this.leftGameTime / 1000), 0);
    }

    /**
     * Returns null for rows or columns past the end of the grid and for empty cells.
     */
    private WordObject getWordGroup(int row, int column) {
        if (row >= this.wordsObjects.length) {
            return null;
        }
        if (column >= this.wordsObjects[row].length) {
            return null;
        }
        return this.wordsObjects[row][column];
    }

    /**
     * Writes the round to the history file for its mode. Nothing is written when no words are
     * left, during the puzzle-challenge guide, or on the first play of level 1, so those rounds
     * start fresh next time. The search marks are saved as flat Float (row, column) pairs for
     * restoreSearchTip.
     */
    public void saveCurrentWord(boolean isAbandon) {
        if (this.wordsLeft == null || this.wordsLeft.size == 0) {
            return;
        }

        if (PreferenceUtils.ydChallengeEvery && GameConfig.gameType == GameConfig.GameType.puzzle) {
            return;
        }


        if (PreferenceUtils.levelUnlock == GameConfig.levelId && GameConfig.levelId == 1) {
            return;
        }


        Json json = new Json();
        PythonDict pd = new PythonDict();
        if (GameConfig.gameType == GameConfig.GameType.normal) {
            pd.put("game_type", 0);
        } else {
            pd.put("game_type", 1);
        }
        pd.put("day", Resource.everyPlayDay);
        pd.put("month", Resource.everyPlayMonth);
        pd.put("year", Resource.everyPlayYear);
        pd.put("level_num", level_num);
        pd.put("words", this.words);
        pd.put("words_left", this.wordsLeft);
        pd.put("letters", letters);
        pd.put("gameSearchWords", this.searchTipArray);
        pd.put("topWordsHint", this.topHintWords);
        pd.put("searchTipNum", this.searchTipMap);
        pd.put("hintTipMap", this.hintTipMap);
        pd.put("everyTopWordTip", this.arrayMap);
        pd.put("tipCharMap", this.tipCharMap);
        pd.put("bonusword", bonusWords);


        pd.put("errorNum", errorNum);
        // answerNum is the number of words found so far, computed as all words minus those left.
        pd.put("answerNum", this.words.size - this.wordsLeft.size);
        pd.put("bonusNum", bonusWords.size);
        pd.put("clueNum", arrayMap.size);
        pd.put("levelTime", getGamingTime());


        if (this.arraySearch == null) {
            this.arraySearch = new Array<>();
        }
        this.arraySearch.clear();
        for (int row = 0; row < this.wordsObjects.length; row++) {
            for (int column = 0; column < this.wordsObjects[row].length; column++) {
                if (this.wordsObjects[row][column] != null && this.wordsObjects[row][column].isTipShrop()) {
                    // Stores the tile's own row and column, which wordMatched keeps equal to its
                    // grid cell.
                    this.arraySearch.add(new Float((float) this.wordsObjects[row][column].getRow()), new Float((float) this.wordsObjects[row][column].getColumn()));
                }
            }
        }
        pd.put("everyWordPos", this.arraySearch);
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            Gdx.files.local("history_puzzle").writeString(json.prettyPrint(pd), false);
        } else {
            Gdx.files.local("history_normal").writeString(json.prettyPrint(pd), false);
        }
        if (isAbandon) {
            if (GameConfig.gameType == GameConfig.GameType.normal) {
                DDNAManager.levelLeft(GameConfig.levelId);
            } else {
                DDNAManager.dailyLeft(Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay);
            }
        }
    }


    /**
     * Plays the "ENCOURAGE" sound with a skinned Spine animation and a matching particle effect
     * below the preview, and removes both when the animation completes. With no words left it
     * marks lastUseGulici so the pass panel waits for it.
     */
    public void gulici() {
        this.isUseGulici = true;
        if (this.wordsLeft.size == 0) {
            lastUseGulici = true;
        }
        AudioProcess.playSound("ENCOURAGE", 1.0f);
        // Cycles through skin indexes 1 to 5: from 5, 5 % 5 = 0 and then 1, so skin index 0 is not
        // chosen.
        this.glcIndex %= 5;
        this.glcIndex++;
        SpineActor ax = new SpineActor(SpinePath.GAME_GULICI);
        Array<Skin> skins = ax.getsData().getSkins();
        ax.setAnimation("animation", false);
        ax.setSkin(skins.get(this.glcIndex).getName());
        // The particle file is looked up in Resource.glcLzMap by the chosen skin's name.
        final EffectTool2 spineLizi = new EffectTool2("spine/ballspine/gulicillizi/" + Resource.glcLzMap.get(skins.get(this.glcIndex).getName()), "spine/ballspine/gulicillizi/gulici.atlas");
        ax.setPosition(getWidth() / 2.0f, wordPreview.getY() - 120.0f);
        spineLizi.setFlag(false);
        spineLizi.setPosition(ax.getX(), ax.getY());
        addActor(spineLizi);
        addActor(ax);
        final SpineActor spineActor = ax;
        ax.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                spineActor.remove();
                spineLizi.remove();
            }
        });
    }

    /**
     * Guided steps for level 1. Step 10 pauses input behind a dim layer with an intro tip and
     * turns every tile ydUnselect; after 3 s a tap removes the tip and opens step 1. Steps 1 and 2
     * highlight the cells that selectedChar accepts at ydindex 1 (column 3, rows 0 to 4) and 2
     * (row 0, columns above 0), with a looping hand hint. fristYd advances from step 1 to step 2
     * and ends the guide.
     */
    final void slipping(int i) {
        if (i == 10) {
            MainGame.focusPauseInputProcessor();
            ydindex = 10;
            final Group group = new Group();
            TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
            Image bgImage = new Image(new NinePatch(atlas.findRegion("yl_game_bg"), 20, 20, 20, 20));
            Image tipImage = new Image(atlas.findRegion("fristyindao"));
            bgImage.setSize(596.0f, 140.0f);
            final Image layer = YinDaoShaUtils.createLayer(0.5f, Configuration.height * 2.0f, Configuration.width * 2.0f);
            layer.setY(-Configuration.height);
            topWordsPanel.addActor(layer);
            group.addActor(bgImage);
            group.addActor(tipImage);
            group.setWidth(bgImage.getWidth());
            group.setHeight(bgImage.getHeight());
            tipImage.setPosition(bgImage.getWidth() / 2.0f, bgImage.getHeight() / 2.0f - 1.0f, Align.center);
            topWordsPanel.addActor(group);
            group.setY(topWordsPanel.getHeight(), Align.top);
            group.setX(wordsPanel.getWidth() / 2.0f, Align.center);
            group.setOrigin(Align.center);
            group.setScale(0.0f);
            group.addAction(Actions.delay(0.0f, Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
            for (int row = 0; row < this.wordsObjects.length; row++) {
                for (int column = 0; column < this.wordsObjects[row].length; column++) {
                    if (this.wordsObjects[row][column] != null) {
                        this.wordsObjects[row][column].ydUnselect();
                    }
                }
            }
            // Brings the title above the dim layer.
            listener.setTitleZIndex(1);
            addAction(Actions.delay(3.0f, Actions.run(new Runnable() {
                public void run() {
                    MainGame.focusResumeInputProcessor();
                    // a tap closes the intro tip and starts the first guided word
                    addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            removeListener(this);
                            group.remove();
                            layer.remove();
                            slipping(1);
                        }
                    });
                }
            })));
        } else if (i == 1) {
            ydindex = 1;
            // Step 1 runs only when a PHOTO label exists.
            if (findActor("PHOTO") != null) {
                Group group = new Group();
                TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
                Image bgImage = new Image(new NinePatch(atlas.findRegion("yl_game_bg"), 20, 20, 20, 20));
                Image tipImage = new Image(atlas.findRegion("yl_game_green"));
                bgImage.setSize(596.0f, 140.0f);
                Image layer = YinDaoShaUtils.createLayer(0.5f, Configuration.height * 2.0f, Configuration.width * 2.0f);
                layer.setY(-Configuration.height);
                layer.setName("spliyd");
                topWordsPanel.addActor(layer);
                group.addActor(bgImage);
                group.addActor(tipImage);
                group.setWidth(bgImage.getWidth());
                group.setHeight(bgImage.getHeight());
                tipImage.setPosition(bgImage.getWidth() / 2.0f, bgImage.getHeight() / 2.0f - 1.0f, Align.center);
                wordsPanel.addActor(group);
                // wordsPanel may be scaled, so the tip scales to 1/wordsPanelscale to show at full
                // size.
                group.setY(786.0f, Align.center);
                group.setX(wordsPanel.getWidth() / 2.0f, Align.center);
                group.setName("blueTip");
                group.setOrigin(Align.center);
                group.setScale(0.0f);
                group.addAction(Actions.delay(0.0f, Actions.scaleTo(1.0f / wordsPanelscale, 1.0f / wordsPanelscale, 0.3f, Interpolation.swingOut)));
                for (int row = 0; row < this.wordsObjects.length; row++) {
                    for (int column = 0; column < this.wordsObjects[row].length; column++) {
                        if (this.wordsObjects[row][column] != null) {
                            this.wordsObjects[row][column].unSelectWord1();
                            // Every cell outside column 3 rows 0 to 4 is turned ydUnselect,
                            // matching what selectedChar accepts at ydindex 1.
                            if (column != 3 || row > 4) {
                                this.wordsObjects[row][column].ydUnselect();
                            }
                        }
                    }
                }
                Image hand = new Image(atlas.findRegion("hand"));
                hand.setPosition(420.0f, 454.0f);
                hand.addAction(Actions.alpha(0.0f));
                hand.setName("hand");
                // The hand fades in, moves down the highlighted column, fades out, jumps back and
                // repeats forever until fristYd removes it by name.
                hand.addAction(Actions.delay(0.5f, Actions.forever(Actions.sequence(Actions.alpha(1.0f, 0.5f), Actions.alpha(1.0f, 0.5f),
                        Actions.moveTo(420.0f, -61.0f, 0.5f), Actions.alpha(0.0f, 0.5f), Actions.moveTo(420.0f, 454.0f)))));
                wordsPanel.addActor(hand);
            }
        } else if (i == 2) {
            Group group = new Group();
            TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
            Image bgImage = new Image(new NinePatch(atlas.findRegion("yl_game_bg"), 20, 20, 20, 20));
            wordsPanel.addActor(bgImage);
            bgImage.setSize(569.0f, 140.0f);
            Image tipImage = new Image(atlas.findRegion("yl_game_blue"));
            tipImage.setPosition(bgImage.getX(Align.center), bgImage.getY(Align.center), Align.center);
            group.addActor(bgImage);
            group.setSize(bgImage.getWidth(), bgImage.getHeight());
            group.addActor(tipImage);
            group.setWidth(bgImage.getWidth());
            wordsPanel.addActor(group);
            group.setY(262.0f, Align.center);
            group.setName("greenTip");
            group.setX(wordsPanel.getWidth() / 2.0f, Align.center);
            group.setScale(0.0f);
            group.setOrigin(Align.center);
            group.addAction(Actions.delay(0.5f, Actions.scaleTo(1.0f / wordsPanelscale, 1.0f / wordsPanelscale, 0.3f, Interpolation.swingOut)));
            changeColor();
            group.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                public void run() {
                    if (findActor("PHOTO") != null) {
                        for (int row = 0; row < wordsObjects.length; row++) {
                            for (int column = 0; column < wordsObjects[row].length; column++) {
                                // After the tip appears, every tile outside row 0 and the tile in
                                // column 0 are turned ydUnselect, matching ydindex 2 in
                                // selectedChar.
                                if (wordsObjects[row][column] != null && (wordsObjects[row][column].getRow() != 0 || wordsObjects[row][column].getColumn() == 0)) {
                                    wordsObjects[row][column].ydUnselect();
                                }
                            }
                        }
                    }
                }
            })));
            Image hand = new Image(atlas.findRegion("hand"));
            hand.setPosition(682.0f, -85.0f);
            hand.addAction(Actions.alpha(0.0f));
            hand.setName("hand1");
            // The hand sweeps left along row 0 on the same loop; it is named hand1 so fristYd can
            // remove it.
            hand.addAction(Actions.delay(0.5f, Actions.forever(Actions.sequence(Actions.alpha(1.0f, 0.5f), Actions.alpha(1.0f, 0.5f),
                    Actions.moveTo(131.0f, -85.0f, 0.5f), Actions.alpha(0.0f, 0.5f), Actions.moveTo(686.0f, -85.0f)))));
            wordsPanel.addActor(hand);
        }
    }


    /**
     * Callbacks into the screen that hosts the panel: titles, bonus and bottom-bar visibility,
     * prop firing, combo, pass and explanation display, the video pop, guide hand-offs and z-order
     * changes.
     */
    public interface GamePanelListener {
        void bonusRewardAni(boolean isAniDisplay);

        void bottomYinDao(int level);

        void bonusYindao();

        void disAppearStrongSpineAnimal();

        void findBonusWordAni(WordObject wordObject, Group group);

        /**
         * Fires prop type 11 for useFreeProp and returns whether it had an effect; the stored prop
         * is consumed only on true.
         */
        boolean fire();

        void hideBonus(boolean isNotRemove);

        void hideBottom(boolean isNotRemove);

        void openFragment();

        void pass();

        void searchAnim();

        void setDate(String text);

        void setTitle(String title);

        void setTitleZIndex(int index);

        void setTopZIndex();

        void showBonusAlreadyFind();

        /**
         * Receives the combo count, the combo animation count, and whether the round is over.
         */
        void showCombo(int comboNum, int comboNumAni2, boolean z);

        void showExplain(String answerWord);

        /**
         * Shows the video pop; showVideo passes 10 seconds.
         */
        void showVideoPop(float time);

        void topPanelToFront();

        void yindaoBonus();


    }


    /**
     * Reshuffle state checked by refurbish.
     */
    public enum WordState {
        none,
        ready,
        refurbishing
    }


    /**
     * Turns touches on the grid into selections. A drag is locked to the horizontal or vertical
     * axis, whichever moved more, and tiles along that axis are collected until the run stops
     * being contiguous. touchUp classifies the selected letters as an answer, a bonus word or a
     * miss, then rebuilds the word paths and reshuffles when no remaining word can be traced.
     */
    public class WordSelectListener extends ClickListener {
        /**
         * isFirst and lastTime control guliciMathched: it plays only for matches after the first
         * one and at least 5 s after the previous match.
         */
        private boolean isFirst;
        private long lastTime;
        float touchDownX;
        float touchDownY;
        GamePanel.Direction direction = Direction.none;
        /**
         * Tiles under the current gesture, recomputed on every move; selected keeps the tiles
         * shown as selected, in drag order, and answer holds their letters.
         */
        private Array<WordObject> tempSelected = new Array<>();
        private StringBuilder answer = new StringBuilder();
        private Array<WordObject> selected = new Array<>();
        /**
         * True from when a reshuffle is scheduled until input is resumed after it.
         */
        private boolean isShuffle = false;

        public WordSelectListener() {
        }

        /**
         * Accepts only the first pointer and nothing at all while ydindex is 10. It resets the
         * selection and selects the tile under the finger.
         */
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (ydindex == 10) {
                return false;
            }
            if (pointer != 0) {
                return false;
            }
            direction = Direction.none;
            touchDownX = x;
            touchDownY = y;
            selected.clear();
            tempSelected.clear();
            checkSelected(x, y, x, y);
            return super.touchDown(event, x, y, pointer, button);
        }

        /**
         * Locks the drag to one axis from the touch-down point: if the x distance is larger, only
         * x changes; otherwise only y changes.
         */
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
            if (pointer != 0) {
                return;
            }
            if (Math.abs(x - touchDownX) > Math.abs(y - touchDownY)) {
                checkSelected(touchDownX, touchDownY, x, touchDownY);
            } else {
                checkSelected(touchDownX, touchDownY, touchDownX, y);
            }
        }

        /**
         * Finishes a gesture. For 3 or more letters it first books the attempt time (minus
         * background time) and may show the video. It then classifies the word, clears the
         * selection, rebuilds the paths, and either schedules a reshuffle or resumes input 0.25 s
         * later.
         */
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            if (pointer != 0) {
                return;
            }
            String str = answer.toString().trim();
            float secondtime = 0;
            if (answer.length() >= 3) {
                if (wordPaneTime < 0) {
                    wordPaneTime = System.currentTimeMillis();
                }
                // Example: 45,000 ms since wordPaneTime with 20,000 ms spent away gives 25 s,
                // which is below the 30 s that can trigger showVideo.
                float spendTime = System.currentTimeMillis() - wordPaneTime;
                if (outTimes.size > 0) {
                    for (int i = 0; i < outTimes.size; i++) {
                        spendTime -= outTimes.get(i);
                    }
                    outTimes.clear();
                }


                secondtime = spendTime / 1000f;
                corrcetPaneTime = secondtime;
                if (secondtime > 0) {
                    if (PreferenceUtils.instance().addPanTime(secondtime, videoPoped, videoPopCallBack, true)) {
                        if (secondtime >= 30) {
                            showVideo();
                        }
                    }
                }
                wordPaneTime = System.currentTimeMillis();
            }


            listener.searchAnim();
            // Only words of 3 or more letters count as answers or bonus words; shorter selections
            // fall through to the miss branch, which skips the error counters.
            if (answer.length() > 2 && checkAnswer1(str)) {
                wordMathched(str);
                DDNAManager.wordCheck(str, "answer", secondtime, continueErrorNum);
                continueErrorNum = 0;
                type = SelctType.answer;
                openFragment();
            } else if (answer.length() > 2 && Resource.findWord(str)) {
                extraWordMatched(selected, str);
                bonusWord(str);
                type = SelctType.bonus;
            } else if (str.length() > 0) {
                AudioProcess.playSound("SELECT_WRONG", 1.0f);
                wordNotMatched(selected);
                type = SelctType.error;
                if (str.length() >= 3) {
                    errorNum++;
                    continueErrorNum++;
                    comboNum = 0;
                    comboNumAni = 0;
                    listener.disAppearStrongSpineAnimal();
                }
            }
            // addErrorCount decides whether the video may show; it is then shown only after 3 or
            // more misses in a row.
            if (PreferenceUtils.instance().addErrorCount(continueErrorNum, videoPoped, videoPopCallBack)) {
                if (continueErrorNum >= 3) {
                    showVideo();
                }
            }
            unSelectWords(selected);
            selected.clear();
            buildWords();
            isWordFormAlreadyTip();
            // When no remaining word can be traced, the grid is reshuffled after 0.5 s, and input
            // resumes after delayTime + 0.9 s, once the reshuffle animation is over.
            if (tipWordsMap.size == 0 && wordsLeft.size > 0) {
                isShuffle = true;
                addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        refurbish();
                    }
                })));
                addAction(Actions.delay(delayTime + 0.9f, Actions.run(new Runnable() {
                    public void run() {
                        isShuffle = false;
                        MainGame.resumeInputProcessor();
                    }
                })));
            }


            for (WordDisplayLabel displayLabel : wordDisplayLabelArray) {
                if (displayLabel.isTip()) {
                    if (enAbleFindWordArray.contains(displayLabel.getName(), false)) {
                        displayLabel.kuangInAnim();
                        continue;
                    }
                }
            }
            outWordDisplayLabel();
            // Resumes input 0.25 s later unless a reshuffle is pending with no words left.
            if (!isShuffle || wordsLeft.size != 0) {
                Timer.schedule(new Timer.Task() {
                    public void run() {
                        MainGame.resumeInputProcessor();
                    }
                }, 0.25f);
            }
        }

        /**
         * Handles a found word. Input is paused and the combo raised, the guide checks run before
         * the grid changes, then the tiles fly and the board packs, gulici may play, and the pass
         * check runs. Afterwards the word is dropped from every hint list so its state is not
         * saved.
         */
        public void wordMathched(String word) {
            comboNum++;
            comboNumAni++;
            MainGame.pauseInputProcessor();
            yindao(word);
            AudioProcess.playSound("LINK_RIGHT", 1.0f);
            wordMatched(selected, word);
            guliciMathched();
            checkPassLevel();
            topHintWords.removeValue(word, false);
            searchTipArray.removeValue(word, false);
            if (hintTipMap != null) {
                hintTipMap.removeKey(word);
            }
            if (searchTipMap != null) {
                searchTipMap.removeKey(word);
            }
            if (wordsLeft.size == 0) {
            }
        }

        /**
         * Example: matches at 0 s, 3 s and 10 s play gulici only at 10 s, since the first match
         * only arms the check and 3 s is under the 5-second gap.
         */
        public void guliciMathched() {
            if (System.currentTimeMillis() - lastTime > 5000 && isFirst) {
                lastTime = System.currentTimeMillis();
                gulici();
            }
            isFirst = true;
            lastTime = System.currentTimeMillis();
        }

        /**
         * On level 1, forwards the word to fristYd; in the puzzle-challenge guide, the first CLACK
         * ends the guide through everyYd(6).
         */
        public void yindao(String word) {
            if (GameConfig.levelId == 1) {
                fristYd(word);
            }
            if (GameConfig.gameType == GameConfig.GameType.puzzle && PreferenceUtils.ydChallengeEvery) {
                if (word.equals("CLACK") && findClack) {
                    findClack = false;
                    everyYd(6);
                }
            }
        }

        /**
         * Starts the bonus guide once, for normal levels after the first; a LAC bonus in the
         * puzzle-challenge guide opens step 4.
         */
        public void bonusWord(String word) {
            boolean yd = PreferenceUtils.instance().getGameBonusYd();
            if (PreferenceUtils.levelUnlock != 1 && yd && GameConfig.gameType != GameConfig.GameType.puzzle) {
                PreferenceUtils.instance().saveGameBonusYd();
                listener.bonusYindao();
            }
            if (word.equals("LAC") && findLAC) {
                findLAC = false;
                everyYd(4);


            }
        }

        /**
         * Rebuilds tempSelected for the gesture from the down point to the drag point, then
         * updates selected from it. Tiles that dropped out are deselected, new tiles are selected,
         * and tiles carrying a child named yindaoSha are lit but not added. A tap picks the first
         * tile containing the point. A drag samples the line every 50 units and stops when a newly
         * added tile is not next to the previous one.
         */
        private void checkSelected(float downX, float downY, float touchDragX, float touchDragY) {
            this.tempSelected.clear();
            if (downX == touchDragX && downY == touchDragY) {
                boolean findWord = true;
                for (int row = 0; row < wordsObjects.length && findWord; row++) {
                    for (int column = 0; column < wordsObjects[row].length; column++) {
                        if (wordsObjects[row][column] != null && wordsObjects[row][column].selected(downX, downY)) {
                            selectedChar(wordsObjects[row][column]);
                            findWord = false;
                            break;
                        }
                    }
                }
            } else {
                float xIncrement = 50;
                float yIncrement = 50;
                if (touchDragX <= downX) {
                    xIncrement = -50;
                }
                if (touchDragY <= downY) {
                    yIncrement = -50;
                }
                if (downX == touchDragX) {
                    xIncrement = 0;
                }
                if (downY == touchDragY) {
                    yIncrement = 0;
                }
                // Example: a 160-unit drag to the right gives 3.2 steps, so the loop samples at
                // offsets 0, 50, 100 and 150 while the count goes 3.2, 2.2, 1.2, 0.2.
                float checkNums;
                if (xIncrement == 0) {
                    checkNums = Math.abs((touchDragY - downY) / yIncrement);
                } else {
                    checkNums = Math.abs((touchDragX - downX) / xIncrement);
                }
                boolean findCharacter = true;
                boolean isOverWord = false;
                while (checkNums > 0 && !isOverWord) {
                    findCharacter = true;
                    for (int row2 = 0; row2 < wordsObjects.length && findCharacter; row2++) {
                        for (int column2 = 0; column2 < wordsObjects[row2].length; column2++) {
                            if (wordsObjects[row2][column2] != null) {
                                WordObject word = wordsObjects[row2][column2];
                                // A sample can add at most one tile, and a tile already in the run
                                // is not added again.
                                if (word.selected(downX, downY) && !tempSelected.contains(word, true)) {
                                    selectedChar(word);
                                    isOverWord = hasNullWordGroup(tempSelected);
                                    if (isOverWord) {
                                        // The tile that broke contiguity is dropped, and sampling
                                        // stops.
                                        tempSelected.removeIndex(tempSelected.size - 1);
                                        findCharacter = false;
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                    downX += xIncrement;
                    downY += yIncrement;
                    checkNums -= 1.0f;
                }
            }
            Iterator<WordObject> it = selected.iterator();
            while (it.hasNext()) {
                WordObject selectedWord = it.next();
                if (!tempSelected.contains(selectedWord, true)) {
                    AudioProcess.playSound("DESELECT_CHAR", 1.0f);
                    selectedWord.unSelectWord(0.0f);
                    it.remove();
                }
            }
            Iterator it2 = tempSelected.iterator();
            while (it2.hasNext()) {
                WordObject getWord = (WordObject) it2.next();
                if (!selected.contains(getWord, true)) {
                    AudioProcess.playSound("SELECT_CHAR", 1.0f);
                    if (getWord.findActor("yindaoSha") == null) {
                        selected.add(getWord);
                    }

                    tempChangeWord = selected;
                    getWord.select();
                }
            }
            // The answer is rebuilt from selected, not tempSelected, so the drag order decides the
            // spelling.
            answer.setLength(0);
            if (tempSelected.size > 0) {
                wordPreview.setVisible(true);
            } else {
                wordPreview.setVisible(false);
            }
            Iterator it3 = selected.iterator();
            while (it3.hasNext()) {
                answer.append(((WordObject) it3.next()).getWordChar());
            }
            wordPreview.setScore(answer.toString());
        }

        /**
         * Applies the guide's restriction for ydindex: step 0 accepts any tile, steps 1, 2, 3 and
         * 5 accept only their fixed cells (step 5 also excludes shadowed tiles), and any other
         * value accepts none.
         */
        public void selectedChar(WordObject word) {
            if (ydindex == 0) {
                this.tempSelected.add(word);
            } else if (ydindex == 1) {
                if (word.getColumn() == 3 && word.getRow() <= 4) {
                    this.tempSelected.add(word);
                }
            } else if (ydindex == 2) {
                if (word.getRow() == 0 && word.getColumn() > 0) {
                    this.tempSelected.add(word);
                }
            } else if (ydindex == 3) {
                if (word.getColumn() >= 1 && word.getColumn() <= 3 && word.getRow() == 1) {
                    this.tempSelected.add(word);
                }
            } else if (ydindex == 5) {
                if (word.getRow() == 1 && word.getColumn() <= 4 && !word.getShadowStatus()) {
                    this.tempSelected.add(word);
                }
            }
        }


        /**
         * Returns true when some neighbouring pair in the list is more than one cell apart in row
         * or column, that is, when the run has a gap.
         */
        private boolean hasNullWordGroup(Array<WordObject> selectedWordGroup) {
            if (tempSelected.size <= 1) {
                return false;
            }

            for (int i = 0; i < selectedWordGroup.size - 1; i++) {
                WordObject preWord = selectedWordGroup.get(i);
                WordObject nextWord = selectedWordGroup.get(i + 1);
                int rowDifference = Math.abs(nextWord.getRow() - preWord.getRow());
                int columnDifference = Math.abs(nextWord.getColumn() - preWord.getColumn());
                if (rowDifference > 1 || columnDifference > 1) {
                    return true;
                }
            }
            return false;
        }
    }

    enum Direction {
        none,
        left,
        right,
        top,
        bottom
    }


    /**
     * Outcome of the last gesture; it sets the status tiles return to in unSelectWords.
     */
    public enum SelctType {
        error,
        answer,
        bonus,
        other
    }

    /**
     * Advances the level-1 guide. Finding PHOTO fades the dim layer out and back, removes the
     * step-1 tip and hand, blocks selection for 0.5 s with ydindex −100, and then opens step 2.
     * Finding VIDEO removes the step-2 overlays, unlocks the whole grid with ydindex 0, restores
     * the bonus view, and shows the goodjob tip, which checkPassLevel removes.
     */
    public void fristYd(String word) {
        if (word.equals("PHOTO") && findGreen) {
            findGreen = false;
            final Actor actor1 = topWordsPanel.findActor("spliyd");
            if (actor1 != null) {
                actor1.addAction(Actions.sequence(
                        Actions.alpha(0, 0.2f),
                        Actions.delay(0.5f, Actions.alpha(0.5f, 0.2f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                actor1.toFront();
                            }
                        })
                ));
            }

            final Actor actor = wordsPanel.findActor("blueTip");
            if (actor != null) {
                actor.remove();
            }
            Actor hand = wordsPanel.findActor("hand");
            if (hand != null) {
                hand.remove();
            }
            ydindex = -100;
            slipping(2);
            addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    ydindex = 2;
                }
            })));


        } else if (word.equals("VIDEO") && findBlue) {
            findBlue = false;
            everyYindaoing = false;


            final Actor actor1 = topWordsPanel.findActor("spliyd");
            if (actor1 != null) {
                actor1.remove();
            }
            final Actor actor = wordsPanel.findActor("greenTip");
            if (actor != null) {
                actor.remove();
            }
            Actor hand = wordsPanel.findActor("hand1");
            if (hand != null) {
                hand.remove();
            }

            changeColor();
            ydindex = 0;
            listener.hideBonus(true);
            Actor bgImage = GroupUtils.setTipInfo2("Good job! Now swipe the last word to finish.", 569f);
            bgImage.setPosition(getWidth() / 2, getHeight() / 2 + 80, Align.center);
            bgImage.setName("goodjob");
            bgImage.setScale(0f);
            bgImage.setOrigin(Align.center);
            bgImage.addAction(Actions.delay(0.5f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
            addActor(bgImage);
        }

    }

    /**
     * Guided steps for the puzzle challenge, active only once everyyd is set. Step 3 highlights
     * row 1 columns 1 to 3 with a hand hint. Step 4 (after the LAC bonus) dims everything except
     * the CLACK label's row and points a tip at it, with no tile selectable. Step 5 (two taps
     * later) highlights row 1 columns 0 to 4. Step 6 (after CLACK) tears the overlays down,
     * restores the bars and bonus recording, and shows a closing message.
     */
    public void everyYd(int i) {
        if (!everyyd) {
            return;
        }
        ydindex = i;
        if (i == 3) {
            final Image layer1 = YinDaoShaUtils.createLayer(0.5f, Configuration.height * 3f, Configuration.width * 2f);
            layer1.setY(-Configuration.height * 2f);
            layer1.setX(-Configuration.width / 2f);
            layer1.setName("spliyd");
            topWordsPanel.addActor(layer1);

            Group group = new Group();
            TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
            Actor bgImage = GroupUtils.setTipTwoPictNoJiant(atlas.findRegion("yl_game_bg"), atlas.findRegion("lac_yindao"), 5f);
            group.addActor(bgImage);
            group.setSize(bgImage.getWidth(), bgImage.getHeight());
            group.setOrigin(Align.center);
            group.setScale(0f);
            group.addAction(Actions.delay(0.5f, Actions.scaleTo(1f / wordsPanelscale, 1f / wordsPanelscale, 0.3f, Interpolation.swingOut)));
            wordsPanel.addActor(group);
            group.setY(393, Align.bottom);
            group.setX(wordsPanel.getWidth() / 2, Align.center);
            group.setName("spliydGroup");
            for (int row = 0; row < wordsObjects.length; row++) {
                for (int column = 0; column < wordsObjects[row].length; column++) {
                    if (wordsObjects[row][column] != null) {
                        wordsObjects[row][column].ydUnselect();
                        // Only row 1 columns 1 to 3 stay selectable, matching ydindex 3 in
                        // selectedChar.
                        if (wordsObjects[row][column].getColumn() >= 1 && wordsObjects[row][column].getColumn() <= 3 && wordsObjects[row][column].getRow() == 1) {
                            wordsObjects[row][column].unSelect1();
                        }
                    }
                }
            }


            final Image hand = new Image(atlas.findRegion("hand"));
            hand.setPosition(162, 56);
            hand.addAction(Actions.alpha(0));
            hand.setName("hand");
            hand.addAction(Actions.delay(1f, Actions.forever(Actions.sequence(Actions.alpha(1, 0.5f), Actions.alpha(1, 0.5f), Actions.moveTo(424, 56, 0.5f),
                    Actions.alpha(0, 0.5f), Actions.moveTo(162, 56)))));
            wordsPanel.addActor(hand);


        } else if (i == 4) {
            Actor actor1 = topWordsPanel.findActor("spliyd");
            if (actor1 != null) {
                actor1.remove();
            }
            Actor actor = wordsPanel.findActor("spliydGroup");
            if (actor != null) {
                actor.remove();
            }
            Actor hand = wordsPanel.findActor("hand");
            if (hand != null) {
                hand.remove();
            }

            final Image layer1 = YinDaoShaUtils.createLayer(0.5f, Configuration.height * 3f, Configuration.width * 3f);
            layer1.setY(-Configuration.height * 2f);
            layer1.setX(-Configuration.width / 2f);
            layer1.setName("spliyd");
            topWordsPanel.addActor(layer1);
            // The layer is moved into the CLACK label's row group, which is brought to the front
            // with the label on top, so the label shows above the dimming.
            Actor clack = getStage().getRoot().findActor("CLACK");
            if (clack != null) {
                clack.getParent().toFront();
                clack.getParent().addActor(layer1);
                clack.toFront();
            }

            final Group group = new Group();
            group.setName("yindao_4");
            this.addActor(group);
            Actor bgImage = GroupUtils.setTipInfo3("Clues to puzzle words will be provided by bonus words.", 0, 450);
            bgImage.setPosition(0, 0);
            group.addActor(bgImage);
            // The tip is placed relative to the CLACK label's origin, converted through stage
            // coordinates into the tip group's space.
            Vector2 wordP = getStage().getRoot().findActor("CLACK").localToStageCoordinates(new Vector2(0, 0));
            group.stageToLocalCoordinates(wordP);
            group.setOrigin(40, bgImage.getHeight() + 10);
            group.setScale(0);
            group.addAction(Actions.delay(0.5f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
            group.setX(wordP.x + 55);
            group.setY(wordP.y - bgImage.getHeight() - 20, Align.top);
            for (int row = 0; row < this.wordsObjects.length; row++) {
                for (int column = 0; column < this.wordsObjects[row].length; column++) {
                    if (this.wordsObjects[row][column] != null && (this.wordsObjects[row][column].getColumn() >= 1 && this.wordsObjects[row][column].getColumn() <= 3 && this.wordsObjects[row][column].getRow() == 1)) {
                        this.wordsObjects[row][column].setTipShrop();
                    }
                }
            }


        } else if (i == 5) {
            // Runs once; the panel tap listener may call it again on later taps.
            if (flag) {
                return;
            }
            flag = true;
            Actor yindao4 = findActor("yindao_4");
            if (yindao4 != null) {
                yindao4.remove();
            }
            addAction(Actions.delay(0, Actions.run(new Runnable() {
                public void run() {
                    for (int row = 0; row < wordsObjects.length; row++) {
                        for (int column = 0; column < wordsObjects[row].length; column++) {
                            if (wordsObjects[row][column] != null) {
                                wordsObjects[row][column].ydUnselect();
                                // Row 1 columns 0 to 4 are turned selectable and columns 1 to 3
                                // marked, matching ydindex 5 in selectedChar.
                                if (wordsObjects[row][column].getRow() == 1 && wordsObjects[row][column].getColumn() < 5) {
                                    wordsObjects[row][column].unSelect1();
                                }

                                if (wordsObjects[row][column].getColumn() >= 1 && wordsObjects[row][column].getColumn() <= 3 && wordsObjects[row][column].getRow() == 1) {
                                    wordsObjects[row][column].setTipShrop();

                                }
                            }
                        }
                    }
                }
            })));

            Actor actor1 = topWordsPanel.findActor("spliyd");
            if (actor1 != null) {
                actor1.remove();
            }
            Actor actor = topWordsPanel.findActor("spliydGroup");
            if (actor != null) {
                actor.remove();
            }

            final Image layer1 = YinDaoShaUtils.createLayer(0.5f, Configuration.height * 3f, Configuration.width * 3f);
            layer1.setY(-Configuration.height * 2f);
            layer1.setX(-Configuration.width / 2f);
            layer1.setName("spliyd");
            topWordsPanel.addActor(layer1);
            TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
            Actor bgImage = GroupUtils.setTipTwoPictNoJiant(atlas.findRegion("yl_game_bg"), atlas.findRegion("botany"), 5f);
            bgImage.setScale(0f);
            bgImage.setY(393);
            wordsPanel.addActor(bgImage);
            bgImage.setName("botany");
            bgImage.setX(wordsPanel.getWidth() / 2, Align.center);
            bgImage.setOrigin(Align.center);
            bgImage.addAction(Actions.delay(0.5f, Actions.scaleTo(1f / wordsPanelscale, 1f / wordsPanelscale, 0.3f, Interpolation.swingOut)));

            Image hand = new Image(atlas.findRegion("hand"));
            hand.setPosition(31, 46);
            hand.addAction(Actions.alpha(0));
            hand.setName("hand");
            hand.addAction(Actions.delay(2f, Actions.forever(Actions.sequence(Actions.alpha(1, 0.5f), Actions.alpha(1, 0.5f), Actions.moveTo(555, 46, 0.5f),
                    Actions.alpha(0, 0.5f), Actions.moveTo(31, 46)))));
            wordsPanel.addActor(hand);
        }

        // Step 6, reached through the CLACK answer, ends the guide. It removes every overlay,
        // saves the finished-guide preference, turns bonus recording and the bars back on, and
        // sets ydindex to 0.
        if (ydindex == 6) {
            Actor yindao4 = findActor("yindao_4");
            if (yindao4 != null) {
                yindao4.remove();
            }
            Actor actor1 = topWordsPanel.findActor("spliyd");
            if (actor1 != null) {
                actor1.remove();
            }
            Actor actor = wordsPanel.findActor("botany");
            if (actor != null) {
                actor.remove();
            }
            for (int row = 0; row < this.wordsObjects.length; row++) {
                for (int column = 0; column < this.wordsObjects[row].length; column++) {
                    if (this.wordsObjects[row][column] != null) {
                        this.wordsObjects[row][column].unSelectWord1();
                    }
                }
            }

            Actor hand = wordsPanel.findActor("hand");
            if (hand != null) {
                hand.remove();
            }
            actor = topWordsPanel.findActor("spliydGroup");
            if (actor != null) {
                actor.remove();
            }

            ydindex = 0;
            PreferenceUtils.instance().saveGameFristEvery();
            listener.hideBottom(true);
            bonusFlag = true;
            listener.hideBonus(true);
            topWordsPanel.toFront();
            listener.topPanelToFront();

            TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");


            final Actor bgImage = GroupUtils.setTipInfo21("Good job! Now try to find more bonus words to get clues.", 5f);
            final Image layer = LayerUtils.createLayer(0.5f);
            getStage().addActor(layer);
            layer.toFront();
            // The closing tap is accepted only after 0.9 s, once the message has scaled in.
            addAction(Actions.delay(0.9f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    layer.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            ydEveryFlag = false;
                            bgImage.remove();
                            layer.remove();
                            everyYindaoing = false;
                        }
                    });
                }
            })));
            bgImage.setPosition(Configuration.width / 2f, Configuration.height / 2f, Align.center);
            bgImage.setOrigin(Align.center);
            bgImage.setScale(0);
            bgImage.addAction(Actions.sequence(
                    Actions.delay(0.5f,
                            Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)
                    )
            ));
            getStage().addActor(bgImage);
            bgImage.toFront();

        }


    }

    /**
     * Appends the level id and the seed of the last reshuffle to a local file.
     */
    public void saveRandomSeed() {
        Gdx.files.local("seeds/random_seeds.txt").writeString("Level-" + GameConfig.levelId + "     " + refurbishSeeds + "\n", true);
    }


    /**
     * Marks the game as backgrounded and stamps the time; returns false if it already was.
     */
    public boolean out() {
        if (!out) {
            System.out.println("------------>   out");
            out = true;
            outTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    /**
     * Marks the game as foregrounded. outTime is 0 until out() sets it, so a duration is recorded
     * only after a real out(); the duration goes both to outTimes (attempt time) and to
     * leftGameTime (play time).
     */
    public boolean in() {
        if (out) {
            System.out.println("------------>   in");
            out = false;
            if (outTime > 1000) {
                outTimes.add((int) (System.currentTimeMillis() - outTime));
                leftGameTime += System.currentTimeMillis() - outTime;
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the video pop at most once per panel, only on normal levels from 10 up, when the true
     * score is under 120 and a video is ready.
     */
    public void showVideo() {
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            return;
        }
        if (GameConfig.levelId < 10) {
            return;
        }
        if (PreferenceUtils.instance().getTrueScore() >= 120) {
            return;
        }
        if (!videoPoped && MainGame.launcherListener.isVideoReady()) {
            try {
                listener.showVideoPop(10.0f);
                videoPoped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Once per second of frame time, books the time spent on the current attempt (minus background
     * time) as idle time, without ending the attempt; after 30 s this may show the video. The
     * check is off until the first attempt timer starts, after the round ends, and while the game
     * is in the background.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (wordPaneTime < 0 || end || out) {
            paneCheckTime = 0;
            return;
        }
        paneCheckTime += delta;
        if (paneCheckTime > 1f) {
            paneCheckTime = 0f;
            float temSecond = System.currentTimeMillis() - wordPaneTime;
            if (outTimes.size > 0) {
                for (int i = 0; i < outTimes.size; i++) {
                    temSecond -= outTimes.get(i);
                }
            }
            float secondTime = temSecond / 1000f;
            if (secondTime > 0) {
                if (PreferenceUtils.instance().addPanTime(secondTime, videoPoped, videoPopCallBack, false)) {
                    if (secondTime >= 30) {
                        showVideo();
                    }
                }
            }
        }

    }

    /**
     * Asks the listener for the bottom-bar guide for this level.
     */
    private void initBottomYinDao() {
        listener.bottomYinDao(level_num);
    }

    /**
     * Adds a group holding two Images created without a drawable.
     */
    public void starAdd() {
        Group group = new Group();
        addActor(group);
        Image star = new Image();

        Image centerStar = new Image();

        group.addActor(star);
        group.addActor(centerStar);
    }

    public void disable() {
    }
}
