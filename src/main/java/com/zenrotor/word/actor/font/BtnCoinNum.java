/*
 * Coin amount badge made of a background image at its own size, a coin icon at the left edge, and
 * an amount label placed by setScore. Touch is disabled on the group, so taps are not caught by it
 * or its children.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class BtnCoinNum extends Group {

    private Label4 scoreLabel;

    private String score;

    private Image coin;

    private Image bg;

    public BtnCoinNum() {
        init();
    }

    private void init() {

        addActor(bg = new Image(MainResource.atlas.findRegion("coin_btn_bg")));

        addActor(coin = new Image(MainResource.atlas.findRegion("coinnum_coin")));
        // The group takes the background's size, which the coin and label placement depend on.
        setSize(bg.getWidth(), bg.getHeight());

        coin.setPosition(0, getHeight() / 2 - coin.getHeight() / 2);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        this.scoreLabel = new Label4("" + score, labelStyle);
        scoreLabel.setModkern(-2f);
        scoreLabel.setX(0);
        scoreLabel.setY(1);
        scoreLabel.setFontScale(0.6f);

        addActor(scoreLabel);
        setTouchable(Touchable.disabled);

    }

    public void setScore(String score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        // The label center sits 10 units right of the group center and half a unit up; for
        // example, a 120x40 group centers it at (70, 20.5).
        scoreLabel.setPosition(getWidth() / 2 + 10, getHeight() / 2 + 0.5f, Align.center);
        // Only the exact string "100" gets a further 4-unit nudge right, and no other string does,
        // longer ones included.
        if (score.equals("100")){
            scoreLabel.setX(scoreLabel.getX() + 4);
        }
    }

}
