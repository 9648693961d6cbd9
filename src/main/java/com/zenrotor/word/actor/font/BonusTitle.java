/*
 * Label in a title font at 72% scale, wrapped in a group that resizes to the label's preferred
 * size whenever the text changes.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;

public class BonusTitle extends Group {

    private Label scoreLabel;

    private BitmapFont font;

    private String score;

    public BonusTitle() {
        init();
    }

    private void init() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font_wsha_bal_700_50;
        this.scoreLabel = new Label("" + score, labelStyle);
        scoreLabel.setFontScale(0.72f);
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        addActor(scoreLabel);
    }

    /**
     * Sets the text, then sizes the label and the group to the preferred size measured for it. The
     * x-height width set first is replaced by that measurement.
     */
    public void setScore(String score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
    }
}
