/*
 * Checks that game art, sounds and effects load under the libGDX test base. The first test follows
 * the loading screen's order, which is to queue the load atlas, resources, spine data and sounds,
 * block until loaded, then initialise resources, and then looks up every region name the game uses
 * in its atlases. The second builds each on-demand effect and each theme background, then loads
 * the white circle texture. Region names are kept as space-separated lists that regions() splits
 * and checks one by one. The tests share GameData, MainGame's asset manager and MainResource's
 * static atlases.
 */
package com.zenrotor.word.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.GdxTestBase;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.MuseumItemGroup;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.ClickBean;
import com.zenrotor.word.data.Exhibits;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ThemeUiData;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.EffectTool3;
import com.zenrotor.word.spine.ThemeBg;
import com.zenrotor.word.utils.MAssetManager;
import com.zenrotor.word.utils.PreferenceUtils;

import org.junit.Test;

import java.lang.reflect.Field;

/** The art the loading screen queues, the effects loaded on demand, and every region name looked up. */
public class AssetsLoadTest extends GdxTestBase {

    /**
     * Space-separated region names expected in the main atlas; regions() splits on single spaces.
     */
    private static final String MAIN = "white nine_3 nine_1 red_close tip_bg tip_bg_up tip_bg_down jiantou_wushadow"
            + " calen_top calen_top_sha pre next yuan yuan_hei every_cla every_hui jinduka every_right right_bg daily_coin"
            + " daily_coin_bg game_bonus main_left_top new_big_coin setting_level_bg game_word_sha game_word_yl word_display"
            + " game_top_black game_white_top progess_black progess_white progess_lu cir_sha juxing_sha game_word_bottom"
            + " bottom_sha game_tip_bg game_num_bg game_num_bg_small yuan1 combo_progress combo_progress_point combo_box"
            + " combo_video combo_star plus bouns_pro_bg bouns_pro_load bonus_point collect_disable bonus_word_bg"
            + " diction_book diction_sha game_rate game_credits setting_exit setting_menu setting_home setting_shop"
            + " setting_music_open setting_music_close setting_sound_open setting_sound_close shop_add shop_search_new"
            + " shop_tip_new shop_shuffle_new shop_rocket_new prop_bg money_bg youhui film coinbgad coin_ad coin_btn_bg"
            + " coinnum_coin daily_small_kuang daily_small_right main_new main_search_bg diamondsbg smalldiamonds"
            + " every_reward_bg reward_coin_bg main_huojian main_jing main_hint 1 2 3 4 5 6 7 8 9 every_tip every_search"
            + " every_shuffle small_jinbi rocket_reward game_search_new game_tip_new game_shuffle_new game_coin_new";
    private static final String MENU = "level_line level_line_visual up_bg up italy chapter_new sleect_unup country_sha"
            + " select_detail_lock chapter_list_bg select_gun select_lock select_xing new10 new12 musbg";
    private static final String COUNTRY = "di diamond_di dibottom wenhao diamondbtnbg niudansmalldiamond diamondtopbg"
            + " niudanbigdiamond niudan0 niudan1 niudan2 Netherlands";
    private static final String YINDAO = "yl_game_bg fristyindao yl_game_green yl_game_blue hand lac_yindao botany rocket"
            + " yl_game_magnifier yl_game_hint yl_game_shuffle yl_every_cointip";
    /**
     * Region names expected in the load atlas.
     */
    private static final String LOAD = "new10 new12 loadimgae";

    @Test
    public void loadingScreenQueueLoadsAndLookedUpRegionsExist() throws Exception {
        GameData.init();
        // One bonus box opened in an earlier session.
        Gdx.app.getPreferences("user_level_info").putInteger("award_num", 1).flush();
        // Created after award_num is flushed, so it reads the stored value of 1.
        PreferenceUtils.instance();
        MAssetManager m = MainGame.getAssetManager();
        // The load atlas is queued first, as on the loading screen.
        m.load("image/load.atlas", TextureAtlas.class);
        Resource.init();
        Resource.loadSpine();
        AudioProcess.prepare();
        AudioProcess.loadSound(m);
        // Blocks until every queued asset is loaded; loadFinished and loadInitRes then read the
        // loaded assets.
        m.finishLoading();
        AudioProcess.loadFinished(m);
        Resource.loadInitRes();
        // With award_num 1 stored, loadInitRes sets bonusAwardChars to reward target 1's score.
        assertEquals(Resource.getRewardTarget(1).getScore(), Resource.bonusAwardChars);
        assertTrue(m.isLoaded("spine/ballspine/level_an.json"));
        assertTrue(m.isLoaded("spine/ballspine/shopbuy.json"));

        // Exactly 23 sounds must be in the manager after loading.
        assertEquals(23, m.getAll(Sound.class, new Array<Sound>()).size);
        // The menu music is only checked to exist on disk; it is not loaded as a Sound.
        assertTrue(Gdx.files.internal("audio/menu_music.ogg").exists());
        for (String p : "spine/jltuowei spine/jilibao spine/xxtuowei lizi/zimuqu/zmqcx spine/newyanhua/baoyh".split(" ")) {
            // Each trail or firework effect must hold exactly one emitter; the path doubles as the
            // failure message.
            assertEquals(p, 1, m.get(p, ParticleEffect.class).getEmitters().size);
        }
        regions(m.get("image/load.atlas", TextureAtlas.class), LOAD);
        regions(m.get("image/yindao.atlas", TextureAtlas.class), YINDAO);
        regions(MainResource.atlas, MAIN);
        regions(MainResource.menu, MENU);
        regions(MainResource.countryatlas, COUNTRY);
        Array<ThemeUiData> sets = new Array<>();
        // Each chapter needs its flag region, named "f" plus its flag resource, in the menu atlas;
        // its theme set is collected for the checks below.
        for (ChapterInfo c : GameData.chapters) {
            regions(MainResource.menu, "f" + c.getFlagResource());
            sets.add(GameData.getThemeUIData(c.getSetID()));
        }
        // The monthly puzzle themes for all twelve months are checked as well.
        for (int month = 1; month <= 12; month++) {
            sets.add(GameData.getThemeUIData(GameData.getPuzzleTheme(month).getSetID()));
        }
        for (ThemeUiData t : sets) {
            // Each theme needs three block regions, its answer region and its light region, and
            // its coin animation must build as an effect.
            regions(MainResource.atlas, "table" + t.getBlockColorId(0), "table" + t.getBlockColorId(1),
                    "table" + t.getBlockColorId(2), "show" + t.getAnswerColor(), t.getAnswerLight());
            new EffectTool2("spine/ballspine/" + t.getCoinAnim());
        }
        for (Exhibits e : GameData.exhibits) {
            regions(MainResource.countryatlas, e.getExhibitName());
        }
        // Each museum tab shows its own background; its first patch starts at the region's left.
        Field vertices = NinePatch.class.getDeclaredField("vertices");
        // The vertex array is private in NinePatch, so it is read through reflection.
        vertices.setAccessible(true);
        for (String[] tab : new String[][]{{"SEASONS", "seasonimage"}, {"COUNTRIES", "countriesiamge"}}) {
            // Built with null for the other two arguments; the first child is the tab's background
            // image.
            Image bg = (Image) new MuseumItemGroup(tab[0], null, null).getChild(0);
            // NinePatch packs each vertex as x, y, colour, u, v, so index 3 is the first vertex's
            // u.
            float u = ((float[]) vertices.get(((NinePatchDrawable) bg.getDrawable()).getPatch()))[3];
            // A delta of 0 requires an exact match with the region's left u.
            assertEquals(tab[0], MainResource.countryatlas.findRegion(tab[1]).getU(), u, 0);
        }
    }

    @Test
    public void onDemandEffectsThemesAndMaskLoad() {
        GameData.init();
        // Each entry is "folder/name"; the atlas path repeats the folder, so "spring/chun" uses
        // "spine/click/spring/spring.atlas".
        for (String season : "spring/chun summer/xia autumn/qiu winter/dong".split(" ")) {
            ClickBean click = new ClickBean();
            click.setEffectPath("spine/click/" + season);
            click.setResource("spine/click/" + season.split("/")[0] + "/" + season.split("/")[0] + ".atlas");
            new EffectTool2(click);
        }
        for (String p : "hjtuowei hjyh jiangdu_1 jiangdu_2 jiangdu_3 jiangdu_4".split(" ")) {
            new EffectTool2("spine/ballspine/yanhua/" + p, "image/egg_jiangli.atlas");
        }
        for (String p : "amazing excellent ferrific incredible wonderful".split(" ")) {
            new EffectTool2("spine/ballspine/gulicillizi/" + p, "spine/ballspine/gulicillizi/gulici.atlas");
        }
        new EffectTool2("spine/yanhuaxiugai/xcd", "image/main.atlas");
        new EffectTool2("spine/ballspine/everyreward/play");
        for (String p : "suik_tw caitw caibz".split(" ")) {
            new EffectTool3("spine/frament/lizi/" + p, "image/main.atlas");
        }
        // Every theme id must yield a background with at least one child.
        for (String id : GameData.themeRes.keys()) {
            assertTrue(id, new ThemeBg(id).hasChildren());
        }
        // The texture is loaded through the same manager that the effects use.
        MainGame.getAssetManager().load("image/white_circle.png", Texture.class);
        MainGame.getAssetManager().finishLoading();
        assertTrue(MainGame.getAssetManager().isLoaded("image/white_circle.png"));
    }

    /**
     * Each argument may hold several space-separated names; a failed lookup reports the missing
     * name.
     */
    private static void regions(TextureAtlas atlas, String... names) {
        for (String list : names) {
            for (String name : list.split(" ")) {
                assertNotNull(name, atlas.findRegion(name));
            }
        }
    }
}
