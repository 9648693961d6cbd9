/*
 * Builds a two-layer picture: the background region sets the group's size and the smaller region
 * is drawn over it, centred.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Two images stacked: the second region as background, the first centred on it.
 */
public class DoubleBg extends Group {
    private Image image,image2;

    public DoubleBg(TextureRegion small, TextureRegion bg) {
        init(small,bg);
    }

    private void init(TextureRegion small, TextureRegion bg) {
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        TextureRegionDrawable drawable = new TextureRegionDrawable(bg);
        image = new Image(drawable);
        image.setPosition(0,0);
        addActor(image);
        // The group must take the background's size before the small image is placed, because the
        // centring reads getWidth and getHeight.
        setSize(image.getWidth(), image.getHeight());

        TextureRegionDrawable drawable2 = new TextureRegionDrawable(small);
        image2 = new Image(drawable2);
        // Centres by subtracting half sizes: a 100x80 background with a 40x40 small region puts
        // the small image at (30, 20).
        image2.setPosition(getWidth()/2f-image2.getWidth()/2f,getHeight()/2f-image2.getHeight()/2f);
        addActor(image2);
    }
}
