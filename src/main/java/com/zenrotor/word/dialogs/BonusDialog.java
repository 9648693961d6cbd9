/*
 * Builds a full-screen bonus-words dialog around a BonusGroup and forwards the group's dictionary,
 * coin and animation callbacks to two listeners set after construction. The constructor runs
 * show() and then init(). The listeners are only read inside those callbacks, so they must be set
 * before any callback fires. When the stored bonus-character count reaches
 * Resource.bonusAwardChars and getBonusFullYd() is false, init adds a dimming layer, a tip and a
 * COLLECT button over the group's own collect point. close() counts how many reward targets the
 * stored count covers, then shrinks and removes the dialog.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.BonusGroup;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class BonusDialog extends BaseDialog {
    private BonusGroup baseGroup;
    private GameTopCoin gameTopCoin;
    /**
     * Receives dictionary requests from the group and is read only when the group calls
     * openDiction.
     */
    private EveryBounsDialog.EveryBounsListener listener;
    /**
     * Gets coin and animation notices from both the group and this dialog, including close(), so
     * it must be set before the dialog closes.
     */
    private UpdataCoinListener updataCoinListener;
    /**
     * Dimming layer placed behind the tip and COLLECT button; the click handler removes it and
     * sets it to null.
     */
    Image image;
    SpineButtonCommon collectAble;
    private Actor imageTip;
    /**
     * Holds the most recent touch-down effect; close() disposes it only when the device state is
     * poor.
     */
    SpineActor btnSpine;
    private boolean f=false;

    /**
     * show() is called before init(), so the group and the tip are added to a dialog that is
     * already showing.
     */
    public BonusDialog(DialogListener listener) {
        super(listener);
        this.layerAlpha=0.5f;
        show();
        init();
    }

    public void setListener(EveryBounsDialog.EveryBounsListener listener) {
        this.listener = listener;
    }

    public void setUpdataListener(UpdataCoinListener updataListener){
        this.updataCoinListener=updataListener;
    }
    public void init() {
        PreferenceUtils.instance().closeBonus(false);
        setSize(Configuration.width, Configuration.height);
        gameTopCoin=new GameTopCoin();
        // The first value comes from the static coinCountNum; later refreshes use getTrueScore()
        // in updateCoin.
        gameTopCoin.setCoinNum(PreferenceUtils.coinCountNum);

        baseGroup = new BonusGroup(new BonusGroup.OpenDictionListener() {
            @Override
            public void openDiction(String words) {
                listener.showDictionDialog(words);
            }

            @Override
            public void updateCoin() {
                // The local counter is refreshed from the stored score before the outer screen is
                // told to refresh its own.
                gameTopCoin.setCoinNum(PreferenceUtils.instance().getTrueScore());
                updataCoinListener.updataCoin();
            }

            @Override
            public void coinAnim() {
                gameTopCoin.setAnimal();
            }

            @Override
            public void removeBonusAnima() {
                updataCoinListener.removeBonusAnma();
            }
        });
        // The group is scaled around its centre and then centred horizontally, with its centre at
        // 54% of screen height.
        baseGroup.setOrigin(baseGroup.getWidth()/2,baseGroup.getHeight()/2);
        baseGroup.setX(getWidth()/2, Align.center);
        baseGroup.setY(Configuration.height*0.54f, Align.center);
        addActor(baseGroup);

        setOrigin(Align.center);
        // The cast makes this a float division, so 30 found characters against a target of 25
        // gives 1.2 and passes the >= 1 test.
        float progress = (float) PreferenceUtils.instance().getBonusCharNums() / Resource.bonusAwardChars;
        // The click handler below calls saveStatusBonusFullYd(), which pairs with the
        // getBonusFullYd() check here.
        if(!PreferenceUtils.instance().getBonusFullYd()&&progress>=1){
            GameConfig.gameBonusTip = 0;
            GameGroup.isTip = true;
            // Hides the group's own button of the same name so that only the overlay copy below is
            // visible and clickable.
            if(baseGroup.findActor("collect_able")!=null){
                baseGroup.findActor("collect_able").setVisible(false);
            }
            collectAble = new SpineButtonCommon("green1", "COLLECT",334,90);
            collectAble.setName("collect_able");
            collectAble.setOrigin(Align.center);
            imageTip = GroupUtils.setTipInfo3("Congratulations! You've found lots of bonus words. Open the gift box and collect your reward!",
                    250, 500, 569, 199);
            // Placement waits 0.3 s, and if the group reports no collect point the run returns
            // early, so no layer, tip or button is added.
            addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (baseGroup.getCollect() == null) {
                        return;
                    }
                    image = LayerUtils.createLayer(0.5f);
                    Vector2 v=baseGroup.getCollect();
                    // Converts the group-local point to stage coordinates and then into this
                    // dialog's space, so the overlay button lands on the group's button even
                    // though the group is centred and scaled around its middle.
                    Vector2 collect=baseGroup.localToStageCoordinates(v);
                    Vector2 v1=stageToLocalCoordinates(collect);
                    collectAble.setPosition(v1.x+2, v1.y);
                    imageTip.setX(Configuration.width/2, Align.center);
                    imageTip.setY(v1.y-20, Align.top);
                    // The tip grows from scale 0 around its top edge to full size over 0.3 s with
                    // a swing-out ease.
                    imageTip.setScale(0);
                    imageTip.setOrigin(Align.top);
                    imageTip.addAction(Actions.scaleTo(1,1,0.3f, Interpolation.swingOut));
                    // Adding in this order puts the layer under the tip and the button above both.
                    addActor(image);
                    addActor(imageTip);
                    addActor(collectAble);
                }
            })));
            collectAble.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
                @Override
                public void clicked() {
                    if(GameConfig.gameType== GameConfig.GameType.normal){
                        DDNAManager.uiInteraction("normalLevelBonusWindow", "button", "collect");
                    }else{
                        DDNAManager.uiInteraction("dailyLevelBonusWindow", "button", "collect");
                    }
                    super.clicked();
                    image.remove();
                    image=null;
                    imageTip.remove();
                    imageTip=null;
                    // The real collect is delegated to the group; gameBonusTip goes back to 1
                    // after being set to 0 when the overlay was built.
                    baseGroup.clickButton();
                    collectAble.remove();
                    updataCoinListener.removeSpine();
                    GameConfig.gameBonusTip = 1;
                    PreferenceUtils.instance().saveStatusBonusFullYd();
                }
                @Override
                public void onTouchDown() {
                    super.onTouchDown();
                    // On poor devices the press effect is skipped entirely.
                    if(Configuration.device_state==Configuration.DeviceState.poor){
                        return;
                    }
                    btnSpine = new SpineActor("spine/ballspine/shopbuy");
                    btnSpine.setAnimation("bonus", false);
                    btnSpine.setPosition(collectAble.getX(Align.center)-5, collectAble.getY(Align.center));
                    // The effect removes itself once its single non-looping play completes.
                    btnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            btnSpine.remove();
                        }
                    });
                    addActor(btnSpine);
                }
            });
        }
    }

    @Override
    protected void show() {
        super.show();
        showLayer(true, 0.2f,false);
    }

    /**
     * The layer and the coin counter are not children, so they are acted here by hand.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        layer.act(delta);
        gameTopCoin.act(delta);
    }

    @Override
    public void close() {
        int bonusNum=PreferenceUtils.instance().getBonusCharNums();
        int times=PreferenceUtils.instance().getAwardTimes();
        GameConfig.unClaimReward=0;
        int i =0;
        // Subtracts successive targets starting at index getAwardTimes(); with a count of 50 and
        // targets 20, 25 and 30, it subtracts 20 and then 25, stops at 5 < 30, and leaves
        // unClaimReward at 2.
        while(bonusNum>=Resource.getRewardTarget(times+i).getScore()){
            bonusNum=bonusNum-Resource.getRewardTarget(times+i).getScore();
            GameConfig.unClaimReward++;
            i++;
        }
        updataCoinListener.updataCoin();
        closeLayer(0.1f);
        // The dialog shrinks to 0.2 scale over 0.1 s, and only then does the base close run, the
        // full-bonus animation get requested and the dialog leave its parent.
        addAction(Actions.sequence(
                Actions.scaleTo(0.2f,0.2f,0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        BonusDialog.super.close();
                       if(Configuration.device_state==Configuration.DeviceState.poor){
                           if(btnSpine!=null){
                               btnSpine.dispose();
                           }
                       }
                        updataCoinListener.showBonusFullAnim();
                       remove();

                    }
                })));
    }


    /**
     * Draws the layer first and the coin counter second, so both sit beneath the dialog's
     * children.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        layer.draw(batch, parentAlpha);
        gameTopCoin.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }
    /**
     * Callbacks to the owning screen: updataCoin runs on each coin change and on close, and the
     * others mirror the group and overlay events.
     */
    public interface UpdataCoinListener{
        void updataCoin();
        void removeBonusAnma();
        void removeSpine();
        void showBonusFullAnim();
    }

}
