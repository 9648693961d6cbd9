/*
 * One coin-pack card in the shop: a nine-patch panel that shows the coin count, a price button, a
 * looping coin animation sized by pack id, and a rotated bonus badge that stays hidden unless the
 * store data carries a discount. init builds every child once, and setParameter must then fill in
 * the StoreData before the card is clicked, because the click, purchase and coin-update paths all
 * read that data. A click logs analytics and starts billing; on success, coins fly from the card
 * to the top-left of the stage and the new coin total goes to the ShopDownListener.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.ShopDownMoneyShow;
import com.zenrotor.word.actor.font.ShopUpNum;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.data.StoreData;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class ShopDownLayout extends Group {
    Label4 bonusLabel , bonus;
    Image youhui;
    SpineActor spineActor;
    ShopUpNum shopCoinNum;
    ShopDownMoneyShow shopDownMoneyShow;
    StoreData storeData;
    ShopDown.ShopDownListener shopDownListener;
    Image coin;
    // UI element names reported to analytics, indexed by pack id
    String[] uiNames = new String[]{"coin99", "coin199", "coin499", "coin999", "coin1999", "coin4999", "coin9999", ""};

    public ShopDownLayout(int id, ShopDown.ShopDownListener shopDownListener) {
        this.id = id;
        this.shopDownListener = shopDownListener;
        init();
    }

    int id;

    public void init() {

        // The panel is 210 by 292, and the card is two pixels wider so the badge and centred
        // children line up against the full width.
        Image bg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 24, 24, 24, 24));
        bg.setSize(210, 292);
        this.setSize(bg.getWidth() + 2, bg.getHeight());
        addActor(bg);

        shopDownMoneyShow = new ShopDownMoneyShow();
        shopDownMoneyShow.setPosition(getWidth() / 2, 22, Align.bottom);
        shopDownMoneyShow.setScore("XXX");
        shopDownMoneyShow.addListener(new ButtonListener() {
            @Override
            public void touchDownEffect() {
                super.touchDownEffect();
                // On poor-performance devices the press still gets the base button effect but
                // skips the extra spine burst.
                if(Configuration.device_state==Configuration.DeviceState.poor)
                    return;
                final SpineActor actor = new SpineActor("spine/ballspine/shopbuy");
                actor.setAnimation("xiao", false);
                actor.setPosition(shopDownMoneyShow.getX(Align.center) + 4, shopDownMoneyShow.getY(Align.center));
                // The burst plays once and then removes itself from the card when its animation
                // completes, so repeated presses do not leave actors behind.
                actor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        actor.remove();
                    }
                });
                addActor(actor);
            }

            @Override
            public void clickEffect() {
                DDNAManager.uiInteraction("shopPage", "button", uiNames[id]);

                // Billing receives the pack id offset by five. The coin flight, balance update and
                // purchase event run only in the success callback, while the tap event below is
                // sent at once.
                MainGame.appStorePayListener.billing(id + 5, new Runnable() {
                    @Override
                    public void run() {
                        coinAnima();
                        updateCoin();
                        //Flurry
                        FlurryUtils.coin_buy(storeData.getMoney());
                    }
                });

                //Flurry
                FlurryUtils.coin_Tap(storeData.getMoney());

            }
        });
        addActor(shopDownMoneyShow);

        shopCoinNum = new ShopUpNum();
        shopCoinNum.setScore(1);
        shopCoinNum.setPosition(getWidth() / 2, getHeight(), Align.top);
        this.addActor(shopCoinNum);

        spineActor = new SpineActor("spine/ballspine/coin2");
        // The animation name comes from the pack id in groups of three: ids 0 to 2 play "1", 3 to
        // 5 play "2", and 6 and up play "3". The position branches below use the same grouping.
        spineActor.setAnimation(id / 3 + 1 + "", true);
        if (id < 3) {
            spineActor.setPosition(100, 106);
        } else if (id < 6) {
            spineActor.setPosition(102, 103);
        } else {
            spineActor.setPosition(101, 100);
        }
        addActor(spineActor);

        youhui = new Image(MainResource.atlas.findRegion("youhui"));
        youhui.setPosition(getWidth() + 3, getHeight() + 5, Align.topRight);
        addActor(youhui);

        Group group = new Group();
        Label.LabelStyle labelShopNum = new Label.LabelStyle();
        labelShopNum.font = BitFontResource.MR_700_15;
        bonusLabel = new Label4("", labelShopNum);
        bonus = new Label4("BONUS", labelShopNum);
        bonus.setFontScale(0.8333333f);
        bonus.setModkern(-1.5f);
        // The BONUS label takes its height from the percentage label, so both rows share one line
        // height inside the badge group.
        bonus.setSize(bonus.getPrefWidth(),bonusLabel.getPrefHeight());
        group.setSize(bonus.getWidth(), bonus.getHeight() + 12);
        group.setOrigin(Align.center);
        bonus.setPosition(group.getWidth() / 2, 0, Align.bottom);
        group.addActor(bonus);
        bonus.setText("BONUS");
        bonusLabel.setModkern(-1.5f);
        // The badge group is rotated -45 degrees around its centre so it lies diagonally across
        // the top-right corner over the youhui image.
        group.setRotation(-45);
        bonusLabel.setText("10%");
        bonusLabel.setAlignment(Align.center);
        group.addActor(bonusLabel);
        group.setPosition(getWidth() - youhui.getHeight() / 4 - 2, getHeight() - youhui.getHeight() / 4 + 1, Align.center);
        addActor(group);

        // The badge parts start hidden, and only setParameter shows them.
        bonusLabel.setVisible(false);
        youhui.setVisible(false);
        bonus.setVisible(false);
    }

    public void setCoinScale(float scale) {
        spineActor.setScale(scale);

    }

    /**
     * This flag is shared by every coin of every coinAnima call, so its parity carries over from
     * one purchase to the next.
     */
    private boolean flyFlag = false;

    public void coinAnima() {
        SpineActor[] spineActor = new SpineActor[Constant.COIN_ANI_NUM];
        for (int i = 0; i < spineActor.length; i++) {
            spineActor[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            spineActor[i].setAnimation("animation", true);
            spineActor[i].setScale(0.45f);
            // Without a stage there is nowhere to fly, so the loop stops before adding any coin
            // that is left.
            if(getStage()==null)
                break;
            getStage().addActor(spineActor[i]);
            // The start point is 30 pixels above the card centre, converted to stage coordinates
            // because the coins are added to the stage rather than to this group.
            Vector2 v2 = new Vector2(getWidth() / 2, getHeight() / 2 + 30);
            localToStageCoordinates(v2);
            spineActor[i].setY(v2.y, Align.center);
            spineActor[i].setX(v2.x, Align.center);
            spineActor[i].setOrigin(Align.center);

            // Each coin moves and shrinks over 0.5 + i*0.1 seconds (coin 0 takes 0.5 s, coin 3
            // takes 0.8 s), so they arrive one after another. Its arrival callback fires after the
            // same delay.
            spineActor[i].addAction(Actions.parallel(
                    Actions.sequence(
                            Actions.moveToAligned(35, Configuration.height-44, Align.center, 0.5f + i * 0.1f),
                            Actions.removeActor()),
                    Actions.scaleTo(0.31f,0.31f,0.5f + i * 0.1f),
                    Actions.delay(0.5f + i * 0.1f,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // notify only on every second arriving coin
                            flyFlag = !flyFlag;
                            // Alternating the flag means the listener is called for the first,
                            // third, fifth and later odd coins to land.
                            if (flyFlag)
                                shopDownListener.coinAni();
                        }
                    }))
            ));
        }
    }


    public void setParameter(StoreData storeData) {
        this.storeData = storeData;
        shopDownMoneyShow.setScore("$" + (storeData.getMoney()));
        shopCoinNum.setScore(storeData.getCoinNum());

        // The coin count is centred by its own width after setScore has resized it, at a fixed y
        // of 229. Counts above 9999 are nudged 10 pixels further left.
        shopCoinNum.setPosition(getWidth() / 2 - shopCoinNum.getWidth() / 2.0f, 229);
        if (storeData.getCoinNum() > 9999)
            shopCoinNum.setX(shopCoinNum.getX() - 10);
        shopDownMoneyShow.setPosition(getWidth() / 2 - shopDownMoneyShow.getWidth() / 2, 22);
        // A discount of -1 means no bonus, and the badge keeps its hidden state. For a value such
        // as 20, the label reads "20%" and sits 9 pixels below the top of BONUS.
        if (storeData.getYouhui() != -1) {
            bonusLabel.setText(storeData.getYouhui() + "%");
            bonusLabel.setSize(bonusLabel.getPrefWidth(), bonusLabel.getPrefHeight());
            bonusLabel.setPosition(bonus.getX(Align.center), bonus.getY(Align.top) - 9, Align.bottom);
            bonusLabel.setVisible(true);
            youhui.setVisible(true);
            bonus.setVisible(true);
        }

    }

    public void updateCoin() {
        // The pack's coin count is passed to the preferences store first, so that the listener
        // then receives the stored total from getTrueScore.
        PreferenceUtils.instance().updateTrueScore(storeData.getCoinNum());
        shopDownListener.updateCoin(PreferenceUtils.instance().getTrueScore());
    }
}
