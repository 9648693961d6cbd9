/*
 * Shows a money amount as a bitmap-font label over a looping spine button background, inside a
 * group sized 208 by 75 to match that background. init builds the background first and sizes the
 * group from it, so every later centring uses that size. setScore then rewrites the label text and
 * centres it again. The colour used by getColor and setColor is kept in its own field, so getColor
 * returns null until setColor has been called.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.MyLabel;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.spine.SpineActor;

public class ShopUpMoneyShow extends Group {
    private String score;
    private MyLabel moneyLabel;
    private Label.LabelStyle style;
    SpineActor bgImage;
    private Color color;
    public ShopUpMoneyShow() {
        init();
    }

    @Override
    public  Color getColor() {
        return this.color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    public void init() {
        bgImage = new SpineActor(SpinePath.BUTTON);
        bgImage.setSkin("green3");
        bgImage.setAnimation("1", true);
        bgImage.setSize(208,75);
        addActor(bgImage);
        setSize(bgImage.getWidth(),bgImage.getHeight());
        // The spine actor is placed at the group's centre point, not at its lower-left corner.
        bgImage.setPosition(getWidth() /2,getHeight() /2);
        style = new Label.LabelStyle();
        style.font = BitFontResource.font700_30;
        moneyLabel = new MyLabel("", style);
        moneyLabel.setWidth(moneyLabel.getPrefWidth());
        moneyLabel.setX(getWidth() / 2 - moneyLabel.getWidth() / 2);
        // The empty label is only a placeholder: this -8 vertical offset is replaced by the +4
        // offset in setScore.
        moneyLabel.setY(getHeight() / 2 - moneyLabel.getHeight() / 2 - 8);
        setOrigin(Align.center);
        addActor(moneyLabel);
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
        // The new text goes in before the label is resized to its preferred size, so the centring
        // below uses the width of the new text; a null score is shown as "null".
        moneyLabel.setWidth(moneyLabel.getStyle().font.getXHeight());
        moneyLabel.setText(score + "");
        moneyLabel.setSize(moneyLabel.getPrefWidth(), moneyLabel.getPrefHeight());
        moneyLabel.setOrigin(moneyLabel.getWidth() / 2, moneyLabel.getHeight() / 2);
        // Centred in the group, then nudged 3 left and 4 up.
        moneyLabel.setX(getWidth() / 2 - moneyLabel.getWidth() / 2 - 3);
        moneyLabel.setY(getHeight() / 2 - moneyLabel.getHeight() / 2 + 4);
        moneyLabel.setAlignment(Align.center);
        moneyLabel.setOrigin(Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
