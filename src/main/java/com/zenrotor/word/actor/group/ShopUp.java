/*
 * Lays out the five "SUPER BUNDLE" pack cards in a tall column under a fading-in title. Each card
 * is built from GameData.storeDatas in order with ids 3 to 7 and slides up into place.
 * closeShopTopAnimation plays the reverse exit, and setPosition applies fixed per-card
 * coin-animation offsets after the cards are created.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.font.ShopLessImportTitle;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.StoreData;

public class ShopUp extends Group {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private ShopUpLayout[] shopUpLayout = new ShopUpLayout[5];
    private ShopLessImportTitle shopLessImportTitle;
    private Array<StoreData> storeDataArray;
    private ShopUpListener listener;
    public ShopUp(ShopUpListener listener) {
        this.listener = listener;
        storeDataArray = GameData.storeDatas;
        init();
    }

    public void init() {
        // The group is a fixed 1610 pixels tall, which the cards are stacked within from the top.
        setSize(Configuration.width, 1610);
        shopLessImportTitle = new ShopLessImportTitle();
        shopLessImportTitle.setTitleName("SUPER BUNDLE");
        shopLessImportTitle.setPosition(getWidth() / 2, getHeight() - 32, Align.center);
        shopLessImportTitle.getColor().a=0;
        shopLessImportTitle.addAction(Actions.alpha(1,0.4f));
        addActor(shopLessImportTitle);

        // The first card's top edge sits 76 pixels below the group's top, leaving room for the
        // title.
        float stepY = getHeight()  - 76;

        for (int i = 0; i < shopUpLayout.length; i++) {
            shopUpLayout[i] = new ShopUpLayout(i + 3, listener);
            // Each card starts 500 pixels below its slot and moves up over 0.2 + i*0.07 seconds
            // (0.2 s for the first, 0.48 s for the fifth), so they settle in a cascade.
            shopUpLayout[i].setPosition(getWidth() / 2 - shopUpLayout[i].getWidth() / 2f, stepY- shopUpLayout[i].getHeight()-500);
            shopUpLayout[i].setParameter(storeDataArray.get(i));
            shopUpLayout[i].addAction(Actions.parallel(Actions.moveTo(getWidth() / 2f - shopUpLayout[i].getWidth() / 2, stepY-shopUpLayout[i].getHeight(),i*0.07f+0.2f,Interpolation.exp5Out)));
            addActor(shopUpLayout[i]);

            // The next slot begins 41 pixels below this card's bottom.
            stepY -= shopUpLayout[i].getHeight() + 41;
        }
        setPosition();
    }


    public interface ShopUpListener {
        boolean isGaming();

        void updateCoin(int coinNum);

        void coinAnim();
    }

    public void closeShopTopAnimation(float tx){
        shopLessImportTitle.addAction(Actions.alpha(0,tx));
        for (int i = 0; i < shopUpLayout.length; i++) {
            // The exit mirrors the entry: each card drops 500 pixels while fading out over the
            // same tx seconds as the title.
            shopUpLayout[i].addAction(Actions.parallel(Actions.moveTo(shopUpLayout[i].getX(),shopUpLayout[i].getY()-500,tx),Actions.alpha(0,tx)));
        }
    }

    public void setPosition() {
        // These offsets and the last card's scale are fixed per index, so they assume exactly five
        // cards in this order.
        shopUpLayout[0].setBigCoinAnimX(155.5f-4,75);
        shopUpLayout[1].setBigCoinAnimX(135.5f-4,75);
        shopUpLayout[2].setBigCoinAnimX(142.5f-4,75);
        shopUpLayout[3].setBigCoinAnimX(177.5f-4,65);
        shopUpLayout[4].setBigCoinAnimX(152.5f-4,68);
        shopUpLayout[4].setBigCoinAnimScale(0.95f);


    }
}
