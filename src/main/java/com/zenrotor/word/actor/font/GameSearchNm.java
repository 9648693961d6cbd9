/*
 * Draws a number badge: a fixed small background for single digits and a horizontally stretchable
 * nine-patch for longer numbers, with the number centred on top. Both backgrounds are created
 * once, and setScore switches which one is visible and centres it on the label. The group ignores
 * touches.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class GameSearchNm extends Group {
    private Label scoreLabel;
    private String score;
    private Image bg,bgSmall;

    public GameSearchNm() {
        init();
    }

    private void init() {
        // The 14-pixel left and right borders stay fixed while the middle stretches, so widening
        // the badge does not distort its ends.
        bg = new Image(new NinePatch(MainResource.atlas.findRegion("game_num_bg"), 14, 14, 0, 0));
        bgSmall = new Image(MainResource.atlas.findRegion("game_num_bg_small"));
        addActor(bgSmall);

        Color tempColor = bg.getColor();
        bg.setColor(tempColor.r, tempColor.g, tempColor.b, 1);
        bg.setVisible(false);
        addActor(bg);
        setSize(bg.getWidth(),bg.getHeight());

        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = BitFontResource.font100_700;
        scoreLabel = new Label("" + score, defaultStyle);
        scoreLabel.setX(0);
        scoreLabel.setY(0);
        scoreLabel.setFontScale(0.42f);
        addActor(scoreLabel);
        setTouchable(Touchable.disabled);
    }

    public void setScore(String score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setSize(scoreLabel.getPrefWidth(),scoreLabel.getPrefHeight());
        // The extra 1 pixel raises the text slightly above the exact centre.
        scoreLabel.setPosition(getWidth()/2f-scoreLabel.getWidth()/2f,getHeight()/2f-scoreLabel.getHeight()/2f+1f);
        // Two or more digits use the stretchable background
        if(Integer.parseInt(score)>9){
            bg.setVisible(true);
            bg.setWidth(scoreLabel.getWidth()+20.1f);
            bgSmall.setVisible(false);
            bg.setX(scoreLabel.getX(Align.center),Align.center);
        }else{
            bg.setVisible(false);
            bgSmall.setVisible(true);
            bgSmall.setX(scoreLabel.getX(Align.center),Align.center);
        }
    }
}
