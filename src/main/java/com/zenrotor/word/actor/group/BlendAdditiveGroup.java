/*
 * Draws all children with additive blending (source alpha, one) and then puts back the batch's
 * earlier blend functions. Touch is disabled, so neither the group nor its children receive input.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 混合Group，设置渲染模式，此Group下所有子类继承这个模式
 * 
 *
 */
public class BlendAdditiveGroup extends Group {

	public BlendAdditiveGroup() {
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		int src = batch.getBlendSrcFunc();
		int dest = batch.getBlendDstFunc();

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		super.draw(batch, parentAlpha);

		// Restoring the saved functions keeps actors drawn after this group from inheriting
		// additive blending.
		batch.setBlendFunction(src, dest);
	}
}
