/*
 * Wraps one Music track given by its internal path, created either directly by load() or through
 * an AssetManager by loading() and then finished(). The playback methods catch and print
 * exceptions instead of throwing them.
 */
package com.zenrotor.word.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAsset extends Asset {
    Music music;

    /**
     * Set by load() and reset by dispose(), so load creates the Music at most once between
     * disposals.
     */
    boolean load = false;

    public MusicAsset(Music SoundEffect, String name) {
        super();
        this.music = SoundEffect;
        this.name = name;
    }

    public MusicAsset(String name) {
        this.name = name;
    }

    public void playMusicLoop() {
        try {
            if (!music.isLooping()) {
                music.setLooping(true);
            }
            music.setVolume(1);
            music.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseMusic() {
        try {
            if (music != null) {
                music.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeMusic() {
        try {
            if (music != null) {
                music.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        try {
            if (music != null) {
                music.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        if (load)
            return;
        load = true;

        music = Gdx.audio.newMusic(Gdx.files.internal(name));
    }

    @Override
    public void loading(AssetManager manager) {
        // A track that is already loaded is unloaded first, so the manager queues a fresh load.
        if (manager.isLoaded(name, Music.class)) {
            manager.unload(name);
            manager.load(name, Music.class);
        } else {
            manager.load(name, Music.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        // Takes the track only if the manager has finished loading it; otherwise music keeps its
        // previous value.
        if (assetManager.isLoaded(name)) {
            music = assetManager.get(name, Music.class);
        }

    }

    @Override
    public void dispose(AssetManager assetManager) {
        // Resetting load lets a later call to load() create the track again.
        if (this.music != null) {
            music.dispose();
            this.music = null;
            load = false;
        }
    }

}
