/*
 * Shows an integer as a vertical rolling counter built from three stacked labels 50 px apart, with
 * the middle one as the anchor. While animating, act moves the middle label up one pixel per
 * frame. Its positionChanged override repositions the upper and lower rows for the current status,
 * writes the running number into the row about to scroll in, and fades each row by its distance
 * from y 0. Each 50 px step advances the number by offNum and cycles status through 0, 1 and 2;
 * once the number equals the target, rolling continues until a row showing the target is centred
 * at y 0.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.label.Label3;

public class AnimationGunDongLabel extends Group {
    private int dataLabel;//当前开始滚动的数字
    private int tarGetLabel;//结束滚动的数字
    private boolean animation = false;
    private int offNum = 0;//x个数实际滚动数字偏移值
    private float targetTime = 5;//目标标签 总滚动时间s
    private float targetSpace = 0;
    private Label3 labelUp;
    private Label3 labelDown;
    private Label3 label3;//当前显示标签
    private int status = 0;//0 显示为标签为中间一个 1 显示标签为上面一个 2显示标签为下面一个

    private float offseY = 0;
    private boolean stop;
    /**
     * Pixels moved per frame regardless of delta, so roll speed follows the frame rate.
     */
    private float labelOffsetY = 1;

    private Label.LabelStyle style;

    public AnimationGunDongLabel(CharSequence text, Label.LabelStyle style) {
        this.style = style;
        labelUp = new Label3("", style);
        labelDown = new Label3("", style);
        label3 = new Label3("", style) {
            @Override
            protected void positionChanged() {
                if (status == 0) {
                    labelDown.setText(dataLabel + "");
                    labelUp.setY(getY() + 50);
                    labelDown.setY(getY() - 50);
                    super.positionChanged();
                } else if (status == 1) {
                    labelUp.setText(dataLabel + "");
                    labelUp.setY(getY() - 100);
                    labelDown.setY(getY() - 50);
                    super.positionChanged();
                } else if (status == 2) {
                    // setText here resolves to the label's own method, so in status 2 the middle
                    // row itself takes the new number.
                    setText(dataLabel + "");
                    labelUp.setY(getY() + 50);
                    labelDown.setY(getY() + 100);
                    super.positionChanged();
                }

                // Alpha is 1 at y 0 and falls to 0 at 50 px away in either direction.
                float downAlpha = 1 - Math.abs(labelDown.getY()) / 50;
                float midAlpha = 1 - Math.abs(label3.getY()) / 50;
                float upAlpha = 1 - Math.abs(labelUp.getY()) / 50;
                labelDown.getColor().a = downAlpha;
                label3.getColor().a = midAlpha;
                labelUp.getColor().a = upAlpha;
            }
        };
        labelUp.setY(label3.getY() + 50, Align.center);
        labelDown.setY(label3.getY() - 50, Align.center);
        label3.setY(0, Align.center);

        labelDown.setAlignment(Align.center);
        label3.setAlignment(Align.center);
        labelUp.setAlignment(Align.center);
        addActor(labelUp);
        addActor(label3);
        addActor(labelDown);

    }

    /**
     * Sets the current and target values to the same number, so act finds nothing to roll.
     */
    public void setTarGetLabel(int data) {
        this.dataLabel = data;
        tarGetLabel = data;
        label3.setText(dataLabel + "");
    }

    public void setTarGetLabel(int tarGetLabel, boolean animation) {
        this.tarGetLabel = tarGetLabel;
        if (!animation) {
            dataLabel = tarGetLabel;
            setAnimation(false);
        } else {
            float target = targetTime / targetSpace;
            // offNum is the gap divided by targetTime / targetSpace, truncated toward zero; for
            // example, a gap of 37 with a ratio of 10 gives 3. A result of 0 is forced to 1 or -1
            // by the sign of the gap.
            offNum = (int) ((tarGetLabel - dataLabel) / target);
            if (offNum == 0) {
                if (tarGetLabel - dataLabel > 0) offNum = 1;
                else offNum = -1;
            }

            // Every roll starts from the middle row, as the first one does.
            stop = false;
            status = 0;
            offseY = 0;
            label3.setY(0, Align.center);
            setAnimation(animation);
        }
        // The current value is drawn in the middle row, then dataLabel moves one ahead as the
        // value the next row will show.
        setText(dataLabel);
        dataLabel += 1;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animation) {
            if (dataLabel != tarGetLabel) {
                label3.setY(label3.getY() + labelOffsetY);
                offseY += 1;
                if (offseY >= 50) {
                    offseY = 0;
                    status += 1;
                    dataLabel += offNum;
                    // Once the middle label's y reaches 100 it drops 150 px, the height of three
                    // rows, so the three rows keep cycling in the same range.
                    if (label3.getY() >= 100) {
                        label3.setY(label3.getY() - 150);
                    }
                    if (status == 3) status = 0;
                }
            } else {
                if (!stop) {
                    label3.setY(label3.getY() + labelOffsetY);
                    checkNum();
                }
            }
        }
    }

    private void checkNum() {
        Actor actor = null;
        if (equals("" + tarGetLabel, "" + labelUp.getText())) {
            actor = labelUp;
        } else if (equals("" + labelDown.getText(), "" + tarGetLabel)) {
            actor = labelDown;
        } else if (equals("" + tarGetLabel, "" + label3.getText())) {
            actor = label3;
        }
        // Stops only when the matching row's centre is exactly at y 0; until then act keeps moving
        // the rows one pixel per frame.
        if (actor != null && actor.getY(Align.center) == 0) {
            stop = true;
        }
    }

    private void setText(int label) {
        labelDown.setText("");
        labelUp.setText("");
        label3.setText(label + "");
        // All three rows start hidden when animating, and positionChanged sets their alpha again
        // on the next move; without animation the middle row is shown at once.
        labelDown.getColor().a = 0f;
        labelUp.getColor().a = 0f;
        label3.getColor().a = animation ? 0f : 1f;
    }

    /**
     * Compares the strings char by char, returning false for differing lengths or an empty second
     * string unless both arguments are the same object.
     */
    public boolean equals(String text, String text1) {
        if (text1 == text) return true;
        if ((text == null) || (text1 == null)) return false;
        char[] c1 = text1.toCharArray();
        char[] c2 = text.toCharArray();
        if (c1.length == 0) return false;
        if (c1.length != c2.length) return false;
        for (int i = 0; i < c1.length; i++) {
            if (c1[i] != c2[i]) return false;
        }
        return true;
    }

}
