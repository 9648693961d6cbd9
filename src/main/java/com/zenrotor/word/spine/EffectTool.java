/*
 * Wraps a libGDX particle effect in a scene2d actor, so it moves and draws with the stage. The
 * path constructor loads path + "/lizi" through the shared asset manager, blocking until the load
 * finishes, and uses the managed instance. The copy constructor works on its own duplicate
 * instead. Moving the actor moves the emitter, and each draw advances the particles by the frame
 * delta.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.MainGame;

public class EffectTool extends Actor {
    private ParticleEffect effect;
    private String path;

    public EffectTool(String path) {
        this.path = path;
        this.setName("effect");

        // The asset is loaded only the first time a path is used; later actors reuse it.
        if (!MainGame.getAssetManager().isLoaded(path + "/lizi")) {
            MainGame.getAssetManager().load(path + "/lizi", ParticleEffect.class);
            MainGame.getAssetManager().finishLoading();
        }
        init(path);
    }

    public void init(String path) {
        effect = MainGame.getAssetManager().get(path + "/lizi");
        effect.reset();
    }

    public EffectTool(ParticleEffect effect) {
        this.effect = new ParticleEffect(effect);
        this.effect.reset();
        effect.start();
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        effect.setPosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Particles advance only when the actor is drawn, so a hidden actor's effect stays paused.
        effect.draw(batch, Gdx.graphics.getDeltaTime());
    }

    public void dispose() {
        try {
            MainGame.getAssetManager().unload(path + "/lizi");
        } catch (Exception e) {
        }
    }
}
