/*
 * Floating "+N" combo reward made of a star image, a plus sign and a number image whose atlas
 * region is named by N, so 3 uses region "3". It is built fully transparent. show pops the group
 * in, fades the plus and number out as they rise, then flies the star with a trailing spine effect
 * toward the given point and removes the star.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.EffectTool3;

public class ComboStar extends Group {
    private int num;
    private Image star;
    private Image plus;
    private Image numImg;
    private EffectTool3 tailEffect;

    public ComboStar(int num) {
        this.num = num;

        star = new Image(MainResource.atlas.findRegion("combo_star"));
        star.setOrigin(Align.center);
        addActor(star);

        plus = new Image(MainResource.atlas.findRegion("plus"));
        plus.setOrigin(Align.center);
        plus.setPosition(90, star.getY(Align.center), Align.center);
        plus.setScale(0.8f);
        addActor(plus);

        numImg = new Image(MainResource.atlas.findRegion(num + ""));
        numImg.setOrigin(Align.center);
        numImg.setScale(0.8f);
        addActor(numImg);
        numImg.setPosition(111, star.getY(Align.center), Align.left);

        // The width runs to the number image's right edge, so the centre origin sits in the middle
        // of the whole row.
        float w = numImg.getX(Align.right);
        float h = star.getHeight();
        setSize(w, h);
        setOrigin(Align.center);

        // Invisible until show fades it in.
        getColor().a = 0;

        // act is overridden to keep the trail on the star's centre each frame while the star
        // moves.
        tailEffect = new EffectTool3("spine/xxtuowei") {
            @Override
            public void act(float delta) {
                setPosition(star.getX(Align.center), star.getY(Align.center));
            }
        };
        tailEffect.getEffect().setDuration(600);
    }

    public void show(float parentX, float parentY) {
        // The pop goes from scale 0.3 to 1.2 over 0.2667 s, then back to 1 over 0.4 s, while alpha
        // reaches 1. The plus, number and star motions all start 0.667 s after show.
        setScale(0.3f);
        addAction(Actions.parallel(
                Actions.alpha(1, 0.2667f),
                Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2667f), Actions.scaleTo(1f, 1f, 0.4f))
        ));
        plus.addAction(Actions.delay(0.667f, Actions.parallel(
                Actions.alpha(0, 0.6667f),
                Actions.moveBy(0, 4.27f, 0.6667f)
        )));
        numImg.addAction(Actions.delay(0.667f, Actions.parallel(
                Actions.alpha(0, 0.6667f),
                Actions.moveBy(0, 4.27f, 0.6667f)
        )));
        // The moveBy offset is computed when show is called. For example, a group at (100, 200)
        // and a target of (40, 900) give a move of (−60, 700) relative to the star's place in the
        // group.
        star.addAction(Actions.delay(0.667f, Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addActor(tailEffect);
                    }
                }),
                Actions.parallel(Actions.moveBy(parentX - getX(), parentY - getY(), 0.6667f, Interpolation.sineIn),
                        Actions.scaleTo(0.5f, 0.5f, 0.6667f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The trail is removed first, then the star removes itself from the group;
                        // the group itself stays.
                        tailEffect.remove();
                    }
                }),
                Actions.removeActor()
        )));
    }


    public int getNum() {
        return num;
    }
}
