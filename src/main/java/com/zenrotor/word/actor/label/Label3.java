package com.zenrotor.word.actor.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Label with adjustable letter spacing.
 */
public class Label3 extends SpacedLabel {
    public Label3(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public Label3(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public Label3(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public Label3(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public Label3(CharSequence text, Skin skin) {
        super(text, skin);
    }

    /**
     * Changes the space between letters by modkern font pixels; a negative value tightens. The
     * preferred size follows at once.
     */
    public void setModkern(float modkern) {
        setKern(modkern);
    }
}
