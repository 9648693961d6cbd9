/*
 * libGDX application class. create builds the viewport, loads level, chapter and preference data,
 * picks the theme background and shows the loading screen. Static fields share one asset manager,
 * sprite batch, skeleton renderer, frame buffer and input multiplexer with the rest of the game,
 * and most are created lazily by their getters. Each frame, render advances asset loading and
 * draws the current theme background plus any previous one still fading out, then lets Game render
 * the active screen on top. Input can be switched off and on again; a focus flag stops ordinary
 * resumes from re-enabling input while focus is paused.
 */
package com.zenrotor.word;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.CpuPolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.pay.AppStorePayListener;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.LoadingScreen;
import com.zenrotor.word.spine.ThemeBg;
import com.zenrotor.word.spine.spine.MiniTextureAtlasLoader;
import com.zenrotor.word.spine.spine.MiniTextureLoader;
import com.zenrotor.word.spine.spine.SkeletonDataLoader;
import com.zenrotor.word.test.LevelUtils;
import com.zenrotor.word.utils.MAssetManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class MainGame extends Game {

    private static FrameBuffer frameBuffer;
    private static InputMultiplexer inputMultiplexer;
    private static SkeletonRenderer renderer;
    private static MAssetManager assetManager;
    private static Batch batch;
    /**
     * Set only by the focus pause and resume pair. While it is true, resumeInputProcessor leaves
     * input disabled.
     */
    private static boolean focusPauseFlag;

    public static Viewport viewport;
    public static AdsHelper launcherListener;
    public static AppStorePayListener appStorePayListener;


    /**
     * bg is the active theme background. oldBg holds the previous one while it fades out after a
     * switch, and is drawn over bg until it is cleared.
     */
    ThemeBg bg;
    ThemeBg oldBg;
    /**
     * Accumulates frame time in render and wraps to 0 after each full second.
     */
    private float stateTime;

    /**
     * The platform listeners are stored in static fields so other code can reach them without a
     * MainGame reference.
     */
    public MainGame(AdsHelper launcherListener, AppStorePayListener appStorePayListener) {
        MainGame.launcherListener = launcherListener;
        MainGame.appStorePayListener = appStorePayListener;
    }


    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);
        inputMultiplexer = new InputMultiplexer();
        // Height-to-width ratio of the screen. Below 1.5833334, which is 1140 / 720, a fixed 720
        // by 1140 world is stretched to fill the screen; otherwise an ExtendViewport keeps at
        // least 720 by 1280. A 1080 by 1920 screen gives about 1.78, so it extends.
        float height = Gdx.graphics.getHeight()
                * 1f
                / Gdx.graphics.getWidth();
        //宽屏设备拉伸，其余按宽高扩展
        if (height < 1.5833334f) {
             viewport = new StretchViewport(720f, 1140f);
        } else {
            viewport = new ExtendViewport(720f, 1280f);
        }
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Creates the shared manager now, because render calls update on the field directly and
        // would fail on null.
        getAssetManager();

        LevelUtils.loadData();

        // GameConfig.init reads chapter data and stored preferences, so it has to come after
        // GameData.init and PreferenceUtils.instance().
        GameData.init();
        PreferenceUtils.instance();
        GameConfig.init();
        // Runs once so that Configuration.width and height hold the world size before the
        // background and the first screen are built.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        initThemeBg();
        this.setScreen(new LoadingScreen(this));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Set after the final resize, because resize itself never updates the batch projection.
        getBatch().setProjectionMatrix(viewport.getCamera().combined);
    }

    private void initThemeBg() {
        // When the stored install time equals gameTime, the background uses the configured
        // country; otherwise it uses the theme id "10001".
        if (PreferenceUtils.instance().getInstallTime() ==  PreferenceUtils.instance().gameTime){
            bg = new ThemeBg(GameConfig.country);
        }else{
            bg = new ThemeBg("10001");
        }
    }

    @Override
    public void resize(int width, int height) {
        // An ExtendViewport wider than 720 world units is scaled back to 720 wide, with the height
        // scaled by the same factor from 1280. For example, a world width of 800 becomes 720 by
        // 1152, and the camera is then recentred. Configuration mirrors the final world size
        // either way.
        viewport.update(width, height, true);
        if (viewport instanceof ExtendViewport) {
            float screenWidth = viewport.getWorldWidth();
            //世界宽度超过720时按比例缩放回720
            if (screenWidth > 720f) {
                viewport.setWorldSize(720f,
                        720f
                                / screenWidth
                                * 1280f);
                viewport.apply(true);
            }
        }

        Configuration.height = viewport.getWorldHeight();
        Configuration.width = viewport.getWorldWidth();
    }

    /**
     * Returns true only when the background changed. For a new id, any earlier fading background
     * is cleared first, and the current one becomes oldBg at full opacity. It then fades to
     * transparent over 0.4 seconds before clearOldBg drops it. The same id changes nothing and
     * returns false.
     */
    public boolean setThemeBg(String id) {
        if (bg == null) {
            bg = new ThemeBg(id);
            return true;
        }
        if (!bg.getId().equals(id)) {
            clearOldBg();
            oldBg = bg;
            // Drops any actions already on it, so that only the new fade and its cleanup run.
            oldBg.clearActions();
            oldBg.setColor(1f, 1f, 1f, 1f);
            bg = new ThemeBg(id);
            oldBg.addAction(Actions.sequence(Actions.alpha(0f, .4f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    clearOldBg();
                }
            })));
            return true;
        }
        return false;
    }

    /**
     * On poor devices the old background's assets are unloaded by id; on other devices only the
     * reference is dropped.
     */
    private void clearOldBg() {
        if (oldBg == null) {
            return;
        }
        if (Configuration.device_state == Configuration.DeviceState.poor) {
            ThemeBg.unloadThemeBg(oldBg.getId());
        }
        oldBg = null;
    }


    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
                : 0));
        // Advances incremental asset loading once per frame, bounded by the value passed in.
        assetManager.update(5);

        // The background gets its own batch pass before the screen, so the screen draws over it.
        // Acting on both backgrounds here is what drives the fade started in setThemeBg, and oldBg
        // is drawn after bg so the old theme covers the new one until its alpha reaches 0.
        if (bg != null){
            batch.begin();
            bg.act(Gdx.graphics.getDeltaTime());
            if (oldBg != null) {
                oldBg.act(Gdx.graphics.getDeltaTime());
            }
            bg.draw(batch, 1f);
            if (oldBg != null) {
                oldBg.draw(batch, 1f);
            }
            batch.end();
        }
        super.render();

        stateTime += Gdx.graphics.getDeltaTime();
        if (stateTime >= 1f) {
            stateTime = 0f;
        }
    }

    public static Viewport getViewport() {
        return viewport;
    }

    /**
     * Creates the shared manager on first call with a Spine SkeletonData loader. On poor devices,
     * textures and atlases also go through loaders given Configuration.scale.
     */
    public static MAssetManager getAssetManager() {
        if (assetManager == null) {
            assetManager = new MAssetManager();
            assetManager.setLoader(SkeletonData.class,
                    new SkeletonDataLoader(assetManager.getFileHandleResolver()));
            if (Configuration.device_state == Configuration.DeviceState.poor) {
                assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver(), Configuration.scale));
                assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(), Configuration.scale));
            }
        }
        return assetManager;
    }

    /**
     * Created on first use. dispose sets it back to null, so a later call builds a fresh batch.
     */
    public static Batch getBatch() {
        if (batch == null) {
            batch = new CpuPolygonSpriteBatch();
        }
        return batch;
    }

    public static SkeletonRenderer getRenderer() {
        if (renderer == null) {
            renderer = new SkeletonRenderer();
        }
        return renderer;
    }

    /**
     * New processors go after earlier ones, so the earlier ones see each event first. The call
     * also re-enables input, even after pauseInputProcessor or focusPauseInputProcessor.
     */
    public static void addInputProcessor(InputProcessor inputProcessor) {

        inputMultiplexer.addProcessor(inputProcessor);

        Gdx.input.setInputProcessor(inputMultiplexer);

    }

    /**
     * Each call disposes the previous buffer and builds a new one at the current world size
     * truncated to int, so a buffer returned earlier cannot be used after another call. RGB565 is
     * used when the display has fewer than 8 red bits; otherwise RGB888 is tried, falling back to
     * RGB565 if creation throws.
     */
    public static FrameBuffer getFrameBuffer() {
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        Graphics.BufferFormat bufferFormat = Gdx.graphics.getBufferFormat();
        if (bufferFormat.r < 8) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGB565,
                    (int) Configuration.width, (int) Configuration.height,
                    false);

        } else {
            try {
                frameBuffer = new FrameBuffer(Pixmap.Format.RGB888,
                        (int) Configuration.width, (int) Configuration.height,
                        false);
            } catch (Exception e) {
                frameBuffer = new FrameBuffer(Pixmap.Format.RGB565,
                        (int) Configuration.width, (int) Configuration.height,
                        false);
            }
        }
        return frameBuffer;
    }

    @Override
    public void pause() {
        super.pause();
        // Saves preferences whenever the application is paused.
        PreferenceUtils.instance().saveData();
    }

    public static void pauseInputProcessor() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Does nothing while focus is paused; only focusResumeInputProcessor clears that state.
     */
    public static void resumeInputProcessor() {
        if (focusPauseFlag) {
            return;
        }
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public static void focusPauseInputProcessor() {
        focusPauseFlag = true;
        Gdx.input.setInputProcessor(null);
    }

    public static void focusResumeInputProcessor() {
        focusPauseFlag = false;
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public void dispose() {
        // An active GamesScreen saves its game before Game tears the screen down. After that the
        // shared statics are disposed or nulled, including Resource.tree.
        if (getScreen() != null && getScreen() instanceof GamesScreen) {
            ((GamesScreen) getScreen()).saveGame(true);
        }
        super.dispose();
        if (MainGame.batch != null) {
            MainGame.batch.dispose();
            MainGame.batch = null;
        }
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        frameBuffer = null;
        bg = null;
        oldBg = null;
        renderer = null;
        // Relies on create having built the manager through getAssetManager.
        assetManager.dispose();
        assetManager = null;
        Resource.tree = null;
    }

    /**
     * With force, the processors are removed at once. Otherwise removal is deferred with
     * postRunnable until the application loop next runs its queued runnables, so the list is not
     * changed partway through the current call chain.
     */
    public static void clearInputProcessor(boolean force) {
        if (force) {
            inputMultiplexer.clear();
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    inputMultiplexer.clear();
                }
            });
        }
    }

}
