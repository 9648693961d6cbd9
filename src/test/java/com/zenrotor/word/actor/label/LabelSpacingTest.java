/*
 * Measures how Label3's letter-spacing offset and Label4's line-height offset change preferred
 * size and the laid-out glyph run, using libGDX's built-in default font.
 */
package com.zenrotor.word.actor.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GdxTestBase;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LabelSpacingTest extends GdxTestBase {
    private static Label.LabelStyle style;

    @BeforeClass
    public static void font() {
        // Built here because JUnit runs the superclass's startGdx first, and the font's texture
        // needs the GL proxy it installs.
        style = new Label.LabelStyle(new BitmapFont(), null);
    }

    @Test
    public void negativeModkernNarrowsTextAndPrefWidth() {
        Label3 plain = new Label3("WORDS", style);
        Label3 tight = new Label3("WORDS", style);
        // Both labels get the same scale, so only the spacing differs between them.
        tight.setFontScale(0.5f);
        plain.setFontScale(0.5f);
        tight.setModkern(-2);
        // Four gaps of -2 font pixels at half scale.
        assertEquals(plain.getPrefWidth() - 4, tight.getPrefWidth(), 0.01f);

        tight.setSize(100, tight.getPrefHeight());
        tight.setAlignment(Align.center);
        tight.validate();
        // After validate, the laid-out width equals the preferred width, so layout uses the same
        // spacing as measuring.
        assertEquals(tight.getPrefWidth(), tight.getGlyphLayout().width, 0.01f);
        // Centred by its kerned width.
        float runX = tight.getGlyphLayout().runs.first().x;
        assertEquals((100 - tight.getPrefWidth()) / 2, runX, 0.01f);
    }

    @Test
    public void modLineHeightChangesHeight() {
        Label4 label = new Label4("DAILY\nPUZZLE", style);
        float height = label.getPrefHeight();
        label.setModLineHeight(-5);
        // Two lines have one gap between them, and an offset of -5 takes exactly 5 off the
        // preferred height.
        assertEquals(height - 5, label.getPrefHeight(), 0.01f);
        assertTrue(label.getPrefWidth() > 0);
    }
}
