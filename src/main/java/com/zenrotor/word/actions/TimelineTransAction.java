/*
 * Advances an ActorTransTimeline by accumulated delta time each frame, giving it the target actor
 * and finishing once its apply call returns true. The begin hook runs on the first step and the
 * end hook on the step that completes. A finished action keeps returning true until restart resets
 * the time and the flags.
 */
package com.zenrotor.word.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class TimelineTransAction extends Action {
    ActorTransTimeline timeline;
    private float time;
    private Interpolation interpolation;
    private boolean reverse;
    private boolean complete, began;

    public TimelineTransAction(ActorTransTimeline timeline) {
        this.timeline = timeline;
    }

    public boolean act(float delta) {
        if (complete) return true;
        Pool pool = getPool();
        setPool(null); // Ensure this action can't be returned to the pool inside the act method.
        try {
            if (!began) {
                begin();
                began = true;
            }
            time += delta;
            // Each step applies the timeline at the total time since the start or the last
            // restart, not just the latest delta.
            complete = timeline.apply(target, time, 1f, 1f);
            if (complete) end();
            return complete;
        } finally {
            setPool(pool);
        }
    }

    /**
     * Binary search over frames of step floats keyed by their first value, which must ascend: the
     * result is the offset of the first frame past frame 0 keyed above target, clamped to the last
     * frame, and exactly two frames give step.
     */
    static int binarySearch(float[] values, float target, int step) {
        int low = 0;
        int high = values.length / step - 2;
        if (high == 0) return step;
        int current = high >>> 1;
        while (true) {
            if (values[(current + 1) * step] <= target)
                low = current + 1;
            else
                high = current;
            if (low == high) return (low + 1) * step;
            current = (low + high) >>> 1;
        }
    }

    protected void begin() {
    }

    protected void end() {
    }

    /**
     * Moves the time far ahead so the timeline is applied at its late end.
     */
    public void finish() {
        time = 1000f;
    }

    /**
     * Restarts the animation and allows it to be used again.
     */
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }

    /**
     * Besides the base state, only reverse and interpolation are cleared here; restart is what
     * zeroes time and the began and complete flags.
     */
    public void reset() {
        super.reset();
        reverse = false;
        interpolation = null;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public Interpolation getInterpolation() {
        return interpolation;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

}
