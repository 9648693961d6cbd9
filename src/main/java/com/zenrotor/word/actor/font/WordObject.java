/*
 * One letter tile on the word grid, taken from and returned to a Pool. set places the tile at
 * column * width, row * height in its parent and stores that spot as the home position (sourceX,
 * sourceY), which resetActions, shake and rotate return to. The background's single drawable is
 * switched between three regions (unselected, selected and tip) by the select, unselect, highlight
 * and tip methods. Most of those methods do nothing until show's entrance animation has set ready.
 * A shadow that is not a child is acted and drawn by hand behind row 0 tiles, and freeWordObject
 * shrinks the tile before freeing it to the pool.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.GamePanel;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;

public class WordObject extends Group implements Pool.Poolable {
	private float outTime = 0.3f;
	/**
	 * Becomes true only at the end of show's animation, and reset does not clear it.
	 */
	private boolean ready = false;
	/**
	 * Integer.MIN_VALUE marks that no home position has been stored yet; resetActions moves the
	 * tile only once a real one exists.
	 */
	private float sourceX = Integer.MIN_VALUE;
	private float sourceY = Integer.MIN_VALUE;
	private Image bgImage;
	private Image shadow;
	private boolean refresh = false;
	private int row;
	private int column;
	private char wordChar;
	private Label.LabelStyle style;
	Image image;
	private Label charLabel;
	private boolean highLight;
	/**
	 * Colour ids 0, 1 and 2 give the unselected, selected and tip backgrounds; they are looked up
	 * once per tile at construction.
	 */
	private TextureRegion unSelectRegion = MainResource.atlas.findRegion("table" + GameConfig.uiData.getBlockColorId(0));
	private TextureRegion selectRegion = MainResource.atlas.findRegion("table" + GameConfig.uiData.getBlockColorId(1));
	private TextureRegion tipRegion = MainResource.atlas.findRegion("table" + GameConfig.uiData.getBlockColorId(2));
	Image temp;
	private boolean disappearing = false;

	public WordObject() {
		init();
	}

	private void init() {
		shadow = new Image(MainResource.atlas.findRegion("game_word_sha"));
		bgImage = new Image(unSelectRegion);
		// The tile is 4 narrower and 16 shorter than its background, and positions step by the
		// tile size, so neighbouring backgrounds overlap by those amounts.
		setSize(bgImage.getWidth() - 4, bgImage.getHeight() - 16);
		bgImage.setX(getWidth() / 2, Align.center);
		setOrigin(Align.center);
		shadow.setWidth(161);
		// The shadow is never added as a child, so act and draw handle it by hand.
		shadow.setVisible(false);
		addActor(bgImage);
		style = new Label.LabelStyle();
		style.font = BitFontResource.wordObjectw;
		charLabel = new Label("", style);
		charLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(charLabel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		shadow.act(delta);
	}

	public void show(float duration) {
		// The tile starts hidden at 0.8 scale; after the delay it appears, grows to full size in
		// 0.1 seconds, and only then accepts interaction.
		setScale(0.8f);
		set(row, column, wordChar);
		setVisible(false);
		addAction(
			new SequenceAction(Actions.delay(duration), Actions.visible(true), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					ready = true;
				}
			}))
		);
	}

	/**
	 * 设置阴影
	 */
	private void setShadow() {
		shadow.clearActions();
		// The offset is in the parent's coordinates because draw renders the shadow before the
		// group's transform is applied. Only row 0 shows it: the delay is 0.05 seconds right after
		// scaleAppear, otherwise 0.2, and refresh is cleared so only the next call is fast.
		shadow.setPosition(sourceX - 21, sourceY - 12);
		if (row == 0) {
			if (refresh) {
				shadow.addAction(Actions.delay(0.05f, Actions.visible(true)));
				refresh = false;
			} else {
				 shadow.addAction(Actions.delay(0.2f, Actions.visible(true)));
			}
		}else {
			shadow.setVisible(false);
		}
	}

	public void select() {
		if (!ready) {
			return;
		}
		resetActions();
		// The cast holds because an Image built from a TextureRegion wraps it in a
		// TextureRegionDrawable.
		TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
		td.setRegion(selectRegion);
		// The tile pulses to 1.3 and back over 0.2 seconds; the last step snaps the scale to
		// exactly 1.
		addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f, Interpolation.exp5Out), Actions.scaleTo(1, 1, 0.1f, Interpolation.exp5Out), Actions.scaleTo(1, 1)));
	}

	public void ydUnselect() {
		TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
		td.setRegion(unSelectRegion);
		// The half-transparent black overlay is created once, in the shape of the selected region.
		// unSelectWord1 removes it and getShadowStatus reports whether it is visible.
		if(image == null) {
			image = new Image(new TextureRegion(selectRegion));
			image.setName("yindaoSha");
			image.setColor(0, 0, 0,0.5f);
			image.setX(bgImage.getX());
			image.setY(bgImage.getY());
			addActor(image);

		}
	}

	public void unSelectWord(float t) {
		if (!ready) {
			return;
		}
		highLight = false;
		TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
		td.setRegion(unSelectRegion);
		highLight(highLight);
		setColorAnima(t);
	}

	public void setColorAnima(float t) {
		// A selected-colour copy lies over the fresh unselected background, stays for t seconds,
		// fades over 0.13 seconds and removes itself, so the colour change shows gradually; each
		// call adds a new copy.
		temp = new Image(selectRegion);	

		temp.setName("transit");

		temp.setPosition(bgImage.getX(), bgImage.getY());

		temp.setSize(bgImage.getWidth(), bgImage.getHeight());

		bgImage.getParent().addActor(temp);

		// One index above the background puts the copy between the background and the letter
		// label.
		temp.setZIndex(bgImage.getZIndex() + 1);

		temp.addAction(Actions.sequence(Actions.delay(t), Actions.alpha(0, 0.13f), Actions.removeActor()));
	}


	public void unSelectWord1() {
		if (!ready) {
			return;
		}
		highLight = false;
		if(image != null) {
			image.remove();
			image = null;
		}
		TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
		td.setRegion(unSelectRegion);
		highLight(highLight);
	}

	public void setStatus(GamePanel.SelctType s) {
		// Bonus and error delay the fade by 0.4 seconds; answer, other and any other value fade at
		// once.
		float t = 0;
		if(s == GamePanel.SelctType.answer) {
			t = 0.0f;
		}else if(s == GamePanel.SelctType.bonus) {
			t = 0.4f;
		}else if(s == GamePanel.SelctType.other) {
			t = 0.0f;
		}else if(s == GamePanel.SelctType.error) {
			t = 0.4f;
		}
		// A tile marked as a tip keeps the tip colour, while other tiles lose the tip mark.
		if(isTipShrop()) {
			setTipShrop(t);
		}else {
			unSelect(t);
		}
	}

	private void setTipShrop(float t) {
		setTipShrop();
		setColorAnima(t);
	}


	public void unSelect(float t) {
		if (!ready) {
			return;
		}
		tipShrop = false;
		unSelectWord(t);
	}

	public void unSelect1() {
		if (!ready) {
			return;
		}
		tipShrop = false;
		unSelectWord1();
	}

	public void unSelect2() {
		if (!ready) {
			return;
		}
		tipShrop = false;
		unSelect1();

	}

	public void rotate() {
		if (!ready) {
			return;
		}
		resetActions();
		// Decreasing wobbles last about 0.31 seconds, then resetActions snaps the tile back to
		// home with scale 1 and rotation 0.
		addAction(Actions.sequence(Actions.rotateTo(-8.8f, 0.07f), Actions.rotateTo(7.75f, 0.062f), Actions.rotateTo(-5.89f,0.06f),Actions.rotateTo(5.04f, 0.05f), Actions.rotateTo(0, 0.0667f),Actions.delay(0,Actions.run(new Runnable() {
			@Override
			public void run() {
				resetActions();
			}
		}))));
	}

	public void wordTip() {
		if (!ready) {
			return;
		}
		TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
		td.setRegion(unSelectRegion);
		// The tip region replaces the unselected one set just above.
		setTipShrop(true);
	}

	private void resetActions() {
		clearActions();
		setScale(1);
		setRotation(0);
		if (sourceX != Integer.MIN_VALUE)
			setPosition(sourceX, sourceY);
	}

	public void shake(boolean flagX) {
		if (!ready) {
			return;
		}
		resetActions();
		if (flagX) {
			// Offsets are measured from the home position that resetActions restored: the tile
			// goes to about -12.1, +13.5, -9.3 and +8.6 around it, and set() then puts it back on
			// its grid cell.
			addAction(Actions.sequence(Actions.sequence(Actions.moveTo(getX() - 5.62f - 6.5f, getY(), 0.05f), Actions.moveTo(getX() + 7.0f+ 6.5f, getY(), 0.03335f),Actions.moveTo(getX() - 2.76f - 6.5f, getY(), 0.03335f),
					Actions.moveTo(getX() + 2.07f + 6.5f, getY(), 0.03f), Actions.run(() -> set()))));
		} else {
			addAction(Actions.sequence(Actions.sequence(Actions.moveTo(getX(), getY() + 7 + 6.5f, 0.05f),Actions.moveTo(getX(), getY() - 5.62f- 6.5f, 0.05f), Actions.moveTo(getX(), getY() + 2.07f + 6.5f, 0.035f),
					Actions.moveTo(getX(), getY() - 2.76f - 6.5f, 0.03335f), Actions.run(() -> set()))));
		}

	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public boolean selected(float x, float y) {

		// A hit test in the parent's coordinates with strict bounds, so points on an edge do not
		// count; scale and rotation are ignored.
		return x > getX() && x < getX() + getWidth() && y > getY() && y < getY() + getHeight();
	}

	public void scaleAppear() {
		if (!ready) {
			return;
		}
		refresh = true;
		resetActions();
		// The tile shrinks to nothing in 0.1 seconds and then jumps two screen widths left;
		// refresh makes the next setShadow use the short delay.
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), Actions.moveTo(getX() - (Configuration.width * 2), getY())));
		shadow.addAction(Actions.alpha(0, 0.1f));
	}

	public void in() {
		if (!ready) {
			return;
		}
		clearActions();
		setScale(0);
		shadow.getColor().a = 0;
		setRotation(0);
		float x = getX();
		float y = getY();
		// The current position becomes home, and the tile grows from 0 to full size over 0.075
		// seconds while the shadow fades in.
		sourceX = getX();
		sourceY = getY();
		setPosition(x, y);
		addAction(Actions.scaleTo(1, 1, 0.075f));
		shadow.addAction(Actions.alpha(1, 0.075f));
	}

	public void set(int row, int column, char wordChar) {
		set(row, column, wordChar, false);
	}

	public void set(int row, int column, boolean action) {
		set(row, column, wordChar, action);
	}

	public void set() {
		highLight(highLight);
		// Snaps the tile back to its cell and restores its highlight colour, as at the end of
		// shake.
		setPosition(getWidth() * column, getHeight() * row);
		sourceX = getX();
		sourceY = getY();
		setShadow();
	}

	/**
	 * 
	 * @param row
	 *            行
	 * @param column
	 *            列
	 * @param wordChar
	 *            字符
	 * @param action
	 *            动画
	 */
	public void set(int row, int column, char wordChar, boolean action) {
		this.row = row;
		this.column = column;
		// Home is stored before any move, so resetActions during an animated move goes to the
		// target. For a 100 by 90 tile, row 2, column 3 gives (300, 180), reached over outTime
		// (0.3 seconds) when animated.
		sourceX = getWidth() * column;
		sourceY = getHeight() * row;
		if (action) {
			addAction(Actions.moveTo(getWidth() * column, getHeight() * row, this.outTime, Interpolation.exp5Out));
		} else {
			setPosition(getWidth() * column, getHeight() * row);
		}
		setChar(wordChar);
		setShadow();
	}

	public void setChar(char wordChar) {
		this.wordChar = wordChar;
		charLabel.setAlignment(Align.center);
		charLabel.setText("" + this.wordChar);
		charLabel.setOrigin(Align.center);
		charLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
	}

	public void highLight(boolean flag) {
		this.highLight = flag;
		if (flag) {
			TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
			td.setRegion(selectRegion);
		} else {
			// Without highlight, the tip region wins over the unselected one.
			if(tipShrop) {
				TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
				td.setRegion(tipRegion);
			}else {
				TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
				td.setRegion(unSelectRegion);
			}
		}
	}

	public char getWordChar() {
		return wordChar;
	}

	public SpineActor setSearchAnimal() {
		// The hint plays once and removes itself when done. It is not added here, so the caller
		// must add it; its position is taken from the background's centre, shifted 3 left.
		SpineActor search = new SpineActor(SpinePath.SEARCH_TIP);
		search.setAnimation("animation", false);
		search.setPosition(bgImage.getWidth()/2 -3, bgImage.getHeight()/2);
		search.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				search.remove();
			}
		});
		return search;
	}

	@Override
	public void reset() {
		// Called by Pool.free. It detaches the tile but leaves ready, the tip mark, row, column
		// and the label's visibility as they were.
		shadow.setVisible(false);
		this.remove();
		this.setScale(1);
		this.clearActions();
	}

	/**
	 * The tip mark, read by highLight and setStatus.
	 */
	private boolean tipShrop;

	public boolean isTipShrop() {
		return tipShrop;
	}

	public void setTipShrop() {
		setTipShrop(true);
	}

	public void setTipShrop1() {
		setTipShrop(true);
	}

	private void setTipShrop(boolean flag) {
		tipShrop = flag;
		if(tipShrop) {
			TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
			td.setRegion(tipRegion);
		}else {
			TextureRegionDrawable td = (TextureRegionDrawable) bgImage.getDrawable();
			td.setRegion(unSelectRegion);
		}
	}

	@Override
	public String toString() {
		// For example "A[2 3 ]".
		return wordChar + "[" + row + " " + column + " ]";
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawing before super.draw puts the shadow under the tile and outside the group's scale
		// and rotation.
		if (shadow.isVisible()) {
			shadow.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
	}

	public void setLabelVisible(boolean b) {
		charLabel.setVisible(b);
	}

	
	public void freeWordObject(Pool<WordObject> wordPool) {
		// The letter is hidden and the tile shrinks over 0.2 seconds while the shadow fades; only
		// then is it freed, and Pool.free calls reset. disappearing is true during this time.
		setLabelVisible(false);
		disappearing = true;
		setOrigin(Align.center);
		shadow.addAction(Actions.alpha(0, 0.2f));
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				disappearing = false;
				wordPool.free(WordObject.this);
			}
		})));
	}

	public boolean getShadowStatus() {
		// True only when the overlay from ydUnselect exists and is visible.
		if(image!= null) {
			return image.isVisible();
		}
		return false;
	}
}
