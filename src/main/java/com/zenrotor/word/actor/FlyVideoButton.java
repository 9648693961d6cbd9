/*
 * A spine-animated reward button that flies across the screen; tapping it logs the interaction,
 * removes the button and asks the launcher to play a video, passing the supplied runnable. act()
 * moves it to the right with a sine-shaped vertical drift, turns it back once x passes 625, and
 * breaks it when it returns below x 100 or when appearTime runs out. breakBtn() stops movement,
 * disables touch and schedules removal, and draw() then swaps the trail effect for the break
 * effect. The isBreak and move flags, shared by act, draw and the click listener, decide which of
 * these paths runs.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;

public class FlyVideoButton extends SpineActor {
    private boolean right = true;
    private float offset = 70f;
    private boolean isBreak;
    private boolean move = true;
    private float appearTime;
    private float stateTime;
    ParticleEffect breakEffect;
    ParticleEffect jituowei;

    public FlyVideoButton(final Runnable runnable, float appearTime) {
        super("spine/ad_jiangli");
        setName("FlyVideoButton");
        this.appearTime = appearTime;
        // Speed grows with lifetime: an appearTime of 5 gives 70 px per second, and 10 gives 140.
        this.offset = (70f * appearTime) / 5f;
        DDNAManager.videoPop("levelVideo");
        jituowei = new ParticleEffect((ParticleEffect) MainGame.getAssetManager().get("spine/jltuowei"));
        breakEffect = new ParticleEffect((ParticleEffect) MainGame.getAssetManager().get("spine/jilibao"));
        breakEffect.reset();
        this.setSize(100, 100);
        // Starts at x -100 with a width of 100, so it begins just off the left edge and slides in.
        setPosition(-100, Configuration.height / 2f - 60);
        setAnimation("1", true);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelPage", "button", "levelVideo");
                } else {
                    DDNAManager.uiInteraction("dailyLevelPage", "button", "levelVideo");
                }
                // Clearing move stops act() from moving the button and stops draw() from painting
                // the trail.
                move = false;

                remove();

                DDNAManager.adShowNew("show", "video", "levelVideo");
                MainGame.launcherListener.showVideo(runnable, Constant.VIDEO_FLY_BUTTON);
            }
        });
    }

    float angle;

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // setPosition() triggers this callback, so the skeleton stays centred on the actor's
        // bounds as it flies.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
    }

    float tempX, tempY;

    @Override
    public void act(float delta) {
        super.act(delta);
        tempX = getX();
        tempY = getY();
        if (move && !isBreak) {
            stateTime += delta;
            if (right && getX() > 625) {
                right = false;
                // Negating offset reverses horizontal travel; the vertical wave keeps its phase
                // because angle is not reset.
                offset = -offset;
                setAnimation("2", true);
            }
            // The flight ends either on the return leg near the left edge or once stateTime
            // reaches appearTime, whichever comes first.
            if ((!right && getX() < 100) || stateTime >= appearTime) {
                breakBtn();
            }
            tempX += offset * delta;
            tempY = (float) (tempY + Math.sin(angle) * delta * offset);
            // angle advances per frame rather than per second, so one full wave takes about 209
            // frames (2π / 0.03).
            angle += 0.03f;
            setPosition(tempX, tempY);
        }
    }

    public void breakBtn() {
        // The guard keeps repeated calls from restarting the effect or queuing another removal.
        if (isBreak) {
            return;
        }
        isBreak = true;
        right = true;
        offset = -offset;
        move = false;
        breakEffect.start();
        setTouchable(Touchable.disabled);
        // Removal waits two seconds so the break particle effect has time to play.
        addAction(Actions.delay(2, Actions.removeActor()));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once broken, only the break particles are drawn and the skeleton is hidden.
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
