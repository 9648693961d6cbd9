/*
 * Shows an integer as white text in font100_700 at 0.6 scale and keeps the group the same size as
 * the text.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;

public class ShopPropFont extends Group {

	private int score;
	private Label scoreLabel;

	public ShopPropFont() {
		this.init();
	}

	private void init() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitFontResource.font100_700;
		// score defaults to 0, so the label shows "0" and the group is sized for that text until
		// setScore runs.
		scoreLabel = new Label("" + score, style);
		scoreLabel.setColor(Color.valueOf("#FFFFFF"));
		scoreLabel.setFontScale(0.6f);
		this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		this.addActor(scoreLabel);
	}

	/**
	 * Resizing after setText makes the group follow the number of digits; setScore(125) gives a
	 * group as wide as the text "125".
	 */
	public void setScore(int score) {
		this.score = score;
		scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
		scoreLabel.setText("" + this.score);
		scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
	}
}
