/*
 * Wraps one libGDX Sound by name, loaded either directly from an internal file with load() or
 * through an AssetManager with loading() followed by finished(). play, loop and play(float) call
 * the sound without a null check, so one of those paths has to supply it first. The id from play()
 * is kept in a field with no getter.
 */
package com.zenrotor.word.audio.old;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundResource {

    private Sound sound;
    private String name;
    private Long id = -1L;
    float volume = 1.0f;
    public SoundResource(Sound sound, String name) {
        this.sound = sound;
        this.name = name;
    }

    public SoundResource(String name) {
        this.name = name;
    }

    public void setVolume(float volume){
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public Sound getSound() {
        return sound;
    }

    public void play() {
        id =sound.play(volume);

    }

    public void loop() {
        sound.loop();
    }

    /**
     * Plays at the given volume without changing the stored default or the kept id.
     */
    public void play(float volume) {
        sound.play(volume);

    }

    public void load() {
        sound = Gdx.audio.newSound(Gdx.files.internal(name));
    }

    public void loading(AssetManager assets) {
        if(assets.isLoaded(name,Sound.class)){
            assets.unload(name);
            assets.load(name,Sound.class);
        }else {
            assets.load(name,Sound.class);
        }
    }

    /**
     * Takes the sound from the manager only while none is held; a sound that is already held is
     * stopped instead of replaced.
     */
    public void finished(AssetManager assets) {
        if(sound==null){
            if(assets.isLoaded(name)){
                sound = assets.get(name,Sound.class);
            }
        }else{
            sound.stop();
        }

    }

    public void dispose() {
        if(sound !=null) {
            sound.dispose();
            sound = null;
        }
    }

    public void stop(){
        if(sound !=null)
        sound.stop();
    }
}
