package com.zenrotor.word.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;

/**
 * A Spine translate timeline whose key frames move a scene2d actor instead of a bone. Frames,
 * stepped and curved segments are Spine's own; apply poses the actor at the given time.
 */
public class ActorTransTimeline extends Animation.TranslateTimeline {

    public ActorTransTimeline(int frameCount) {
        super(frameCount);
    }

    /**
     * Moves the actor to the timeline's position at time, mixed from its current position by
     * alpha. Returns true once time has reached the last frame.
     */
    public boolean apply(Actor actor, float time, float alpha, float scale) {
        float[] value = value(this, time, scale);
        if (value != null) {
            actor.setPosition(actor.getX() + (value[0] - actor.getX()) * alpha,
                    actor.getY() + (value[1] - actor.getY()) * alpha);
        }
        return time >= lastTime(this);
    }

    static float lastTime(Animation.TranslateTimeline timeline) {
        float[] frames = timeline.getFrames();
        return frames[frames.length - ENTRIES];
    }

    /**
     * The x and y of the timeline at time times scale, or null before the first frame.
     */
    static float[] value(Animation.TranslateTimeline timeline, float time, float scale) {
        float[] frames = timeline.getFrames();
        if (time < frames[0]) {
            return null;
        }
        float x, y;
        if (time >= frames[frames.length - ENTRIES]) {
            x = frames[frames.length - ENTRIES + 1];
            y = frames[frames.length - ENTRIES + 2];
        } else {
            // The frame after time, and the percent of the way to it from the frame before.
            int frame = TimelineScaleAction.binarySearch(frames, time, ENTRIES);
            x = frames[frame - 2];
            y = frames[frame - 1];
            float frameTime = frames[frame];
            float percent = timeline.getCurvePercent(frame / ENTRIES - 1,
                    1 - (time - frameTime) / (frames[frame - ENTRIES] - frameTime));
            x += (frames[frame + 1] - x) * percent;
            y += (frames[frame + 2] - y) * percent;
        }
        return new float[]{x * scale, y * scale};
    }
}
