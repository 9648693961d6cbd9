/*
 * Checks keyframe timelines for actor scale and position: linear blending between keys, a stepped
 * key that holds its value, a Bezier-eased key, and the action wrapper that drops off the actor
 * once the last key is reached.
 */
package com.zenrotor.word.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TimelineActionTest {

    @Test
    public void scaleActionFollowsTheFramesAndEnds() {
        ActorScaleTimeline timeline = new ActorScaleTimeline(3);
        timeline.setFrame(0, 0f, 1f, 1f);
        timeline.setFrame(1, 0.3f, 1.08f, 1.08f);
        timeline.setFrame(2, 0.6f, 0f, 0f);
        Actor actor = new Actor();
        TimelineScaleAction action = new TimelineScaleAction(timeline);
        actor.addAction(action);

        actor.act(0.15f);
        // 0.15 s is halfway from key 0 (scale 1) to key 1 (1.08 at 0.3 s), so scale is 1.04, and
        // the action is still attached.
        assertEquals(1.04f, actor.getScaleX(), 1e-4f);
        assertEquals(1, actor.getActions().size);
        actor.act(0.3f);
        // Total time 0.45 s is halfway from key 1 (1.08 at 0.3 s) to key 2 (0 at 0.6 s), so scale
        // is 1.08 / 2 = 0.54.
        assertEquals(0.54f, actor.getScaleY(), 1e-4f);
        actor.act(0.2f);
        // At 0.65 s the time is past the last key, so scale is key 2's exact 0 and the finished
        // action is removed.
        assertEquals(0f, actor.getScaleX(), 0f);
        assertEquals(0, actor.getActions().size);
    }

    @Test
    public void steppedTransFrameHoldsUntilTheNextKey() {
        ActorTransTimeline timeline = new ActorTransTimeline(3);
        timeline.setFrame(0, 0f, 610f, 0f);
        timeline.setFrame(1, 0.1f, 300f, 20f);
        timeline.setFrame(2, 0.3f, 0f, 0f);
        timeline.setStepped(0);
        Actor actor = new Actor();

        // Key 0 is stepped, so x stays at 610 until key 1 at 0.1 s; apply returns false while the
        // timeline has not ended.
        assertFalse(timeline.apply(actor, 0.09f, 1f, 1f));
        assertEquals(610f, actor.getX(), 0f);
        assertFalse(timeline.apply(actor, 0.2f, 1f, 1f));
        // At 0.2 s, halfway from key 1 (300, 20) to key 2 (0, 0), which is not stepped, so x = 150
        // and y = 10.
        assertEquals(150f, actor.getX(), 1e-3f);
        assertEquals(10f, actor.getY(), 1e-3f);
        // Reaching the last key's time returns true and sets that key's exact values.
        assertTrue(timeline.apply(actor, 0.3f, 1f, 1f));
        assertEquals(0f, actor.getX(), 0f);
    }

    @Test
    public void bezierCurveEasesBetweenKeys() {
        ActorScaleTimeline timeline = new ActorScaleTimeline(2);
        timeline.setFrame(0, 0f, 0f, 0f);
        timeline.setFrame(1, 1f, 1f, 1f);
        // Ease in: slow at the start.
        timeline.setCurve(0, 0.9f, 0f, 1f, 1f);
        Actor actor = new Actor();
        timeline.apply(actor, 0.5f, 1f, 1f);
        // Linear blending would give 0.5 at half time; control points (0.9, 0) and (1, 1) keep the
        // eased value below 0.3.
        assertTrue(actor.getScaleX() < 0.3f);
    }
}
