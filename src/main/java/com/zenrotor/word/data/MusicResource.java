/*
 * Wraps one libGDX Music track by its internal file path. The track can be created directly with
 * load(), or through an AssetManager: loading() queues it and finished() takes it once the manager
 * has it loaded.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicResource {
    private String name;
    private Music music;
    private Long id= -1L;
    float volume = 1;

    public MusicResource(Music music, String name) {
        this.music = music;
        this.name = name;
    }

    public MusicResource(String name) {
        this.name = name;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public Music getMusic() {
        return music;
    }

    /**
     * Requires load() or finished() to have set music first; otherwise music is null here.
     */
    public void play() {
        music.play();
    }

    public void loop() {
        music.setLooping(true);
    }

    public void load() {
        music = Gdx.audio.newMusic(Gdx.files.internal(name));
    }

    /**
     * An already loaded path is unloaded and queued again, so the manager reloads it fresh.
     */
    public void loading(AssetManager manager) {
        if(manager.isLoaded(name, Music.class)) {
            manager.unload(name);
            manager.load(name, Music.class);
        } else {
            manager.load(name, Music.class);
        }
    }

    /**
     * Takes the track from the manager only when none is held and the path is loaded; if a track
     * is already held, it is stopped instead.
     */
    public void finished(AssetManager manager) {
        if(music == null) {
            if(manager.isLoaded(name)) {
                music = manager.get(name, Music.class);
            }
        } else {
            music.stop();
        }
    }

    public void dispose() {
        if(music != null) {
            music.dispose();
            music = null;
        }
    }

    public void stop() {
        if(music != null)
            music.stop();
    }
}
