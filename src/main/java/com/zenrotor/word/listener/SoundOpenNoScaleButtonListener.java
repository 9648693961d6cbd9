/*
 * Open-window sound listener that clears the inherited effect flag in its constructor, so
 * touch-down handling sees it false.
 */
package com.zenrotor.word.listener;

import com.zenrotor.word.audio.AudioProcess;

public class SoundOpenNoScaleButtonListener extends ButtonListener {

    public SoundOpenNoScaleButtonListener(){
        effect = false;
    }
    public void touchDownEffect() {
        super.touchDownEffect();
        AudioProcess.playSound("OPEN_WINDOW",1);
    }
}
