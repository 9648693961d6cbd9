/*
 * Holds one Label3 title in the MR_700_36 font and resizes the group to the text each time
 * setTitleName runs, so callers can position the title by its size.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.res.BitFontResource;

public class ShopLessImportTitle extends Group {

	private BitmapFont font;
	private Label3 scoreLabel;
	private String score;

	public ShopLessImportTitle() {
		this.init();
	}

	private void init() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitFontResource.MR_700_36;
		scoreLabel = new Label3("", style);
		// Until the first setTitleName call, the group is sized to the empty text.
		this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		this.addActor(scoreLabel);
	}

	public void setTitleName(String score) {
		this.score = score;
		scoreLabel.setText("" + this.score);
		scoreLabel.setModkern(-2);
		scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
	}
}
