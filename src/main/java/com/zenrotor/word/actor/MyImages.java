/*
 * Image drawn with additive blending: draw saves the batch's blend functions, switches to source
 * alpha plus one so the image brightens what lies beneath, and then restores the saved functions
 * so later actors blend as before. The nine-patch constructor stretches the patch over the image
 * bounds, centred.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class MyImages extends Image {
    public MyImages(NinePatch ninePatch){
        this(new NinePatchDrawable(ninePatch), Scaling.stretch, Align.center);
    }
    public MyImages(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        int blendSrcFunc = batch.getBlendSrcFunc();
        int blendDstFunc = batch.getBlendDstFunc();
        // additive blending for this image only
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.draw(batch, parentAlpha);
        batch.setBlendFunction(blendSrcFunc, blendDstFunc);
    }
}
