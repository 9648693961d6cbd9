package com.zenrotor.word.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;

/**
 * A Spine scale timeline whose key frames scale a scene2d actor instead of a bone.
 */
public class ActorScaleTimeline extends Animation.ScaleTimeline {

    public ActorScaleTimeline(int frameCount) {
        super(frameCount);
    }

    /**
     * Scales the actor to the timeline's value at time, mixed from its current scale by alpha.
     * Returns true once time has reached the last frame.
     */
    public boolean apply(Actor actor, float time, float alpha, float scale) {
        float[] value = ActorTransTimeline.value(this, time, scale);
        if (value != null) {
            actor.setScale(actor.getScaleX() + (value[0] - actor.getScaleX()) * alpha,
                    actor.getScaleY() + (value[1] - actor.getScaleY()) * alpha);
        }
        return time >= ActorTransTimeline.lastTime(this);
    }
}
