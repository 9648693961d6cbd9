/*
 * main points WordNikUtils at a fresh DictionaryServer before the window opens, and stops it once
 * the blocking Lwjgl3Application constructor returns.
 */
package com.zenrotor.word.stub;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.WordNikUtils;

/**
 * The desktop start, standing in for the phone so the game can be run and seen here: the same
 * MainGame on libGDX's LWJGL3 backend, with the ads, store and dictionary stand-ins. Run it with
 * assets/ as the working directory.
 */
public class DesktopLauncher {

    /**
     * The game as the launcher wires it: ads and analytics through AdsStandIn, purchases through
     * StorePayStandIn.
     */
    public static MainGame newGame() {
        AdsStandIn ads = new AdsStandIn();
        FlurryUtils.setLiterer(ads);
        return new MainGame(ads, new StorePayStandIn());
    }

    public static void main(String[] args) throws Exception {
        DictionaryServer dictionary = new DictionaryServer(0);
        WordNikUtils.serviceUrl = dictionary.getBaseUrl();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word puzzle");
        // The game's 720x1280 proportion, small enough for a laptop screen.
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        config.setForegroundFPS(60);
        new Lwjgl3Application(newGame(), config);
        dictionary.stop();
    }
}
