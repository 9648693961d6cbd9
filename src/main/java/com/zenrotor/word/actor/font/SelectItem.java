/*
 * Draws one chapter card over a background Image supplied by the caller: a flag, the country name,
 * the level range and a right-hand icon, all inside an inner group. The constructor builds these
 * pieces and then picks a display state by comparing PreferenceUtils.levelUnlock and levelPassed
 * with the chapter's level range. The three states are unlocked, current (with a progress bar and
 * percentage) and locked. The background is only read for its size and has its color changed; it
 * is never added to this group. animal() plays a slide-in in which each piece jumps right and then
 * eases back.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.PreferenceUtils;

public class SelectItem extends Group {

	private Image imageActor, guoqi;
	private Label countryName;
	private Label3 guanKa;
	private Group group;
	private Image bg;
	private ChapterInfo info;
	/**
	 * time is the duration of the slide back, time1 is the duration of the first jump (0, so it is
	 * instant) and delayX is the extra rightward offset of that jump.
	 */
	private float time = 0.3f, time1 = 0, delayX = 100;
	
	public SelectItem(Image bg, ChapterInfo info) {
		this.bg = bg;
		this.info = info;
		init();
		// The order of checks matters: when levelUnlock equals levelPassed the chapter is marked
		// unlocked before any range check. Otherwise a chapter ending below levelUnlock counts as
		// finished, a chapter whose range contains levelUnlock is current, and all others are
		// locked. For levels 11–20, levelUnlock 25 gives unlocked, 15 gives current and 5 gives
		// locked.
		if (PreferenceUtils.levelUnlock == PreferenceUtils.levelPassed) {
			setUnlockChapter();
		} else if (info.getLevelEnd() < PreferenceUtils.levelUnlock) {
			setUnlockChapter();
		} else if (PreferenceUtils.levelUnlock >= info.getLevelStart() && PreferenceUtils.levelUnlock <= info.getLevelEnd()) {
			setSelectedChapter();
		} else {
			lockChapter();
		}
	}

	private void init() {
		this.setSize(bg.getWidth(), bg.getHeight());

		group = new Group();
		group.setSize(this.getWidth(), this.getHeight());

		// The flag's region name is "f" followed by the chapter's flag resource.
		guoqi = new Image(MainResource.menu.findRegion("f" + info.getFlagResource()));
		guoqi.setPosition(77, 81, Align.center);
		group.addActor(guoqi);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitFontResource.font700_36;
		countryName = new Label(info.getCountryName(), style);
		countryName.setX(136, Align.left);
		countryName.setColor(Color.valueOf("#1E1E1E"));
		countryName.setY(99, Align.center);
		group.addActor(countryName);

		Label.LabelStyle style1 = new Label.LabelStyle();
		style1.font = BitFontResource.font500_22;
		guanKa = new Label3("Level " + info.getLevelStart() + "-" + info.getLevelEnd(), style1);
		guanKa.setWidth(countryName.getPrefWidth());
		guanKa.setColor(Color.valueOf("#767676"));
		guanKa.setX(136, Align.left);
		guanKa.setY(60, Align.center);
		group.addActor(guanKa);

		imageActor = new Image(MainResource.menu.findRegion("select_lock"));
		imageActor.setY(this.getHeight()/2, Align.center);
		imageActor.setX(this.getWidth() - 50, Align.right);
		group.addActor(imageActor);

		setOrigin(Align.center);
		this.addActor(group);
	}

	private void setUnlockChapter() {
		// The lock's centre x is saved before removal so that the replacement select_xing icon
		// lands in the same spot. The new icon is added to this group, not to the inner group.
		float x = imageActor.getX(Align.center);
		imageActor.remove();
		imageActor = new Image(MainResource.menu.findRegion("select_xing"));
		imageActor.setPosition(x, this.getHeight()/2, Align.center);
		this.addActor(imageActor);
		imageActor.setVisible(true);
	}

	private void setSelectedChapter() {
		imageActor.setVisible(false);
		// The alpha is written straight into the shared background's Color, which dims the
		// caller's Image as well.
		bg.getColor().a = 0.75f;
		// The flag and both labels move up 10 units to make room for the progress bar at y = 16.
		guoqi.setY(guoqi.getY() + 10);
		countryName.setY(countryName.getY() + 10);
		guanKa.setY(guanKa.getY() + 10);
		Image image = new Image(new NinePatch(MainResource.menu.findRegion("new10"), 10, 10, 2, 2));
		image.setWidth(531);
		image.setX(34);
		image.setY(16);
		this.addActor(image);

		// A fill bar drawn over the 531-wide track, starting from the same bottom-left corner.
		Image image1 = new Image(new NinePatch(MainResource.menu.findRegion("new12"), 10, 10, 2, 2));
		image1.getColor().a = 1;
		image1.setColor(image1.getColor());
		image1.setPosition(image.getX(), image.getY(), Align.bottomLeft);
		// Progress is the share of the chapter's levels that come before levelUnlock. With
		// levelStart 11 and levelUnlock 15, x = 4, and if levelNum() returned 10 the fill would be
		// 531 × 0.4 = 212.4 units wide.
		float x = PreferenceUtils.levelUnlock - info.getLevelStart();
		float scale = x * 1.0f / info.levelNum();
		image1.setWidth(image.getWidth() * (PreferenceUtils.levelUnlock == PreferenceUtils.levelPassed ? 1f : scale));
		// On the chapter's first level the fill width is 0, so the bar is not added.
		if (image1.getWidth() > 0)
			this.addActor(image1);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitFontResource.font700_36;
		Label3 per = new Label3("%", style);
		per.setWidth(per.getPrefWidth());
		this.addActor(per);
		// The "%" sign is right-aligned 34 units from the card's right edge, and the number sits 5
		// units to its left.
		per.setPosition(this.getWidth() - 34, 79, Align.bottomRight);

		// The int cast truncates, so a scale of 0.456 is shown as 45.
		Label3 num = new Label3(((int)((PreferenceUtils.levelUnlock == PreferenceUtils.levelPassed ? 1f : scale) * 100)) + "", style);
		num.setWidth(num.getPrefWidth());
		num.setX(per.getX(Align.left) - 5, Align.right);
		num.setColor(Color.valueOf("#1E1E1E"));
		num.setY(79);
		this.addActor(num);

		if (PreferenceUtils.levelUnlock == PreferenceUtils.levelPassed) bg.setColor(Color.valueOf("#FFFFFF"));
	}

	private void lockChapter() {
		imageActor.setVisible(true);
		bg.getColor().a = 0.75f;
	}

	/**
	 * Each piece first jumps 130 units right (delayX 100 plus 30) instantly, because time1 is 0,
	 * and then slides back over time. The flag's centre goes from 207 to 77, and both labels' left
	 * edges go from 266 to 136. Vertical positions are kept.
	 */
	public void animal() {
		guoqi.addAction(Actions.sequence(Actions.moveToAligned(delayX + 107, guoqi.getY(Align.center), Align.center, time1), Actions.moveToAligned(77, guoqi.getY(Align.center), Align.center, time)));
		guanKa.addAction(Actions.sequence(Actions.moveToAligned(delayX + 166, guanKa.getY(Align.center), Align.left, time1), Actions.moveToAligned(136, guanKa.getY(Align.center), Align.left, time)));
		imageActor.addAction(Actions.sequence(Actions.moveTo(this.getWidth() - 23 - imageActor.getWidth() + 30 + delayX, imageActor.getY(), time1), Actions.moveTo(this.getWidth() - 23 - imageActor.getWidth(), imageActor.getY(), time)));
		countryName.addAction(Actions.sequence(Actions.moveTo(delayX + 166, countryName.getY(), time1), Actions.moveTo(136, countryName.getY(), time)));
	}
}
