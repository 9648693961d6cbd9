/*
 * Shows a progress bar while the asset manager loads game resources, then moves on once loading
 * finishes. show() loads the small load atlas synchronously to build the bar, then hands the
 * remaining loading to Resource and AudioProcess. Each render advances loading for about 5 ms and
 * widens the bar with progress. When loading completes, the out flag makes the finish steps run
 * once, ending to GamesScreen on a first run or MainScreen otherwise.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.base.BaseScreen;

public class LoadingScreen extends BaseScreen {
    private Image loadingPro;
    private boolean out;

    public LoadingScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        MainGame.getAssetManager().load("image/load.atlas", TextureAtlas.class);

        // finishLoading blocks, so the atlas is ready for the images built just below.
        MainGame.getAssetManager().finishLoading();
        TextureAtlas atlas = MainGame.getAssetManager().get("image/load.atlas");
        MainGame.launcherListener.showBanner(false);
        Image loadBg = new Image(new NinePatch(atlas.findRegion("new10"), 10, 10, 2, 2));
        loadBg.setWidth(Configuration.width - 82.0f);
        loadBg.setPosition(Configuration.width / 2.0f, Configuration.height * 0.629f, Align.center);
        stage.addActor(loadBg);

        Image loadWord = new Image(atlas.findRegion("loadimgae"));
        loadWord.setPosition(Configuration.width / 2.0f, Configuration.height * 0.756f, Align.center);
        stage.addActor(loadWord);

        loadingPro = new Image(new NinePatch(atlas.findRegion("new12"), 10, 10, 2, 2));
        loadingPro.getColor().a = 1;
        // The bar starts at the background's left edge, vertically centred on it.
        loadingPro.setPosition(loadBg.getX(), loadBg.getY(Align.center), Align.left);
        stage.addActor(loadingPro);
        Resource.init();
        Resource.loadSpine();
        Resource.enterGame = true;

        AudioProcess.prepare();
        AudioProcess.loadSound(MainGame.getAssetManager());
    }

    @Override
    public void dispose() {
        super.dispose();
        MainGame.getAssetManager().unload("image/load.atlas");
    }

    @Override
    public void render(float dt) {
        super.render(dt);

        // Early progress keeps a minimum width of 20: at 0.03, 0.03*664 = 19.92 stays at or under
        // 22; at 0.05 the width becomes 0.05*638 = 31.9, and full progress gives 638.
        if (MainGame.getAssetManager().getProgress() * 664 <= 22) {
            loadingPro.setWidth(20);
        } else {
            loadingPro.setWidth(MainGame.getAssetManager().getProgress() * 638);
        }

        // update(5) returns true once everything is loaded; out stops the finish steps from
        // repeating on later frames.
        if (MainGame.getAssetManager().update(5) && !out) {
            out = true;
            AudioProcess.loadFinished(MainGame.getAssetManager());
            Resource.loadInitRes();
            // A first run starts menu music and goes straight into GamesScreen; later runs go to
            // MainScreen.
            if (Resource.first) {
                AudioProcess.playMusic("MENU_MUSIC");
                end(GamesScreen.class);
            } else
                end(MainScreen.class);
            // The load atlas is unloaded right after the screen change through the dispose
            // override.
            dispose();
        }

    }
}
