/*
 * Builds a panel with a background, a diamond icon and a rolling number label, sized to the
 * background. It is first placed at x = Configuration.width, just off the right edge. show()
 * slides it in over 0.3 s and, through appear(), slides it back out. fk() pulses the icon, plays a
 * one-shot Spine effect on it, fires the "framentnum" event and rolls the label to the stored
 * count.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.event.EventManager;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.PreferenceUtils;

public class DiamondsGroup extends Group {
	AnimationGunDongLabel label;
	Image bigdiamonds;
	public DiamondsGroup() {
		setName("diamond");
		Image bg = new Image(MainResource.atlas.findRegion("diamondsbg"));
		addActor(bg);

		// Sizing must come before the icon and label are placed, because their positions use
		// getWidth() and getHeight().
		setSize(bg.getWidth(), bg.getHeight());
		bigdiamonds = new Image(MainResource.atlas.findRegion("smalldiamonds"));
		addActor(bigdiamonds);
		// The icon's left edge sits at x 27, vertically centered.
		bigdiamonds.setPosition(27, getHeight()/2,Align.left);
		Label.LabelStyle labelStyle = new Label.LabelStyle(){
			{
				font=BitFontResource.font700_50;
			}
		};

		label = new AnimationGunDongLabel("100", labelStyle);
		label.setScale(0.857142857f);
		addActor(label);

		// The label's left edge is 29 px right of the panel's centre, and it is vertically
		// centred.
		label.setX(getWidth()/2+29);
		label.setY(getHeight()/2,Align.center);
		setPosition(Configuration.width, Constant.standConvertToWorld(945), Align.bottomLeft);
		PreferenceUtils.instance().addFramentuNum(0, false);
		// The label starts at the count read from PreferenceUtils, not the "100" it was built
		// with.
		label.setTarGetLabel(PreferenceUtils.instance().getFramentNum());
	}
	public void show(){
		// Both actions run in parallel, so appear()'s 3 s delay starts with the slide-in. The
		// slide-out therefore begins 2.7 s after the 0.3 s slide-in finishes.
		addAction(Actions.moveTo(Configuration.width-getWidth(),getY(),0.3f));
		appear();
	}
	public void fk(){
		bigdiamonds.setOrigin(Align.center);
		// The icon is scaled about its centre, to 1.2 and back to 1 over 0.4 s in total.
		bigdiamonds.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),Actions.scaleTo(1, 1, 0.2f)));
		SpineActor fk = new SpineActor("spine/frament/sp_fk");
		addActor(fk);
		// The effect is centered 3 px below the icon's center.
		fk.setPosition(bigdiamonds.getX(Align.center), bigdiamonds.getY(Align.center)-3,Align.center);
		fk.setAnimation("animation", false);
		EventManager.update("framentnum");
		fk.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry){
				super.complete(entry);

			}
		});
		label.setTarGetLabel(PreferenceUtils.instance().getFramentNum(),true);
	}
    @Override
    public boolean remove() {
        return super.remove();
    }
    public void appear()
    {
        // The panel moves to x = width + its own width, fully off the right edge, keeping its
        // current Y.
        addAction(Actions.sequence(Actions.delay(3),Actions.moveTo(Configuration.width + getWidth(), getY(),0.4F)));
    }


}
