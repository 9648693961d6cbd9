/*
 * Displays one word as a row of letter slots, each a background image with a coloured tile and a
 * letter label that appear as letters are revealed. The constructor order matters: initBg creates
 * the frame, the slot backgrounds, the group size and the frame colour, initLabels positions its
 * tiles and labels from those backgrounds, and initKuang sizes the frame from the final group
 * size. Labels join the group only when setLetter first fills them. kuangOutAnim and kuangInAnim
 * fade and pulse the surrounding frame, and the animaing flag records whether the fade-in has
 * already run.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.MyActions;
import com.zenrotor.word.utils.MyParticleActor;

public class WordDisplayLabel extends Group {
    /**
     * Nine-patch frame drawn around the whole row, hidden until kuangOutAnim.
     */
    private Image kuang;
    private int num;
    private int intervalX = 4;
    Image[] bgs;
    Image[] images;
    Label[] labels;
    MyParticleActor[] wordLizi;
    private boolean isTip = false;
    /**
     * Set by the first kuangOutAnim after a kuangInAnim, so repeat calls skip the fade-in.
     */
    private boolean animaing = false;

    public boolean isTip() {
        return isTip;
    }

    public WordDisplayLabel(int num, String name) {
        setName(name);
        this.num = num;
        initBg();
        initLabels();
        initKuang();
    }

    /**
     * The frame extends 12 + intervalX = 16 units wider and 14 taller than the row and is centred
     * on it.
     */
    private void initKuang() {
        kuang.setWidth(getWidth() + 12 + intervalX);
        kuang.setHeight(getHeight() + 14);
        kuang.setVisible(false);
        kuang.setColor(color);
        kuang.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    private Color color = null;

    /**
     * The frame type picks black or white slot art and the matching frame colour. color is the
     * value left by the last loop pass.
     */
    private void initBg() {
        NinePatch bgPat = new NinePatch(MainResource.atlas.findRegion("word_display"), 20, 20, 20, 20);
        kuang = new Image(bgPat);
        addActor(kuang);
        bgs = new Image[num];
        String res;
        for (int i = 0; i < num; i++) {
            if (GameConfig.uiData.getFrameType().equals("1")) {
                color = Color.valueOf("#333333");
                res = "game_top_black";
            } else {
                color = Color.valueOf("#FFFFFF");
                res = "game_white_top";
            }

            bgs[i] = new Image(MainResource.atlas.findRegion(res));
            // Slots step by their width plus intervalX: with 60-wide art, x = 0, 64, 128.
            bgs[i].setPosition(i * (bgs[i].getWidth() + intervalX), 0);
            addActor(bgs[i]);
        }
        // The row width drops the trailing gap: 3 slots of 60 give 3 * 64 - 4 = 188. num must be
        // at least 1, since bgs[0] is read.
        setSize(num * (bgs[0].getWidth() + intervalX) - intervalX, bgs[0].getHeight());

    }

    private void initLabels() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font45_ab;
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = BitFontResource.font100_ab_xiao;

        labels = new Label[num];
        images = new Image[num];
        wordLizi = new MyParticleActor[num];
        NinePatch bgPat = new NinePatch(MainResource.atlas.findRegion("show" + GameConfig.uiData.getAnswerColor()), 20, 20, 20, 20);
        for (int i = 0; i < num; i++) {
            images[i] = new Image(bgPat);
            images[i].setWidth(66);
            // Each 66-wide tile is centred on its slot and starts hidden, with a centre origin so
            // its pop-in scale grows from the middle.
            images[i].setPosition(bgs[i].getX(Align.center), bgs[i].getY(Align.center), Align.center);
            images[i].setVisible(false);
            images[i].setOrigin(Align.center);
            addActor(images[i]);

            // Labels start as a single space so setLetter can compare charAt(0); they are sized to
            // a slot and set 2 units above it.
            labels[i] = new Label(" ", labelStyle);
            labels[i].setSize(bgs[0].getWidth(), bgs[0].getHeight());
            labels[i].setAlignment(Align.center);
            labels[i].setPosition(bgs[i].getX(), bgs[i].getY() + 2);


        }
    }


    /**
     * Plays a one-shot rocket spine centred on the slot's tile. index must be within 0..num-1.
     */
    public void setLetterAnim(int index) {
        if (images[index] != null) {
            SpineActor spineActor = new SpineActor("spine/ballspine/yanhua/roket");
            spineActor.setAnimation("animation2", false);
            addActor(spineActor);
            spineActor.setPosition(images[index].getX(Align.center), images[index].getY(Align.center));
        }

    }

    /**
     * Returns true only when the letter differs from the one shown: it hides the slot background,
     * pops in the tile from scale 0 over 0.2 s, and scales the label from 0.1 to 0.9. isTip
     * becomes true even when nothing changes.
     */
    public boolean setLetter(int index, char letter) {


        isTip = true;
        if (labels[index].getText().charAt(0) != letter) {
            bgs[index].setVisible(false);
            images[index].setVisible(true);
            images[index].addAction(new SequenceAction(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.2f)));
            addActor(labels[index]);
            labels[index].addAction(new SequenceAction(MyActions.labelScaleTo(0.1f, 0.1f), MyActions.labelScaleTo(0.9f, 0.9f, 0.2f)));
            labels[index].setText("" + letter);
            return true;
        }
        return false;

    }

    public Image[] getImages() {
        return images;
    }

    public void hideBg() {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisible(false);
        }
    }

    /**
     * Converts the slot centre to stage coordinates, for example to fly an effect to that letter.
     */
    public Vector2 getLetterPosition(int letterIndex) {
        Vector2 vector2 = new Vector2();
        vector2.set(bgs[letterIndex].getX(Align.center), bgs[letterIndex].getY(Align.center));
        localToStageCoordinates(vector2);
        return vector2;
    }

    /**
     * Same as above, but the horizontal point follows the given Align value while the vertical
     * stays centred.
     */
    public Vector2 getLetterPosition(int wordIndex, int align) {
        Vector2 vector2 = new Vector2();
        vector2.set(bgs[wordIndex].getX(align), bgs[wordIndex].getY(Align.center));
        localToStageCoordinates(vector2);
        return vector2;
    }

    /**
     * The additive-blend group and isTip are set even on poor devices, which then return before
     * any particles. Each slot gets its own copy of the loaded effect at its label centre. Turning
     * off emitter blend clean-up keeps the group's additive blending from being reset by each
     * effect.
     */
    public void startLizi() {
        BlendAdditiveGroup blendAdditiveGroup = new BlendAdditiveGroup();
        blendAdditiveGroup.setSize(getWidth(), getHeight());
        addActor(blendAdditiveGroup);
        isTip = true;
        if (Configuration.device_state == Configuration.DeviceState.poor) {
            return;
        }
        ParticleEffect particleEffect = MainGame.getAssetManager().get("lizi/zimuqu/zmqcx");

        for (int i = 0; i < num; i++) {
            ParticleEffect effect = new ParticleEffect(particleEffect);
            wordLizi[i] = new MyParticleActor(effect);
            wordLizi[i].setOrigin(Align.center);
            wordLizi[i].setPosition(labels[i].getX(Align.center), labels[i].getY(Align.center));
            wordLizi[i].start();
            wordLizi[i].getParticleEffect().setEmittersCleanUpBlendFunction(false);
            blendAdditiveGroup.addActor(wordLizi[i]);
        }


    }

    /**
     * Removes the slot backgrounds and tiles from the group rather than hiding them.
     */
    public void visibleImage() {
        for (int i = 0; i < bgs.length; i++) {
            if (bgs[i] != null) {
                bgs[i].remove();
            }
            if (images[i] != null) {
                images[i].remove();
            }
        }
    }

    public Image[] getBgs() {
        return bgs;
    }

    /**
     * Clearing actions first stops the forever pulse from stacking. The first call fades in over 1
     * s while scaling to 1.05 and back, then pulses between 1 and 1.03 every 2 s. Repeat calls
     * restore full alpha at once and only pulse.
     */
    public void kuangOutAnim() {
        if (kuang != null) {
            kuang.clearActions();
            kuang.setOrigin(Align.center);
            if (!animaing) {
                animaing = true;
                kuang.addAction(Actions.sequence(Actions.visible(true), Actions.parallel(Actions.alpha(1, 1), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 1, Interpolation.slowFast), Actions.scaleTo(1, 1, 1))), Actions.forever(Actions.sequence(Actions.scaleTo(1.03f, 1.03f, 1), Actions.scaleTo(1, 1, 1)))));
            } else {
                kuang.getColor().a = 1;
                kuang.addAction(Actions.sequence(Actions.visible(true), Actions.forever(Actions.sequence(Actions.scaleTo(1.03f, 1.03f, 1), Actions.scaleTo(1, 1, 1)))));

            }

        }
    }

    /**
     * Resets animaing so the next kuangOutAnim fades in again, then fades the frame out over 1 s
     * and hides it.
     */
    public void kuangInAnim() {
        animaing = false;
        if (kuang != null) {
            kuang.clearActions();
            kuang.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.visible(false)));
        }
    }
}
