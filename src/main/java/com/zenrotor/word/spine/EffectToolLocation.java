/*
 * Draws a particle effect outside the scene graph with its own SpriteBatch, moving it in a
 * straight line from a start point to an end point. The batch, effect and emitter list are static,
 * so every instance and the static updata share one effect. Initialising any instance disposes and
 * replaces it for all of them. Callers set start and end coordinates, then call update once per
 * frame to step and draw.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.zenrotor.word.dialogs.GameGroup;

public class EffectToolLocation {
    private static ParticleEffect effect;
    private float locationX;
    private float locationY;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private static SpriteBatch batch;
    private static Array<ParticleEmitter> emitters;
    private float delay;
    private boolean play;
    private GameGroup gameStage;

    public EffectToolLocation(String path, GameGroup gameStage) {
        this.gameStage = gameStage;
        init(path);
    }

    public void init(String path) {
        if (batch != null) batch.dispose();
        if (effect != null) effect.dispose();
        batch = new SpriteBatch();
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal(path + "/lizi"), Gdx.files.internal(path));
        locationX = Gdx.graphics.getWidth() / 2;
        locationY = Gdx.graphics.getHeight() / 2;
        effect.setPosition(locationX, locationY);
        // The effect is cut down to its first emitter; the full list stays in emitters.
        emitters = new Array<ParticleEmitter>(effect.getEmitters());
        effect.getEmitters().clear();
        effect.getEmitters().add(emitters.get(0));
        effect.scaleEffect(2.0f);
    }

    public void setLocationX(float locationX) {
        this.locationX = locationX;
        // Also records the start used for the step size; without this call startX stays 0.
        this.startX = locationX;
    }

    public void setLocationY(float locationY) {
        this.locationY = locationY;
        this.startY = locationY;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void update() {
        // Arrival is tested on y only. Once y reaches endY, the effect snaps to the end point and
        // stays there.
        if (locationY >= endY) {
            locationX = endX;
            locationY = endY;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                }
            }, 0.5f);
        } else {
            // Each call moves one twentieth of the start-to-end vector. From y 100 to 300 it steps
            // 10, arriving after 20 calls whatever the frame rate.
            locationX = locationX + (endX - startX) / 20;
            locationY = locationY + (endY - startY) / 20;
        }

        delay = 0.0f;

        if (locationY > endY) {
            locationY = endY;
        }

        // The projection is reset to screen pixels every frame so coordinates follow the current
        // screen size.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        effect.setPosition(locationX, locationY);
        delay = delay + Gdx.graphics.getDeltaTime();
        batch.begin();
        effect.draw(batch, Gdx.graphics.getDeltaTime());
        batch.end();
    }

    public static void updata(String path) {
        if (batch != null) batch.dispose();
        if (effect != null) effect.dispose();
        batch = new SpriteBatch();
        effect = new ParticleEffect();
        // Reloads the shared effect from path + "/lizi4", centred and cut to its first emitter
        // like init, but without the 2x scale.
        effect.load(Gdx.files.internal(path + "/lizi4"), Gdx.files.internal(path));
        effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        emitters = new Array<ParticleEmitter>(effect.getEmitters());
        effect.getEmitters().clear();
        effect.getEmitters().add(emitters.get(0));
    }

    public void dispose() {
        batch.dispose();
        effect.dispose();
    }
}
