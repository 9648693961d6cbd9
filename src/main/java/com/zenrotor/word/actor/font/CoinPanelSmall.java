/*
 * Small coin badge made of a background, a coin icon at the left and an amount label. Touch is
 * disabled, and init calls setScore(0), so the badge starts out showing 0 in its final place.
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

public class CoinPanelSmall extends Group {

    private Label4 scoreLabel;

    private int score;

    private Image coin;

    private Image bg;

    public CoinPanelSmall() {
        init();
    }


    private void init() {

        addActor(bg = new Image(MainResource.atlas.findRegion("coin_bg_small")));

        addActor(coin = new Image(MainResource.atlas.findRegion("coin_small")));
        // The group takes the background image's size, which the coin and label placement depend
        // on.
        setSize(bg.getWidth(), bg.getHeight());

        coin.setPosition(0, getHeight() / 2 - coin.getHeight() / 2);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        this.scoreLabel = new Label4("" + score, labelStyle);
        scoreLabel.setModkern(-2f);
        scoreLabel.setX(0);
        scoreLabel.setY(1);
        scoreLabel.setFontScale(0.35f);

        addActor(scoreLabel);
        setTouchable(Touchable.disabled);
        setScore(0);
    }

    public void setScore(int score) {
        this.score = score;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.score);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        // The label center sits 8 units right of the group center; for example, a 60x24 background
        // centers it at (38, 12).
        scoreLabel.setPosition(getWidth() / 2 + 8, getHeight() / 2, Align.center);
        // Amounts of 100 and up move 4 units further right, so 100 in that 60x24 example centers
        // at x 42.
        if (score >= 100) {
            try {
                scoreLabel.setX(scoreLabel.getX() + 4);
            } catch (Exception e) {

            }
        }
    }
}
