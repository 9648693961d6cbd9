package com.zenrotor.word.actor.label;

/**
 * Label with adjustable letter spacing and line height.
 */
public class Label4 extends SpacedLabel {
    public Label4(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /**
     * Changes the space between letters by modkern font pixels; a negative value tightens.
     */
    public void setModkern(float modkern) {
        setKern(modkern);
    }

    /**
     * Changes the distance between lines by modLineHeight font pixels; a negative value brings the
     * lines closer.
     */
    public void setModLineHeight(float modLineHeight) {
        setLineGap(modLineHeight);
    }
}
