/*
 * A play button that, during layout, shows the icon of the first auto prop the player owns after
 * its label and shifts both left.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.PreferenceUtils;

public class MainBtnPlay extends SpineButtonCommon {
    public MainBtnPlay(String name, String text) {
        super(name, text);
    }

    public MainBtnPlay(String name, String text, float width, float height) {
        super(name, text, width, height);
    }

    public MainBtnPlay(String name, String text, float width, float height, BitmapFont font) {
        super(name, text, width, height, font);
    }

    @Override
    public void extendsLayout() {
        // auto-prop ids checked in order; the first one owned is shown on the button
        int[] ints = new int[]{11, 12, 15};
        // -1 means none of the listed props is owned, so the button keeps its plain layout.
        int showId = -1;
        for (int i = 0; i < ints.length; i++) {
            if (PreferenceUtils.instance().getAutoProp(ints[i]) > 0) {
                showId = ints[i];
                break;
            }
        }
        if (showId == -1) {
            return;
        }
        float width = getWidth();
        String s = "";
        float addY = 0;
        switch (showId) {
            case 11:
                s = "huojian";
                break;
            case 12:
                s = "jing";
                // The "jing" icon sits 2 px lower than the others.
                addY = -2;
                break;
            case 15:
                s = "hint";
                break;
            default:
                return;
        }
        // Captured before the icon exists, so it is based on the label's unshifted right edge.
        float x = textLabel.getX(Align.right) + 14;
        // Skips adding an icon when one was already added, so calling extendsLayout again does not
        // stack duplicates.
        if (findActor("propbtn") != null) {
            return;
        }
        Image image = new Image(MainResource.atlas.findRegion("main_" + s));
        image.setName("propbtn");
        addActor(image);
        // The icon's left edge sits 14 px right of the label, centred vertically.
        image.setPosition(x, getHeight() / 2 + addY, Align.left);
        // Label and icon both move 13 px left; a 14 px gap plus the icon would otherwise push the
        // pair right of centre.
        textLabel.setX(textLabel.getX() - 13);
        image.setX(image.getX() - 13);
    }
}
