/*
 * Shows a full-screen reward popup made of a title animation, two layered Spine animations, a
 * panel with the reward icon and amount, and a CLAIM button that pops in after a short delay.
 * Callers build it, may call setTitleName, and then call setClaimListener, which stores the reward
 * data, shows the dim layer and builds the scene through init. Claiming, from the button or from
 * close, saves the reward date, credits the item in PreferenceUtils, reports it to DDNAManager and
 * closes. For coins, seven coin animations first fly to the top-left counter. close credits an
 * unclaimed reward, notifies the RewardClaimListener, shrinks every part and then runs the base
 * close.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.TitleAni;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class ReWardClaimDialog extends BaseDialog {
    private SpineActor guangSpine;
    private SpineActor propSpine;
    private SpineButtonCommon claimBtn;
    private String titleName;
    private TitleAni conTions;
    /**
     * Guards against crediting twice: claim sets it before doing anything else, and close calls
     * claim only while it is still false.
     */
    private boolean isClaim = false;
    private GameTopCoin gameTopCoin;

    /**
     * Used as an index into spineArr (Spine skin) and jiangli (icon region name), so init needs a
     * value from 0 to 5.
     */
    private int rewardType;// 0 default 1 tip 2 search 3 shuffle 4 coin 5 rocket
    private int rewardNum;
    private String source;
    private String[] spineArr = new String[]{"", "hint", "jing", "refresh", "jinbi", "huojian"};
    private String[] jiangli = new String[]{"", "every_tip", "every_search", "every_shuffle", "small_jinbi", "rocket_reward"};
    Group coinNum = new Group();
    Group group = new Group();
    /**
     * Toggled once per arriving coin, starting true, so gameTopCoin.setAnimal fires on coins 1, 3,
     * 5 and 7 of the seven.
     */
    boolean flag = true;
    private RewardClaimListener listener;
    private String uiLocation;

    /**
     * Defaults the title to Constant.congratulation; init reads titleName, so setTitleName only
     * takes effect if it is called before setClaimListener.
     */
    public ReWardClaimDialog(DialogListener listener) {
        super(listener);
        setName("rewardDialogClam");
        setSize(Configuration.width, Configuration.height);
        setOrigin(Align.center);
        isClaim = false;
        titleName = Constant.congratulation;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * The reward fields must be stored before init, which reads rewardType and rewardNum.
     * layerAlpha is set before showLayer so the dim layer uses 0.5.
     */
    public void setClaimListener(String uiLocation,String source, RewardClaimListener listener, int rewardType, int rewardNum) {
        this.uiLocation = uiLocation;
        this.rewardType = rewardType;
        this.source = source;
        this.rewardNum = rewardNum;
        this.listener = listener;
        layerAlpha = 0.5f;
        showLayer(false, 0);
        init();
    }

    public void init() {
        // Re-enables input so the button can be tapped; claim pauses it again and close resumes
        // it.
        MainGame.resumeInputProcessor();
        setSize(Configuration.width, Configuration.height);

        gameTopCoin = new GameTopCoin();
        gameTopCoin.setCoinNum(PreferenceUtils.coinCountNum);


        conTions = new TitleAni(titleName);
        conTions.show();
        conTions.setPosition(getWidth() / 2, Configuration.height * 0.798f, Align.center);
        addActor(conTions);

        // When the one-shot intro animation completes, the light effect switches to the looping
        // "animation2".
        AnimationState.AnimationStateListener animaListener = new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                guangSpine.setAnimation("animation2", true);
            }
        };
        guangSpine = new SpineActor("spine/ballspine/slot3");
        addActor(guangSpine);
        guangSpine.setPosition(getWidth() / 2, Configuration.height / 2 + 50, Align.center);
        guangSpine.setAnimation("animation", false);
        guangSpine.getAnimaState().addListener(animaListener);


        propSpine = new SpineActor("spine/ballspine/slot2");
        // The skin follows the reward type; for example, type 5 gives "huojian".
        propSpine.setSkin(spineArr[rewardType]);
        addActor(propSpine);
        propSpine.setPosition(getWidth() / 2, Configuration.height / 2 + 60, Align.center);
        propSpine.setAnimation("animation", false);
        propSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                propSpine.setAnimation("animation2", true);
            }
        });


        Image coinBg = new Image(MainResource.atlas.findRegion("reward_coin_bg"));
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font100_700;
        Label label = new Label(rewardNum + "", style);
        label.setAlignment(Align.center);
        label.setFontScale(0.84f);
        label.setColor(Color.valueOf("#FFFFFF"));
        // The amount label sits centred at x 100 for coins and at 102 for every other type.
        if (rewardType == 4) {
            label.setX(100, Align.center);
        } else {
            label.setX(102, Align.center);
        }
        Image rewardIcon = new Image(MainResource.atlas.findRegion(jiangli[rewardType]));
        rewardIcon.setX(-10);
        rewardIcon.setName("coin");
        // With the icon at x -10, the background starts at x 10. The icon and the amount label are
        // then centred vertically on the background, and the rocket icon is lifted a further 4 px.
        coinBg.setPosition(rewardIcon.getX() + 20, rewardIcon.getY());
        rewardIcon.setY(coinBg.getY(Align.center), Align.center);
        if (jiangli[rewardType].equals("rocket_reward")) {
            rewardIcon.setY(rewardIcon.getY() + 4);
        }

        label.setY(coinBg.getY(Align.center), Align.center);
        coinNum = new Group();
        coinNum.addActor(coinBg);
        coinNum.addActor(label);
        coinNum.addActor(rewardIcon);
        coinNum.setName("coinNum");
        coinNum.setHeight(rewardIcon.getHeight());

        // Replaces the height set just above with the background's size, so the centring below
        // centres the panel on the background.
        coinNum.setSize(coinBg.getWidth(), coinBg.getHeight());
        addActor(coinNum);
        coinNum.setPosition(getWidth() / 2, Configuration.height / 2 - 140, Align.center);
        claimBtn = new SpineButtonCommon("green1", "CLAIM");
        claimBtn.setX(Configuration.width / 2, Align.center);
        // Screens at least 1280 tall place the button at a fraction of the height; shorter screens
        // use a fixed y.
        if (Configuration.height >= 1280) {
            claimBtn.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        } else {
            claimBtn.setY(Constant.BUTTON_Y);
        }
        claimBtn.setOrigin(Align.center);


        // After 0.3 s the button is added at scale 0, grows to 1.1 over 0.2 s and settles to 1
        // over 0.15 s.
        addAction(Actions.delay(.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                claimBtn.setScale(0f);

                claimBtn.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1f, 1f, 0.15f)));
                addActor(claimBtn);
            }
        })));

        addAction(Actions.delay(.4f, Actions.run(new Runnable() {
            @Override
            public void run() {
                AudioProcess.playSound("NEXT_BUTTON", 1);
                // On poor devices only the sound plays, and the extra Spine effect behind the
                // button is skipped.
                if (Configuration.device_state == Configuration.DeviceState.poor) {
                    return;
                }
                SpineActor spineActor = new SpineActor(SpinePath.btnSpine);
                spineActor.setAnimation("animation", false);
                spineActor.setX(getWidth() / 2 + 3);
                spineActor.setY(claimBtn.getY(Align.center) - 2);
                addActor(spineActor);
            }
        })));

        claimBtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            boolean flag = false;

            @Override
            public void onTouchDown() {
                super.onTouchDown();
                propSpine.setAnimation("animation3", false);
            }

            @Override
            public void clicked() {
                super.clicked();
                claim();

            }
        });
        addActor(gameTopCoin);

    }

    /**
     * Types 1, 2, 3 and 5 add one item and close at once, while type 4 adds rewardNum and delays
     * close until the coin flight ends. For type 0, nothing is credited and claim itself does not
     * close. Input stays paused until close resumes it.
     */
    public void claim() {
        isClaim = true;
        PreferenceUtils.instance().saveReWardDate(CalendarUtil.getDate());
        DDNAManager.uiInteraction(uiLocation,"button","rewardClaim");
        MainGame.pauseInputProcessor();
        AudioProcess.playSound("GET_REWORD", 1);
        if (rewardType == 3) {
            PreferenceUtils.instance().addGameShuffleNum(1);
            DDNAManager.itemCollected(3,1,false,source);

        close();}
        if (rewardType==1){
            PreferenceUtils.instance().addTipNum(1);
            DDNAManager.itemCollected(1,1,false,source);
            close();
        }else if(rewardType==5){
            DDNAManager.itemCollected(5,1,false,source);//火箭
            PreferenceUtils.instance().addGameRocketNum(1);
            close();
        }else if (rewardType==2){
            DDNAManager.itemCollected(2,1,false,source);//搜索
            PreferenceUtils.instance().addGameSearchNum(1);
            close();
        }else if (rewardType==4){
            DDNAManager.itemCollected(4,rewardNum,false,source);//钱
            PreferenceUtils.instance().updateTrueScore(rewardNum);
            group.setVisible(true);
            float time = 0.7f;
            // The icon inside coinNum is named "coin". If it is not found, close waits the default
            // 0.7 s.
            if (coinNum.findActor("coin") != null) {
                time = claimCoin();
            }
            gameTopCoin.addAction(new SequenceAction(Actions.delay(time), Actions.run(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            })));
        }
    }


    /**
     * Spawns seven coin Spines on the stage at the icon's top-centre, converted to stage
     * coordinates and lowered 31 px. Coin i waits 0.1·i s, then over 0.5 s moves to (37, height −
     * 41) while shrinking from 0.55 to 0.3, and is removed on arrival. It returns 0.7 + 0.5 − 0.2
     * = 1.0 s, while the last coin lands at 0.6 + 0.5 = 1.1 s.
     */
    private float claimCoin() {

        SpineActor[] spines = new SpineActor[7];
        // Group.findActor searches nested groups, so this reaches the icon inside coinNum.
        Actor actor = findActor("coin");
        float y = actor.getY(Align.top);
            for (int i = 0; i < 7; i++) {
                spines[i] = new SpineActor(SpinePath.EVERY_JINBIN);
                spines[i].setAnimation("animation", true);
                // Without a stage there is nowhere to fly to, so the first coin is dropped and the
                // default 0.7 s delay is returned.
                if (getStage() != null)
                    getStage().addActor(spines[i]);
                else {
                    spines[i].remove();
                    return 0.7f;
                }
                Vector2 vector2 = new Vector2(actor.getX(Align.center), y);
                actor.localToStageCoordinates(vector2);
                spines[i].setScale(0.55f);
                spines[i].setY(vector2.y - 31, Align.center);
                spines[i].setX(vector2.x, Align.center);
                spines[i].addAction(
                        Actions.sequence(Actions.delay(0.1f * i),
                                Actions.parallel(Actions.moveToAligned(37f, Configuration.height - 41f, Align.center, 0.5f), Actions.scaleTo(0.3f, 0.3f, 0.5f)),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (flag) {
                                            gameTopCoin.setAnimal();
                                        }
                                        flag = !flag;
                                    }
                                }), Actions.removeActor()));
            }

        return  0.1f * 7 + 0.5f - 0.2f;
    }


    /**
     * Dismissing without tapping still grants the reward through claim. listener comes from
     * setClaimListener, so that call must have happened first.
     */
    @Override
    public void close() {
        if (!isClaim){
            claim();
        }
        listener.updateCoin();
        MainGame.resumeInputProcessor();
        // After 0.2 s every part shrinks or fades over 0.2 s, and the base close runs 0.1 s into
        // that shrink.
        addAction(Actions.delay(0.2f, Actions.run(() -> {

            claimBtn.addAction(Actions.scaleTo(0, 0, 0.2f));
            closeLayer(0.2f);
            guangSpine.addAction(Actions.scaleTo(0, 0, 0.2f));
            propSpine.addAction(Actions.scaleTo(0, 0, 0.2f));
            conTions.addAction(Actions.alpha(0, 0.2f));
            coinNum.setOrigin(Align.center);
            coinNum.addAction(Actions.scaleTo(0, 0, 0.2f));

            addAction(Actions.sequence(Actions.delay(0.1f),Actions.run(()->{
                ReWardClaimDialog.super.close();

            })));

        })));
    }

    /**
     * Called from close after the reward has been stored, so the receiver can refresh its coin
     * display.
     */
    public interface RewardClaimListener {
        void updateCoin();
    }
}
