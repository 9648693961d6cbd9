/*
 * Builds one shop bundle card: a nine-patch background, a coin count, four prop icons with looping
 * Spine animations, per-prop count badges, a price button and a large coin animation. The
 * constructor stores the listener and runs init, which lays out every actor with initial values.
 * setParameter must then be called with a StoreData to fill in the counts, badge positions and
 * price, and to set the bean that the click handler and addReward read. Tapping the price starts
 * billing for slot index - 3, and the Runnable handed to billing runs addReward, which adds the
 * counts to PreferenceUtils and reports the new coin total to the listener.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.ShopPropFont;
import com.zenrotor.word.actor.font.ShopUpMoneyShow;
import com.zenrotor.word.actor.font.ShopUpNum;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.data.StoreData;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ShopUpLayout extends Group {

    private Image upShopBg;
    private ShopUpNum shopUpNum;

    private StoreData bean;

    private Image image1,imageNine1;
    private Image image2,imageNine2;
    private Image image3,imageNine3;
    private Image image4,imageNine4;
    private Image shopTip,shopSearch;
    private Image coin;
    private Image yelloBg,lightBg;
    private ShopUp.ShopUpListener listener;
    private Image shopUpSet,shopRocket;
    private ShopPropFont shopPropTipFont, shopPropSearchFont,shopPropUpSetFont,shopPropFireFont;
    private ShopUpMoneyShow shopUpMoneyShow;
    private SpineActor bigCoinAnim;

    /**
     * Analytics names looked up with index - 3, so card index 3 reports "bundle499" and index 7
     * reports "bundle9999".
     */
    String[] uiNames = new String[]{"bundle499","bundle999","bundle1999","bundle4999",
            "bundle9999","","",""};
    /**
     * The index picks the looping coin animation in init, and the billing slot and analytics name
     * when the price is clicked.
     */
    public ShopUpLayout(int index, ShopUp.ShopUpListener listener) {
        this.listener=listener;
        init(index);
    }

    /**
     *
     * @param index 给哪个礼包的图标
     */
    public void init(int index) {
        // Background nine-patch keeps 24 px corners and stretches to 682 by 272.
        upShopBg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 24, 24, 24, 24));
        upShopBg.setSize(682,272);
        addActor(upShopBg);
        setSize(696,282);
        shopUpNum = new ShopUpNum();
        // setParameter replaces this initial value with the bean's coin count.
        shopUpNum.setScore(111);
        shopUpNum.setX(95,Align.left);
        shopUpNum.setY(40,Align.center);
        addActor(shopUpNum);

        Image add = new Image(MainResource.atlas.findRegion("shop_add"));
        add.setPosition(329,155,Align.bottom);
        addActor(add);
        //增加看看道具新添的
        shopTip = new Image(MainResource.atlas.findRegion("shop_search_new"));
        shopTip.setPosition(361,170);
        addActor(shopTip);
        // Each prop icon gets a Spine actor centered on it, nudged by a few pixels, so the
        // animation plays over the static image.
        SpineActor tipProp = new SpineActor("spine/ballspine/prop/fangdajing");
        tipProp.setPosition(shopTip.getX(Align.center)-3,shopTip.getY(Align.center)+3);
        addActor(tipProp);

        shopSearch = new Image(MainResource.atlas.findRegion("shop_tip_new"));
        shopSearch.setPosition(447,170);
        addActor(shopSearch);
        SpineActor searchProp = new SpineActor("spine/ballspine/prop/dengpao");
        searchProp.setPosition(shopSearch.getX(Align.center)-1,shopSearch.getY(Align.center)+3);
        addActor(searchProp);

        shopUpSet = new Image(MainResource.atlas.findRegion("shop_shuffle_new"));
        shopUpSet.setPosition(516,175);
        addActor(shopUpSet);
        // The shuffle image stays hidden and only its Spine actor is drawn, but the image's
        // position still anchors the refresh Spine here and the badge row in setParameter.
        shopUpSet.setVisible(false);
        SpineActor refreshProp = new SpineActor("spine/ballspine/prop/suiji");
        refreshProp.setPosition(shopUpSet.getX(Align.center)-2.5f,shopUpSet.getY(Align.center));
        addActor(refreshProp);
        refreshProp.setScale(.9f);

        shopRocket = new Image(MainResource.atlas.findRegion("shop_rocket_new"));
        shopRocket.setPosition(598,173);
        addActor(shopRocket);
        SpineActor rocketSpine = new SpineActor("spine/ballspine/prop/huojian");
        rocketSpine.setPosition(623,208);
        addActor(rocketSpine);
        rocketSpine.setScale(.8f);


        // After a 0.6 s delay, the four prop animations restart every 2 s, forever; each is
        // started with loop set to false, so it plays once per trigger and this loop replays it.
        addAction(sequence(delay(.6f),forever(sequence(run(new Runnable() {
            @Override
            public void run() {
                tipProp.setAnimation("animation",false);
                searchProp.setAnimation("animation",false);
                rocketSpine.setAnimation("animation",false);
                refreshProp.setAnimation("animation",false);
            }
        }),delay(2f)))));




        // Shared nine-patch with 22 px side caps and 1 px top and bottom edges, so it can be
        // widened for two-digit counts; each prop gets a round prop_bg badge at 75% alpha and a
        // hidden nine-patch alternative.
        NinePatch patch = new NinePatch(MainResource.atlas.findRegion("money_bg"), 22, 22, 1, 1);
        image1 = new Image(MainResource.atlas.findRegion("prop_bg"));
        image1.getColor().a=0.75f;
        imageNine1 = new Image(patch);
        addActor(image1);
        imageNine1.getColor().a=0.75f;
        addActor(imageNine1);
        imageNine1.setVisible(false);
        shopPropTipFont = new ShopPropFont();
        shopPropTipFont.setScore(0);
        addActor(shopPropTipFont);

        image2 = new Image(MainResource.atlas.findRegion("prop_bg"));
        image2.getColor().a=0.75f;
        imageNine2 = new Image(patch);
        addActor(image2);
        imageNine2.getColor().a=0.75f;
        imageNine2.setVisible(false);
        addActor(imageNine2);
        shopPropSearchFont = new ShopPropFont();
        shopPropSearchFont.setScore(0);
        addActor(shopPropSearchFont);

        image3 = new Image(MainResource.atlas.findRegion("prop_bg"));
        image3.getColor().a=0.75f;
        imageNine3 = new Image(patch);
        imageNine3.getColor().a=0.75f;
        addActor(imageNine3);
        imageNine3.setVisible(false);
        addActor(image3);

        image4 = new Image(MainResource.atlas.findRegion("prop_bg"));
        image4.getColor().a=0.75f;
        imageNine4 = new Image(patch);
        imageNine4.getColor().a=0.75f;
        addActor(imageNine4);
        imageNine4.setVisible(false);
        addActor(image4);

        shopPropUpSetFont = new ShopPropFont();
        shopPropUpSetFont.setScore(0);
        addActor(shopPropUpSetFont);
        // The group ends sized to the background, 682 by 272, replacing the 696 by 282 set
        // earlier.
        setSize(upShopBg.getWidth(),upShopBg.getHeight());

        shopPropFireFont = new ShopPropFont();
        shopPropFireFont.setScore(0);
        addActor(shopPropFireFont);
        setSize(upShopBg.getWidth(),upShopBg.getHeight());

        shopUpMoneyShow = new ShopUpMoneyShow();
        shopUpMoneyShow.setScore("$0.99");
        shopUpMoneyShow.addListener(new ButtonListener() {
            @Override
            public void touchDownEffect() {
                // On devices in the poor state the press effect is skipped, but the click still
                // goes through.
                if (Configuration.device_state == Configuration.DeviceState.poor) {
                    return;
                }
                // A temporary Spine actor plays the press effect once and removes itself when its
                // animation completes, so each touch adds one actor that cleans itself up.
                SpineActor btnSpine = new SpineActor("spine/ballspine/shopbuy");
                btnSpine.setAnimation("da",false);
                btnSpine.setPosition(shopUpMoneyShow.getX(Align.center),shopUpMoneyShow.getY(Align.center)+2);
                btnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        btnSpine.remove();
                    }
                });
                addActor(btnSpine);
            }

            @Override
            public void clickEffect() {
                // Reads bean, which is null until setParameter has run, and maps index to uiNames
                // with the same index - 3 offset used for billing.
                DDNAManager.uiInteraction("shopPage", "button", uiNames[index - 3]);
                FlurryUtils.bundle_Tap(bean.getMoney());

                // The Runnable passed to billing adds the rewards, animates the coin count with
                // the listener and logs the purchase.
                MainGame.appStorePayListener.billing(index - 3, new Runnable() {
                    @Override
                    public void run() {
                        addReward();
                        //更新星星显示数量
                        shopUpNum.coinAima(listener);
                        FlurryUtils.bundle_Buy(bean.getMoney());
                    }
                });
            }
        });
        addActor(shopUpMoneyShow);

        bigCoinAnim = new SpineActor(SpinePath.SHOP_COIN);
        // Picks the animation at position index in the skeleton's animation list and loops it.
        bigCoinAnim.setAnimation(bigCoinAnim.getsData().getAnimations().get(index).toString(),true);
        addActor(bigCoinAnim);
    }

    /**
     * Copies the bean's counts into the labels and places each badge under its icon. The first
     * three badges hang from shopUpSet's y minus 23 (175 - 23 = 152) and the rocket badge from its
     * own y minus 21 (173 - 21 = 152), so all four share one row. Each badge is centered on its
     * label after the label is placed, so this order matters.
     */
    public void setParameter(StoreData bean) {
        this.bean = bean;
        shopUpNum.setScore(bean.getCoinNum());
        shopUpNum.toFront();
        shopPropTipFont.setScore(bean.getTipNum());
        shopPropTipFont.setPosition(shopTip.getX(Align.center), shopUpSet.getY()-23,Align.top);
        image1.setPosition(shopPropTipFont.getX(Align.center),shopPropTipFont.getY(Align.center),Align.center);
        // A count of 10 or more has two digits, so the round badge is hidden and the nine-patch,
        // widened to 60, takes its place at the same center; for example, a tipNum of 12 shows
        // imageNine1 in place of image1.
        if (bean.getTipNum() > 9) {
            imageNine1.setWidth(60);
            imageNine1.setPosition(image1.getX(Align.center),image1.getY(Align.center),Align.center);
            imageNine1.setVisible(true);
            image1.setVisible(false);
        }


        shopPropSearchFont.setScore(bean.getSearchNum());
        shopPropSearchFont.setPosition(shopSearch.getX(Align.center)-4, shopUpSet.getY()-23,Align.top);
        image2.setPosition(shopPropSearchFont.getX(Align.center),shopPropSearchFont.getY(Align.center),Align.center);
        if (bean.getSearchNum()> 9) {
            imageNine2.setWidth(60);
            imageNine2.setPosition(image2.getX(Align.center),image2.getY(Align.center),Align.center);
            imageNine2.setVisible(true);
            image2.setVisible(false);
        }

        shopPropUpSetFont.setScore(bean.getUpSetNum());
        shopPropUpSetFont.setPosition(shopUpSet.getX(Align.center)-1, shopUpSet.getY()-23,Align.top);
        image3.setPosition(shopPropUpSetFont.getX(Align.center),shopPropUpSetFont.getY(Align.center),Align.center);
        if (bean.getUpSetNum() > 9) {
            imageNine3.setWidth(60);
            imageNine3.setPosition(image3.getX(Align.center),image3.getY(Align.center),Align.center);
            imageNine3.setVisible(true);
            image3.setVisible(false);
        }

        // The price shows as "$" plus the bean's money value at the fixed position 408, 22.
        shopUpMoneyShow.setScore("$"+bean.getMoney());
        shopUpMoneyShow.setPosition(408,22);


        shopPropFireFont.setScore(bean.getFireNum());
        shopPropFireFont.setPosition(shopRocket.getX(Align.center)-3, shopRocket.getY()-21,Align.top);
        image4.setPosition(shopPropFireFont.getX(Align.center),shopPropFireFont.getY(Align.center),Align.center);
        if (bean.getFireNum() > 9) {
            imageNine4.setWidth(60);
            imageNine4.setPosition(image4.getX(Align.center),image4.getY(Align.center),Align.center);
            imageNine4.setVisible(true);
            image4.setVisible(false);
        }


    }

    public void setBigCoinAnimX(float x,float y){
        bigCoinAnim.setPosition(x,y);
    }

    public void setBigCoinAnimScale(float scale){
        bigCoinAnim.setScale(scale);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta){
        super.act(delta);
    }

    /**
     * 添加奖励
     */
    public void addReward() {
        // Adds each prop count from bean to the stored totals, passes the coin count to
        // updateTrueScore, and then sends the stored total from getTrueScore to the listener; bean
        // must already be set by setParameter.
        PreferenceUtils.instance().addGameSearchNum(bean.getSearchNum());
        PreferenceUtils.instance().addGameShuffleNum(bean.getUpSetNum());
        PreferenceUtils.instance().addTipNum(bean.getTipNum());
        PreferenceUtils.instance().updateTrueScore(bean.getCoinNum());
        PreferenceUtils.instance().addGameRocketNum(bean.getFireNum());
        listener.updateCoin(PreferenceUtils.instance().getTrueScore());

    }


}
