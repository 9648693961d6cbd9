/*
 * Shows one line of black text in the 700-weight bitmap font at 0.6 scale, and keeps the group's
 * size equal to the label's preferred size so callers can lay it out by its bounds. setScore
 * replaces the text and resizes both the label and the group.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;

public class DailyDateTitle extends Group{
    private Label scoreLabel;
    private String score;
    private BitmapFont font;

    public DailyDateTitle(){
        // The name lets parent code look this actor up by name.
        setName("dailyTitle");
        init();
    }

    private void init() {
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = font = BitFontResource.font100_700;
        // score is still null here, so the label shows the text "null" until setScore is called.
        scoreLabel = new Label("" + score, defaultStyle);
        scoreLabel.setFontScale(0.6f);
        scoreLabel.setColor(Color.valueOf("#000000"));
        setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
        addActor(scoreLabel);
    }

    public void setScore(String score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
        setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
    }

}
