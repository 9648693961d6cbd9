/*
 * Shows a single line of text in the zidiannt font through Label3 with a kerning value of -1, and
 * sizes the group to the label's preferred size whenever setScore changes the text.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.res.BitFontResource;

public class DictionWord extends Group{
    private Label3 scoreLabel;
    private String score;

    public DictionWord(){
        init();
    }

    private void init() {
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = BitFontResource.zidiannt;
        // score is null at construction, so the first text is "null" until setScore is called.
        scoreLabel = new Label3("" + score, defaultStyle);
        setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
		scoreLabel.setModkern(-1f);
        addActor(scoreLabel);
    }

    public void setScore(String score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
    }

}
