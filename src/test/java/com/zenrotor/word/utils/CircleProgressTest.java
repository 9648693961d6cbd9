/*
 * Puts a CircleProgress in a Group and drives it through an instant jump, a stepped rise and a
 * reverted fall, counting listener calls in ends. Each phase checks that the listener runs exactly
 * once, on the step that reaches the target, and not again afterwards.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CircleProgressTest {
    private int ends;

    @Test
    public void reachesTargetUpAndDownAndCallsEnd() {
        CircleProgress progress = new CircleProgress(new TextureRegion(), new TextureRegion(), 10);
        Group group = new Group();
        group.addActor(progress);
        // The lookup only succeeds if the constructor names the actor "circle".
        assertSame(progress, group.findActor("circle"));

        CircleProgress.ProgressListener listener = () -> ends++;
        progress.setTargetPercent(30, true, 0, listener);
        // With true the listener has already run before any act call.
        assertEquals(1, ends);

        // 2 percent per 1/60 s: 30 to 60 takes 15 steps.
        progress.setTargetPercent(60, false, 2, listener);
        for (int i = 0; i < 14; i++) group.act(1 / 60f);
        assertEquals(1, ends);
        group.act(1 / 60f);
        assertEquals(2, ends);

        progress.setRevert(true);
        // From 60 at 2.8 per step: 21 steps make 58.8, still short of 0, and the 22nd makes 61.6,
        // which reaches it.
        progress.setTargetPercent(0, false, -2.8f, listener);
        for (int i = 0; i < 21; i++) group.act(1 / 60f);
        assertEquals(2, ends);
        group.act(1 / 60f);
        assertEquals(3, ends);
        // One more act after the target is reached gives no further call.
        group.act(1 / 60f);
        assertEquals(3, ends);
    }
}
