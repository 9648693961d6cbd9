/*
 * Displays a coin count with a translucent stretchable background, a coin icon at the left and a
 * scaled white label. setScore adds a thousands comma to the number, centres the label again and
 * widens the background for values above 9999. coinAima spawns spine coins on the stage at the
 * icon and flies them to a fixed point near the top-left of the screen, calling the listener on
 * every second coin; flyFlag keeps that alternation from one call to the next.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.ShopUp;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;

public class ShopUpNum extends Group {

	private int score;
	private Label4 scoreLabel;
	Image bg;
	private boolean flyFlag = false;
	private Image coin;
	public ShopUpNum() {
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Only the left and right 20 pixels of the region are fixed, so the background stretches
		// to 147 wide while its height comes from the region.
		NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("money_bg"), 20, 20, 0, 0);
		bg = new Image(ninePatch);
		bg.getColor().a = 0.75f;
		bg.setWidth(147);
		setSize(bg.getWidth(), bg.getHeight());
		addActor(bg);
		Label.LabelStyle labelStyle = new Label.LabelStyle();

		coin = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("new_big_coin")));
		// The coin is centred on the group's height, so the group size must be set before this
		// line.
		coin.setY(getHeight() / 2, Align.center);
		coin.setX(-1);
		addActor(coin);
		labelStyle.font = BitFontResource.font100_700;

		// score is still 0 at construction, so the label starts as "0".
		scoreLabel = new Label4("" + score, labelStyle);
		scoreLabel.setX(coin.getX() + coin.getWidth() + 5);
		scoreLabel.setY(bg.getHeight() / 2 - scoreLabel.getHeight() / 2);
		scoreLabel.setColor(Color.valueOf("#FFFFFF"));
		scoreLabel.setFontScale(0.6f);
		addActor(scoreLabel);
	}

	public void setScore(int score) {
		this.score = score;
		  if(score > Integer.MAX_VALUE) {
			  score = Integer.MAX_VALUE;
		  }
		String str = "" + score;
		// Worked cases: 1234 becomes "1,234" and 12345 becomes "12,345"; values below 1000 and
		// from 100000 up are shown without a comma.
		if (score > 999) {
			if (score > 999 && score <= 9999) {
				String left = str.substring(0, 1);
				String right = str.substring(1);
				str = left + "," + right;
			} else if (score > 9999 && score <= 99999) {
				String left = str.substring(0, 2);
				String right = str.substring(2);
				str = left + "," + right;
			}
		}
		scoreLabel.setAlignment(Align.center);
		scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
		scoreLabel.setText("" + str);
		// The label takes its preferred size for the new text before it is placed; its centre sits
		// 17 right of the group's middle to clear the coin icon.
		scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
		scoreLabel.setY(getHeight() / 2, Align.center);
		scoreLabel.setX(getWidth() / 2 + 17, Align.center);

		if(score > 9999){
			// This widens from the group width, so a score above 9999 always gives 20 extra.
			bg.setWidth(getWidth()+20);
			// Moving 10 right, half of the 20-pixel widening, keeps the label centred over the
			// wider background.
			scoreLabel.setX(scoreLabel.getX()+10);
		}
	}

	// 金币飞行动画
	public void coinAima(ShopUp.ShopUpListener listener) {
		SpineActor sp[] = new SpineActor[Constant.COIN_ANI_NUM];
		for (int i = 0; i < Constant.COIN_ANI_NUM; i++) {
			sp[i] = new SpineActor(SpinePath.EVERY_JINBIN);
			sp[i].setAnimation("animation", true);
			sp[i].setScale(0.45f);
			// If the group is not on a stage, the loop returns on its first pass before any coin
			// is added.
			if(getStage() == null) {
				return;
			}
			getStage().addActor(sp[i]);

			// The icon's centre is converted from local to stage coordinates because the flying
			// coins are children of the stage, not of this group.
			Vector2 vector2 = new Vector2(coin.getX(Align.center),coin.getY(Align.center));

			localToStageCoordinates(vector2);
			sp[i].setY(vector2.y,Align.center);
			sp[i].setX(vector2.x,Align.center);

			// Coin i moves and shrinks to 0.31 over 0.5 + 0.1i seconds (0.7 seconds for i = 2),
			// then removes itself; in parallel, after i * 0.1 seconds, it toggles flyFlag.
			sp[i].addAction(Actions.parallel(Actions.sequence(
					Actions.parallel(
                                      Actions.moveToAligned(35, Configuration.height - 38, Align.center,0.5f + i * 0.1f),
                                      Actions.scaleTo(0.31f, 0.31f,0.5f + i * 0.1f)
									),
                            Actions.removeActor()),
                            Actions.delay(i*0.1f,Actions.run(new Runnable() {
								@Override
								public void run() {
									// 标志每次翻转，监听器隔一个金币触发一次
									flyFlag = !flyFlag;
									// flyFlag is a field, so its value carries across calls;
									// starting from false, coins 0, 2, 4 and so on trigger the
									// listener.
									if(flyFlag){
										listener.coinAnim();
									}
								}

							}))));
		}
	}
}
