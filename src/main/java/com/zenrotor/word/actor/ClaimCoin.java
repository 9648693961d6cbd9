/*
 * Shows a reward dialog for 30 coins. Building it logs the collected item, credits 30 coins to the
 * stored score, and lays out a looping coin animation, a "30" badge, a title and a Claim button
 * that pops in. Tapping the button pauses input and launches seven small coins from the badge icon
 * toward the top-left counter that topCoin draws. The dialog then closes after 1.1 s and input
 * resumes. The topCoin counter is not a child actor, so draw paints it over the dialog, and the
 * flying coins trigger its animation on alternate arrivals through the shared flag.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class ClaimCoin extends BaseDialog {

    /**
     * Holds the badge background, the amount label and the coin icon so they move as one unit;
     * claimCoin finds the icon by its name "coin".
     */
    Group coinNum;


    /**
     * Toggled as each flying coin arrives. Because it starts true, the 1st, 3rd, 5th and 7th
     * arrivals call topCoin.setAnimal.
     */
    boolean flag=true;
    public ClaimCoin(DialogListener dialogListener) {
        super(dialogListener);
        setSize(Configuration.width, Configuration.height);
        init();
    }


    private GameTopCoin topCoin;
    private void init() {
        boolean gamesScreen = false;
        // Only the first registered listener's screen is checked; the result tells the analytics
        // call whether the reward was collected from the game screen.
        if (dialogListeners.size > 0) {
            BaseScreen baseScreen = dialogListeners.get(0).getScreen();
            if (baseScreen != null && baseScreen instanceof GamesScreen) gamesScreen = true;
        }
        DDNAManager.itemCollected(4, 30, gamesScreen, "video");

        //初始化头部金币
        topCoin = new GameTopCoin();

        // The 30 coins are credited here, when the dialog is built, not when Claim is tapped; the
        // button only plays the transfer animation and closes.
        PreferenceUtils.instance().updateTrueScore(30);

        SpineActor coinAnima = new SpineActor(SpinePath.COIN_ANI);
        coinAnima.setPosition(getWidth() / 2f, getHeight() / 2f + 50);
        coinAnima.setAnimation("animation", false);
        // The intro clip plays once, and each completion switches the track to the looping
        // "animation2".
        coinAnima.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                coinAnima.setAnimation("animation2", true);
            }
        });
        addActor(coinAnima);
        coinAnima.setName("coinAni");

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        Label num = new Label("30", labelStyle);
        num.setAlignment(Align.center);
        num.setFontScale(.84f);
        num.setColor(Color.valueOf("#FFFFFF"));
        // Label and icon are placed relative to the group's origin: the label is centred at x 45
        // and the icon at x -30, with the label's centre 4 px below the icon's centre.
        num.setX(45, Align.center);


        Image coinBg = new Image(MainResource.atlas.findRegion("reward_coin_bg"));

        Image coin = new Image(MainResource.atlas.findRegion("small_jinbi"));
        coin.setName("coin");
        coin.setX(-30, Align.center);
        num.setY(coin.getY(Align.center) - 4, Align.center);


        coinNum = new Group();
        coinNum.addActor(coinBg);
        coinNum.addActor(num);
        coinNum.addActor(coin);
        coinNum.setName("coinNum");
        coinBg.setX(-50);

        addActor(coinNum);
        // Centred 25 px left of the dialog's middle and 220 px below the coin animation's origin.
        coinNum.setPosition(getWidth() / 2 - 25, coinAnima.getY() - 220, Align.center);

        SpineButtonCommon btnButton = new SpineButtonCommon("green1", "CLAIM", 334f, 90f);
        // Runs 0.2 s later, after the button's position below has been set, so the shine spine
        // lands on the button's centre. It is skipped on devices marked poor.
        addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (Configuration.device_state == Configuration.DeviceState.poor) return;
                SpineActor spineActor = new SpineActor(SpinePath.btnSpine);
                spineActor.setAnimation("animation", false);
                addActor(spineActor);
                spineActor.setPosition(btnButton.getX(Align.center), btnButton.getY(Align.center));
            }
        })));
        btnButton.setX(getWidth() / 2, Align.center);
        // Screens at least 1280 tall place the button at a fraction of the height; shorter ones
        // use a fixed y.
        if (Configuration.height >= 1280f) {
            btnButton.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        } else {
            btnButton.setY(Constant.BUTTON_Y);
        }
        btnButton.setName("nextLevel");
        btnButton.setOrigin(Align.center);
        // Starts at scale 0, overshoots to 1.1 over 0.33 s with a sound, then settles to 1 over
        // 0.3 s. The centre origin makes it grow in place.
        btnButton.setScale(0, 0);
        btnButton.addAction(new SequenceAction(
                Actions.scaleTo(1.1f, 1.1f, 0.33f), Actions.run(new Runnable() {
            @Override
            public void run() {
                AudioProcess.playSound("NEXT_BUTTON");
            }
        }),
                Actions.scaleTo(1, 1, 0.3f)
        ));

        btnButton.addListener(new ButtonListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Input stays paused from the tap until the dialog closes, so the claim cannot be
                // triggered twice.
                MainGame.pauseInputProcessor();
                DDNAManager.uiInteraction("videoRewardPage", "button", "videoRewardClaim");
                claimCoin();
                // 1.1 s matches the last flying coin: its start delay of 6 × 0.1 = 0.6 s plus its
                // 0.5 s flight.
                addAction(Actions.delay(1.1f, Actions.run(() -> {
                    close();
                    MainGame.resumeInputProcessor();
                })));
            }
        });
        addActor(btnButton);
        TitleAni titleAni = new TitleAni(Constant.congratulation);
        titleAni.show();
        titleAni.setPosition(getWidth() / 2, Configuration.height * 0.798f, Align.center);
        addActor(titleAni);

        showLayer(false, 0f);
        // The backdrop layer is set to half opacity.
        getLayer().getColor().a = .5f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // topCoin is never added as a child, so it is drawn here after the dialog's children and
        // appears above them.
        if (topCoin!=null)topCoin.draw(batch,parentAlpha);
    }

    /**
     * Spawns seven coin spines on the stage rather than in this dialog, so closing the dialog does
     * not remove them. Each starts 62 px right of and 31 px below the icon's top centre in stage
     * coordinates and waits 0.1 s × its index. It then flies to (37, height − 41) while shrinking
     * from 0.52 to 0.3 over 0.5 s, and removes itself.
     */
    private float claimCoin() {
        SpineActor[] items = new SpineActor[7];
        Actor coin = findActor("coin");
        float item_ani_y = coin.getY(Align.top);
        for (int i = 0; i < items.length; i++) {
            items[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            items[i].setAnimation("animation", true);
            getStage().addActor(items[i]);
            Vector2 vector2 = new Vector2(coin.getX(Align.center), item_ani_y);
            coin.localToStageCoordinates(vector2);
            items[i].setScale(.52f);
            items[i].setY(vector2.y - 31, Align.center);
            items[i].setX(vector2.x + 62, Align.center);
            items[i].addAction(Actions.sequence(
                    Actions.delay(0.1f * i),
                    Actions.parallel(
                            Actions.moveToAligned(37, Configuration.height - 41,Align.center, 0.5f),
                            Actions.scaleTo(.3f, .3f, 0.5f)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if(flag){
                                topCoin.setAnimal();
                            }
                            flag=!flag;
                        }
                    }),
                    Actions.removeActor()
            ));
        }
        // Total span estimate: 0.1 × 7 + 0.3 = 1.0 s.
        return 0.1f * items.length + 0.3f;
    }

}
