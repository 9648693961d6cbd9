/*
 * A single lazily created object wraps one libGDX Preferences store named "user_level_info". It
 * keeps level progress, coins, prop counters, one-time guide flags, combo and golden-egg settings,
 * and two gameplay histories. The constructor copies several stored values into public static
 * fields, so those mirrors hold real data only after instance() has first run, and they are
 * refreshed by the setters that also write them. Most setters write and flush at once; a few write
 * without flushing, so their values persist only when a later call flushes. The pan-time and
 * error-count histories live in memory, feed an interquartile outlier test that reports a player
 * who may find a level hard, and are written back as comma-separated strings only by saveData.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.test.LevelUtils;

public class PreferenceUtils {

	/**
	 * Captured once at construction; getInstallTime returns it when no install time has been
	 * stored.
	 */
	public long gameTime;

	private static PreferenceUtils instance;
	/**
	 * Public static fields from here on mirror stored values so other code can read them without
	 * the store; they are loaded by the constructor.
	 */
	public static int levelUnlock;
	public static int levelPassed;
	public static int coinCountNum;
	public static boolean music, video;
	public static int framentNum;
	private Preferences pre;
	/**
	 * Persisted error-count history in insertion order, so trimming from index 0 drops the oldest
	 * samples.
	 */
	private static IntArray errorCount = new IntArray();
	/**
	 * Persisted per-level time history in insertion order; checks sort a separate copy so this
	 * order is kept.
	 */
	private static FloatArray panTime = new FloatArray();
	public static FloatArray panTimeRunning = new FloatArray();
	/**
	 * Set once a time outlier is reported; further checks are skipped until addPanTime appends a
	 * new sample with needAdd.
	 */
	private boolean panErrorSend = false;
	public static IntArray errorCountRunning = new IntArray();
	/**
	 * Set once an error-count outlier is reported; cleared when addErrorCount receives 0.
	 */
	private boolean errorSend = false;
	/**
	 * Count from the previous addErrorCount call; when the count returns to 0, this value is
	 * recorded as one finished sample.
	 */
	private int oldErrorCount;
	public static boolean ydChallengeEvery;

	/**
	 * pre must be assigned first, because every getter called after it reads the store;
	 * getFramentNum is called only for its side effect of loading the static framentNum.
	 */
	private PreferenceUtils() {
		pre = Gdx.app.getPreferences("user_level_info");
		levelUnlock = getLevelUnlock();
		levelPassed = getLevelPassed();
		gameTime = System.currentTimeMillis();
		music = getMusicState();
		video = getVideoState();
		ydChallengeEvery=getEveryChallengeYd();
		coinCountNum = getTrueScore();
		getFramentNum();
		initPanTime();
		initErrorCount();
		comboOpen();
	}

	/**
	 * Runs on every construction and overwrites the four combo settings with fixed values;
	 * combo_score and combo_times are left alone.
	 */
	public void comboOpen() {
		setComboOpen(true);
		setComboFirstAward("4$90");
		setComboAwardScore(15);
		setComboStartLevel(1);
	}

	/**
	 * A missing or empty key leaves the history empty; afterwards the running copy starts equal to
	 * the loaded history.
	 */
	private void initPanTime() {
		String vvv = pre.getString("pan_time", null);
		if (vvv != null && !vvv.equals("")) {
			String[] xxx = vvv.split(",");
			if (xxx != null && xxx.length > 0) {
				for (int i = 0; i < xxx.length; i++) {
					panTime.add(ConvertUtil.convertToFloat(xxx[i], 0));
				}
			}
		}
		panTimeRunning.addAll(panTime);
	}

	/**
	 * Same parsing as initPanTime, but for integer error counts under "error_count".
	 */
	private void initErrorCount() {
		String vvv = pre.getString("error_count", null);
		if (vvv != null && !vvv.equals("")) {
			String[] xxx = vvv.split(",");
			if (xxx != null && xxx.length > 0) {
				for (int i = 0; i < xxx.length; i++) {
					errorCount.add(ConvertUtil.convertToInt(xxx[i], 0));
				}
			}
		}
		errorCountRunning.addAll(errorCount);
	}

	/**
	 * The constructor, and with it the loading of the static mirrors, runs only on the first call.
	 */
	public static PreferenceUtils instance() {
		if (instance == null) {
			instance = new PreferenceUtils();
		}
		return instance;
	}

	public void savePuzzleTip() {
		pre.putBoolean("puzzle_yd", true);
		pre.flush();
	}
	/**
	 * Returns the stored integer as text; libGDX getInteger(key) yields 0 for an absent key, so
	 * that case gives "0".
	 */
	public String getVlaue(String v){
		return pre.getInteger(v)+"";
	}

	public boolean getPuzzleTip() {
		return pre.getBoolean("puzzle_yd", false);
	}

	public boolean getGameFristEvery() {
		return pre.getBoolean("frist_every", true);
	}

	public void saveGameFristEvery() {
		pre.putBoolean("frist_every", false);
		pre.flush();
	}

	/**
	 * -1 is returned when no level has been recorded yet.
	 */
	public Integer getCurrentLevelFristEnter() {
		return pre.getInteger("levelRecord", -1);
	}

	public void saveCurrentLevlFristEnter(int curentLevel) {
		pre.putInteger("levelRecord", curentLevel);
		pre.flush();
	}

	public String getCurrentDayFristEnter() {
		return pre.getString("dayRecord", "0000,00,00");
	}

	public void saveCurrentDayFristEnter(String day) {
		pre.putString("dayRecord", day);
		pre.flush();
	}

	public int getGameSearchNum() {
		return pre.getInteger("game_search_num", 1);
	}

	public int getGameTipNum() {
		return pre.getInteger("game_tip_num", 1);
	}

	public int getGameShuffleNum() {
		return pre.getInteger("game_shuffle_num", 1);
	}

	/**
	 * Read-modify-write from the default of 1, so a first call with num 2 stores 3.
	 */
	public void addGameSearchNum(int num) {
		int p = getGameSearchNum();
		pre.putInteger("game_search_num", p + num);
		pre.flush();
	}

	public void addTipNum(int num) {
		int s = getGameTipNum();
		pre.putInteger("game_tip_num", s + num);
		pre.flush();
	}

	public void addGameRocketNum(int num) {
		pre.putInteger("game_rocket_num", getGameRocketNum() + num);
		pre.flush();
	}

	public int getGameRocketNum() {
		return pre.getInteger("game_rocket_num", 1);
	}

	/**
	 * Types 11, 12 and 15 share a counter per type under "auto_prop_<type>" starting from 0; for
	 * example, type 12 with num 3 on a fresh store gives 3. Unlisted types are ignored.
	 */
	public void addPropNum(int propType, int num) {

		switch (propType) {
		case 1:
			addTipNum(num);
			break;
		case 2:
			addGameSearchNum(num);
			break;
		case 3:
			addGameShuffleNum(num);
			break;
		case 5:
			addGameRocketNum(num);
			break;
		case 15:
		case 11:
		case 12:
			int numAuto = getAutoProp(propType) + num;
			pre.putInteger("auto_prop_" + propType, numAuto);
			pre.flush();
			break;

		default:
			break;
		}

	}

	/**
	 * Seeds an absent key with 1 but does not flush. For propName "search" the key is
	 * "game_search_num", the same key getGameSearchNum reads.
	 */
	public int getPropNum(String propName) {
		if (!pre.contains("game_" + propName + "_num")) {
			pre.putInteger("game_" + propName + "_num", 1);
		}
		return pre.getInteger("game_" + propName + "_num", 1);

	}

	/**
	 * Reads the same key as getPropNum but defaults to 0 and never seeds, so an unseen prop
	 * reports 0 here and 1 there.
	 */
	public int getDDNAPropNum(String propName) {

		return pre.getInteger("game_" + propName + "_num", 0);

	}

	public void addGameShuffleNum(int num) {
		pre.putInteger("game_shuffle_num", (getGameShuffleNum() + num));
		pre.flush();
	}

	/**
	 * level_passed only ever rises. The unlock level becomes l+1 when that is above the current
	 * unlock and at most 590. Example: unlock 5, pass 5 stores unlock 6 and reports feature "6";
	 * passing 590 unlocks nothing. Both writes are flushed together at the end.
	 */
	public void levelPass(int l) {
		int u = getLevelUnlock();
		
		if (l > getLevelPassed()) {

			pre.putInteger("level_passed", l);
	
			levelPassed = l;
		}
		l=l+1;
		if (l<=590) {
			if (l>u) {
			pre.putInteger("level_unlock", l);
			levelUnlock = l;
			// 增加关卡解锁记录
			DDNAManager.featureUnlocked(String.valueOf(l), "level");
		}
		}
		
		pre.flush();
	}

	public int getLevelUnlock() {
		return pre.getInteger("level_unlock", 1);
	}

	public int getLevelPassed() {
		return pre.getInteger("level_passed", 0);
	}

	/**
	 * Accumulates under the key "current_score", starting from 0.
	 */
	public void saveBonusCharNums(int num) {
		int p = getBonusCharNums();

		pre.putInteger("current_score", p + num);
		pre.flush();
	}

	public int getBonusCharNums() {
		return pre.getInteger("current_score", 0);
	}

	public int getTrueScore() {

		// In debug builds the stored balance is ignored and 1000 is reported.
		return Constant.debug ? 1000 : pre.getInteger("true_score", 200);
	}

	public void updateTrueScore(int num) {
		int trueS = getTrueScore() + num;
		pre.putInteger("true_score", trueS);
		pre.flush();
		// Re-reads so the static mirror matches the store; in debug builds it stays 1000 whatever
		// was written.
		coinCountNum = getTrueScore();
	}

	public void saveAwardTimes() {
		int tem = getAwardTimes();
		saveAwardTimes(tem + 1);
	}

	private void saveAwardTimes(int t) {
		pre.putInteger("award_num", t);
		pre.flush();
	}

	public int getAwardTimes() {

		return pre.getInteger("award_num", 0);
	}

	public void saveReWardDate(String date) {
		pre.putString("reword_date", date);
		pre.flush();
	}

	/**
	 * Updates the static mirror, writes, reports the toggle to analytics, then flushes.
	 */
	public void saveMusicState(boolean state) {
		music = state;
		pre.putBoolean("music_state", state);
		if (state) {
			// 增加音乐开关的埋点统计
			DDNAManager.options("turn on", "music");
		} else {
			DDNAManager.options("turn off", "music");
		}

		pre.flush();
	}

	public boolean getMusicState() {
		return pre.getBoolean("music_state", true);
	}

	public boolean getVideoState() {
		return pre.getBoolean("vedio_state", true);
	}

	/**
	 * Stored under "vedio_state" and reported to analytics as the "sound" option.
	 */
	public void saveVideoState(boolean state) {

		video = state;
		pre.putBoolean("vedio_state", state);
		if (state) {
			// 增加音效开关的埋点统计
			DDNAManager.options("turn on", "sound");
		} else {
			DDNAManager.options("turn off", "sound");
		}
		pre.flush();
	}

	public String getReWardDate() {
		return pre.getString("reword_date", "0000,0,0");
	}

	/**
	 * libGDX getString(key) returns an empty string for an absent tag.
	 */
	public String getClock(String tag) {
		return pre.getString(tag);
	}

	public void saveClock(String tag, String time) {
		pre.putString(tag, time);
		pre.flush();
	}

	public void saveDailyEnterPuzzleDate(String date) {
		pre.putString("main_daily_entry_puzzle", date);
		pre.flush();
	}

	public String getDailyEnterPuzzleDate() {
		return pre.getString("main_daily_entry_puzzle", "0000,00,00");
	}

	public void saveDailyPuzzleDate(String date) {
		pre.putString("main_daily_puzzle", date);
		pre.flush();
	}

	public String getDailyPuzzleDate() {
		return pre.getString("main_daily_puzzle", "0000,00,00");
	}

	/**
	 * The flag defaults to true and is only ever written false.
	 */
	public void saveDailyPuzzlePlay() {
		pre.putBoolean("daily_chellenge_play", false);
		pre.flush();
	}

	public boolean getDailyPuzzlePlay() {
		return pre.getBoolean("daily_chellenge_play", true);
	}

	public void saveGameBonusYd() {
		pre.putBoolean("game_bonus", false);
		pre.flush();
	}

	public boolean getGameBonusYd() {
		return pre.getBoolean("game_bonus", true);
	}

	/**
	 * Each *_yd flag in this group defaults to true, meaning still locked, and unlocking writes
	 * false.
	 */
	public void unlockTip() {
		pre.putBoolean("game_tip_yd", false);
		pre.flush();
	}

	public boolean isTipPropLock() {
		return pre.getBoolean("game_tip_yd", true);
	}

	public void unlockShuffleProp() {
		pre.putBoolean("game_shuffle_yd", false);
		pre.flush();
	}

	public boolean isShufflePropLock() {
		return pre.getBoolean("game_shuffle_yd", true);
	}

	public void unLockSearch() {
		pre.putBoolean("game_search_yd", false);
		pre.flush();
	}

	public boolean isSearchLock() {
		return pre.getBoolean("game_search_yd", true);
	}

	public void unLockRocket() {
		pre.putBoolean("game_rocket_yd", false);
		pre.flush();
	}

	public boolean isRocketLock() {
		return pre.getBoolean("game_rocket_yd", true);
	}

	public void saveGameSplingYd() {
		pre.putBoolean("game_spling_yd", false);
		pre.flush();
	}

	public boolean getGameSplingYd() {
		return pre.getBoolean("game_spling_yd", true);
	}
	/**
	 * Clears the static mirror too, so readers of ydChallengeEvery see the change without
	 * re-reading.
	 */
	public void saveEveryChallengeYd(){
		ydChallengeEvery=false;
		pre.putBoolean("every_chellyd", false);
		pre.flush();
	}
	public boolean getEveryChallengeYd(){
		return pre.getBoolean("every_chellyd", true);
	}
	public void saveGameShuffleCostCoin() {
		pre.putBoolean("game_costcoin", true);
		pre.flush();

	}

	/**
	 * Returns the stored install time, or the construction time if none is stored. If reading
	 * throws, it resets gameTime to now and reads the key "install" with that time as default.
	 */
	public long getInstallTime() {
		long instaltime = 0;
		try {
			instaltime = pre.getLong("install_time", gameTime);
		} catch (Exception e) {
			instaltime = System.currentTimeMillis();
			gameTime = instaltime;
			instaltime = pre.getLong("install", instaltime);
		}
		return instaltime;
	}

	public boolean getShuffleCostCoin() {
		return pre.getBoolean("game_costcoin", false);

	}

	/**
	 * Overwrites the install time on every call.
	 */
	public void saveInstallTime() {
		pre.putLong("install_time", System.currentTimeMillis());
		pre.flush();
	}

	public String getUnlockDaily() {
		return Constant.debug ? "0000,01" : pre.getString("unlockDaily", "0000,00");
	}

	/**
	 * Stores year and month joined by a comma, the same shape as the default "0000,00", then
	 * reports the unlock.
	 */
	public void saveUnlockDaily() {
		pre.putString("unlockDaily",
				CalendarUtil.getYear()+","+ CalendarUtil.getMonth());
		pre.flush();
		// 添加新系统解锁埋点
		DDNAManager.featureUnlocked("dailySystem", "system");
	}
	public void saveAlreadyRate() {
		pre.putBoolean("alreadyRate", true);
		pre.flush();
	}

	public boolean isAlreadyRate(){
		return pre.getBoolean("alreadyRate", false);
	}
	/**
	 * Returns true when n is not a substring of the stored index string, so "1" counts as
	 * contained in "12".
	 */
	public boolean isContain(String n) {
		return !pre.getString("everyThemeIndex", new String()).contains(n);
	}

	public void saveEveryBonusYd(boolean bonus) {
		pre.putBoolean("EveryBonusYd", bonus);
		pre.flush();
	}

	public boolean getEveryBonusYd() {
		return pre.getBoolean("EveryBonusYd", true);
	}

	public boolean getBonusFullYd() {
		return pre.getBoolean("isBonusFullYd", false);
	}

	public void saveStatusBonusFullYd() {
		pre.putBoolean("isBonusFullYd", true);
		pre.flush();
	}

	public void saveNextScoreNum(int num) {

		pre.putInteger("AWARD_TEMP_NUM", num);
		pre.flush();

	}

	public int getNextScoreNum() {

		return pre.getInteger("AWARD_TEMP_NUM", 60);

	}

	/**
	 * 保存当前增加的分数，最多200
	 */
	public void currentAddScore(int num) {
		// Only values above 200 are clamped; smaller and negative values are stored as given, and
		// reads default to 60.
		if (num > 200)
			num = 200;
		pre.putInteger("current_add_score", num);
		pre.flush();
	}
	/**
	 * Wipes every key in this store, but the static mirrors and in-memory histories keep their
	 * values.
	 */
	public void clearData(){
		pre.clear();
		pre.flush();
	}
	public int getCurrentAddScore() {
		return pre.getInteger("current_add_score", 60);

	}

	public boolean getXgYd() {

		return pre.getBoolean("xg_yd", false);

	}

	public void saveXgYd() {
		pre.putBoolean("xg_yd", true);
		pre.flush();
	}

	/**
	 * Trims before adding, so the history can hold 501 entries afterwards. The running copy is
	 * refreshed first, so the new time is judged only against earlier samples. The return is true
	 * only when this call reported an outlier.
	 */
	public boolean addPanTime(float time, boolean tipUsed,
			DDNAManager.EventTriggerCallBack continueCallback, boolean needAdd) {
		boolean result = false;
		while (panTime.size > 500) {
			panTime.removeIndex(0);
		}

		panTimeRunning.clear();
		panTimeRunning.addAll(panTime);
		if (!panErrorSend) {
			result = checkPaneTimeException(time, tipUsed, continueCallback);
		}
		if (needAdd) {
			panTime.add(time);
			panErrorSend = false;
		}

		return result;
	}

	/**
	 * A count of 0 ends a round: the previous non-zero count becomes one sample and reporting is
	 * re-armed. Example: calls 1, 2, 3, 0 check 1, 2 and 3, then append 3; a second 0 appends
	 * nothing.
	 */
	public boolean addErrorCount(int count, boolean tipUsed,
			DDNAManager.EventTriggerCallBack continueCallback) {
		boolean result = false;
		while (errorCount.size > 500) {
			errorCount.removeIndex(0);
		}
		
		if (count == 0) {
			if (oldErrorCount!=0) {
			errorCount.add(oldErrorCount);
			errorCountRunning.clear();
			errorCountRunning.addAll(errorCount);
		}
			errorSend=false;
		} else {
			if (!errorSend) {
				result = checkErrorCountException(count, tipUsed,
						continueCallback);
			}
		}
		oldErrorCount=count;

		return result;
	}

	/**
	 * Upper fence of Tukey's rule: third quartile plus 1.5 times the interquartile range. Example:
	 * sorted 1..11, ll is 10, s1 is round(2.5)=3 and s2 is round(7.5)=8, giving values 4 and 9 and
	 * a fence of 9+5*1.5=16.5, so time 17 is reported. The test needs unlock level 4 or more and
	 * at least 10 samples.
	 */
	private boolean checkPaneTimeException(float time, boolean tipUsed,
			DDNAManager.EventTriggerCallBack continueCallback) {
		// 达到玩游戏要求时，才开始增加判断。
		if (levelUnlock < 4) {
			return false;
		}

		if (panTimeRunning.size < 10) {
			return false;
		}

		panTimeRunning.sort();
		int ll = panTimeRunning.size - 1;
		int s1 = MathUtils.round(ll / 4f);
		int s2 = MathUtils.round(ll * 3 / 4f);

		float up = panTimeRunning.get(s2);
		float outIn = up + (up - panTimeRunning.get(s1)) * 1.5f;
		if (time > outIn) {
			panErrorSend = true;
			DDNAManager.mayFeelHard("silent", MathUtils.round(time), tipUsed,
					continueCallback);
			return true;
		}
		return false;
	}

	/**
	 * Same fence as checkPaneTimeException on integer counts; the sample-size check reads
	 * errorCount while the quartiles come from the sorted running copy.
	 */
	private boolean checkErrorCountException(int count, boolean tipUsed,
			DDNAManager.EventTriggerCallBack continueCallback) {
		// 达到玩游戏要求时，才开始增加判断。
		if (levelUnlock < 4) {
			return false;
		}

		if (errorCount.size < 10) {
			return false;
		}

		errorCountRunning.sort();
		int ll = errorCountRunning.size - 1;
		int s1 = MathUtils.round(ll / 4f);
		int s2 = MathUtils.round(ll * 3 / 4f);

		int up = errorCountRunning.get(s2);
		float outIn = up + (up - errorCountRunning.get(s1)) * 1.5f;
		if (count > outIn) {
			errorSend = true;
			DDNAManager.mayFeelHard("freqErrorCount", count, tipUsed,
					continueCallback);
			return true;
		}
		return false;
	}

	/**
	 * Writes both histories as comma-separated values, the format initPanTime and initErrorCount
	 * split on; no other method persists them.
	 */
	public void saveData() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < panTime.size; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(panTime.get(i));
		}
		pre.putString("pan_time", sb.toString());

		StringBuilder sb1 = new StringBuilder();
		for (int i = 0; i < errorCount.size; i++) {
			if (i != 0) {
				sb1.append(",");
			}
			sb1.append(errorCount.get(i));
		}
		pre.putString("error_count", sb1.toString());
		pre.flush();
	}

	public boolean isFeatureUnlockedDDNA(String type) {

		return pre.getBoolean(type + "_unlock_DDNA", false);

	}

	/**
	 * Writes without flushing, so the flag persists only when a later call flushes.
	 */
	public void setFeatureUnlockedDDNA(String type) {

		pre.putBoolean(type + "_unlock_DDNA", true);

	}
	public void saveProp(){
		pre.putBoolean("shop_get_prop", true);
		pre.flush();
	}
	public boolean getPropMethod(){
		return pre.getBoolean("shop_get_prop",false);
	}
	public void closeBonus(boolean _b){
		pre.putBoolean("bonus_close", _b);
		pre.flush();
	}
	//已關閉
	public boolean isCloseBonus(){
		return pre.getBoolean("bonus_close",true);
	}
	public void setComboOpen(boolean open){
		pre.putBoolean("combo_open", open);
		pre.flush();
	}
	public boolean isComboOpen(){
		return  pre.getBoolean("combo_open", false);
	}
	public void setComboAwardScore(int s){
		pre.putInteger("combo_score_award", s);
		pre.flush();
	}
	public int getComboAwardScore(){
		return pre.getInteger("combo_score_award", 15);
	}
	public String getComboFirstAward(){
		return pre.getString("combo_first_award");
	}
	public void setComboFirstAward(String s){
		pre.putString("combo_first_award", s);
		pre.flush();
	}
	public void setComboStartLevel(int s){
		pre.putInteger("combo_start_level", s);
		pre.flush();
	}
	public int getComboStartLevel(){
		return pre.getInteger("combo_start_level", 1);
	}
	public int getComboScore(){
		return pre.getInteger("combo_score", 0);
	}
	public void addComboScore(int s){
		int p = getComboScore();
		pre.putInteger("combo_score",p+s);
		pre.flush();
	}
	/**
	 * Finishing a combo resets the accumulated combo score to 0 and counts one more combo.
	 */
	public void addComboTimes(){
		int p = getComboTimes();
		pre.putInteger("combo_score",0);
		pre.putInteger("combo_times",p+1);
		pre.flush();
	}
	public int getComboTimes(){
		return pre.getInteger("combo_times",0);
	}
	public boolean isGoldenEggOpen(){
		return pre.getBoolean("golden_egg_open",false);
	}
	public void setGoldenEggOpen(boolean open){
		pre.putBoolean("golden_egg_open",open);
		pre.flush();
	}
	public int getGoldenEggStartLevel(){
		return pre.getInteger("golden_egg_start_level",15);
	}
	public void setGoldenEggStartLevel(int startLevel){
		pre.putInteger("golden_egg_start_level",startLevel);
		pre.flush();
	}
	public void setGoldenEggLevelCoin(int coin){
		pre.putInteger("golden_egg_level_coin",coin);
		pre.flush();
	}
	public int getGoldenEggLevelCoin(){
		return pre.getInteger("golden_egg_level_coin",2);
	}
	public void setGoldenEggChapterReward(int coin){
		pre.putInteger("golden_egg_chapter_reward",coin);
		pre.flush();
	}
	public int getGoldenEggChapterReward(){
		return pre.getInteger("golden_egg_chapter_reward",20);
	}
	public int getGoldenEggFreeOpen(){
		return pre.getInteger("golden_egg_free_open",1);
	}
	public void setGoldenEggFreeOpen(int freeOpen){
		pre.putInteger("golden_egg_free_open",freeOpen);
		pre.flush();
	}
	public int getGoldenEggOpenFreeOpenTimes(){
		return pre.getInteger("golden_egg_free_open_times",1);
	}
	/**
	 * Uses one free open and clamps at 0, so calls on an empty balance keep it at 0.
	 */
	public void goldenEggOpen(){
		int count = getGoldenEggOpenFreeOpenTimes();
		count--;
		count = count<0? 0 : count;
		pre.putInteger("golden_egg_free_open_times",count);
		pre.flush();
	}
	/**
	 * Starts from Constant.defaultGoldenCoinNum when nothing is stored.
	 */
	public void addGoldEggCoin(int coin){
		int c = getGoldenEggCoin()+coin;
		pre.putInteger("golden_egg_add_coin",c);
		pre.flush();
	}
	public void saveGoldEggCoin(int coin){
		pre.putInteger("golden_egg_add_coin",coin);
		pre.flush();
	}
	public int getGoldenEggCoin(){
		return pre.getInteger("golden_egg_add_coin",Constant.defaultGoldenCoinNum);
	}
	public boolean isGoldenEggOpened(){
		return pre.getBoolean("golden_egg_opened",false);
	}
	public void setGoldenEggOpened(){
		pre.putBoolean("golden_egg_opened",true);
		// Year, month and day are concatenated without separators, the same form
		// resetGoldenEggOpenFreeOpenTimes builds for comparison.
		pre.putString("golden_egg_date",""+CalendarUtil.getYear()+CalendarUtil.getMonth()+CalendarUtil.getDay());
		pre.flush();
	}
	/**
	 * Runs only when the feature is on and an egg has been opened. When egTime is below 4, the day
	 * used is day-1, so day 10 yields 9. A new day key restores the configured free opens and
	 * zeroes the added coins, at most once per computed day.
	 */
	public void resetGoldenEggOpenFreeOpenTimes(int year,int month,int day,int egTime){
		if (!isGoldenEggOpen())
			return;
		if (!isGoldenEggOpened())
			return;
		String today;
		if (egTime<4) {
			today = "" + year + month + (day-1);
		}else {
			today = "" + year + month + day;
		}
		if (today.equals(pre.getString("golden_egg_date")))
			return;
		pre.putString("golden_egg_date",today);
		pre.putInteger("golden_egg_free_open_times",getGoldenEggFreeOpen());
		pre.putInteger("golden_egg_add_coin",0);
		pre.flush();
	}
	/**
	 * Decrements with no lower bound, so using a prop at 0 stores -1.
	 */
	public void useAutoProp(int type) {
		int propNum = getAutoProp(type) - 1;
		pre.putInteger("auto_prop_" + type, propNum);
		pre.flush();
	}

	public int getAutoProp(int type) {
		return pre.getInteger("auto_prop_" + type, 0);
	}
	public String getCampaignLevelVersion(){
		return pre.getString("campaignLevelVersion", "local");
	}

	/**
	 * Updates the static mirror and the store. Negative amounts report an item used with the
	 * absolute value, positive amounts report it collected, and 0 reports nothing.
	 */
	public void addFramentuNum(int num, boolean xy) {

		framentNum = getFramentNum() + num;
		pre.putInteger("framentnum", framentNum);
		pre.flush();

		if (num<0) {
			DDNAManager.itemUsed(6, Math.abs(num), GameConfig.gameType,
					GameConfig.levelId, false, framentNum);
		}else{
			if (num>0) {
				//item,amount,wasEarnedInBundle,acquisitionType
				DDNAManager.itemCollected(6, num, xy, "bubble");
			}
		}
	}

	/**
	 * Also refreshes the static mirror; the default is 4.
	 */
	public int getFramentNum() {
		framentNum = pre.getInteger("framentnum", 4);
		return framentNum;
	}

	public boolean isGuideNiudanButton() {

		return pre.getBoolean("guideFrament", false);
	}

	public void updataGuideNiudanButton() {
		pre.putBoolean("guideFrament", true);
		pre.flush();
	}

	public void niudanGuide() {
		pre.putBoolean("guideniudan", true);
		pre.flush();
	}

	public boolean isGuideNiudan() {
		return pre.getBoolean("guideniudan", false);
	}
	public void updataFlyDiamondGuide(){
		pre.putBoolean("guideflydiamond", true);
		pre.flush();
	}
	public boolean isFlyDiamondGuide(){
		return pre.getBoolean("guideflydiamond", false);
	}
	
	public boolean isOpenFrament() {
		return pre.getBoolean("openframent", false);
	}

	public void openFrament() {
		pre.putBoolean("openframent", true);
		pre.flush();
	}

	public boolean isOpenFramentGuide() {
		return pre.getBoolean("openframentguide", false);
	}

	public void openFramentGuide() {
		pre.putBoolean("openframentguide", true);
		pre.flush();
	}
	/**
	 * Keeps a space-separated list in which duplicates are allowed; a null or blank s just
	 * rewrites the list unchanged.
	 */
	public void saveLastModel(String s){
		
		Array<String> last = getLastModelArray();
		if (s!=null&&!s.trim().isEmpty()) {
			last.add(s);
		}

		pre.putString("last_model", last.toString(" "));
		pre.flush();
	}
	public Array<String> getLastModelArray(){
		Array<String> array =new Array<String>();
		// The default of a single space splits into blanks only, which the loop skips, giving an
		// empty array.
		String  tr= pre.getString("last_model", " ");
		String[] ts = tr.split(" ");
		array.clear();
		for (String s : ts) {
			if (!s.trim().isEmpty()) {
				array.add(s);
			}
		}
		return array;
	}
	public void removeLastModel(String s){
		Array<String> last = getLastModelArray();
	 	// Removes only the first entry equal to s, compared with equals rather than identity.
	 	last.removeValue(s, false);
		pre.putString("last_model", last.toString(" "));
		pre.flush();
	}
	/**
	 * Appends to "already_model" and then, through saveLastModel, to "last_model"; that call's
	 * flush also persists the first write.
	 */
	public void saveModel(String s){
		
		Array<String> last = getModelArray();
		if (s!=null&&!s.trim().isEmpty()) {
			last.add(s);
		}

		pre.putString("already_model", last.toString(" "));
		
		saveLastModel(s);
		pre.flush();
	}
	public Array<String> getModelArray(){
		Array<String> array =new Array<String>();
		String  tr= pre.getString("already_model", " ");
		
		String[] ts=tr.split(" ");
		array.clear();
		for (String s : ts) {
			if (!s.trim().isEmpty()) {
				array.add(s);
			}
		}
		return array;
	}

	public int getDiamondLevel() {
		
		// libGDX getInteger(key) yields 0 when nothing is stored.
		return pre.getInteger("diamond_show_level");
	}

	public void saveDiamondLevel() {
		// Records the static levelPassed mirror, so it is only meaningful after instance() has
		// loaded it.
		pre.putInteger("diamond_show_level", PreferenceUtils.levelPassed);
		pre.flush();
	}

	/**
	 * Returns true when card equals the last one remembered; otherwise it remembers card without
	 * flushing and returns false. The same card twice in a row gives false, then true.
	 */
	public boolean isLuckExhibits(String card) {
		boolean b=false;

		String string = pre.getString("luckHibits", "");
		if (string.equals(card)) {
			b=true;
		}else{
			pre.putString("luckHibits", card);
		}

		return b;
	}
	
	/**
	 * Counts 0 to 4 with a flush on each step; once the count is above 3, it jumps to 100 without
	 * flushing.
	 */
	public void updataOpenNiudanTimes(){
		if (getOpenNiudanTimes()>3) {
			pre.putInteger("openNiudanTimes", 100);
			
		}else{
		pre.putInteger("openNiudanTimes",getOpenNiudanTimes()+1);
		pre.flush();
		}
	}
	
	public int getOpenNiudanTimes(){
			
		return pre.getInteger("openNiudanTimes",0);
	}
	public void saveFristDoublePaoStatus(){
		pre.putBoolean("isFristDoublePao",false);
		pre.flush();
	}
	public boolean isFristDoublePao(){
		return pre.getBoolean("isFristDoublePao",true);
	}
	public boolean getIfOpenTrophy(){
		return pre.getBoolean("ifOpenTrophy",false);
	}
	public void saveIfOpenTrophy(boolean open){
		pre.putBoolean("ifOpenTrophy",open);
		pre.flush();
	}
	public void saveCurrentLevelInterval(){
		pre.putInteger("LevelInterval",GameConfig.NOTSHOWFLYDIAMOND);
		pre.flush();
	}
	public int getCurrentLevelInterval(){
		return pre.getInteger("LevelInterval",0);
	}
	public void saveifFixedLevels(boolean b){
		pre.putBoolean("ifFixedLevels",b);
		pre.flush();
	}
	public boolean isIfFixedLevels(){
		return pre.getBoolean("ifFixedLevels",false);
	}
	public void saveFix(){
		pre.putString("levelVersion",Constant.levelVersion);
		pre.flush();
	}
	/**
	 * Besides returning it, overwrites the global Constant.levelVersion with the stored value.
	 */
	public String getFix(){
		Constant.levelVersion = pre.getString("levelVersion","local");
		return  Constant.levelVersion;
	}
	/**
	 * Stores s, but GameConfig.TABLE is always set to "Puzzles.csv"; level data is reloaded only
	 * when s differs from that name.
	 */
	public void levelVersion(String s){
		pre.putString("levelVersionPuzzle",s);
		pre.flush();
		GameConfig.TABLE=instance().getLevelVersion();
		if (!s.equals("Puzzles.csv"))
		LevelUtils.loadData();
	}
	public String getLevelVersion(){
		return  "Puzzles.csv";
	}
}
