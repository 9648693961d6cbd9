/*
 * Runs the whole game from create() through its loading screen into level 1, on a mocked 720x1280
 * display, rendering frames by hand since the headless loop does not.
 */
package com.zenrotor.word;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.LoadingScreen;
import com.zenrotor.word.stub.DesktopLauncher;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainGameStartTest extends GdxTestBase {

    @Test
    public void firstRunLoadsAndOpensLevelOne() {
        // A 720x1280 screen at 60 frames a second.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 720;
            }

            @Override
            public int getHeight() {
                return 1280;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }

            @Override
            public Graphics.BufferFormat getBufferFormat() {
                // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer, no stencil,
                // no multisampling and no coverage sampling.
                return new Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false);
            }
        };
        MainGame game = DesktopLauncher.newGame();
        // create() sets the first screen, which must be the loading screen before any frame is
        // rendered.
        game.create();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        // At most 2000 frames, about 33 seconds at 1/60 s each, for loading to finish. The loop
        // stops as soon as the screen changes, and the next assertion fails if it never does.
        for (int frame = 0; frame < 2000 && game.getScreen() instanceof LoadingScreen; frame++) {
            game.render();
        }
        assertTrue(game.getScreen() instanceof GamesScreen);
        // Five seconds of level 1, through the start of its tutorial.
        for (int frame = 0; frame < 300; frame++) {
            game.render();
        }
        // Still on GamesScreen after 300 frames means nothing in the tutorial's start threw or
        // changed screens.
        assertTrue(game.getScreen() instanceof GamesScreen);
    }
}
