/*
 * Shows the player's coin total in a top-left panel with an add button and a looping coin
 * animation. setAnimal reads the new total, picks a step size and starts a count-up, and also
 * plays a sound and a one-shot effect. draw then moves the shown value coinNum toward
 * targetCoinNum one step per tick, and setCoinNum formats the number.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
* Coin counter shown at the top of the screen.
*/
public class GameTopCoin extends Group {
    private Label scoreLabel;
    private SpineButtonCommon add;
    private int coinNum;
    private int aniNum = 0;
    private int targetCoinNum;
    private float updateTime,stateTime;
    private boolean needUpdate;
    private int updateOffset;//每次更新的增量

    public GameTopCoin() {
        init();
        setName("coin_group");
    }

    private void init() {
        Image tempImage = new Image(MainResource.atlas.findRegion("main_left_top"));
        setSize(tempImage.getWidth(),tempImage.getHeight());
        addActor(tempImage);
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = BitFontResource.font100_700;
        scoreLabel = new Label(""+ PreferenceUtils.coinCountNum, defaultStyle);
        scoreLabel.setColor(1f,1f,1f,1f);
        addActor(scoreLabel);
        scoreLabel.setFontScale(0.6f);
        scoreLabel.setWidth(scoreLabel.getPrefWidth());
        scoreLabel.setPosition(getWidth()/2f,getHeight()/2f, Align.center);
        Image tempImage2 = new Image(MainResource.atlas.findRegion("new_big_coin"));
        tempImage2.setY(getHeight()/2f,Align.center);
        addActor(tempImage2);

        add = new SpineButtonCommon("add",null, 51f,56f);
        // The button's right edge sits 5 pixels past the background's right edge. The group is
        // widened by 7 only afterwards, so this placement uses the background width.
        add.setX(getWidth()+5f, Align.right);
        add.setY(getHeight()/2f+3f, Align.center);
        addActor(add);

        setOrigin(Align.center);
        // Anchors the top-left corner 14 pixels from the left and 19 from the top of the screen;
        // setActions animates back to this same spot.
        setPosition(14f,Configuration.height-19f, Align.topLeft);
        setWidth(tempImage.getWidth()+7f);

        SpineActor spineActor = new SpineActor("spine/ballspine/jinbi_sg");
        spineActor.setAnimation("animation",true);
        spineActor.setPosition(tempImage2.getX(Align.center),tempImage.getY(Align.center));
        addActor(spineActor);
        coinNum = PreferenceUtils.coinCountNum;
    }

	public SpineButtonCommon getAdd() {
		return add;
	}

	public void setAnimal(){
		if (!needUpdate) {
			needUpdate = true;
			targetCoinNum = PreferenceUtils.instance().getTrueScore();
			// The count takes about ten steps: from 100 to 350 the step is 250/10 = 25. Gaps under
			// 10, including negative ones, step by 1. If a count is already running, the target is
			// not read again, but the sound and effect still play.
			if (targetCoinNum - coinNum < 10) {
				updateOffset = 1;
			} else {
				updateOffset = (targetCoinNum - coinNum) / 10;
			}
			aniNum =0;
		}

        AudioProcess.playSound("GET_COIN",1f);

		SpineActor coinFK = new SpineActor(SpinePath.JINBINFK);
		coinFK.setX(-1f);
		coinFK.setY(3f);
		coinFK.setAnimation("animation",false);
		addActor(coinFK);
		// The effect removes itself from the group once its single play finishes.
		coinFK.getAnimaState().addListener(new AnimationState.AnimationStateAdapter()
		{
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				coinFK.remove();
			}
		});
    }

	@Override
	public void draw(Batch batch, float parentAlpha) {
    	if(needUpdate){
			stateTime += Gdx.graphics.getDeltaTime();
			// At most one step runs per frame, after more than 0.035 seconds have passed. The
			// timer resets to 0 instead of carrying the extra time over, and counting advances
			// only while the group is drawn.
			if(stateTime>0.035f){
				stateTime = 0;
				aniNum++;
				if (coinNum < targetCoinNum) {
					if (coinNum + updateOffset < targetCoinNum) {
						setCoinNum(coinNum + updateOffset);
					} else {
						setCoinNum(targetCoinNum);
					}
				}else{
					needUpdate = false;
					setCoinNum(targetCoinNum);
				}
			}

		}
		super.draw(batch,parentAlpha);
	}

	public void setCoinNum(int num) {
    	// Setting the value already shown also ends a running count.
    	if(coinNum==num){
    		needUpdate = false;
		}
		coinNum = num;
    	if(coinNum>Integer.MAX_VALUE){
    		coinNum = Integer.MAX_VALUE;
		}
    	String score;
    	// Formatting depends on the range. 1234 becomes "1,234". Values from 9999 to 99998 keep
    	// one decimal, so 12345 becomes "12.3K". From 99999 up the decimal is dropped, so 123456
    	// becomes "123K".
    	if(coinNum<9999){
    		score = ""+coinNum;
    		if(coinNum>999&&coinNum<=9999){
    			score = score.substring(0, 1)+","+score.substring(1);
			}
		}else if(coinNum<99999){
			DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
			df.applyPattern("#.0");
			score = df.format(coinNum/1000f)+"K";
		}else{
		    DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
			df.applyPattern("#");
			score = df.format(coinNum/1000f)+"K";
		}
        scoreLabel.setText(score);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setWidth(scoreLabel.getPrefWidth());
        scoreLabel.setPosition(getWidth()/2f,getHeight()/2f, Align.center);
    }

	public void setActions() {
		addAction(Actions.moveToAligned(14f,Configuration.height-19f, Align.topLeft,0.2f));
	}
}
