/*
 * A "BREAK IT" spine button whose label shows two stored free-open counters and whose look and
 * touchability follow stored values read through PreferenceUtils. The constructors only pass their
 * arguments through to SpineButtonCommon.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.PreferenceUtils;

public class BreakItBtn extends SpineButtonCommon {
	public BreakItBtn(String skinName, String txt) {
		super(skinName, txt);
	}

	public BreakItBtn(String skinName, String txt, BitmapFont font) {
		super(skinName, txt, font);
	}

	public BreakItBtn(String skinName, String txt, float width, float height) {
		super(skinName, txt, width, height);
	}

	public BreakItBtn(String skinName, String txt, float width, float height, BitmapFont font) {
		super(skinName, txt, width, height, font);
	}

	@Override
	public void extendsLayout() {
		String txt = "BREAK IT" + "  " + PreferenceUtils.instance().getGoldenEggOpenFreeOpenTimes() + "/" + PreferenceUtils.instance().getGoldenEggFreeOpen();
		textLabel.setText(txt);
		setTouchable(Touchable.enabled);
		// With no stored coins the button keeps the counter text, takes the greyed skin and stops
		// accepting touches.
		if (PreferenceUtils.instance().getGoldenEggCoin() <= 0){
			txt = "BREAK IT" + "  " + PreferenceUtils.instance().getGoldenEggOpenFreeOpenTimes() + "/" + PreferenceUtils.instance().getGoldenEggFreeOpen();
			textLabel.setText(txt);
			setSkin("green1_hui");
			setTouchable(Touchable.disabled);
		}else {
			// While free opens remain, the counter text stays and no icon is added.
			if (PreferenceUtils.instance().getGoldenEggOpenFreeOpenTimes() > 0) return;
			textLabel.setText("BREAK IT");
			Image bean = new Image(MainResource.atlas.findRegion("film"));
			// The label moves 24 px right and the film icon is placed 19 px left of the new x,
			// which is 5 px right of the old label x and 6 px below it.
			textLabel.setX(textLabel.getX()+24);
			bean.setPosition(textLabel.getX()-19,textLabel.getY()-6);
			addActor(bean);
		}
	}
}
