/*
 * Builds analytics events for levels, daily puzzles, items, ads, the shop and UI actions, and
 * hands them to MainGame.launcherListener. Most public methods fill a fresh ArrayMap with named
 * parameters, often reading live counts from PreferenceUtils or the current level from GameConfig
 * and Resource. They then pass the map to a private logEvent overload, which adds the eventName
 * key, prints the map and forwards it to logDDNAEvent. Shop purchases take a separate path:
 * shopTranstion groups amounts into nested maps and calls logDDNAEventTransaction directly. The
 * two static name tables turn numeric item types and source names into the names and indices sent
 * with item events.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.res.Resource;

import org.json.JSONObject;

public class DDNAManager {

    /**
     * Indexed directly by itemType in itemUsed and itemCollected, so position i holds the name
     * sent for type i: type 1 gives "blub" and type 11 gives "auto_rocket". The array has 18
     * entries, so itemType must lie between 0 and 17 wherever it is used as an index.
     */
    private static String[] propNames = {
            "", "blub", "spyglass", "shuffle", "coin", "rocket", "crystal",
            "", "", "", "",
            "auto_rocket", "auto_spyglass", "", "",
            "auto_blub", "", ""
    };

    /**
     * Searched by itemCollected, where the position of a matching name becomes the numeric
     * sourceType: "video" gives 2 and "gacha" gives 12. The search starts at index 1, so entry 0
     * is never matched.
     */
    private static String[] sourceNames = {
            "", "slots", "video", "chapter", "bonusWord", "coinBuy", "pay",
            "goldenEggFixed", "goldenEggRand", "comboChest", "",
            "bubble", "gacha"
    };

    /**
     * Passed to launcherListener.logDDNAEvent together with the event parameters. The JSONObject
     * given to handle comes from that side.
     */
    public interface EventTriggerCallBack {
        void handle(JSONObject result);
    }

    /**
     * 通用事件触发
     *
     * @param eventName 事件名
     * @param paramMap  参数集
     */
    private static void logEvent(final String eventName, final ArrayMap<String, Object> paramMap, EventTriggerCallBack callBack) {
        //异常捕获防崩溃
        try {
            // Writes eventName into the caller's map, so a parameter using the same key would be
            // overwritten. Any exception from printing or from the launcher is swallowed, so a
            // failed analytics call cannot crash the game.
            paramMap.put("eventName", eventName);
            System.out.println(paramMap.toString());
            MainGame.launcherListener.logDDNAEvent(paramMap, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as the callback overload, but it hands the launcher a null callback, so no result
     * is delivered back.
     */
    private static void logEvent(final String eventName, final ArrayMap<String, Object> paramMap) {
        //异常捕获防崩溃
        try {
            paramMap.put("eventName", eventName);
            System.out.println(paramMap.toString());
            MainGame.launcherListener.logDDNAEvent(paramMap, null);
        } catch (Exception e) {
        }
    }

    /**
     * 进入关卡
     *
     * @param levelID         关卡ID
     * @param ifFirstPlay     是否第一次进入本关卡
     * @param back            是否为返回关卡
     * @param levelVersion    关卡版本
     */
    public static void levelEnter(int levelID, boolean ifFirstPlay, boolean back, String levelVersion) {
        // On a return to the level (back) it sends levelBack with only levelVersion and levelID.
        // Otherwise it sends levelStarted, which also carries ifFirstPlay and a snapshot of the
        // coin, bulb, spyglass, shuffle, rocket and crystal counts, read before logging.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        String eventName;
        if (back) {
            eventName = "levelBack";
        } else {
            paramMap.put("ifFirstPlay", ifFirstPlay);
            paramMap.put("currentCoins", PreferenceUtils.instance().getTrueScore());
            paramMap.put("currentBulb", PreferenceUtils.instance().getDDNAPropNum(Constant.PROP_TIP_NAME));
            paramMap.put("currentSpyglass", PreferenceUtils.instance().getDDNAPropNum(Constant.PROP_SEARCH_NAME));
            paramMap.put("currentShuffle", PreferenceUtils.instance().getDDNAPropNum(Constant.PROP_SHUFFLE_NAME));
            paramMap.put("currentRocket", PreferenceUtils.instance().getDDNAPropNum(Constant.PROP_ROCKET_NAME));
            paramMap.put("currentCrystal", PreferenceUtils.instance().getFramentNum());
            eventName = "levelStarted";
        }
        paramMap.put("levelVersion", levelVersion);
        paramMap.put("levelID", levelID);
        // Only a first entry to level 1 saves the trophy-open flag and logs with a callback, and
        // that callback ignores the result. The back flag is not checked here: levelID 1 with
        // ifFirstPlay true takes this branch even when back is true.
        if (ifFirstPlay && levelID == 1) {
            //第一次进入第一关，需要上报事件给ddna
            PreferenceUtils.instance().saveIfOpenTrophy(true);
            logEvent(eventName, paramMap, new EventTriggerCallBack() {
                @Override
                public void handle(JSONObject result) {
                }
            });
        } else {
            logEvent(eventName, paramMap);
        }
    }

    /**
     * An instance method, unlike the rest of the class. It sends an event with no parameters
     * besides eventName and prints whatever JSONObject the callback receives.
     */
    public void framentABTest() {
        logEvent("", new ArrayMap<String, Object>(), new EventTriggerCallBack() {
            @Override
            public void handle(JSONObject result) {
                System.out.println(result);
            }
        });
    }

    /**
     * 离开关卡
     */
    public static void levelLeft(int levelID) {
        // Takes the version from Constant.levelVersion rather than from a parameter, so it reports
        // whatever that static field holds at the time of the call.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("levelID", levelID);
        paramMap.put("levelVersion", Constant.levelVersion);
        logEvent("levelLeft", paramMap);
    }

    /**
     * 玩家放弃游戏
     *
     * @param levelID    关卡ID
     * @param answerNum  答出单词
     * @param bonusNum   答出小单词
     * @param errorNum   错误次数
     * @param levelTime  单局计时
     */
    public static void levelAbandon(int levelID, int answerNum, int bonusNum,
                                    int errorNum, int levelTime) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("levelID", levelID);
        paramMap.put("answerNum", answerNum);
        paramMap.put("bonusNum", bonusNum);
        paramMap.put("errorNum", errorNum);
        paramMap.put("levelTime", levelTime);
        // Here levelVersion is read from PreferenceUtils.getFix(), whereas levelLeft and
        // levelCompleted read Constant.levelVersion.
        paramMap.put("levelVersion", PreferenceUtils.instance().getFix());
        logEvent("levelAbandon", paramMap);
    }

    /**
     * 通关
     *
     * @param levelID         关卡ID
     * @param ifFirstComplete 是否第一次通关
     * @param answerNum       答出单词
     * @param bonusNum        答出小单词
     * @param errorNum        错误次数
     * @param levelTime       单局计时
     */
    public static void levelCompleted(int levelID, boolean isTutorial, boolean ifFirstComplete,
                                      int answerNum, int bonusNum, int errorNum, int levelTime) {
        // Sends the per-round counts and time exactly as the caller measured them, together with
        // the tutorial and first-completion flags. The version comes from Constant.levelVersion.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("isTutorial", isTutorial);
        paramMap.put("ifFirstComplete", ifFirstComplete);
        paramMap.put("levelID", levelID);
        paramMap.put("answerNum", answerNum);
        paramMap.put("bonusNum", bonusNum);
        paramMap.put("errorNum", errorNum);
        paramMap.put("levelTime", levelTime);
        paramMap.put("levelVersion", Constant.levelVersion);
        logEvent("levelCompleted", paramMap);
    }

    /**
     * 小单词目标进度
     *
     * @param barScore 当前小单词进度
     * @param levelID  关卡ID
     */
    public static void bonusFilled(int barScore, int levelID) {
        // barScore is sent as given, with no range check and no stored state read.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("levelID", levelID);
        paramMap.put("barScore", barScore);
        logEvent("bonusFilled", paramMap);
    }

    /**
     * 小单词宝箱领取
     *
     * @param barScore      宝箱到达时最高进度
     * @param levelID       关卡ID
     * @param coinRewardNum 金币奖励数量
     */
    public static void bonusCollected(int barScore, int levelID, int coinRewardNum) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("levelID", levelID);
        paramMap.put("barScore", barScore);
        paramMap.put("coinRewardNum", coinRewardNum);
        logEvent("bonusCollected", paramMap);
    }

    /**
     * 使用道具
     *
     * @param itemType         1提示(灯泡)2探测(望远镜)3洗牌(魔术棒)4金币5火箭(火箭筒）6水晶(碎片)
     * @param itemUsedAmount   此次使用数量
     * @param levelType        普通关卡(normal)／每日词关(daily)
     * @param levelID          关卡ID
     * @param ifCompletedBefore 此时是否已经过关
     * @param currentAmount    此次使用后该道具剩余数量
     */
    public static void itemUsed(int itemType, int itemUsedAmount, GameConfig.GameType levelType, int levelID,
                                boolean ifCompletedBefore, int currentAmount) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("itemType", String.valueOf(itemType));
        // Uses itemType directly as an index into propNames, so it must be 0 to 17; for example, 5
        // gives "rocket". Unlike itemCollected, no caller-given name can replace it.
        paramMap.put("itemName", propNames[itemType]);
        paramMap.put("itemUsedAmount", itemUsedAmount);
        paramMap.put("currentAmount", currentAmount);
        // Any level type other than normal is reported as daily. A daily event carries no levelID,
        // and ifCompletedBefore is forced to false whatever the caller passed.
        if (levelType == GameConfig.GameType.normal) {
            paramMap.put("levelType", "normal");
            paramMap.put("levelID", levelID);
            paramMap.put("ifCompletedBefore", ifCompletedBefore);
        } else {
            paramMap.put("levelType", "daily");
            paramMap.put("ifCompletedBefore", false);
        }
        logEvent("itemUsed", paramMap);
    }

    /**
     * 获取道具
     *
     * @param itemType          1提示(灯泡)2探测(望远镜)3洗牌(魔术棒)4金币5火箭(火箭筒）6水晶(碎片)
     * @param itemUsedAmount    此次收集的数量
     * @param collectWithLevel  是否关内获取
     * @param sourceName        获取来源名称
     */
    public static void itemCollected(int itemType, int itemUsedAmount, boolean collectWithLevel, String sourceName) {
        // Delegates with a null itemName, so the name sent comes from propNames.
        itemCollected(itemType, itemUsedAmount, collectWithLevel, sourceName, null);
    }

    /**
     * 获取道具
     *
     * @param itemType          1提示(灯泡)2探测(望远镜)3洗牌(魔术棒)4金币5火箭(火箭筒）6水晶(碎片)
     * @param itemUsedAmount    此次收集的数量
     * @param collectWithLevel  是否关内获取
     * @param sourceName        获取来源名称
     * @param itemName          商品名称
     */
    public static void itemCollected(int itemType, int itemUsedAmount, boolean collectWithLevel, String sourceName, String itemName) {
        // A zero or negative amount sends nothing at all.
        if (itemUsedAmount <= 0) return;
        int currentAmount;
        // Reads the current stored count for the item type from PreferenceUtils. Types 11, 12 and
        // 15 share getAutoProp, keyed by the type itself, and any unlisted type reports 0.
        switch (itemType) {
            case 1:
                currentAmount = PreferenceUtils.instance().getGameTipNum();
                break;
            case 2:
                currentAmount = PreferenceUtils.instance().getGameSearchNum();
                break;
            case 3:
                currentAmount = PreferenceUtils.instance().getGameShuffleNum();
                break;
            case 4:
                currentAmount = PreferenceUtils.instance().getTrueScore();
                break;
            case 5:
                currentAmount = PreferenceUtils.instance().getGameRocketNum();
                break;
            case 6:
                currentAmount = PreferenceUtils.instance().getFramentNum();
                break;
            case 11:
            case 12:
            case 15:
                currentAmount = PreferenceUtils.instance().getAutoProp(itemType);
                break;
            default:
                currentAmount = 0;
                break;
        }
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("itemType", String.valueOf(itemType));
        // A caller-given itemName, such as a product name, replaces the propNames entry. propNames
        // is indexed only when itemName is null, so itemType is range-bound only in that case.
        if (itemName == null) {
            paramMap.put("itemName", propNames[itemType]);
        } else {
            paramMap.put("itemName", itemName);
        }
        paramMap.put("itemCollectAmount", itemUsedAmount); //此次获取数量
        paramMap.put("currentAmount", currentAmount);
        // Level fields are added only for items collected inside a level, and the level comes from
        // GameConfig rather than from a parameter. Daily levels get levelType but no levelID.
        if (collectWithLevel) { //关卡内获取
            if (GameConfig.gameType == GameConfig.GameType.normal) { //普通关
                paramMap.put("levelType", "normal");
                paramMap.put("levelID", GameConfig.levelId);
            } else { //每日一句
                paramMap.put("levelType", "daily");
            }
        }
        paramMap.put("sourceName", sourceName);
        // A linear search from index 1. sourceType is added only when sourceName matches an entry,
        // so "comboChest" gives 9 and an unknown name leaves the key out. sourceName must be
        // non-null, because equals is called on it.
        for (int i = 1; i < sourceNames.length; i++) {
            if (sourceName.equals(sourceNames[i])) {
                paramMap.put("sourceType", i);
                break;
            }
        }
        logEvent("itemCollected", paramMap);
    }

    /**
     * 获取道具
     *
     * @param itemType          1提示(灯泡)2探测(望远镜)3洗牌(魔术棒)4金币5火箭(火箭筒）6水晶(碎片)
     * @param itemUsedAmount    此次收集的数量
     * @param collectWithLevel  是否关内获取
     * @param sourceName        获取来源名称
     */
    public static void itemCollected1(int itemType, int itemUsedAmount, boolean collectWithLevel, String sourceName) {
        // Follows the same flow as itemCollected but has no itemName override. Its switch has no
        // case 6 and no default, so crystal and any unlisted type report the initial currentAmount
        // of 0.
        if (itemUsedAmount <= 0) return;
        int currentAmount = 0;
        switch (itemType) {
            case 1:
                currentAmount = PreferenceUtils.instance().getGameTipNum();
                break;
            case 2:
                currentAmount = PreferenceUtils.instance().getGameSearchNum();
                break;
            case 3:
                currentAmount = PreferenceUtils.instance().getGameShuffleNum();
                break;
            case 4:
                currentAmount = PreferenceUtils.instance().getTrueScore();
                break;
            case 5:
                currentAmount = PreferenceUtils.instance().getGameRocketNum();
                break;
            case 11:
            case 12:
            case 15:
                currentAmount = PreferenceUtils.instance().getAutoProp(itemType);
                break;
        }
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("itemType", String.valueOf(itemType));
        paramMap.put("itemName", propNames[itemType]);
        paramMap.put("itemCollectAmount", itemUsedAmount); //此次获取数量
        paramMap.put("currentAmount", currentAmount);
        if (collectWithLevel) { //关卡内获取
            if (GameConfig.gameType == GameConfig.GameType.normal) { //普通关
                paramMap.put("levelType", "normal");
                paramMap.put("levelID", GameConfig.levelId);
            } else { //每日一句
                paramMap.put("levelType", "daily");
            }
        }
        paramMap.put("sourceName", sourceName);
        for (int i = 1; i < sourceNames.length; i++) {
            if (sourceName.equals(sourceNames[i])) {
                paramMap.put("sourceType", i);
                break;
            }
        }
        logEvent("itemCollected", paramMap);
    }

    /**
     * The daily counterpart of levelEnter. On back it sends dailyBack with only ifToday and
     * dailyID; otherwise it sends dailyStarted, which also carries ifCost and the current coin
     * count.
     */
    public static void dailyEntered(int year, int month, int day, boolean ifCost, boolean back) {
        ArrayMap paramMap = new ArrayMap<>();
        String eventName;
        boolean ifToday = DailyUtils.isToday(year, month, day);
        if (back) {
            eventName = "dailyBack";
        } else {
            paramMap.put("ifCost", ifCost);
            paramMap.put("currentCoins", PreferenceUtils.instance().getTrueScore());
            eventName = "dailyStarted";
        }
        paramMap.put("ifToday", ifToday);
        // month is zero-based, as isToday compares it with Calendar.MONTH, so one is added for the
        // ID: year Y, month 0, day 5 gives "Y-1-5".
        paramMap.put("dailyID", year + "-" + (month + 1) + "-" + day);
        logEvent(eventName, paramMap);
    }

    /**
     * 每日词关 离开
     *
     * @param year  每日一句日期
     * @param month
     * @param day
     */
    public static void dailyLeft(int year, int month, int day) {
        // Sends only dailyID and ifToday, both built the same way as in dailyEntered.
        ArrayMap paramMap = new ArrayMap<>();
        boolean ifToday = DailyUtils.isToday(year, month, day);
        paramMap.put("dailyID", year + "-" + (month + 1) + "-" + day);
        paramMap.put("ifToday", ifToday);
        logEvent("dailyLeft", paramMap);
    }

    /**
     * 每日词关 放弃游戏
     *
     * @param year          每日一句日期
     * @param month
     * @param day
     * @param answerNum     答出单词
     * @param BonusNum      答出小单词
     * @param errorNum      错误次数
     * @param levelTime     单局计时
     * @param dailyClueNum  位置参数
     */
    public static void dailyAbandon(int year, int month, int day, int answerNum,
                                    int BonusNum, int errorNum, int levelTime, int dailyClueNum) {
        // BonusNum is sent under the key bonusNum and dailyClueNum under clueNum.
        ArrayMap paramMap = new ArrayMap<>();
        boolean ifToday = DailyUtils.isToday(year, month, day);
        paramMap.put("dailyID", year + "-" + (month + 1) + "-" + day);
        paramMap.put("ifToday", ifToday);
        paramMap.put("answerNum", answerNum);
        paramMap.put("bonusNum", BonusNum);
        paramMap.put("errorNum", errorNum);
        paramMap.put("levelTime", levelTime);
        paramMap.put("clueNum", dailyClueNum);
        logEvent("dailyAbandon", paramMap);
    }

    /**
     * 每日词关 通关
     *
     * @param ifFirstComplete  是否第一次通关
     * @param year             每日一句日期
     * @param month
     * @param day
     * @param answerNum        答对单词
     * @param BonusNum         答对小单词
     * @param errorNum         错误次数
     * @param levelTime        单局时间
     * @param dailyClueNum     位置参数
     * @param specialItemTipNum
     */
    public static void dailyCompleted(boolean ifFirstComplete, int year, int month, int day,
                                      int answerNum, int BonusNum, int errorNum, int levelTime,
                                      int dailyClueNum, int specialItemTipNum) {
        // Sends the same keys as dailyAbandon, but under the dailyCompleted event name.
        ArrayMap paramMap = new ArrayMap<>();
        boolean ifToday = DailyUtils.isToday(year, month, day);
        paramMap.put("dailyID", year + "-" + (month + 1) + "-" + day);
        paramMap.put("ifToday", ifToday);
        paramMap.put("answerNum", answerNum);
        paramMap.put("bonusNum", BonusNum);
        paramMap.put("errorNum", errorNum);
        paramMap.put("levelTime", levelTime);
        paramMap.put("clueNum", dailyClueNum);
        logEvent("dailyCompleted", paramMap);
    }

    public static void shopEntered() {
        // Carries no parameters beyond the eventName that logEvent adds.
        logEvent("shopEntered", new ArrayMap<String, Object>());
    }

    /**
     * 玩家发起应用内支付
     *
     * @param isInitiator     是否在游戏中自己购买虚拟货币
     * @param paymentCountry  付费金额来源国家
     * @param productID       礼包ID
     * @param productName     商品名称
     * @param productType    商品种类 道具/金币/礼包
     * @param productPrice    商品价格
     * @param userLevel       关卡数
     */
    public static void transactionNew(boolean isInitiator, String paymentCountry, String productID,
                                      String productName, String productType, float productPrice, int userLevel) {
        // Sends the purchase details exactly as given, without reading any stored state.
        // productPrice stays a float.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("isInitiator", isInitiator);
        paramMap.put("paymentCountry", paymentCountry);
        paramMap.put("productID", productID);
        paramMap.put("productName", productName);
        paramMap.put("productType", productType);
        paramMap.put("productPrice", productPrice);
        paramMap.put("userLevel", userLevel);
        logEvent("transactionNew", paramMap);
    }

    /**
     * 广告事件
     *
     * @param adStatus 广告状态
     * @param adType   广告类型
     */
    public static void adClosedNew(String adStatus, String adType) {
        // Both strings are sent unchanged, and no ad state is read here.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("adStatus", adStatus);
        paramMap.put("adType", adType);
        logEvent("adClosedNew", paramMap);
    }

    /**
     *  广告弹出
     *
     * @param adStatus 广告状态
     * @param adType   广告类型
     * @param adPoint  广告弹出点
     */
    public static void adShowNew(String adStatus, String adType, String adPoint) {
        // Same as adClosedNew, plus the adPoint string, under the adShowNew name.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("adStatus", adStatus);
        paramMap.put("adType", adType);
        paramMap.put("adPoint", adPoint);
        logEvent("adShowNew", paramMap);
    }

    /**
     *  新功能打开
     *
     * @param featureName 新功能名称
     * @param featureType 新功能类型
     */
    public static void featureUnlocked(Object featureName, String featureType) {
        // featureName accepts any Object and is put into the map as it is.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("featureName", featureName);
        paramMap.put("featureType", featureType);
        logEvent("featureUnlocked", paramMap);
    }

    /**
     *  点击设置
     *
     * @param action 点击类型
     * @param option 选项
     */
    public static void options(String action, String option) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("action", action);
        paramMap.put("option", option);
        logEvent("options", paramMap);
    }

    /**
     *  玩家与UI互动
     *
     * @param UILocation UI位置
     * @param UIType UI类型
     * @param UIName
     */
    public static void uiInteraction(String UILocation, String UIType, String UIName) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("UILocation", UILocation);
        paramMap.put("UIType", UIType);
        paramMap.put("UIName", UIName);
        logEvent("uiInteraction", paramMap);
    }

    /**
     * 可能感到困难
     *
     * @param hardType             类型 silent/freq
     * @param hardValue            silent时为静默时间，否则为错误次数
     * @param ifPoppedLevelVideo   是否已经触发当前关卡视频广告
     */
    public static void mayFeelHard(String hardType, Object hardValue, boolean ifPoppedLevelVideo, EventTriggerCallBack callBack) {
        // For daily play, levelID becomes a year-month-day string from Resource with the month
        // shifted by one. So this key holds an int in normal mode and a String in daily mode.
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        if (GameConfig.gameType == GameConfig.GameType.normal) { //普通关
            paramMap.put("levelType", "normal");
            paramMap.put("levelID", GameConfig.levelId);
        } else { //每日词关
            paramMap.put("levelType", "daily");
            paramMap.put("levelID", Resource.everyPlayYear + "-" + (Resource.everyPlayMonth + 1) + "-" + Resource.everyPlayDay);
        }
        paramMap.put("hardType", hardType);
        paramMap.put("ifPoppedLevelVideo", ifPoppedLevelVideo);
        // Both silentTime and freqErrorCount are always present: the one that hardType does not
        // describe is set to -1. Any hardType other than "silent" is treated as freq.
        if ("silent".equals(hardType)) { //silent
            paramMap.put("silentTime", hardValue);
            paramMap.put("freqErrorCount", -1);
        } else { //freq
            paramMap.put("freqErrorCount", hardValue);
            paramMap.put("silentTime", -1);
        }
        paramMap.put("currentCoins", PreferenceUtils.instance().getTrueScore());
        // Unlike most events, this one forwards the caller's callback, so the caller can receive a
        // result for it.
        logEvent("mayFeelHard", paramMap, callBack);
    }

    /**
     * 每找到一个单词上报触发
     *
     * @param wordSpell              单词拼写
     * @param wordType               单词类型
     * @param timeBeforeFindWord     上个单词花费时间
     * @param errorBeforeFindWord    上个错误点击次数
     */
    public static void wordCheck(String wordSpell, String wordType, float timeBeforeFindWord, int errorBeforeFindWord) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();

        // Resolves the level the same way as mayFeelHard. The timing and error counts are sent as
        // given.
        if (GameConfig.gameType == GameConfig.GameType.normal) { //普通关
            paramMap.put("levelType", "normal");
            paramMap.put("levelID", GameConfig.levelId);
        } else { //每日词关
            paramMap.put("levelType", "daily");
            paramMap.put("levelID", Resource.everyPlayYear + "-" + (Resource.everyPlayMonth + 1) + "-" + Resource.everyPlayDay);
        }
        paramMap.put("wordSpell", wordSpell);
        paramMap.put("wordType", wordType);
        paramMap.put("timeBeforeFindWord", timeBeforeFindWord);
        paramMap.put("errorBeforeFindWord", errorBeforeFindWord);
        logEvent("wordCheck", paramMap);
    }

    /**
     * 广告弹出位置
     */
    public static void videoPop(String adPoint) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("adPoint", adPoint);
        // Level fields are added only for the "levelVideo" ad point. adPoint must be non-null,
        // because equals is called on it.
        if (adPoint.equals("levelVideo")) {
            if (GameConfig.gameType == GameConfig.GameType.normal) { //普通关
                paramMap.put("levelType", "normal");
                paramMap.put("levelID", GameConfig.levelId);
            } else { //每日词关
                paramMap.put("levelType", "daily");
                paramMap.put("levelID", Resource.everyPlayYear + "-" + (Resource.everyPlayMonth + 1) + "-" + Resource.everyPlayDay);
            }
        }
        logEvent("videoPop", paramMap);
    }

    /**
     * 充值事件
     *
     * @param paramMap  参数集
     */
    private static void transaction(final ArrayMap<String, Object> paramMap) {
        //异常捕获防崩溃
        try {
            // Sends a caller-built map under the fixed event name "transaction" and swallows
            // exceptions, just as logEvent does.
            paramMap.put("eventName", "transaction");
            System.out.println(paramMap.toString());
            MainGame.launcherListener.logDDNAEvent(paramMap, null);
        } catch (Exception e) {
        }
    }

    /**
     * 商店充值事件上报
     */
    public static void shopTranstion(String transactionName, String itemKey1, int itemNum1,
                                     String itemKey2, int itemNum2, String itemKey3, int itemNum3,
                                     String itemKey4, int itemNum4, int coinAmount, float USDAmount) {
        // Builds a two-level map, with item counts under "item", coins under "coin" and the money
        // amount under "USD". It sends the map with transactionName through
        // logDDNAEventTransaction, so no eventName key is added and exceptions are not caught
        // here.
        ArrayMap<String, ArrayMap<String, Object>> transactionMap = new ArrayMap<String, ArrayMap<String, Object>>();
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        // Items with a count of 0 are dropped, and the item group is added only if at least one
        // item remains. If two itemKeys are equal, the later count replaces the earlier one.
        if (itemNum1 != 0) paramMap.put(itemKey1, itemNum1);
        if (itemNum2 != 0) paramMap.put(itemKey2, itemNum2);
        if (itemNum3 != 0) paramMap.put(itemKey3, itemNum3);
        if (itemNum4 != 0) paramMap.put(itemKey4, itemNum4);
        if(paramMap.size > 0) transactionMap.put("item", paramMap); //物品

        paramMap = new ArrayMap<>();
        // The coin group appears only when coinAmount is non-zero.
        if (coinAmount != 0) paramMap.put("coin", coinAmount);
        if(paramMap.size > 0) transactionMap.put("coin", paramMap); //金币

        paramMap = new ArrayMap<>();
        // The map already holds one entry before the size check, so USD is always sent: a
        // USDAmount of 0 still yields USD mapped to {USD: 0.0}.
        paramMap.put("USD", USDAmount);
        if(paramMap.size > 0) transactionMap.put("USD", paramMap); //金钱

        MainGame.launcherListener.logDDNAEventTransaction(transactionMap, transactionName);
    }

    /**
     * Reads the level, interval, route and start side from static fields at the time of the call.
     * Constant.isLeft is sent as "left" or "right".
     */
    public static void crystalPop(int crystalNum) {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("levelID", GameConfig.levelId);
        paramMap.put("levelInterval", MathUtil.levelInterval);
        paramMap.put("crystalAmount", crystalNum);
        paramMap.put("crystalRoute", Constant.chooseRoad);
        paramMap.put("startDirection", Constant.isLeft ? "left" : "right");
        logEvent("crystalPop", paramMap);
    }
}
