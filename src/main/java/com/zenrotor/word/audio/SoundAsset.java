/*
 * Wraps one libGDX Sound behind play, loop, stop, pause, resume, volume and pitch calls, most of
 * which catch and print exceptions instead of passing them on. The sound can be given to the
 * constructor, created by load() from the internal file called name, or queued on an AssetManager
 * by loading() and picked up by finished() once the manager has it. Methods that return an id give
 * -1 when no sound is held or, where caught, when playback throws. dispose() releases the sound
 * and clears the load flag so load() can create it again.
 */
package com.zenrotor.word.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundAsset extends Asset {

    public Sound sound;

    /**音量**/
    float volume = 1.0f;
    /**
     * Set by load() so repeated calls do nothing; dispose() clears it only when a sound was held.
     */
    boolean load = false;

    public SoundAsset(Sound sound, String name) {
        this.sound = sound;
        this.name = name;
    }

    public SoundAsset(String name) {
        this.name = name;
    }

    /**
     * Only changes the default used by play() and loop() without arguments, so instances already
     * playing keep their volume; 1.5 is stored as 1 and -0.2 as 0.
     */
    public void setVolume(float volume) {
        this.volume = MathUtils.clamp(volume,0,1);
    }

    /**
     * Targets one playing instance by the id that play() or loop() returned; the stored default
     * volume is left as it is.
     */
    public void setVolume(long id, float volume) {
        volume = MathUtils.clamp(volume, 0, 1);
        try {
            this.sound.setVolume(id, volume);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long play() {
        if (this.sound != null) {
            try {
                return sound.play(volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void stop() {
        if (this.sound != null) {
            try {
                sound.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(long id) {
        if (sound != null)
            try {
                sound.stop(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void pause() {
        if (sound != null) {
            try {
                sound.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long loop() {
        if (sound != null) {
            try {
                return sound.loop(volume);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Unlike play(float), this overload passes the volume on without clamping it.
     */
    public long loop(float volume) {
        if (sound != null) {
            try {
                return sound.loop(volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    public void resume(){
        if(sound !=null)
            try {
                sound.resume();
            }catch (Exception e){
                e.printStackTrace();
            }
    }


    /**
     * Clamps the volume to 0..1 and returns -1 without a sound, but has no try block around the
     * call.
     */
    public long play(float volume) {
        volume = MathUtils.clamp(volume, 0, 1);
        if (sound == null)
            return -1;
        return sound.play(volume);
    }

    public void setPitch(long id,float pitch){
        try {
            sound.setPitch(id, pitch);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**加载音效资源**/
    @Override
    public void load() {
        if(load)
            return;
        try {
            sound = Gdx.audio.newSound(Gdx.files.internal(name));
        }catch (Exception e){
            e.printStackTrace();
        }
        load = true;
    }


    /**已加载则卸载后重新加载**/
    @Override
    public void loading(AssetManager assets) {
       // An already loaded name is unloaded first so the manager queues a fresh copy; either way
       // the sound only becomes usable after the manager finishes and finished() runs.
       if(assets.isLoaded(name,Sound.class)){
           assets.unload(name);
           assets.load(name,Sound.class);
       }else {
           assets.load(name,Sound.class);
       }
    }


    /**加载完成，为其赋值**/
    @Override
    public void finished(AssetManager assets) {
        // If the manager has not loaded the name yet, sound keeps whatever it held before.
        if(assets.isLoaded(name)){
            sound = assets.get(name,Sound.class);

        }
    }

    /**释放该等音效**/
    @Override
    public void dispose(AssetManager assetManager) {
        // Disposes the sound directly rather than through the manager; with no sound held, nothing
        // changes, not even the load flag.
        if(sound !=null) {
            sound.dispose();
            sound = null;
            load = false;
        }
    }
}
