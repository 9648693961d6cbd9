/*
 * Label that can be kept in a libGDX Pool: when the pool frees it, reset removes it from its
 * parent so a reused label never lingers on the stage. The constructors forward to Label, the last
 * one also applying a font scale, and setFontScale only delegates to Label.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;

public class MyLabel extends Label implements Pool.Poolable{
    public MyLabel(CharSequence text, Skin skin) {
        super(text, skin);
    }

    public MyLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);

    }

    public MyLabel(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public MyLabel(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public MyLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public MyLabel(CharSequence text, LabelStyle style, float fontScale) {
        super(text, style);
        setFontScale(fontScale);
    }


    @Override
    public void setFontScale(float fontScale) {
        super.setFontScale(fontScale);
    }

    @Override
    public void reset() {
        remove();
    }
}
