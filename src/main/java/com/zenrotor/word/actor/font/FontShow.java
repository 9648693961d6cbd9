/*
 * Wraps a Label3 whose font, colour, scale and kerning are fixed at construction, then shows
 * changing text with the label and the group both resized to the text's preferred size.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label3;

public class FontShow extends Group{
    private Label3 scoreLabel;
    private String score;
    public FontShow(BitmapFont font,Color color,float scale,float kent){
        init(font,color,scale,kent);
    }
    /**
     * Same as the four-argument constructor with a kerning value of 0.
     */
    public FontShow(BitmapFont font,Color color,float scale){
        init(font,color,scale,0);
    }

    private void init(BitmapFont font,Color color,float scale, float kent) {
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = font;
        defaultStyle.fontColor = color;
        scoreLabel = new Label3("" + score, defaultStyle);
        scoreLabel.setFontScale(scale);
        scoreLabel.setModkern(kent);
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

    /**
     * Returns the live label, so callers can change it directly; size changes made this way reach
     * the group only when setScore runs again.
     */
    public Label3 getScoreLabel() {
        return scoreLabel;
    }
}
