/*
 * Builds one selectable row: a tinted 635×81 nine-patch background, a left-hand text label, a
 * right-hand icon and a hidden outline border. The constructor only wires up click handling, so
 * init must run before setTitle, alhaAction, alphaZero, current or hideBorder, because they all
 * use the actors init creates. A tap reports the row's id through SelectDetailClick and shows the
 * border, but only while the unlock flag is true. alphaZero and alhaAction work as a pair to fade
 * the row in, and each row's start is staggered by its index.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class SelectDetailItemGroup extends Group {

  private Label.LabelStyle style;
  private Label scoreLabel;
  /**
   * Extra font factor that setTitle computes when the title is wider than 510 units; it stays 0
   * until that happens.
   */
  private float sc = 0;
  private Image bgImage;
  private String score;
  /**
   * Hex color string that act applies to the background on every frame; while it is null the tint
   * from init is left alone.
   */
  private String color;
  private Image imageActor;
  private Image levelItemBorder;
  SequenceAction sequenceAction;
  /**
   * Base delay in seconds before the fade-in starts; delay below adds 0.02 s for each step of the
   * row index.
   */
  float start = 0.1f;
  float delay = 0.02f;

  public void setColor(String color) {
    this.color = color;
  }
  /**
   * Gates the click handler; the constructor sets it to true and only setUnlock changes it
   * afterwards.
   */
  private boolean unlock;
  private int id;
  private SelectDetailClick click;

  public SelectDetailItemGroup(int id,SelectDetailClick click) {
    this.id = id;
    this.click = click;
    unlock = true;
    this.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (unlock) {
          click.select(id);
          // The border is created in init, so a click before init skips this step but still
          // reports the selection.
          if (levelItemBorder != null) {
            levelItemBorder.setVisible(true);
          }
        }
      }
    });
  }

  /**
   * r is a color string for Color.valueOf and tints the background. The group takes the
   * background's size so that the label and icon can be centred vertically against it.
   */
  public void init(String r) {
    bgImage = new Image(new NinePatch(MainResource.atlas.findRegion("nine_1"), 20, 20, 20, 20));
    bgImage.setColor(Color.valueOf(r));
    bgImage.setSize(635, 81);
    this.addActor(bgImage);
    this.setSize(bgImage.getWidth(), bgImage.getHeight());
    style = new Label.LabelStyle();
    style.font = BitFontResource.font100_500;
    scoreLabel = new Label("", style);
    scoreLabel.setFontScale(0.62f);
    scoreLabel.setWidth(scoreLabel.getPrefWidth());
    scoreLabel.setX(28);
    scoreLabel.setY(this.getHeight()/2 - scoreLabel.getHeight()/2);
    this.addActor(scoreLabel);


    imageActor = new Image(MainResource.menu.findRegion("select_detail_lock"));
    // The origin is at the icon's top centre, so any scale or rotation applied to the icon pivots
    // from there.
    imageActor.setOrigin(imageActor.getWidth()/2, imageActor.getHeight());
    imageActor.setX(this.getWidth() - 54 - imageActor.getWidth()/2);
    imageActor.setY(this.getHeight()/2 - imageActor.getHeight()/2 + 2);
    this.addActor(imageActor);

    // The border is 24 units larger than the row in each dimension and is offset by -12, so it
    // overlaps the row by 12 units on every side. It stays hidden until a click or current() shows
    // it.
    levelItemBorder = new Image(new NinePatch(MainResource.atlas.findRegion("select_detail_outborder"), 40, 40, 30, 30));
    levelItemBorder.setSize(659, 105);
    levelItemBorder.setPosition(-12, -12);
    levelItemBorder.setVisible(false);
    addActor(levelItemBorder);
  }

  public String getScore() {
    return score;
  }

  public void setTitle(String score) {
    this.score = score;
    this.setSize(bgImage.getWidth(), bgImage.getHeight());
    scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
    scoreLabel.setText("" + this.score);
    scoreLabel.setWidth(scoreLabel.getPrefWidth());
    /**超过宽度的字体缩放问题*/
    if ((scoreLabel.getPrefWidth()) > 510) {
      sc = 510/(scoreLabel.getPrefWidth());
      scoreLabel.setFontScale(0.62f * 0.8f);
      scoreLabel.setFontScale(0.62f * sc);
      scoreLabel.setText("" + this.score);
    }
    // The label is sized to its final preferred size and centred vertically in the 81-unit row;
    // its x stays at 28 from init.
    scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
    scoreLabel.setOrigin(scoreLabel.getWidth() / 2, scoreLabel.getHeight() / 2);
    scoreLabel.setY(this.getHeight() / 2 - scoreLabel.getHeight() / 2);
  }

  @Override
  public void setScale(float scaleXY) {
    super.setScale(scaleXY);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Because this runs every frame, a color set through setColor(String) overrides any other tint
    // on the background, including the one from init.
    if (color != null) {
      bgImage.setColor(Color.valueOf(color));
    }
  }

  /**
   * Fades every part of the row to full opacity over 0.2 s after a delay of start + i × delay; for
   * example, row 5 waits 0.1 + 5 × 0.02 = 0.2 s. The fade is only visible after alphaZero or other
   * code has lowered the alphas.
   */
  public void alhaAction(int i) {
    sequenceAction =
        new SequenceAction(
            Actions.delay(start + i * delay), Actions.alpha(1f, 0.2f));
    bgImage.addAction(sequenceAction);
    sequenceAction =
        new SequenceAction(
            Actions.delay(start + i * delay), Actions.alpha(1f, 0.2f));
    scoreLabel.addAction(sequenceAction);
    sequenceAction =
        new SequenceAction(
            Actions.delay(start + i * delay), Actions.alpha(1f, 0.2f, Interpolation.exp5Out));
    imageActor.addAction(sequenceAction);
    SequenceAction borderAction = new SequenceAction(Actions.delay(start + i * delay),Actions.alpha(1f, 0.2f, Interpolation.exp5Out));
    levelItemBorder.addAction(borderAction);
  }

  public Label getScoreLabel() {
    return scoreLabel;
  }

  public void alphaZero() {
    // getColor returns the actor's own Color object, so setting a here edits it in place; the
    // setColor call then writes the same values back.
    Color c = scoreLabel.getColor();
    c.a = 0;
    scoreLabel.setColor(c);
    Color c1 = imageActor.getColor();
    c1.a = 0;
    imageActor.setColor(c1);
    Color c2 = bgImage.getColor();
    c2.a = 0;
    bgImage.setColor(c2);
    Color c3 = levelItemBorder.getColor();
    c3.a = 0;
    levelItemBorder.setColor(c3);
  }

  /**
   * Replaces whatever icon is current with the select_detail_xing region, centred 52 units from
   * the right edge and at half the row height. It does not change the unlock flag that gates
   * clicks.
   */
  public void unlock() {
    if (imageActor != null) {
      imageActor.remove();
    }
    imageActor = new Image(MainResource.menu.findRegion("select_detail_xing"));
    imageActor.setX(this.getWidth() - 52, Align.center);
    imageActor.setY(getHeight()/2, Align.center);
    addActor(imageActor);
  }

  /**
   * Requires init, because both actors are used here without a null check.
   */
  public void current() {
    imageActor.remove();
    levelItemBorder.setVisible(true);
  }

  public void setUnlock(boolean unlock) {
    this.unlock = unlock;
  }

  public void hideBorder() {
    levelItemBorder.setVisible(false);
  }

  /**
   * Receives the id passed to the constructor when an unlocked row is tapped.
   */
  public interface SelectDetailClick{
    void select(int id);
  }
}
