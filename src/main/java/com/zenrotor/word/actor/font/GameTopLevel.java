/*
 * Shows the level text centred on a 150x44 background with a settings button at the group's right
 * edge. setScore replaces the text and centres it again over the background.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

/**
* Level label with a settings button.
*/
public class GameTopLevel extends Group {
    private Image image;
    private Label levelLabel;
    private Label.LabelStyle style;
    private String level;
    private SpineButtonCommon setting;

    public GameTopLevel() {
        init();
    }

    private void init() {
        style = new Label.LabelStyle();
        image = new Image(MainResource.atlas.findRegion("setting_level_bg"));
        image.setSize(150f,44f);
        addActor(image);

        setting = new SpineButtonCommon("set",null, 51f,56f);
		setting.setY(image.getHeight()/2f-1f, Align.center);
        addActor(setting);

        // The width is the background, the button and a 14-pixel gap. The button is then
        // right-aligned to this width, so its placement must come after setSize.
        setSize(image.getWidth()+setting.getWidth()+14f,image.getHeight());
        setting.setX(getWidth(),Align.right);

        style.font = BitFontResource.font100_700;
        levelLabel = new Label("", style);
        levelLabel.setX(0);
        levelLabel.setY(image.getHeight()/2 - levelLabel.getPrefHeight()/2);
        levelLabel.setX(image.getWidth()/2f, Align.center);
        levelLabel.setFontScale(0.6f);
        addActor(levelLabel);
        setOrigin(Align.center);
    }

	public SpineButtonCommon getSetting() {
		// The origin is reset to the button's centre on every call, so scaling or rotating it
		// pivots about its middle.
		setting.setOrigin(Align.center);
		return setting;
	}

	public void setScore(String level) {
    	this.level = level;
        levelLabel.setText(""+this.level);
        levelLabel.setWidth(levelLabel.getPrefWidth());
        levelLabel.setX(image.getWidth()/2f, Align.center);
        // Vertical centring uses the group height, which equals the 44-pixel background height.
        levelLabel.setY(getHeight()/2f,Align.center);
    }

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
