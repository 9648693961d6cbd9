/*
 * Shows one line of centred white text on a 546×66 nine-patch background. init must run before
 * setScore, which measures the label again and recentres it after every change. The color and
 * scaleFont properties are only stored in fields; nothing in this class applies them to the
 * background or the label.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class SetPhotoTip extends Group {

	private Image bgImage;
	private Label scoreLabel;
	private String score;
	private Label.LabelStyle style;
	private Color color;
	private float scaleFont;

	public float getScaleFont() {
		return scaleFont;
	}

	public void setScaleFont(float scaleFont) {
		this.scaleFont = scaleFont;
	}

	/**
	 * Returns this class's own field, which is null until setColor is called, rather than the
	 * actor color kept by the base class.
	 */
	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	public void init (){
		bgImage = new Image(new NinePatch(MainResource.atlas.findRegion("setting_bg"), 10,10, 0, 30));
		bgImage.setWidth(546);
		bgImage.setHeight(66);
		this.addActor(bgImage);
		this.setSize(bgImage.getWidth(), bgImage.getHeight());
		style = new Label.LabelStyle();
		style.font = BitFontResource.font100_500;
		style.fontColor = Color.valueOf("#FFFFFF");
		scoreLabel = new Label("", style);
		scoreLabel.setFontScale(0.7f);
		scoreLabel.setWidth(scoreLabel.getPrefWidth());
		scoreLabel.setX(this.getWidth() / 2 - scoreLabel.getWidth()/2);
		scoreLabel.setY(this.getHeight()/2 - scoreLabel.getHeight()/2);
		this.addActor(scoreLabel);

	}


	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
		scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
		scoreLabel.setText("" + this.score);
		scoreLabel.setWidth(scoreLabel.getPrefWidth());
		scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		scoreLabel.setOrigin(scoreLabel.getWidth() / 2f, scoreLabel.getHeight() / 2f);
		// Centring example: a label 200 wide in the 546-wide group gets x = 273 − 100 = 173.
		scoreLabel.setX(this.getWidth() / 2 - scoreLabel.getWidth()/2);
		scoreLabel.setY(this.getHeight()/2 - scoreLabel.getHeight()/2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
	}
}
