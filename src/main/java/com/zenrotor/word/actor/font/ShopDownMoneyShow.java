/*
 * Builds a 170×75 button-style badge from a looping Spine animation with a centred text label on
 * top. The constructor calls init, and setScore replaces the text and recentres it with a small
 * fixed offset. The group's origin is its centre, so any scale applied to the group pivots around
 * the middle.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.MyLabel;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.spine.SpineActor;

public class ShopDownMoneyShow extends Group {

    private MyLabel moneyLabel;
    private SpineActor bgImage;
    private String score;

    public ShopDownMoneyShow (){
        this.init();
    }

    public void init(){
        bgImage = new SpineActor(SpinePath.BUTTON);
        bgImage.setSkin("green4");
        bgImage.setAnimation("1",true);
        bgImage.setSize(170,75);
        this.addActor(bgImage);
        this.setSize(bgImage.getWidth(), bgImage.getHeight());
        // The Spine actor is placed at the group's centre, shifted 1 unit right, which gives (86,
        // 37.5).
        bgImage.setPosition(this.getWidth()/2 + 1,this.getHeight()/2);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font700_30;
        moneyLabel = new MyLabel("", style);
        moneyLabel.setWidth(moneyLabel.getPrefWidth());
        moneyLabel.setX(this.getWidth() / 2 - moneyLabel.getWidth()/2);
        moneyLabel.setY(this.getHeight()/2 - moneyLabel.getHeight()/2);
        this.setOrigin(Align.center);
        this.addActor(moneyLabel);
    }

    public SpineActor getBgImage() {
        return bgImage;
    }

    public void setScore(String score) {
        this.score = score;
        moneyLabel.setWidth(moneyLabel.getStyle().font.getXHeight());
        moneyLabel.setText("" + this.score);
        moneyLabel.setSize(moneyLabel.getPrefWidth(), moneyLabel.getPrefHeight());
        // The label is centred and then nudged 3 units left and 4 units up; a label 60 wide gets x
        // = 85 − 30 − 3 = 52.
        moneyLabel.setX(this.getWidth() / 2 - moneyLabel.getWidth()/2 - 3);
        moneyLabel.setY(this.getHeight()/2 - moneyLabel.getHeight()/2 + 4);
        moneyLabel.setAlignment(Align.center);
        // The origin is the label's centre, so scale actions on the label pivot there.
        moneyLabel.setOrigin(Align.center);
    }
}
