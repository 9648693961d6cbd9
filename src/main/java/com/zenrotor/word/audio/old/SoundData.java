/*
 * Pairs a libGDX Sound with a float lenth; both fields are public and the constructor only stores
 * them.
 */
package com.zenrotor.word.audio.old;

import com.badlogic.gdx.audio.Sound;

public class SoundData {
    public Sound sound;
    public float lenth;

    public SoundData(Sound sound, float lenth) {
        this.sound = sound;
        this.lenth = lenth;
    }
}
