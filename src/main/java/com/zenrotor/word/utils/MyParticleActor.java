/*
 * Wraps a ParticleEffect as a scene2d actor. act moves the effect to the actor's centre and
 * advances it while the actor is visible. draw renders it, clipping to the actor's bounds when the
 * size is non-zero, and puts back the batch blend function afterwards. start makes the actor
 * visible and restarts the effect.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyParticleActor extends Actor {
    /**
     * act and draw use this field with no null check, so it must be set before the actor is
     * visible on a stage.
     */
    public ParticleEffect particleEffect;
    public MyParticleActor(ParticleEffect particleEffect) {
        this.particleEffect = particleEffect;
    }
    /**
     * Sizes the actor from the emitter's X and Y scale, taking the larger of highMin and highMax.
     * For example, an X scale from 50 to 80 with a Y scale of 0 gives 80 by 80. An unknown
     * emitterName makes findEmitter return null, and the constructor then throws.
     */
    public MyParticleActor(ParticleEffect particleEffect, String emitterName) {
        this.particleEffect = particleEffect;
        ParticleEmitter emitter = particleEffect.findEmitter(emitterName);
        float width= emitter.getXScale().getHighMax();
        float xHighMin = emitter.getXScale().getHighMin();
        if (!(width>xHighMin)){
            width = xHighMin;
        }
        float height=emitter.getYScale().getHighMax();
        float yHighMin = emitter.getYScale().getHighMin();
        if (!(height>yHighMin)){
            height = yHighMin;
        }
        if (height==0){
            height=width;
        }
        setSize(width,height);
    }
    public void setParticleEffect(ParticleEffect particleEffect) {
        this.particleEffect = particleEffect;
    }
    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }
    public void start() {
        setVisible(true);
        if (particleEffect != null) {
            particleEffect.start();
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if (isVisible()) {
            // With the one-argument constructor the size stays 0, so the effect sits at the
            // actor's position.
            particleEffect.setPosition(getX()+(this.getWidth()/2), getY()+(this.getHeight()/2));
            particleEffect.update(delta);
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // An actor with a size clips to it: what is drawn so far is flushed under the old scissor
        // first, and the area pushed here is popped again below. A zero-size actor clips nothing.
        if (getWidth() > 0 && getHeight() > 0) {
            batch.flush();
        }
        boolean clipped = clipBegin();
        // The blend function is read before the effect draws so it can be put back afterwards.
        int blendDstFunc = batch.getBlendDstFunc();
        int blendSrcFunc = batch.getBlendSrcFunc();
        particleEffect.draw(batch);
        // the effect may change the blend function, so restore it
        batch.setBlendFunction(blendSrcFunc, blendDstFunc);
        if (clipped) {
            batch.flush();
            clipEnd();
        }
    }

}
