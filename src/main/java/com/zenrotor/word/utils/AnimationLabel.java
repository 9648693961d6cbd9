/*
 * Shows an integer that can count toward a new value over several frames instead of jumping to it.
 * setTarGetLabel stores the goal and, when animating, a fixed step size. act then adds that step
 * whenever more than targetSpace seconds have built up, and snaps to the goal once
 * MathUtil.between accepts the current value and step.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zenrotor.word.actor.label.Label3;

/**
 * Label for animation
 */
public class AnimationLabel extends Label3 {
    /**
     * Value currently on screen; act moves it toward tarGetLabel while an animation runs.
     */
    private int dataLabel;
    private int tarGetLabel;
    private int offNum = 0;
    private float time;
    private float targetTime = 5.0f; //animation time
    private float targetSpace = 0.07f;
    private boolean animation;

    public AnimationLabel(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }

    public AnimationLabel(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public AnimationLabel(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public AnimationLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public AnimationLabel(CharSequence text, Skin skin) {
        super(text, skin);
    }

    public void setTarGetLabel(int target) {
        this.dataLabel = target;
        this.tarGetLabel = target;

        setText("" + dataLabel);
    }

    public void setTarGetLabel(int target, boolean animation) {
        this.tarGetLabel = target;
        if (!animation) {
            this.dataLabel = target;
        } else {
            // The whole change is spread over targetTime / targetSpace ≈ 71.43 steps, and the step
            // is truncated: going from 0 to 1000 gives 14 per step, about 71 steps of 0.07 s each.
            float tmp = targetTime / targetSpace;
            offNum = (int) ((target - dataLabel) / tmp);
            // Differences under about 71 truncate to 0, so the step is forced to +1 or -1. An
            // equal target also lands here with -1, but act then does nothing.
            if (offNum == 0) {
                if (target - dataLabel > 0) {
                    offNum = 1;
                } else {
                    offNum = -1;
                }
            }
            setAnimation(animation);
        }
        setText("" + dataLabel);
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // time only builds up while the shown value differs from the goal.
        if (dataLabel != tarGetLabel) {
            time = time + delta;
            if (animation) {
                if (MathUtil.between(tarGetLabel, dataLabel, offNum)) {
                    dataLabel = tarGetLabel;
                    setText("" + tarGetLabel);
                } else {
                    // A step fires after more than 0.07 s, and the counter restarts from 0, so
                    // frame time beyond that is dropped.
                    if (time > targetSpace) {
                        time = 0;
                        dataLabel = dataLabel + offNum;
                        setText("" + dataLabel);
                    }
                }
            } else {
                setText("" + tarGetLabel);
            }
        }
    }

}
