/*
 * Coin price tag made of a horizontally stretchable background, a coin icon on the left and a
 * centered amount label. setScore shows the coin and centers the amount in the space to its right.
 * showFree hides the coin and centers FREE. showCoin restores the stored amount after a showFree.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class CoinPanel extends Group {

    private Label4 scoreLabel;

    private int score;

    private Image coin;

    private Image bg;

    public CoinPanel() {
        init();
    }


    private void init() {

        // The nine-patch keeps 19 units at each side unstretched and none at the top or bottom, so
        // only widening stretches its middle.
        bg = new Image(new NinePatch(MainResource.atlas.findRegion("game_tip_bg"), 19, 19, 0, 0));
        bg.setSize(81, 31);
        addActor(bg);

        coin = new Image(MainResource.atlas.findRegion("new_big_coin"));
        coin.setSize(32, 31);
        addActor(coin);
        setSize(bg.getWidth(), bg.getHeight());

        coin.setPosition(0, getHeight() / 2 - coin.getHeight() / 2);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        this.scoreLabel = new Label4("" + score, labelStyle);
        scoreLabel.setModkern(-2f);
        scoreLabel.setX(0);
        scoreLabel.setY(1);
        scoreLabel.setFontScale(0.42f);
        scoreLabel.setAlignment(Align.center);
        addActor(scoreLabel);
        setTouchable(Touchable.disabled);

    }

    @Override
    public void setWidth(float width) {
        // The background follows every width change, so the panel's image and bounds stay the same
        // width.
        super.setWidth(width);
        bg.setWidth(width);
    }

    public void setScore(int score) {
        coin.setVisible(true);
        this.score = score;
        scoreLabel.setText(this.score + "");
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        // The amount is centered in the area right of the 28-unit coin column; at the default
        // width of 81, its center x is (81-28)/2+28 = 54.5.
        scoreLabel.setPosition((getWidth() - 28) / 2 + 28, getHeight() / 2, Align.center);
    }

    public void showFree() {
        coin.setVisible(false);
        String str = "FREE";
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText(str);
        scoreLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    public void showCoin() {
        setVisible(true);
        setScore(this.score);

    }
}
