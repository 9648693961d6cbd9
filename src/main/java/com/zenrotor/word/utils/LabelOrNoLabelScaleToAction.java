/*
 * Animates a scale-to over time. For a Label it changes the font scale, and for any other actor it
 * changes the actor scale. begin records the target's current values as the start, and
 * TemporalAction then calls update with a percent from 0 to 1. The end values must be set through
 * setScale, setX or setY before the action begins.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelOrNoLabelScaleToAction extends TemporalAction {
	private float startX, startY;
	private float endX, endY;

	protected void begin() {
		// A Label is read and written through its font scale on both ends, so its actor scale is
		// never touched.
		if (target instanceof Label) {
			startX = ((Label) target).getFontScaleX();
			startY = ((Label) target).getFontScaleY();
		}else {
			startX = target.getScaleX();
			startY = target.getScaleY();
		}
	}

	protected void update(float percent) {
		if (target instanceof Label) {
			((Label) target).setFontScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}
		else {
			Actor actor = target;
			actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}
	}

	public void setScale (float scaleX, float scaleY) {
		endX = scaleX;
		endY = scaleY;
	}

	public void setScale (float scaleXY) {
		endX = scaleXY;
		endY = scaleXY;
	}

	/**
	 * getX and getY return the end scale values, not a position.
	 */
	public float getX () {
		return endX;
	}

	public void setX (float x) {
		this.endX = x;
	}

	public float getY () {
		return endY;
	}

	public void setY (float y) {
		this.endY = y;
	}
}
