/*
 * Shows a string on a tinted nine-patch strip whose width follows the text, and starts hidden.
 * wordNotMatched shakes the panel by rotating it back and forth before fading it out and hiding
 * it, while extraWordMatched only fades and hides it. setScore puts alpha back to 1 but leaves
 * visibility as it is, so whoever shows the panel must make it visible.
 */
package com.zenrotor.word.actor.font;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

/**
 * 预览组件，显示输入的字母
 *
 */
public class WordPreviewPanel extends Group {

    private String      score;
    private Label.LabelStyle style;
    private Label       scoreLabel;
    private Image       image;

    /**
     * Used by getAngle as the opposite side of a right triangle whose hypotenuse is the strip
     * width, so wider strips get smaller shake angles.
     */
    private final double height = 20;

    public WordPreviewPanel() {
        init();
        setVisible(false);
        setScore("");
    }

    private void init() {
        style = new Label.LabelStyle();
        image = new Image(new NinePatch(MainResource.atlas.findRegion("game_word_yl"), 20, 15, 15, 20));
        image.setHeight(57);
        addActor(image);

        style.font = BitFontResource.font100_ab;
        // score is still null here, so the label briefly reads "null" until the constructor's
        // setScore("") replaces it.
        scoreLabel = new Label("" + score, style);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setColor(Color.valueOf("#000000"));
        scoreLabel.setFontScale(.45f);
        addActor(scoreLabel);
        setHeight(image.getHeight());
    }

    public void setScore(String score) {
        // Undoes the alpha 0 left by an earlier fade-out, so the next word does not stay invisible
        // once the panel is shown.
        getColor().a = 1f;
        this.score = score;
        image.setColor(Color.valueOf(GameConfig.uiData.getWordColor()));
        scoreLabel.setText("" + this.score);
        // Both label and image are centred on the group's own width, so with a group width of 0
        // they are centred on x = 0.
        scoreLabel.setX(getWidth() / 2 - scoreLabel.getWidth() / 2);
        // 86 px of padding around the text, so a text with a preferred width of 100 gives a strip
        // 186 wide; the width is therefore always at least 86 after setScore.
        image.setWidth(scoreLabel.getPrefWidth() + 86);
        scoreLabel.setY(image.getHeight() / 2, Align.center);
        image.setX(getWidth() / 2, Align.center);
    }

    public void wordNotMatched() {
        float angle = getAngle(image.getWidth());
        // Clearing running actions and the rotation keeps a new shake or fade from stacking on one
        // that is still running.
        clearActions();
        setRotation(0);
        // Tilts to +angle, then to -angle, then back to 0 at 0.05 s each, fades over 0.1 s, and
        // only then hides, so the whole sequence lasts 0.25 s.
        addAction(sequence(sequence(rotateTo(angle, 0.05f), rotateTo(-angle, 0.05f), rotateTo(0, 0.05f),
                alpha(0, 0.1f)), visible(false)));
    }

    public void extraWordMatched() {
        float angle = getAngle(image.getWidth());
        clearActions();
        setRotation(0);
        addAction(sequence(sequence(alpha(0, 0.1f)), visible(false)));
    }

    private float getAngle(float width) {
        // asin of 20 / width in degrees; for example a 200 px strip gives asin(0.1), about 5.7
        // degrees, and the minimum width of 86 keeps the ratio below 1.
        return (float) Math.toDegrees(Math.asin(height / width));
    }

}
