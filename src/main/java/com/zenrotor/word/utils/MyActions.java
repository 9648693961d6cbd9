/*
 * Factory methods for LabelOrNoLabelScaleToAction that take the action from the Actions pool. A
 * duration of 0 finishes on the first act, and a null interpolation leaves the percent linear.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MyActions {
	public static LabelOrNoLabelScaleToAction labelScaleTo (float x, float y) {
		return labelScaleTo(x, y, 0, null);
	}

	public static LabelOrNoLabelScaleToAction labelScaleTo (float x, float y, float duration) {
		return labelScaleTo(x, y, duration, null);
	}

	public static LabelOrNoLabelScaleToAction labelScaleTo (float x, float y, float duration, Interpolation interpolation) {
		LabelOrNoLabelScaleToAction scaleTo = Actions.action(LabelOrNoLabelScaleToAction.class);
		scaleTo.setScale(x, y);
		scaleTo.setDuration(duration);
		scaleTo.setInterpolation(interpolation);
		return scaleTo;
	}
}
