/*
 * Holds game-wide constants: type codes for props and modes, tip flags for several screens, entry
 * points, unlock levels, layout values and display strings, plus one helper that scales a length
 * to the screen height. Many fields are public static but not final, so any code can change them
 * at run time and every later reader sees the new value.
 */
package com.zenrotor.word.constant;

import com.badlogic.gdx.graphics.Color;
import com.zenrotor.word.Configuration;

public class Constant {
    /**
     * The type codes skip 9, 10, 13 and 14, so a new code must be checked against the whole list
     * rather than assumed to follow the last one.
     */
    public static final int PROP_TIP = 1;
    public static final int PROP_SEARCH = 2;
    public static final int PROP_SHUFFLE = 3;
    public static final int PROP_COIN = 4;
    public static final int PROP_ROCKET = 5;
    public static final int Frament_TYPE = 6;///碎片
    public static final int MODEL_COUNTRY = 7;///各国首都解锁
    public static final int MODEL_SEASON = 8;///四季万物
    public static final int PROP_AUTO_ROCKET = 11;
    public static final int PROP_AUTO_SEARCH = 12;
    public static final int PROP_AUTO_TIP = 15;

    ///主界面
    public static final int MAIN_TIP = 1;
    public static final int MAIN_NOT_TIP = 0;
    ///奖励界面
    public static final int BONUS_TIP = 0;
    public static final int BONUS_NOT_TIP = 1;
    ///通关界面
    public static final int CHAPTER_TIP = 1;
    public static final int CHAPTER_NOT_TIP = 0;


    public static final int SHOW_KUANG = 0;
    public static final int SHOW_STAR_ANI = 0;

    public static final int CASNCEL_CALENDER_ENTER = 0;
    public static final int GAME_CALENDER_ENTER = 1;
    ///有没有通过一次普通过关广告
    public static final int PASS_LEVEL_AD = 3;
    public static float BUTTON_Y_BAIFENBI = 0.165f;
    public static int BUTTON_Y = 147;
    public static int PRO_Y = 120;

    /**
     * Maps a length given against a 1280-unit design height to the current height; with
     * Configuration.height at 1920, 640 becomes 640/1280*1920 = 960.
     */
    public static float standConvertToWorld(float a){
        return a/1280f*Configuration.height;
    }

    public final static int PUZZLE_ENTER_MAIN = 0;///从主界面进入拼图
    public final static int PUZZLE_ENTER_LEVEL = 1;///从选关界面进入拼图

    public static final int PUZZLE_UNLOCK_LEVEL = 30;

    public static boolean debug = false;

    /*等级显示横幅广告*/
    public static final int BANNER_LEVEL = debug ? Integer.MAX_VALUE : 12;
    ///默认新老字库显示控制
    public static final int LEVEL_TOTAL = 590;
    public static final int ROCKET_LEVEL = 40;
    public static final Color BLACK_GRAY = new Color(30f/255f, 30f/255f, 30f/255f, 1);

    public static int DDNA_MIN_SDK= 15;
    public static int dialog_width = 682;
    public static int dialog_height = 445;

    public static int VIDEO_DIALOG = 0;
    public static int VIDEO_FLY_BUTTON = 1;

    public static String congratulation = "Congratulations!";
    public static String getAReward = "Get a Reward!";

    public static int COIN_ANI_NUM= 7;

    public final static int SEARCH_DELAY_TIME = 35;

    public static int shuffleUnlock = 4;

    public static int tipUnlock = 8;

    public static int searchUnlock = 11;

    public static int rockerUnlock = 40;

    public static int eggLevel = 0;

    public static float offY1 =129;

    public static float offY2 =110;

    public static int defaultGoldenCoinNum = 30;

    public static String PROP_SEARCH_NAME = "search";
    public static String PROP_SHUFFLE_NAME = "shuffle";
    public static String PROP_TIP_NAME = "tip";
    public static String PROP_ROCKET_NAME = "rocket";

    public static int openSuipianLevel = 5;
    public static int framentNum = 5;

    public static int MUSEUM_COUNTRY = 1;
    public static int MUSEUM_SEASON = 2;

    public static int MUSEUM_SHOW_ALL = 1;
    public static int MUSEUM_SHOW_ONLY = 0;

    /*高级关卡，选择1条路*/
    public static int chooseRoad = 0;
    public static boolean isLeft = true;

    /*关卡版本*/
    public static String levelVersion = "local";
}
