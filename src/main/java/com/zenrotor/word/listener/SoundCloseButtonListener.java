/*
 * Button listener that runs the base touch-down effect, then plays the close-window sound with
 * argument 1.
 */
package com.zenrotor.word.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.audio.AudioProcess;

public class SoundCloseButtonListener extends ButtonListener{

    public SoundCloseButtonListener(Actor actor){
        super(actor);
    }

    /**
     * Takes no actor and relies on the base class defaults.
     */
    public SoundCloseButtonListener(){
    }

    public void touchDownEffect() {
        super.touchDownEffect();
        AudioProcess.playSound("CLOSE_WINDOW",1);
    }
}
