/*
 * Shows a particle effect as a scene2d actor that, by default, is clipped to the actor's own width
 * and height. Each constructor loads the effect file once through the shared asset manager,
 * optionally naming the texture atlas, and waits for the load. init then restarts the managed
 * instance. Position and scale calls go to both the actor and the effect. draw also re-syncs the
 * position every frame and advances the particles by the frame delta. setFlag(false) turns
 * clipping off.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.data.ClickBean;

// 带裁剪功能
public class EffectTool2 extends Actor {
    /**
     * This is the instance held by the asset manager, so other users of the same path share its
     * state.
     */
    private ParticleEffect effect;
    private boolean flag = true;
    private String path;

    public EffectTool2(String path) {
        this.path = path;
        if (!MainGame.getAssetManager().isLoaded(path)) {
            MainGame.getAssetManager().load(path, ParticleEffect.class);
            MainGame.getAssetManager().finishLoading();
        }
        init();
    }

    public EffectTool2(String path, String atlasfile) {
        this.path = path;
        if (!MainGame.getAssetManager().isLoaded(path)) {
            ParticleEffectLoader.ParticleEffectParameter effectParameter = new ParticleEffectLoader.ParticleEffectParameter();
            effectParameter.atlasFile = atlasfile;
            MainGame.getAssetManager().load(path, ParticleEffect.class, effectParameter);
            MainGame.getAssetManager().finishLoading();
        }
        init();
    }

    public void setEffectScale(float scaleXY, float scaleY) {
        super.setScale(scaleXY, scaleY);
        // The third argument scales motion by 1, so only the particle size changes.
        effect.scaleEffect(scaleXY, scaleY, 1);
    }

    public EffectTool2(ClickBean clickBean) {
        path = clickBean.getEffectPath();
        if (!MainGame.getAssetManager().isLoaded(path)) {
            ParticleEffectLoader.ParticleEffectParameter effectParameter = new ParticleEffectLoader.ParticleEffectParameter();
            // The click data supplies both the effect file and the atlas its images come from.
            effectParameter.atlasFile = clickBean.getResource();
            MainGame.getAssetManager().load(path, ParticleEffect.class, effectParameter);
            MainGame.getAssetManager().finishLoading();
        }
        init();
    }

    public void init() {
        effect = MainGame.getAssetManager().get(path);
        effect.reset();
        effect.start();
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        effect.scaleEffect(scaleXY);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (flag) {
            boolean truth = true;
            // clipBegin pushes a scissor rectangle the size of the actor. When it returns false
            // the area is empty, nothing is drawn, and clipEnd is skipped because nothing was
            // pushed.
            if (truth = (truth && clipBegin(0, 0, getWidth(), getHeight()))) {
                super.draw(batch, parentAlpha);
                effect.setPosition(getX(), getY());
                effect.draw(batch, Gdx.graphics.getDeltaTime());
                clipEnd();
            }
        } else {
            super.draw(batch, parentAlpha);
            // Emitters can change the batch blend function, for example additive ones. It is saved
            // and put back so later actors draw with their usual blending.
            int blendSrcFunc = batch.getBlendSrcFunc();
            int blendDstFunc = batch.getBlendDstFunc();
            effect.setPosition(getX(), getY());
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            batch.setBlendFunction(blendSrcFunc, blendDstFunc);
        }
    }

    public void dispose() {
        try {
            MainGame.getAssetManager().unload(path);
        } catch (Exception e) {
        }
    }
}
