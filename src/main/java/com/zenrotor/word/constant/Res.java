/*
 * Gathers string keys and asset paths in an interface, whose fields are implicitly public static
 * final, so any class can read them as Res.X. The keys name a preferences file and values stored
 * locally; the paths point to texture atlases and bitmap font files.
 */
package com.zenrotor.word.constant;

/**
 * 常量
 */
public interface Res {
    /*配置文件*/
    public final static String PREFERENCES_NAME = "user_level_info";

    /*本地存储*/
    public final static String SCORE  = "current_score";
    /**
     * Stored data depends on the string value, not the constant name: VIDEO_SATAE is the key
     * "vedio_state", and renaming a string would orphan values saved under the old one.
     */
    public final static String MUSIC_SATAE  = "music_state";
    public final static String VIDEO_SATAE  = "vedio_state";
    //每日登陆奖励平台信息
    public final static String REWORD_DATE = "reword_date";
    public final static String FRIST_EVERY = "frist_every";
    public final static String GAME_SEARCH_NUM = "game_search_num";
    public final static String GAMW_TIP_NUM = "game_tip_num";
    public final static String GAME_SHUFFLE_NUM = "game_shuffle_num";
    public final static String GAMW_ROCKET_NUM = "game_rocket_num";
    public final static String AWARD_NUM = "award_num";

    public final static String TRUE_SCORE  = "true_score";

    public final static float SCALE = 1.0f;


    /**
     * Atlas paths are relative to the asset root, and the file names must match these strings
     * exactly.
     */
    public static final String yanhuaAltasPath = "image/yanhuanew.atlas";
    public static final String loadingAltasPath = "image/load.atlas";
    public static final String caipao = "image/caipao.atlas";
    public static final String menuAltasPath = "image/menu.atlas";
    public static final String egg_jiangli = "image/egg_jiangli.atlas";
    public static final String mianAltasPath = "image/main.atlas";
    public static final String countryAltasPath = "image/country.atlas";
    public static final String breakAltasPath = "image/break.atlas";

    public final static String fontzidianbt = "font/MuseoSansRounded-700_45_1.fnt";
    public final static String fonts40_700 = "font/MuseoSansRounded-700_40_1.fnt";
    public final static String font_700_30 = "font/MuseoSansRounded-700_30_1.fnt";
    public final static String font_500_22 = "font/MuseoSansRounded-500_22_1.fnt";
    /**
     * The number in a constant's name does not always match the file it points to: font_700_15
     * loads the size-18 file and fonts700_50 loads a size-40 file.
     */
    public final static String font_700_15 = "font/MuseoSansRounded-700_18_1.fnt";
    public final static String fonts700_50 = "font/MR-700_40_1.fnt";

    public final static String fontts700_50 = "font/fontts700-50.fnt";
    public final static String fontw_700_36 = "font/MR-700_36_1.fnt";
    public final static String wordObject = "font/Arial Bold_90_1.fnt";
    public final static String test = "font/test.fnt";
    public final static String stageNum = "font/MuseoSansRounded-500_32_1.fnt";
    public final static String font100_500 = "font/font100-500.fnt";
    public final static String font500_35 = "font/font500-35.fnt";
    public final static String font_wsha_bal_700_50 = "font/font-wsh-bla-700-50.fnt";
    public final static String fontm700_20 = "font//test/M-700_20_1.fnt";
    public final static String font45_ab = "font/Arial Bold_45_1.fnt";

    public final static String font100_aria_xiao = "font/font100-aria-xiao.fnt";
    public final static String font100_700 = "font/font100-700.fnt";
    public final static String font50_ab = "font/font50-aria.fnt";
    public final static String font100_ab = "font/font100-aria.fnt";
    public final static String font700_50 = "font/font700_50.fnt";
    public final static String font700_50_wout = "font/MuseoSansRounded-700_50_1.fnt";
    public final static String font700_36 = "font/MuseoSansRounded-700_36_1.fnt";
    public final static String font700_94 = "font/test/MuseoSansRounded-700_94_1.fnt";
    public final static String fontMSR_700_36 = "font/MSR-700_36_1.fnt";
    public final static String coin ="font/test/MSR-700_36.fnt";
    public final static String font_700_60 = "font/font_white_700_60.fnt";

    /**
     * The font directory prefix; the entries above spell it out in full rather than being built
     * from it.
     */
    public static final String fontPath = "font/";
}
