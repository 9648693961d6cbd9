/*
 * Rolls the number label to a series of new targets, running each roll to rest, and checks that
 * the row showing the target ends centred at y = 0 and mostly opaque.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GdxTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AnimationGunDongLabelTest extends GdxTestBase {

    @Test
    public void eachNewFragmentCountRollsIntoTheMiddleAndStays() {
        AnimationGunDongLabel label = new AnimationGunDongLabel("100", new Label.LabelStyle(new BitmapFont(), null));
        label.setTarGetLabel(3);
        // DiamondsGroup keeps its label and rolls it again for every fragment collected.
        for (int target : new int[]{4, 5, 9, 10}) {
            label.setTarGetLabel(target, true);
            // 600 frames of 1/60 s, ten seconds, give each roll time to settle before checking.
            for (int frame = 0; frame < 600; frame++) {
                label.act(1 / 60f);
            }
            Actor shown = null;
            // Rows are matched by their text, so the target's row is found whatever order the
            // children are in; every child is cast to Label.
            for (Actor row : label.getChildren()) {
                if (((Label) row).getText().toString().equals("" + target)) {
                    shown = row;
                }
            }
            assertNotNull("row for " + target, shown);
            // An exact 0 centre means the row has come to rest, not stopped part-way through its
            // roll.
            assertEquals("row for " + target, 0f, shown.getY(Align.center), 0f);
            // Alpha above one half means the row that came to rest is showing, not faded out.
            assertTrue("row for " + target, shown.getColor().a > 0.5f);
        }
    }
}
