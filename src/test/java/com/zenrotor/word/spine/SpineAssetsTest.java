/*
 * Loads every Spine skeleton the game uses through the game's asset manager and checks each for a
 * root bone and the named animations and skins. Each SKELETONS row is split into path, atlas,
 * animations and skins, then passed through load() and check(). Paths this class loads for the
 * first time are recorded and unloaded after the class, so later test classes that share the
 * static manager do not inherit them.
 */
package com.zenrotor.word.spine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.GdxTestBase;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.spine.SkeletonDataLoader;
import com.zenrotor.word.utils.MAssetManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Every skeleton the code loads, with the atlas it is loaded with and the animations and skins
 * the code asks of it by name.
 */
public class SpineAssetsTest extends GdxTestBase {
    /**
     * Prefix shared by most skeleton paths in the table.
     */
    private static final String B = "spine/ballspine/";
    // path | atlas (empty: the .atlas beside it) | animations | skins
    private static final String[] SKELETONS = {
            B + "box||wood1 wood2 wood3 blue1 blue2 blue3 red1 red2 red3 zi1 zi2 zi3|",
            B + "baoxiang|||", B + "cleared|||", B + "prop/jinbi|||", B + "prop/tishi_fdj|||",
            B + "laohuji||idle end|",
            B + "bonus2||1 2 3 4 5|",
            B + "jingli2||animation animation2|",
            B + "jbfankui||animation|", B + "jinbi||animation|", B + "tishi_dpx||animation|",
            B + "tetle||1 2|",
            "spine/button|image/menu.atlas|1 2|green1 green1_hui green3 green4 red set add stage1 stage2",
            B + "zhibiao|image/menu.atlas|1|",
            B + "jinbi_sg|image/main.atlas|animation|",
            B + "feiji_tw|image/main.atlas|animation animation2|",
            B + "words|image/main.atlas|animation|",
            B + "gameprop/jm_daoju|image/main.atlas|1a 1c 2a 2b 2c 3a 3c 4a 4c|",
            B + "prop/fangdajing||animation|", B + "prop/dengpao||animation|",
            B + "prop/suiji||animation|", B + "prop/huojian||animation|",
            B + "coin2||1 2 3 4 5 6 7 8|",
            "spine/star_fk|image/combo_ani.atlas|animation|",
            "spine/star_box|image/combo_ani.atlas|animation animation2|",
            B + "ws_anniu||animation|", B + "liwu_fk||animation|", B + "rate||animation|",
            B + "jiangli_mzt||hong hong2|",
            B + "slot2||animation animation2 animation3|hint jing refresh jinbi huojian",
            B + "level_an||animation|",
            B + "shopbuy||bonus da xiao|",
            B + "guide||2|", "spine/guide||2|",
            B + "dailystar||animation2 animation3|",
            B + "jsjinbi||1|", B + "tishi_fdj||animation|",
            B + "yanhua/roket||animation1 animation2|",
            "spine/yanhua/strenght||1 2 3 4|",
            "spine/yanhuaxiugai/jiesuan||animation|",
            B + "guoguan||animation animation2|",
            B + "tip||animation|", B + "laohuji_g||animation|",
            B + "everyreward/fangdajing||animation3|", B + "everyreward/dengpao||animation3|",
            B + "everyreward/suiji||animation3|", B + "everyreward/jinbi||animation3|",
            B + "everyreward/huojian||animation3|", B + "everyreward/laohuji_end||animation|",
            B + "slot3||animation animation2|",
            "spine/ad_jiangli||1 2|",
            "spine/frament/ndj_ui||animation animation2 animation3 animation4 animation5|",
            "spine/frament/fz_ui||animation animation2 animation3|",
            "spine/frament/caipao||animation x2 animation2|",
            "spine/frament/sp_fk||animation|",
            "spine/frament/niudan||animation animation1|",
            "spine/frament/niudanji_xg||animation2|k1 k2 k3",
            "spine/frament/bgguang1||animation animation2|", "spine/frament/bgguang2||animation animation2|",
            "spine/frament/new3||1 2|", "spine/frament/tai||animation|",
            "spine/countrypic/map||2|",
    };

    /**
     * Only paths that were not loaded before this class are recorded, so assets already in the
     * manager stay loaded.
     */
    private static final List<String> LOADED = new ArrayList<>();

    @AfterClass
    public static void unloadAll() {
        for (String name : LOADED) MainGame.getAssetManager().unload(name);
    }

    /**
     * Loads path.json with the given atlas, turning an empty atlas into a null parameter.
     * finishLoading blocks, and the assertion fails if the skeleton did not load.
     */
    private static SkeletonData load(String path, String atlas) {
        MAssetManager m = MainGame.getAssetManager();
        // Checked before load is called, so a path is recorded only if this class is the first to
        // load it.
        if (!m.isLoaded(path + ".json")) LOADED.add(path + ".json");
        SkeletonDataLoader.SkeletonDataParameter p = new SkeletonDataLoader.SkeletonDataParameter();
        p.atlasfile = atlas.isEmpty() ? null : atlas;
        m.load(path + ".json", SkeletonData.class, p);
        m.finishLoading();
        assertTrue(path, m.isLoaded(path + ".json"));
        return m.get(path + ".json", SkeletonData.class);
    }

    private static void check(SkeletonData d, String path, String anims, String skins) {
        // Every skeleton must have a root bone.
        assertNotNull(path, d.findBone("root"));
        for (String a : anims.split(" ")) {
            // An empty field splits into one empty string, which is skipped, so a row with no
            // animations checks none.
            if (a.isEmpty()) continue;
            Animation animation = d.findAnimation(a);
            assertNotNull(path + " animation " + a, animation);
            // Flows chain on "complete": a zero-length animation would complete every frame.
            assertTrue(path + " " + a, animation.getDuration() > 0.1f);
        }
        for (String s : skins.split(" ")) {
            if (!s.isEmpty()) assertNotNull(path + " skin " + s, d.findSkin(s));
        }
    }

    @Test
    public void everySkeletonHasTheNamesTheCodeUses() {
        for (String row : SKELETONS) {
            // Limit -1 keeps trailing empty fields, so "x|||" gives four entries; the default
            // split would give just ["x"], and f[3] would throw.
            String[] f = row.split("\\|", -1);
            check(load(f[0], f[1]), f[0], f[2], f[3]);
        }
    }

    @Test
    public void coinPilesAndWordsSkinsFollowTheIndexesTheCodePicks() throws Exception {
        // ShopUpLayout plays getAnimations().get(3..7), ShopDownLayout plays "1".."3" by name.
        SkeletonData coin = load(SpinePath.SHOP_COIN, "");
        for (int i = 0; i < 8; i++) {
            // The first eight animations, in stored order, must be named 1 to 8.
            assertEquals(String.valueOf(i + 1), coin.getAnimations().get(i).getName());
        }
        // GamePanel.gulici cycles skins 1..5 and looks each name up in Resource.glcLzMap.
        Method init = Resource.class.getDeclaredMethod("initGliciMap");
        init.setAccessible(true);
        init.invoke(null);
        SkeletonData words = load(SpinePath.GAME_GULICI, "image/main.atlas");
        // Skins at indexes 1 to 5 are checked; index 0 is not.
        for (int i = 1; i <= 5; i++) {
            assertTrue(words.getSkins().get(i).getName(),
                    Resource.glcLzMap.containsKey(words.getSkins().get(i).getName()));
        }
    }

    @Test
    public void everyChapterFindsItsCountryPicture() {
        GameData.init();
        assertFalse(GameData.chapters.isEmpty());
        for (ChapterInfo chapter : GameData.chapters) {
            // The chapter's country name c gives spine/countrypic/c/c.json, which must have
            // animations 3, 2b and 1; an empty name fails first.
            String c = GameConfig.getCountry(chapter);
            assertFalse(chapter.getBgResource(), c.isEmpty());
            check(load("spine/countrypic/" + c + "/" + c, ""), c, "3 2b 1", "");
        }
    }
}
