package com.zenrotor.word.actor.image;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

/**
 * A coin amount: the coin icon on the left and the number on the right, on the reward background.
 */
public class LeftAndRight extends Group {

    private final Label num;

    public LeftAndRight() {
        Image coinBg = new Image(MainResource.atlas.findRegion("reward_coin_bg"));
        setSize(coinBg.getWidth(), coinBg.getHeight());
        addActor(coinBg);

        Image coin = new Image(MainResource.atlas.findRegion("small_jinbi"));
        coin.setPosition(getWidth() / 2 - 20, getHeight() / 2, Align.center);
        addActor(coin);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        num = new Label("", labelStyle);
        num.setFontScale(.84f);
        num.setColor(Color.WHITE);
        num.setAlignment(Align.center);
        // The number fills the right half, 4 px below the middle like the coin rows of the dialogs.
        num.setBounds(getWidth() / 2 - 10, -4, getWidth() / 2, getHeight());
        addActor(num);
    }

    public void setScore(String score) {
        num.setText(score);
    }
}
