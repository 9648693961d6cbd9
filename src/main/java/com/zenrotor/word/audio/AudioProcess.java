/*
 * Holds all game audio in static maps keyed by event name and plays it on request. prepare() must
 * run first: it empties the maps, registers every sound and the menu music by file path, loads the
 * music directly and sets the prepared flag. Sounds are then queued on an AssetManager with
 * loadSound and bound with loadFinished once loading is done. Playback checks user preferences,
 * throttles four rapid-fire sounds, and tracks one current music track by name, with an empty
 * string meaning none.
 */
package com.zenrotor.word.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 音频管理器
 */
public class AudioProcess {
    /**
     * Keyed by event name, not file path; emptied by clear and refilled by prepare.
     */
    public static HashMap<String, SoundAsset> soundAssets = new HashMap<String, SoundAsset>();
    public static HashMap<String, MusicAsset> musicAssets = new HashMap<String, MusicAsset>();
    public static HashMap<String, String> musics = new HashMap<String, String>();
    /**
     * An empty string means no track is current; playMusic compares against this value.
     */
    private static String currMusic = "";
    /**
     * Names started through playSoundLoop; stopAllSound, pauseAllSound and resumeAllSound act only
     * on these.
     */
    private static HashSet<String> currSoundLoop = new HashSet<String>();
    private static boolean onFocus = true;
    private static boolean prepared = false;
    /**
     * Pool of 10 threads used for sounds that are not throttled.
     */
    private static final AsyncExecutor asyncExecutor = new AsyncExecutor(10);
    private static final long soundTimeSpan = 100;

    private static long soundStartTime = 0;

    public static void prepare() {
        clear();
        soundAssets.put("start_level", Asset.registerSoundAsset("audio/start_level.ogg"));
        soundAssets.put("OPEN_WINDOW", Asset.registerSoundAsset("audio/open_window.ogg"));
        soundAssets.put("CLOSE_WINDOW", Asset.registerSoundAsset("audio/close_window.ogg"));
        soundAssets.put("SELECT_CHAR", Asset.registerSoundAsset("audio/select.ogg"));
        soundAssets.put("DESELECT_CHAR", Asset.registerSoundAsset("audio/deselect.ogg"));
        soundAssets.put("SELECTED_CHAR", Asset.registerSoundAsset("audio/selected.ogg"));

        soundAssets.put("BONUS_WORD", Asset.registerSoundAsset("audio/bonus_word.ogg"));
        soundAssets.put("SELECT_WRONG", Asset.registerSoundAsset("audio/wrong.ogg"));
        soundAssets.put("ENCOURAGE", Asset.registerSoundAsset("audio/encourage.ogg"));
        soundAssets.put("PASS_LEVEL", Asset.registerSoundAsset("audio/win.ogg"));
        soundAssets.put("PROGRESS_GROW", Asset.registerSoundAsset("audio/grow.ogg"));
        soundAssets.put("NEXT_BUTTON", Asset.registerSoundAsset("audio/next_button.ogg"));
        soundAssets.put("GAME_HINT", Asset.registerSoundAsset("audio/hint.ogg"));
        soundAssets.put("SPENT_MONEY", Asset.registerSoundAsset("audio/money.ogg"));
        soundAssets.put("REWORD", Asset.registerSoundAsset("audio/reward.ogg"));
        soundAssets.put("GET_REWORD", Asset.registerSoundAsset("audio/get_reward.ogg"));
        soundAssets.put("GET_COIN", Asset.registerSoundAsset("audio/coin_get.ogg"));
        soundAssets.put("LETTER_FIND", Asset.registerSoundAsset("audio/letter_find.ogg"));
        soundAssets.put("GET_STAR", Asset.registerSoundAsset("audio/star_get.ogg"));
        soundAssets.put("BOUNS_REWORD", Asset.registerSoundAsset("audio/bonus_reward.ogg"));
        soundAssets.put("LINK_RIGHT", Asset.registerSoundAsset("audio/link_right.ogg"));
        soundAssets.put("SHUFFLE", Asset.registerSoundAsset("audio/shuffle.ogg"));
        musicAssets.put("MENU_MUSIC", Asset.registerMusicAsset("audio/menu_music.ogg"));
        soundAssets.put("BONUSPRIZE", Asset.registerSoundAsset("audio/bonusPrize.ogg"));

        // Music is loaded directly here, while sounds wait for loadSound and loadFinished.
        musicAssets.get("MENU_MUSIC").load();
        prepared = true;
        currMusic = "";
    }

    /**
     * Disposes a sound through the game's AssetManager and removes it from the map; unknown names
     * are ignored.
     */
    public static void unloadSound(String name) {
        SoundAsset asset = soundAssets.get(name);
        if (asset != null) {
            asset.dispose(MainGame.getAssetManager());
            soundAssets.remove(name);
        }
    }

    public static boolean isPrepared() {
        return prepared;
    }

    /**
     * The focus flag is stored even before prepare, but music is paused or resumed only once
     * prepared is true.
     */
    public static void setOnFocus(boolean b) {
        onFocus = b;
        if (!prepared)
            return;

        if (b) {
            resumeMusic();
        } else {
            pauseAllMusic();
        }
    }

    /**
     * Queues every registered sound on the manager; call this after prepare, then call
     * loadFinished once the manager has loaded them so each sound can take its loaded object.
     */
    public static void loadSound(AssetManager manager) {
        for (SoundAsset asset : soundAssets.values()) {
            asset.loading(manager);
        }
    }

    public static void loadFinished(AssetManager manager) {
        for (SoundAsset asset : soundAssets.values()) {
            asset.finished(manager);
        }
    }

    public static void playSound(String name, float volumeScale) {
        if (name != null)
            playsound(name, volumeScale);
    }

    public static void playSound(final String name) {
        if (name != null)
            playsound(name, 1.0f);
    }

    /**
     * Unknown names are ignored and are not recorded in currSoundLoop.
     */
    public static void playSoundLoop(final String name, final float volumeScale) {
        SoundAsset s = getSoundAsset(name);
        if(s!=null) {
            s.loop(volumeScale);
            currSoundLoop.add(name);
        }
    }

    /**
     * Stops the sound but leaves its name in currSoundLoop until stopAllSound clears the set.
     */
    public static void stopSoundLoop(final String name) {
        if (name != null && soundAssets.get(name) != null)
            soundAssets.get(name).stop();

    }

    public static void stopAllSound() {
        for (String name : currSoundLoop) {
            if (name != null && soundAssets.get(name) != null)
                soundAssets.get(name).stop();
        }
        currSoundLoop.clear();
    }

    public static void pauseAllSound() {
        for (String name : currSoundLoop) {
            if (name != null && soundAssets.get(name) != null)
                soundAssets.get(name).pause();
        }
    }

    public static void resumeAllSound() {
        for (String name : currSoundLoop) {
            if (name != null && soundAssets.get(name) != null)
                soundAssets.get(name).resume();
        }
    }

    /**
     * Shared minimum gap for the throttled sounds: one played at t=0 is ignored at t=30 ms (30 is
     * not above 60) and plays again at t=70.
     */
    static public long midTime = 60;//同一声音的最小播放间隔（毫秒）
    /**
     * Last play times of LETTER_FIND, SELECT_CHAR, DESELECT_CHAR and GAME_HINT, in that order.
     */
    static long lastTime1,lastTime2,lastTime3,lastTime4;
    /**
     * Instance ids of tracked plays for each throttled sound, oldest first.
     */
    private static LongArray linkRight = new LongArray();
    private static LongArray hintArray = new LongArray();
    private static LongArray selectAudio = new LongArray();
    private static LongArray unSelectAudio = new LongArray();

    private static void playsound(final String name, final float volumeScale) {
        // PreferenceUtils.video gates sound here; when it is false, nothing plays.
        if (!PreferenceUtils.video)
            return;

        // Base volume is 0.4, so a volume scale of 0.5 plays at 0.2.
        final float volume = 0.4f * volumeScale;

        if(name.equals("LETTER_FIND")){
            if (System.currentTimeMillis() - lastTime1 > midTime) {
                lastTime1 = System.currentTimeMillis();
                SoundAsset soundAsset = getSoundAsset(name);
                if(soundAsset == null) return;
                linkRight.add(soundAsset.play(volume));
                // At most two LETTER_FIND instances overlap: the third play stops the oldest id.
                if(linkRight.size>2){
                    long id = linkRight.removeIndex(0);
                    soundAsset.stop(id);
                }
            }
            return;
        }

        if(name.equals("SELECT_CHAR")){//单词选择声音
            if (System.currentTimeMillis() - lastTime2 > midTime) {
                lastTime2 = System.currentTimeMillis();
                SoundAsset soundAsset = getSoundAsset(name);
                if(soundAsset == null) return;
                selectAudio.add(soundAsset.play(volume));
                // SELECT_CHAR allows three overlapping instances before the oldest is stopped.
                if(selectAudio.size>3){
                    long id = selectAudio.removeIndex(0);
                    soundAsset.stop(id);
                }
            }
            return;
        }
        // On poor devices this branch is skipped, so DESELECT_CHAR falls through to the
        // unthrottled async play below.
        if (Configuration.device_state != Configuration.DeviceState.poor && name.equals("DESELECT_CHAR")) {//单词取消声音
            if (System.currentTimeMillis() - lastTime3 > midTime) {
                lastTime3 = System.currentTimeMillis();
                SoundAsset soundAsset = getSoundAsset(name);
                if(soundAsset == null) return;
                unSelectAudio.add(soundAsset.play(volume));

                if(unSelectAudio.size>3){
                    long id = unSelectAudio.removeIndex(0);
                    soundAsset.stop(id);
                }
            }
            return;
        }

        if (name.equals("GAME_HINT")) {//提示声音
            if (System.currentTimeMillis() - lastTime4 > midTime) {
                lastTime4 = System.currentTimeMillis();
                SoundAsset soundAsset = getSoundAsset(name);
                if(soundAsset == null) return;
                hintArray.add(soundAsset.play(volume));
                if(hintArray.size>2){
                    long id = hintArray.removeIndex(0);
                    soundAsset.stop(id);
                }
            }
            return;
        }
        // All other names play on an executor thread with no throttle or instance cap; unknown
        // names do nothing.
        asyncExecutor.submit(new AsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                SoundAsset asset = getSoundAsset(name);
                if (asset != null) {
                    asset.play(volume);

                }
                return null;
            }
        });
    }

    private static SoundAsset getSoundAsset(String name) {
        return soundAssets.get(name);
    }

    /**
     * Empties the registries and resets state but disposes nothing; prepare calls it before
     * registering again.
     */
    public static void clear() {
        soundAssets.clear();
        musicAssets.clear();
        prepared = false;
        currMusic = "";
    }

    /**
     * Resumes only the current track, and only if music is enabled in preferences.
     */
    public static void resumeMusic() {
        if (currMusic != null) {
            if (currMusic.equals("") || !PreferenceUtils.music)
                return;

            musicAssets.get(currMusic).resumeMusic();
        }

    }

    private static void pausemusic(String name) {
        musicAssets.get(name).pauseMusic();
    }

    /**
     * Asking for the track that is already current does nothing, so it is not restarted; otherwise
     * the current track stops and the new one loops. The name must be registered in musicAssets.
     */
    public static void playMusic(String name) {
        if (!PreferenceUtils.music)
            return;

        if (name.equals(currMusic))
            return;
        stopmusic(currMusic);
        currMusic = name;
        musicAssets.get(currMusic).playMusicLoop();
    }

    public static void stopMusic() {
        if (currMusic != null)
            stopmusic(currMusic);
        currMusic = "";
    }

    /**
     * Stops only if s is the current track, so a request for any other track leaves the current
     * one playing.
     */
    public static void stopMusic(String s) {
        if (!currMusic.equals(s))
            return;

        stopmusic(s);
        currMusic = "";
    }

    private static void stopmusic(String music) {
        if (musicAssets.get(music) != null)
            musicAssets.get(music).stopMusic();
    }

    /**
     * Pauses every registered track but keeps currMusic, so resumeMusic can restart the same one.
     */
    public static void pauseAllMusic() {
        for (MusicAsset asset : musicAssets.values()) {
            asset.pauseMusic();
        }
    }

    public static void stopAllMusic() {
        for (MusicAsset asset : musicAssets.values()) {
            asset.stopMusic();
        }
        currMusic = "";
    }

    /**
     * Lists the entries of the internal sfx and music folders, which are separate from the paths
     * registered in prepare.
     */
    public static FileHandle[] getAllSoundName() {
        FileHandle[] list = Gdx.files.internal("sfx").list();
        return list;
    }

    public static FileHandle[] getAllMusciName() {
        FileHandle[] list = Gdx.files.internal("music").list();
        return list;
    }

    /**
     * Disposes the underlying Music and Sound objects directly, without clearing the maps or the
     * asset fields.
     */
    public static void destory() {
        for (MusicAsset asset : musicAssets.values()) {
            if (asset.music != null)
                asset.music.dispose();
        }

        for (SoundAsset asset : soundAssets.values()) {
            if (asset.sound != null)
                asset.sound.dispose();
        }
    }
}
