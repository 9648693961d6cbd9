/*
 * Builds a button that shows its text plus a coin count fixed at "30". update(true) puts the coin
 * 10 px right of a label at x 77, and update(false) centres the label and removes the coin. The
 * constructor starts in the coin layout.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.font.BtnCoinNum;

public class DailyButtonPlay extends SpineButtonCommon {
	private BtnCoinNum coin;
	public DailyButtonPlay(String btnName, String btnText) {
		super(btnName, btnText);
		coin = new BtnCoinNum();
		coin.setScore("30");
		coin.setY(getHeight()/2, Align.center);
		update(true);
	}
	public void update(boolean isDaily) {
		if (isDaily) {
			textLabel.setX(77);
			coin.setX(textLabel.getX(Align.right)+10);
			addActor(coin);
		}else {
			textLabel.setX(getWidth()/2, Align.center);
			coin.remove();
		}

	}

}
