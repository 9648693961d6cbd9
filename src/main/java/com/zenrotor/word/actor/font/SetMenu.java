/*
 * Wraps a single Label3 that shows a string in a scaled, dark grey bitmap font, and keeps the
 * group sized to the text each time setScore runs.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.res.BitFontResource;

public class SetMenu extends Group {

  private BitmapFont font;
  private Label3 scoreLabel;
  private String score;

  public SetMenu() {
    this.init();
  }

  private void init() {
    Label.LabelStyle style = new Label.LabelStyle();
    style.font = BitFontResource.font100_700;
    style.fontColor = Color.valueOf("#333333FF");
    scoreLabel = new Label3("" + score, style);
    scoreLabel.setModkern(-1f);
    scoreLabel.setFontScale(0.6f);
    this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
    this.addActor(scoreLabel);
  }

  /**
   * The text is set first so that the preferred sizes reflect it; the group is then resized so
   * parent layouts can read the new size. Through string concatenation, a null argument is shown
   * as the text "null".
   */
  public void setScore(String score) {
    this.score = score;
    scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
    scoreLabel.setText("" + this.score);
    scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());

    this.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
  }
}
