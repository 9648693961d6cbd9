/*
 * Dark text label inside a group whose size follows the label's preferred size, so callers can
 * align the group by its text.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.res.BitFontResource;

public class BonusLevel extends Group {

    private Label3 scoreLabel;

    private BitmapFont font;

    private String score;

    public BonusLevel() {
        init();
    }

    private void init() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_500;
        labelStyle.fontColor = Color.valueOf("#333333");
        this.scoreLabel = new Label3("" + score, labelStyle);
        scoreLabel.setModkern(-1.7f);
        scoreLabel.setFontScale(0.6f);
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());


        addActor(scoreLabel);
    }

    public void setScore(String score) {
        this.score = score;
        // This width is overwritten two lines later by the preferred width measured after the new
        // text is set.
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        // The group is resized to match, which keeps the group bounds and the label bounds equal.
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
    }

}
