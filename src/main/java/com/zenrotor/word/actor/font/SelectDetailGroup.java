/*
 * Shows dark grey text centred in an area of a given size. init must run before setScore because
 * init creates the label, and both methods place the label from its width and height.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;

public class SelectDetailGroup extends Group {
    private String score;
    private Label scoreLabel;
	private Color color;

	private Label.LabelStyle style;

    public SelectDetailGroup(){

	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	public void init(float parentWidth, int parentHeight){
		setSize(parentWidth, parentHeight);
		style = new Label.LabelStyle();
		style.font = BitFontResource.font100_500;
		scoreLabel = new Label(""+score,style);
		// Centring here uses the size measured before the 0.8 scale on the line below; setScore
		// measures again with the scale applied and centres the label again.
		scoreLabel.setWidth(scoreLabel.getPrefWidth());
		scoreLabel.setColor(Color.valueOf("#333333"));
		scoreLabel.setX(getWidth()/2f-scoreLabel.getWidth()/2f);
		scoreLabel.setY(getHeight()/2f-scoreLabel.getHeight()/2f);
		scoreLabel.setFontScale(0.8f);
		addActor(scoreLabel);
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
		scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
		scoreLabel.setText(""+this.score);
		scoreLabel.setWidth(scoreLabel.getPrefWidth());
		scoreLabel.setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
		scoreLabel.setOrigin(scoreLabel.getWidth()/2f,scoreLabel.getHeight()/2f);
		scoreLabel.setX(getWidth()/2f-scoreLabel.getWidth()/2f);
		scoreLabel.setY(getHeight()/2f-scoreLabel.getHeight()/2f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
