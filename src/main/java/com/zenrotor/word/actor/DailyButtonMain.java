/*
 * Builds a main-screen daily button on SpineButtonCommon. It adds a small frame image and moves
 * the text label to sit just right of it. When GameConfig.isCurrentStatus() is true, it also adds
 * a "new" badge that pops in and then scales in a loop forever, and it draws today's day number
 * over the frame. Otherwise it draws the daily_small_right image over the frame. close() replaces
 * the badge's actions with the type 3 timeline, and newAnima builds every timeline used here.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actions.ActorScaleTimeline;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actions.TimelineScaleAction;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.CalendarUtil;

public class DailyButtonMain extends SpineButtonCommon {
	/**
	 * Stays null unless isCurrentStatus() was true during init, and close() depends on that.
	 */
	private Image newTip;



	public DailyButtonMain(String btnName, String btnText) {
		super(btnName, btnText);
		init();
	}

	private void init() {
		Image dailyBg = new Image(MainResource.atlas.findRegion("daily_small_kuang"));
		dailyBg.setName("dailyBg");
		// The frame's left edge is at x 80, vertically centred, and the label starts 8 px past the
		// frame's right edge.
		dailyBg.setPosition(80, getHeight()/2, Align.left);
		textLabel.setX(dailyBg.getX(Align.right)+8);
		addActor(dailyBg);
		if (GameConfig.isCurrentStatus()) {
			newTip = new Image(MainResource.atlas.findRegion("main_new"));
			addActor(newTip);
			newTip.setPosition(getWidth()-50, getHeight()-5,Align.center);
			// With origin (5, 0), the badge scales about a point near its bottom-left corner
			// instead of its centre.
			newTip.setOrigin(5, 0);
			ActorScaleTimeline animationScale1 = newAnima(2,3);
			ActorScaleTimeline animationScale2 = newAnima(1,3);
			// animationScale2 is type 1 and plays once; after it, animationScale1 (type 2) repeats
			// forever until close() clears it.
			newTip.addAction(Actions.sequence(new TimelineScaleAction(animationScale2),
					Actions.forever(new TimelineScaleAction(animationScale1))));
		}
		if (!GameConfig.isCurrentStatus()) {
			Image dailyRight = new Image(MainResource.atlas.findRegion("daily_small_right"));
			dailyRight.setPosition(dailyBg.getX(Align.center), dailyBg.getY(Align.center)-5, Align.center);
			addActor(dailyRight);
		}else {
			// The font is changed on the inherited labelStyle before the day label is built from
			// it.
			labelStyle.font=BitFontResource.fontm700_20;
			Label4 dayLabel = new Label4(""+CalendarUtil.getDay(), labelStyle);
			dayLabel.setSize(dayLabel.getPrefWidth(), dayLabel.getPrefHeight());
			dayLabel.setAlignment(Align.center);
			float offsetX = 0;
			// Day 1 is nudged 1 px right; every other day uses offset 0.
			if (CalendarUtil.getDay()==1) {
				offsetX=1;
			}
			dayLabel.setPosition(dailyBg.getX(Align.center)+offsetX, dailyBg.getY(Align.center)-3, Align.center);
			addActor(dayLabel);
			// dayLabel was added last, so its index + 1 is past the end and moves the frame to the
			// top of the draw order, above the day number.
			if (findActor("dailyBg")!=null) {
				findActor("dailyBg").setZIndex(dayLabel.getZIndex()+1);
			}
		}
	}
	public void close() {
		if (newTip==null) {//newTip只在日历状态为当前时创建
			return;
		}
		// The forever loop is cleared first so it cannot keep driving the scale alongside the hide
		// timeline.
		newTip.clearActions();
		ActorScaleTimeline animationScale = newAnima(3, 3);
		newTip.addAction(new TimelineScaleAction(animationScale));
	}

	/**
	 * 1是弹出动画,2是循环缩放动画,3是隐藏动画
	 */
	public static ActorScaleTimeline newAnima(int animaType, int duration) {
		// Each listed type fills frames 0 to 2 and curves 0 and 1. For example, type 1 scales
		// 0.175 to 1.205 and holds there, and type 3 scales 1.0 to 1.205 and then down to 0.134.
		ActorScaleTimeline animationScale = new ActorScaleTimeline(duration);
		switch (animaType) {
		case 1:
			animationScale.setFrame(0, 0, 0.175f, 0.175f);
			animationScale.setCurve(0, 0, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(1, 0.2f, 1.205f, 1.205f);
			animationScale.setCurve(1, 0.25f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(2, 0.2f, 1.205f, 1.205f);
			break;

		case 2:
			animationScale.setFrame(0, 0, 1.0f, 1.0f);
			animationScale.setCurve(0, 0.25f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(1, 0.8333f, 0.896f, 0.896f);
			animationScale.setCurve(1, 0.25f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(2, 1.667f, 1.0f, 1.0f);
			break;
		case 3:
			animationScale.setFrame(0, 0, 1.0f, 1.0f);
			animationScale.setCurve(0, 0.00f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(1, -0.133f, 1.205f, 1.205f);
			animationScale.setCurve(1, 0.25f, 0.00f, 0.997f, 1.00f);
			animationScale.setFrame(2, 0.0f, 0.134f, 0.134f);
			break;
		// Type 4 scales 0.255 to 1.199 and settles at 1.0.
		case 4:
			animationScale.setFrame(0, 0.0f, 0.255f, 0.255f);
			animationScale.setCurve(0, 0.00f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(1, 0.2f, 1.199f, 1.199f);
			animationScale.setCurve(1, 0.25f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(2, 0.5f, 1.0f, 1.0f);
			break;
		// Type 5 dips from 1.0 to 0.902 and returns to 1.0, like type 2 but with a different first
		// curve.
		case 5:
			animationScale.setFrame(0, 0.0f, 1.0f, 1.0f);
			animationScale.setCurve(0, 0.00f, 0.25f, 0.75f, 1.00f);
			animationScale.setFrame(1, 0.8333f, 0.902f, 0.902f);
			animationScale.setCurve(1, 0.25f, 0.00f, 0.75f, 1.00f);
			animationScale.setFrame(2, 1.6667f, 1.0f, 1.0f);
			break;
		// Any other type returns a timeline with the given duration and no frames set.
		default:
			break;
		}
		return animationScale;
	}
}
