/*
 * Acts as a static resource hub. It queues textures, Spine skeletons and particle effects into the
 * shared AssetManager, parses CSV tables into static lists and maps, and answers dictionary and
 * bonus-score lookups. init must run first, because it creates loadedTheme and queues the main
 * atlases. loadInitRes then reads the tables, builds the word tree, calls the getAtlas methods of
 * the resource holders that init queued, and derives bonusAwardChars. loadSpine queues the effect
 * assets, and preloadThemeBg keeps a sliding window of chapter backgrounds loaded. All state is
 * static, so every screen reads and changes the same values.
 */
package com.zenrotor.word.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.spine.SkeletonData;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.DictTree;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.daily.WordData;
import com.zenrotor.word.data.BonusAwardInfo;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.DailyPlayReWard;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.PuzzleBean;
import com.zenrotor.word.data.RewardInfo;
import com.zenrotor.word.data.ThemeUiData;
import com.zenrotor.word.spine.ThemeBg;
import com.zenrotor.word.spine.spine.SkeletonDataLoader;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.CsvReader;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Resource {
	/**
	 * Holds rows from Bonus.csv in file order. getAwardScore and getRewardTarget index it by a
	 * play count and clamp to the last row, so an empty list makes both throw.
	 */
	private static List<BonusAwardInfo> bonusScoreList = new ArrayList<BonusAwardInfo>();
	public static List<PuzzleBean> puzzleBeanList = new ArrayList<PuzzleBean>();
	public static List<DailyPlayReWard> dailyPlayRewards = new ArrayList<DailyPlayReWard>();
	public static List<RewardInfo> dailyRewards = new ArrayList<RewardInfo>();
	public static int indexTheme;
	/**
	 * Created by loadInitRes, or on demand by findWord if a lookup arrives first.
	 */
	public static DictTree tree;
	/**
	 * Recomputed by getAwardScore from bonusScoreList each time it is called.
	 */
	public static int bonusAwardChars;//每进入奖池奖励的银币数
	public static boolean isEnterDaily;//是否是进入每日挑战界面
	public static HashMap<String, String> glcLzMap = new HashMap<String, String>();
	/**
	 * Set by loadInitRes: true only when the stored install time equals PreferenceUtils gameTime.
	 */
	public static boolean first;
	public static int showCurrentDay;// 现在要显示的那天
	public static int currentMonthCountDays;// 本月的总天数
	public static int everyPlayYear;// 每进入每日挑战 时记录日期(年)
	public static int everyPlayMonth =-1;// 每进入每日挑战 时记录日期(月)
	public static int everyPlayDay;// 每进入每日挑战 时记录日期(日)
	public static boolean enterGame;//判断哪里进入了游戏
	public static int count;
	public static boolean puzzleCurrentGame;//是否时点击puzzle进入的game
	public static int currentPlayCountNums;
	/**
	 * Maps a chapter id to the background resource name that preloadThemeBg asked ThemeBg to load.
	 * It is created in init, so preloadThemeBg must not run before init.
	 */
	public static IntMap<String> loadedTheme;
	
	/**
	 * Keyed by the SetID column of ThemeSet.csv; a later row with the same id replaces the earlier
	 * one.
	 */
	private static Map<String, ThemeUiData> themeSetBeans = new HashMap<String, ThemeUiData>();
	private static ThemeUiData themeUiData;
	private static String remanberLastIndex = "";
	private static Map<String, String> everyThemeMap = new HashMap<String, String>();

	/**
	 * Creates loadedTheme before queueing anything. AssetManager.load only queues work; the assets
	 * become available after the manager is updated or finishes loading.
	 */
	public static void init() {
		loadedTheme = new IntMap<String>();
		MainResource.loading();
		BitFontResource.loading();
		AssetManager manager = MainGame.getAssetManager();
		manager.load("image/yindao.atlas", TextureAtlas.class);//引导用
	}

	private static void getAtas() {
		MainResource.getAtlas();
		BitFontResource.getAtlas();
	}

	/**
	 * The order matters: readBonusFile must fill bonusScoreList before getAwardScore(0) indexes
	 * it, and the tables are read before the getAtlas calls.
	 */
	public static void loadInitRes() {
		long installTime = PreferenceUtils.instance().getInstallTime();
		if(installTime ==PreferenceUtils.instance().gameTime){
			first = true;
		}else{
			first=false;
		}
		readDailyPlayReward();
		readBonusFile();
		readDictWord();
		WordData.LoadAll();
		getAtas();
		themeSetInfo();
		readPuzzleBean();
		getAwardScore(0);
		initGliciMap();
	}

	/**
	 * Fills glcLzMap with fixed key/value pairs exactly as written; put overwrites existing keys,
	 * so repeated calls leave the same six entries.
	 */
	private static void initGliciMap() {
		glcLzMap.put("amazing", "amazing");
		glcLzMap.put("bxcellent", "excellent");
		glcLzMap.put("fantastic", "ferrific");
		glcLzMap.put("ferrific", "ferrific");
		glcLzMap.put("incredible", "incredible");
		glcLzMap.put("wonderful", "wonderful");
	}

	private static void readDictWord() {
		tree = new DictTree();
	}

	/**
	 * Words of two characters or fewer are rejected before any tree lookup; for example, "at"
	 * returns false, while "cat" is passed to tree.wordInTree.
	 */
	public static boolean findWord(String word) {
		if ("".equals(word) || word.length() <= 2) {
			return false;
		}
		// Lets lookups work even if loadInitRes has not built the tree yet.
		if (tree == null) {
			readDictWord();
		}
		return tree.wordInTree(word);
	}

	public static void themeSetInfo() {
		CsvReader reader = null;
		try {
			reader = new CsvReader(Gdx.files.internal("data/ThemeSet.csv")
					.reader());
			// ThemeSet.csv layout: the first record is skipped, the second holds the headers, the
			// third is skipped, and data starts at the fourth.
			reader.skipRecord();
			reader.readHeaders();
			reader.skipRecord();
			while (reader.readRecord()) {
				ThemeUiData t = new ThemeUiData();
				String sId = reader.get("SetID");
				// Each setter is called only for a non-null column value, so missing values keep
				// the ThemeUiData defaults.
				if (sId != null) {
					t.setSetId(sId);
				}
				/** banner图颜色 */
				String calColor = reader.get("CalendarColor");
				if (calColor != null) {
					t.setCalenderColor(calColor);
				}
				/** 选项框颜色 */
				String bColor = reader.get("BlockColor");
				if (bColor != null) {
					t.setBlockColorId(bColor);
				}
				/** 对应字符色值 */
				String aColor = reader.get("AnswerColor");
				if (aColor != null) {
					t.setAnswerColor(aColor);
				}
				/** 对应字符光效色 */
				String aLightColor = reader.get("AnswerLight");
				if (aLightColor != null) {
					t.setAnswerLight(aLightColor);
				}
				/** 题目字体颜色 */
				String wordColor = reader.get("WordColor");
				if (wordColor != null) {
					t.setWordColor(wordColor);
				}
				/** 框的类型 */
				String fType = reader.get("FrameType");
				if (fType != null) {
					t.setFrameType(fType);
				}
				/** 获取金币的spine */
				String cAnim = reader.get("coinAnim");
				if (cAnim != null) {
					t.setCoinAnim(cAnim);
				}
				themeSetBeans.put(t.getSetId(), t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Index = stored award times + prepareLuckBoxTimes, clamped to the last row. For example, with
	 * 5 rows, 3 stored times and prepareLuckBoxTimes 2, the sum is 5, which clamps to index 4, and
	 * bonusAwardChars becomes that row's score.
	 */
	public static void getAwardScore(int prepareLuckBoxTimes) {
		int awardTimes = PreferenceUtils.instance().getAwardTimes()+prepareLuckBoxTimes;
		if(awardTimes>=bonusScoreList.size()-1){
			awardTimes = bonusScoreList.size()-1;
		}
		bonusAwardChars=bonusScoreList.get(awardTimes).getScore();
	}
	/**
	 * Unlike the other tables, DailyPuzzle.csv has its headers on the first record and skips no
	 * rows.
	 */
	private static void readPuzzleBean() {
		CsvReader reader = null;
		try {
			reader = new CsvReader(Gdx.files.internal("data/DailyPuzzle.csv")
					.reader());
			reader.readHeaders();
			while (reader.readRecord()) {
				// The try is per row: a row that fails to parse is printed and left out, and
				// reading continues with the next row.
				try {
					PuzzleBean p = new PuzzleBean();
					String lid = reader.get("LevelID");
					if (lid != null) {
						p.setLevelId(Integer.parseInt(lid));
					}
					String str = reader.get("AnswerNum");
					if (str != null) {
						// split takes a regex, so the pipe is escaped. "3|7" becomes {3, 7}; any
						// other part count leaves answerNum unset.
						String[] ss = str.split("\\|");
						if (ss.length == 2) {
							p.setAnswerNum(new int[] { Integer.parseInt(ss[0]),
									Integer.parseInt(ss[1]) });
						}
					}
					// Rows are kept in file order, not sorted by LevelID.
					puzzleBeanList.add(p);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {

		}
	}

	/** 读取奖池配置文件 */
	public static void readBonusFile() {
		CsvReader reader = null;
		try {
			reader = new CsvReader(Gdx.files.internal("data/Bonus.csv")
					.reader());
			// Same three-record header layout as ThemeSet.csv.
			reader.skipRecord();
			reader.readHeaders();
			reader.skipRecord();
			while (reader.readRecord()) {
				try {
					BonusAwardInfo bai = new BonusAwardInfo();
					String id = reader.get("ID");
					if (id != null) {
						bai.setId(Integer.parseInt(id));
					}
					String score = reader.get("Score");
					if (score != null) {
						bai.setScore(Integer.parseInt(score));
					}
					String reward = reader.get("Reward");
					if (reward != null) {
						bai.setReward(Integer.parseInt(reward));
					}
					// The list position, not the ID column, is what getAwardScore and
					// getRewardTarget use as the index.
					bonusScoreList.add(bai);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reads DailyReward.csv with the same header layout and keeps each column as its raw string; a
	 * row that throws is printed and skipped.
	 */
	public static void readDailyPlayReward() {
		CsvReader reader = null;
		try {
			reader = new CsvReader(Gdx.files.internal("data/DailyReward.csv")
					.reader());
			reader.skipRecord();
			reader.readHeaders();
			reader.skipRecord();
			while (reader.readRecord()) {
				try {
					DailyPlayReWard decl = new DailyPlayReWard();
					String rpId = reader.get("RewardID");
					if (rpId != null) {
						decl.setRewardId(rpId);
					}
					String rkind = reader.get("RewardKind");
					if (rkind != null) {
						decl.setRewardType(rkind);
					}
					String rl = reader.get("rewarLevel");
					if (rl != null) {
						decl.setRewardLevel(rl);
					}
					String dr = reader.get("DailyReward");
					if (dr != null) {
						decl.setDailyReward(dr);
					}
					dailyPlayRewards.add(decl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Queues the Spine and particle assets; the calls only enqueue them, and nothing is loaded
	 * until the AssetManager runs.
	 */
	public static void loadSpine() {

		AssetManager m = MainGame.getAssetManager();

		m.load("spine/ballspine/box.json", SkeletonData.class);
		m.load("spine/ballspine/baoxiang.json", SkeletonData.class);
		// 判断今天是否签到过
		if (CalendarUtil.compare_day(PreferenceUtils.instance().getReWardDate(),
				CalendarUtil.getDate()) != CalendarUtil.DateType.equeal) {
			// 未签到，加载老虎机spine
			m.load("spine/ballspine/laohuji.json", SkeletonData.class);
		}
		m.load("spine/ballspine/bonus2.json", SkeletonData.class);
		m.load("spine/ballspine/jingli2.json", SkeletonData.class);
		m.load("spine/ballspine/jbfankui.json", SkeletonData.class);

		m.load("spine/ballspine/tetle.json", SkeletonData.class);
		m.load("spine/ballspine/jinbi.json", SkeletonData.class);
		m.load("spine/ballspine/tishi_dpx.json", SkeletonData.class);
		// One parameter object makes button.json and zhibiao.json resolve their regions from
		// menu.atlas. A new object is then created so the main.atlas skeletons get their own
		// settings.
		SkeletonDataLoader.SkeletonDataParameter p = new SkeletonDataLoader.SkeletonDataParameter();
		p.atlasfile = "image/menu.atlas";
		m.load("spine/button.json", SkeletonData.class, p);
		m.load("spine/ballspine/zhibiao.json", SkeletonData.class, p);

		p = new SkeletonDataLoader.SkeletonDataParameter();
		p.atlasfile = "image/main.atlas";
		m.load("spine/ballspine/jinbi_sg.json", SkeletonData.class, p);
		m.load("spine/ballspine/feiji_tw.json", SkeletonData.class, p); // "飞机"

		m.load("spine/ballspine/words.json", SkeletonData.class, p);
		m.load("spine/ballspine/gameprop/jm_daoju.json", SkeletonData.class, p);

		// Both particle effects share this parameter, so their images are looked up in main.atlas
		// under the given prefix.
		ParticleEffectLoader.ParticleEffectParameter ppp = new ParticleEffectLoader.ParticleEffectParameter();
		ppp.atlasFile = "image/main.atlas";

		ppp.atlasPrefix = "lizi/videoPop/";
		m.load("spine/jltuowei", ParticleEffect.class, ppp);

		m.load("spine/jilibao", ParticleEffect.class, ppp);

		// 道具相关
		m.load("spine/ballspine/prop/fangdajing.json",
				SkeletonData.class);
		m.load("spine/ballspine/prop/dengpao.json", SkeletonData.class);
		m.load("spine/ballspine/prop/suiji.json", SkeletonData.class);
		m.load("spine/ballspine/prop/huojian.json", SkeletonData.class);

		m.load("spine/ballspine/coin2.json", SkeletonData.class);

		/**
		 * 加载爱心拖尾
		 */

		ParticleEffectLoader.ParticleEffectParameter pmm = new ParticleEffectLoader.ParticleEffectParameter();
		pmm.atlasFile = "image/combo_ani.atlas";
		m.load("spine/xxtuowei", ParticleEffect.class, pmm);
		// 星星粉块
		SkeletonDataLoader.SkeletonDataParameter starpmm = new SkeletonDataLoader.SkeletonDataParameter();
		starpmm.atlasfile = "image/combo_ani.atlas";
		m.load("spine/star_fk.json", SkeletonData.class, starpmm);// 星星粉块
		m.load("spine/star_box.json", SkeletonData.class, starpmm);// 星星宝箱

		// 低端设备不加载以下特效
		if (Configuration.device_state != Configuration.DeviceState.poor) {

			m.load("spine/ballspine/shopbuy.json", SkeletonData.class);
			m.load("spine/ballspine/ws_anniu.json", SkeletonData.class);
			m.load("spine/ballspine/level_an.json", SkeletonData.class);
			m.load("spine/ballspine/cleared.json", SkeletonData.class);
			m.load("spine/ballspine/liwu_fk.json", SkeletonData.class);
			m.load("spine/ballspine/rate.json", SkeletonData.class);
			m.load("spine/ballspine/jiangli_mzt.json", SkeletonData.class);
			m.load("spine/ballspine/slot2.json", SkeletonData.class);
			m.load("spine/ballspine/prop/dengpao.json", SkeletonData.class);
			m.load("spine/ballspine/prop/fangdajing.json", SkeletonData.class);
			m.load("spine/ballspine/prop/jinbi.json", SkeletonData.class);
			m.load("spine/ballspine/prop/suiji.json", SkeletonData.class);
			m.load("spine/ballspine/prop/tishi_fdj.json", SkeletonData.class);
			// 爆炸的粒子特效
			m.load("spine/newyanhua/baoyh", ParticleEffect.class);

			ParticleEffectLoader.ParticleEffectParameter ppm = new ParticleEffectLoader.ParticleEffectParameter();
			ppm.atlasFile = "spine/yanhua/yanhua.atlas";

			// 加载字幕出现的拖尾粒子特效
			ppm = new ParticleEffectLoader.ParticleEffectParameter();
			ppm.atlasPrefix = "lizi/zimuchuxian/";
			ppm.atlasFile = "image/main.atlas";
			m.load("lizi/zimuqu/zmqcx", ParticleEffect.class, ppm);
			// Centers the background window on the highest unlocked level.
			preloadThemeBg(PreferenceUtils.levelUnlock);
		} 

	}

	/**
	 * 预加载章节背景
	 */
	public static void preloadThemeBg(int nowLevel) {
		// Returns before touching loadedTheme on poor devices, which matches loadSpine never
		// preloading backgrounds there.
		if (Configuration.device_state == Configuration.DeviceState.poor) {
			return;
		}
		int nowLevelChapterId = GameData.getChapterInfoLevel(nowLevel).getChapterId();
		int unlockLevelChapterId = GameData.getChapterInfoLevel(PreferenceUtils.levelUnlock).getChapterId();
		IntArray chapterIndexNeedLoad = new IntArray();
		// Builds the window of chapter ids, from nowLevelChapterId + preLoadAfter down to
		// nowLevelChapterId - preLoadBefore, keeping only ids above 0 and at most one past the
		// unlocked chapter. For example, with chapter 5, both offsets 1 and unlocked chapter 5,
		// the window is 6, 5, 4.
		for (int i = nowLevelChapterId + Configuration.preLoadAfter; i >= nowLevelChapterId - Configuration.preLoadBefore; i--) {
			if (i <= unlockLevelChapterId + 1 && i > 0) {
				chapterIndexNeedLoad.add(i);
			}
		}
		// Unloads backgrounds that fell out of the window; removing through the iterator keeps the
		// IntMap iteration valid.
		Iterator<IntMap.Entry<String>> it = loadedTheme.iterator();
		while (it.hasNext()) {
			IntMap.Entry<String> e = it.next();
			if (!chapterIndexNeedLoad.contains(e.key)) {
				ThemeBg.unloadThemeBg(e.value);
				it.remove();
			}
		}
		// Every chapter in the window is passed to loadThemeBg again, including ones already
		// loaded; chapters with no ChapterInfo are skipped and not recorded.
		for (int i = 0; i < chapterIndexNeedLoad.size; i++) {
			int chapterIndex = chapterIndexNeedLoad.get(i);
			ChapterInfo info = GameData.getChapterInfo(chapterIndex);
			if (info != null) {
				ThemeBg.loadThemeBg(info.getBgResource(), false);
				loadedTheme.put(chapterIndex, info.getBgResource());
			}
		}

	}
	
	/**
	 * Clamps like getAwardScore but uses the given count directly. For example, with 5 rows, times
	 * 7 returns row 4 and times 2 returns row 2.
	 */
	public static BonusAwardInfo getRewardTarget(int times){ 
		if(times >= bonusScoreList.size()){
			return bonusScoreList.get(bonusScoreList.size()-1);
		}else{
			return bonusScoreList.get(times);
		}
	}

	public static void getUIInfo(String themeId) {
	}

	private static void setDefault() {
	}

}
