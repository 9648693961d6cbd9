/*
 * Single label in a fixed font; setYearNum sets its text, the label size and the group size
 * together.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.res.BitFontResource;

public class CalenderTitle extends Group {

    private Label dateLabel;

    public CalenderTitle() {
        init();
    }

    private void init() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.MR_700_36;
        this.dateLabel = new Label("", labelStyle);
        addActor(dateLabel);
    }

    public void setYearNum(String yearNum) {
        dateLabel.setText(yearNum);
        // Sizing to the preferred size after each text change keeps the group's bounds equal to
        // the rendered text.
        dateLabel.setSize(dateLabel.getPrefWidth(), dateLabel.getPrefHeight());
        setSize(dateLabel.getPrefWidth(), dateLabel.getPrefHeight());
    }
}
