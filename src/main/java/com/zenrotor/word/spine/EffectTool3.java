/*
 * Actor that plays its own copy of a particle effect loaded through the shared asset manager, so
 * several actors made from one file run independently. Constructors load the file synchronously on
 * first use, optionally with an atlas, and init then copies and starts the effect. start can be
 * called again to replay from the beginning. draw follows the actor's position and advances the
 * effect by the frame delta.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.MainGame;

public class EffectTool3 extends Actor {
    private ParticleEffect effect;

    public EffectTool3(String path) {
        if (!MainGame.getAssetManager().isLoaded(path)) {
            MainGame.getAssetManager().load(path, ParticleEffect.class);
            MainGame.getAssetManager().finishLoading();
        }
        init(path);
    }

    public EffectTool3(String path, String atlasfile) {
        if (!MainGame.getAssetManager().isLoaded(path)) {
            ParticleEffectLoader.ParticleEffectParameter effectParameter = new ParticleEffectLoader.ParticleEffectParameter();
            effectParameter.atlasFile = atlasfile;
            MainGame.getAssetManager().load(path, ParticleEffect.class, effectParameter);
            MainGame.getAssetManager().finishLoading();
        }
        init(path);
    }

    public void init(String path) {
        effect = MainGame.getAssetManager().get(path);
        // Because of the copy, resetting or moving this effect never touches the managed asset or
        // other actors.
        effect = new ParticleEffect(effect);
        start();
    }

    public void start() {
        effect.reset();
        effect.start();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.setPosition(getX(), getY());
        effect.draw(batch, Gdx.graphics.getDeltaTime());
    }

    @Override
    public void addAction(Action action) {
        super.addAction(action);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
