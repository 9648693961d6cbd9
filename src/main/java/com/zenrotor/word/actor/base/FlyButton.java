/*
 * Animated button that trails a particle effect while intact and swaps to a one-off burst effect
 * once broken. The constructor copies both effects from preloaded assets and logs a popup event.
 * breakBtn flips the state that draw checks each frame.
 */
package com.zenrotor.word.actor.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;

public class FlyButton extends SpineActor {

    protected float stateTime;
    protected float angle;
    protected boolean right = true;
    protected float offset = 70;
    private boolean move = true;
    protected float appearTime;
    ParticleEffect jituowei = null;
    ParticleEffect breakEffect = null;
    private boolean isBreak;
    protected float tempX, tempY;

    public FlyButton(float appearTime) {
        super("spine/ad_jiangli");
        setName("FlyVideoButton");
        this.appearTime = appearTime;
        // Offset grows by 14 per unit of appearTime: an appearTime of 5 gives 70, and 10 gives
        // 140.
        this.offset = appearTime * 70 / 5;
        DDNAManager.videoPop("levelVideo");
        jituowei = new ParticleEffect((ParticleEffect) MainGame.getAssetManager().get("spine/jltuowei"));
        breakEffect = new ParticleEffect((ParticleEffect) MainGame.getAssetManager().get("spine/jilibao"));
        breakEffect.reset();
        setSize(100, 100);
        setAnimation("1", true);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void breakBtn() {
        // This guard keeps a second call from restarting the burst or negating offset back.
        if (isBreak) return;
        isBreak = true;
        right = true;
        offset = -offset;
        move = false;
        breakEffect.start();
        setTouchable(Touchable.disabled);
        // Touch is disabled at once, and the actor removes itself after two seconds, which gives
        // the burst time to play.
        addAction(Actions.delay(2, Actions.removeActor()));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once broken, only the burst is drawn and the button is not. Passing the frame delta to
        // draw also advances each effect, and moving it to the actor's center every frame keeps it
        // attached.
        if (isBreak) {
            breakEffect.setPosition(getX(Align.center), getY(Align.center));
            breakEffect.draw(batch, Gdx.graphics.getDeltaTime());
        } else {
            if (move) {
                jituowei.setPosition(getX(Align.center), getY(Align.center));
                jituowei.draw(batch, Gdx.graphics.getDeltaTime());
            }
            super.draw(batch, parentAlpha);
        }

    }
}
