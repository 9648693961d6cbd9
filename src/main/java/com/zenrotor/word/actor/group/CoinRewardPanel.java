/*
 * Shows a coin reward: a Spine coin and the amount pop in at the progress area, then a CLAIM
 * button scales in. Pressing the button records the collection and flies seven coin sprites from
 * the amount to the top-left of the stage. After the coins land, the content shrinks, the
 * listener's closed is called and the panel removes itself. Input is paused during each transition
 * and resumed when it ends, and the listener's coinAni is called as coins arrive.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.image.LeftAndRight;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.dialogs.NomalPassPanel;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;

public class CoinRewardPanel extends Group {
    private Group reward = new Group();
    private int rewardNum = 0;
    SpineActor[] flyCoin1 = new SpineActor[7];
    private CoinRewardListener listener;
    SpineButtonCommon claimBtn;
    Group scaleGroup;
    boolean coinAni = true;

    public CoinRewardPanel(int rewardNum, float statusbar_height) {
        this.rewardNum = rewardNum;
        this.setSize(Configuration.width, statusbar_height);
        init(rewardNum);
    }

    public void setListener(CoinRewardListener listener) {
        this.listener = listener;
    }

    private void init(int score) {
        scaleGroup = new Group();
        // Content lives in this 523-tall group so it can be scaled by NomalPassPanel.centerScale
        // around its center and placed at NomalPassPanel.progressCenterY independently of the
        // button.
        scaleGroup.setSize(getWidth(), 523);
        addActor(scaleGroup);
        reward.setSize(400, 400);
        reward.setOrigin(Align.center);
        reward.setPosition(this.getWidth() / 2, scaleGroup.getHeight() - 20, Align.top);
        scaleGroup.addActor(reward);
        this.scaleGroup.setOrigin(Align.center);
        this.scaleGroup.setScale(NomalPassPanel.centerScale);
        this.scaleGroup.setPosition(this.getWidth() / 2, NomalPassPanel.progressCenterY,Align.center);
        SpineActor coin = new SpineActor("spine/ballspine/jingli2");
        coin.setAnimation("animation", false);
        // When the one-shot intro animation completes, the coin switches to animation2 on loop.
        coin.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                super.complete(trackEntry);
                coin.setAnimation("animation2",true);
            }
        });
        coin.setPosition(reward.getWidth() / 2, reward.getHeight() / 2 + 27);
        LeftAndRight right = new LeftAndRight();
        // The name is how claimCoin finds this actor later to start the coins from it.
        right.setName("coin_num");
        right.setScore(score + "");
        right.setPosition(reward.getWidth() / 2, coin.getY() - 123, Align.top);
        reward.addActor(coin);
        reward.addActor(right);
        setOrigin(Align.center);
        claimBtn = new SpineButtonCommon("green1", "CLAIM");
        addActor(claimBtn);
        claimBtn.setX(this.getWidth() / 2, Align.center);
        // On screens 1280 or taller the button sits at a fraction of the height; shorter screens
        // use the fixed Constant.BUTTON_Y.
        if(Configuration.height >= 1280){
            claimBtn.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        }else{
            claimBtn.setY(Constant.BUTTON_Y);
        }
        claimBtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                super.clicked();
                DDNAManager.uiInteraction("normalRewardPage","button","normalRewardClaim");
                MainGame.pauseInputProcessor();
                // Input stays paused from here until close resumes it at its final step; close
                // starts 0.1 seconds after claimCoin's returned time, which is 1.1 seconds with
                // seven coins.
                float delay = claimCoin();
                addAction(Actions.delay(delay + 0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                })));

            }
        });
        show();
    }

    /**
     * Pauses input again and shrinks the amount and the button over 0.2 seconds. Only after that
     * does it resume input, tell the listener and detach the panel, in that order.
     */
    private void close() {
        MainGame.pauseInputProcessor();
        reward.addAction(Actions.scaleTo(0, 0, 0.2f));
        claimBtn.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                MainGame.resumeInputProcessor();
                if(listener != null){
                    listener.closed();
                }
                CoinRewardPanel.this.remove();
            }
        })));
    }

    private void show() {
        MainGame.pauseInputProcessor();
        // The amount overshoots from 0.2 to 1.1, then settles to 1. The button follows 0.12
        // seconds later, and input resumes after its 0.52-second sequence (0.12 + 0.25 + 0.15).
        reward.setScale(0.2f);
        reward.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.25f), Actions.scaleTo(1, 1, 0.3f)));
        claimBtn.setScale(0);
        claimBtn.addAction(Actions.sequence(Actions.delay(0.12f), Actions.scaleTo(1.1f, 1.1f, 0.25f),
                Actions.scaleTo(1, 1, 0.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MainGame.resumeInputProcessor();
                    }
                })));
    }

    // Flies coins to the top-left counter; returns the total animation time.
    private float claimCoin() {
        DDNAManager.itemCollected(4,rewardNum,true,"chapter");
        LeftAndRight coin_num = (LeftAndRight) findActor("coin_num");
        // coin_num's parent is reward, so its top is in reward's coordinates and is converted with
        // reward.localToStageCoordinates below.
        float oldY = coin_num.getY(Align.top);
        for (int i = 0; i < flyCoin1.length; i++) {
            flyCoin1[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            flyCoin1[i].setAnimation("animation", true);
            // Coins go on the stage root rather than this panel so they can fly outside its bounds
            // to the corner counter.
            this.getStage().addActor(flyCoin1[i]);
            Vector2 pos = new Vector2(reward.getWidth() / 2, oldY);
            reward.localToStageCoordinates(pos);
            flyCoin1[i].setScale(0.45f);
            flyCoin1[i].setY(pos.y - 31, Align.center);
            flyCoin1[i].setX(pos.x - 45, Align.center);
            // Coin i waits 0.1·i seconds, then takes 0.5 seconds to reach (37, height − 41) while
            // shrinking to 0.3, so the seventh lands at 1.1 seconds.
            flyCoin1[i].addAction(Actions.sequence(Actions.delay(0.1f * i),Actions.parallel(Actions.moveToAligned(37, Configuration.height - 41, Align.center, 0.5f),
                    Actions.scaleTo(0.3f, 0.3f, 0.5f)),Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The flag flips on every arrival, so coinAni fires for the first, third,
                    // fifth and seventh coins: four calls for seven coins.
                    if(coinAni){
                        listener.coinAni();
                    }
                    coinAni = !coinAni;
                }
            }), Actions.removeActor()));
        }
        // With seven coins, 0.1 · 7 + 0.3 gives 1.0 seconds; the click handler adds 0.1, matching
        // the seventh coin's arrival at 1.1.
        return 0.1f * flyCoin1.length + 0.3f;
    }

    public interface CoinRewardListener{
        void coinAni();
        void closed();
    }
}
