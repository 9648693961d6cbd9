/*
 * Shows one reward box: a Spine box animation chosen by index from animas, with a coin badge under
 * it that shows the coin amount. Indices 8 to 11 switch the badge to a check mark on a backdrop
 * and hide the coin and the amount; resetStatus brings the coin badge back. setBoxAnmial, rewarded
 * and openCoinDialog use delayed actions, so their timed effects depend on the group being acted
 * each frame. openCoinDialog reports through the BoxListener's flyCoin.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;

public class EveryBoxGroup extends Group {
    private BoxListener listener;
    Image  right,coin, bg;
    Label coinNumLabel;
    /**
     * Read directly with the index argument, so index must be 0 to 11; entries 8 to 11 count as
     * opened in updateCoinStatues.
     */
    String[] animas = {"wood2", "wood1", "blue1", "blue2", "red1", "red2", "zi1","zi2", "wood3", "blue3", "red3","zi3"} ;
    private SpineActor box;
    private Image moneyBg;

    public EveryBoxGroup(int type,int index,String coinNum, BoxListener listener){
        this.listener = listener;
        // init must run first because it creates box; type then nudges the box left of the final
        // centre of 30, so type 0 gives 29.4 and any other type leaves it at 30.
        init(index, coinNum);
        if (type == 0) {
            box.setX(getWidth() / 2 - 0.6f);
        } else if (type == 1) {
            box.setX(getWidth() / 2 - 1.2f);
        }else if(type == 2){
            box.setX(getWidth() / 2 - 0.9f);
        }
    }


    private void init(int index,String coinNum){
        // The box, check mark and badge are placed against this temporary 64 by 52 size, so the
        // box starts at x 32 with its top at 52; the final 60 by 87 size is set later.
        this.setWidth(64);
        this.setHeight(52);
        Group coinGroup = new Group();
        box = new SpineActor(SpinePath.EVERY_BOX);
        box.setCustomizeScale(false);
        box.setAnimation(animas[index], false);
        System.out.println("index  "+coinNum);
        box.setX(getWidth() / 2);
        box.setScale(1);
        box.setY(getHeight(), Align.top);
        addActor(box);
        right = new Image(MainResource.atlas.findRegion("every_right"));
        right.setX(getWidth() / 2 -1.6f, Align.center);
        bg = new Image(MainResource.atlas.findRegion( "right_bg"));
        coin = new Image(MainResource.atlas.findRegion( "daily_coin"));
        coin.setSize(32, 31);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;

        moneyBg = new Image( MainResource.atlas.findRegion( "daily_coin_bg"));

        // Centres the badge at x 32 and y 3.
        moneyBg.setPosition(getWidth()/2, 3, Align.center);
        coin.setPosition(moneyBg.getY(Align.center) + 5, moneyBg.getY(Align.center), Align.center);
        coinNumLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("" + coinNum, labelStyle);
        coinNumLabel.setFontScale(0.42f);
        // The amount text starts at x 30 inside coinGroup.
        coinNumLabel.setX(30, Align.left);
        coinNumLabel.setY(coin.getY(Align.center) / 2 + 1, Align.center);

        coinGroup.addActor(moneyBg);
        coinGroup.addActor(coinNumLabel);
        this.setWidth(60);
        this.setHeight(87);
        coinGroup.addActor(coin);
        // coinGroup's width is the coin's width plus the label's preferred text width.
        coinGroup.setWidth(coin.getWidth() + coinNumLabel.getPrefWidth());
        coinGroup.setX(getX(Align.center),Align.center);
        this.setOrigin(Align.center);
        addActor(coinGroup);
        // Runs after the coin is placed because changeStatus aligns the check mark with the coin's
        // centre.
        updateCoinStatues(index);
        // Shift three-digit amounts left so they stay centered
        if (Integer.parseInt(coinNum) > 99) {
            coinNumLabel.setX(coinNumLabel.getX() - 4);
        }
    }

    // Indices 8 to 11 are the opened boxes
    private void updateCoinStatues(int index){
        // Any other index leaves the display as it is; this never turns the claimed display off.
        if (index == 8 || index == 9 || index == 10 || index == 11) {
           changeStatus();
        }
    }

    public void resetStatus(int index) {
        // For index 8 to 11 this first shows the claimed display, which the next lines undo, so
        // the group always ends with the coin badge showing.
        setBoxAnmial(index, false);
        // right and bg become children only in changeStatus, so before its first call hiding them
        // has no visible effect.
        right.setVisible(false);
        bg.setVisible(false);
        moneyBg.setVisible(true);
        coinNumLabel.setVisible(true);
        coin.setVisible(true);
    }

    public void setBoxAnmial(final int index, boolean isAction) {
        // With isAction the animation switch waits 1 second, but updateCoinStatues below runs at
        // once, so the check mark can appear before the box changes.
        if (isAction) {
            this.addAction(Actions.delay(1f,
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            box.setAnimation(animas[index], false);
                        }
                    })
            ));
        } else {
            box.setAnimation(animas[index], false);
        }
        updateCoinStatues(index);
    }

    public void openCoinDialog(final int coinNum) {
        // The delay runs on the box's own actions; after 1.1 seconds the listener's flyCoin
        // receives coinNum.
        box.addAction(Actions.delay(1.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                listener.flyCoin(coinNum);
            }
        })));

    }

     public void rewarded(final int index) {
         // The sound plays at once; the check mark and the new animation follow 0.8 seconds later.
         AudioProcess.playSound("BOUNS_REWORD");
         this.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
             @Override
             public void run() {
                 changeStatus();
                 box.setAnimation(animas[index], false);
             }
         })));
    }

    private void changeStatus() {
        right.setVisible(true);
        moneyBg.setVisible(false);
        bg.setVisible(true);
        // Centres the check mark vertically on the coin's centre, then centres the backdrop on the
        // check mark.
        right.setY(coin.getY(Align.center), Align.center);
        bg.setPosition(right.getX(Align.center), right.getY(Align.center), Align.center);
        // addActor moves an actor already in this group to the end of the child list, so repeated
        // calls keep the backdrop drawn just under the check mark and above the box and badge.
        addActor(bg);
        addActor(right);
        coin.setVisible(false);
        coinNumLabel.setVisible(false);

    }

    /**
     * Its flyCoin is empty, for callers that need no response to the coin.
     */
    public static class BoxListenerAdapter implements BoxListener{
        @Override
        public void flyCoin(int coin) {

        }
    }

    public interface BoxListener{
        void flyCoin(int coin);
    }

}
