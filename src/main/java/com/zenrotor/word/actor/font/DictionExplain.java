/*
 * Holds a wrapping grey text block of fixed width for explanation text. setExplain sets the text,
 * then measures the wrapped height and sizes the group to it.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;

public class DictionExplain extends Group{
    private Label4 scoreLabel;

    public DictionExplain(){
        init();
    }

    private void init() {
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = BitFontResource.font100_500;
        scoreLabel = new Label4("", defaultStyle);
		scoreLabel.setWrap(true);
        scoreLabel.setFontScale(0.6f);
        scoreLabel.setColor(Color.valueOf("#666666"));
		scoreLabel.setModkern(-1.5f);
        addActor(scoreLabel);
    }

	public Label4 getScoreLabel() {
		return scoreLabel;
	}

	public void setExplain(String score) {
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText(score);
		scoreLabel.setWrap(true);
		// Wrapped text gets its preferred height from the current width, so the width of 470 must
		// be set before the height is read on the next line.
		scoreLabel.setWidth(470f);
		scoreLabel.setHeight(scoreLabel.getPrefHeight());
        setSize(scoreLabel.getWidth(),scoreLabel.getHeight());
    }

}
