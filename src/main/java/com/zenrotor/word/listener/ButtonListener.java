package com.zenrotor.word.listener;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A click listener with a press effect: the button shrinks a little around its centre while it is
 * held and springs back on release. touchDownEffect, release and clickEffect are the hooks
 * subclasses override.
 */
public class ButtonListener extends ClickListener {

    private static final float PRESS_SCALE = 0.9f;

    // When false the button keeps its size (the subclass plays its own effect).
    protected boolean effect = true;
    private Actor actor;
    private Actor target;
    // The running press or release scaling; other actions of the button are left alone.
    private Action scaling;

    public ButtonListener() {
    }

    public ButtonListener(boolean effect) {
        this.effect = effect;
    }

    /**
     * The given actor takes the press effect instead of the one the listener is added to.
     */
    public ButtonListener(Actor actor) {
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }
        target = actor != null ? actor : event.getListenerActor();
        touchDownEffect();
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        release();
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        clickEffect();
    }

    public void touchDownEffect() {
        if (effect && target != null) {
            target.setOrigin(Align.center);
            scale(Actions.scaleTo(PRESS_SCALE, PRESS_SCALE, 0.05f));
        }
    }

    protected void release() {
        if (effect && target != null) {
            scale(Actions.scaleTo(1f, 1f, 0.1f, Interpolation.swingOut));
        }
    }

    private void scale(Action action) {
        target.removeAction(scaling);
        scaling = action;
        target.addAction(action);
    }

    public void clickEffect() {
    }
}
