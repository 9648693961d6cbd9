/*
 * Button listener that plays the open-window sound after the base touch-down effect runs.
 */
package com.zenrotor.word.listener;

import com.zenrotor.word.audio.AudioProcess;

public class SoundOpenButtonListener extends ButtonListener {

    public void touchDownEffect() {
        super.touchDownEffect();
        AudioProcess.playSound("OPEN_WINDOW",1);
    }
}
