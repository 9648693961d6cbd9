/*
 * Lists Spine animation asset paths as strings without file extensions, most under
 * spine/ballspine. Some fields are final and some are not, so the non-final ones can be reassigned
 * at run time and change what later readers get.
 */
package com.zenrotor.word.constant;

public class SpinePath {

    public static final String EVERY_PASS_STAR = "spine/ballspine/guoguan";
    public static String btnSpine = "spine/ballspine/ws_anniu";

    public static String TOP_TIP = "spine/ballspine/tishi_dpx";

    public static String SEARCH_TIP = "spine/ballspine/tishi_fdj";
    public static String JINBINFK = "spine/ballspine/jbfankui";
    public static String COIN_ANI = "spine/ballspine/jingli2";
    public static String EVERY_BOX = "spine/ballspine/box";
    public static String EVERY_JINBIN = "spine/ballspine/jinbi";
    public static String BONUS_ANI = "spine/ballspine/bonus2";
    /**
     * Holds the directory itself rather than a file, with no trailing slash, unlike SpineBase.
     */
    public static String BONUS_STAR = "spine/ballspine";
    public static String SHOP_COIN = "spine/ballspine/coin2";
    public static String BOUNS_FK = "spine/ballspine/liwu_fk";
    public static String EFFECT_BASE = "spine/ballspine";
    public static String BONUS_FULL = "spine/ballspine/jiangli_mzt";
    public static String BUTTON="spine/button";


    public static final String SpineBase = "spine/ballspine/";
    /**
     * Built by concatenation, giving spine/ballspine/tetle.
     */
    public static final String WORD_CROSSY = SpineBase + "tetle";
    public static final String TIGE = SpineBase + "laohuji";

    public static String GAME_GULICI = "spine/ballspine/words";
    public static final String CLAIM_PATH = "spine/ballspine/caidan2";

    public static final String SHOP_BTN_SPINE = "spine/ballspine/shopbuy";

    public static final String RATE_START = "spine/ballspine/rate";

}
