/*
 * Builds the shop's lower section: a "GREAT DEALS" title that fades in and seven ShopDownLayout
 * cards, three per row. Each card is filled from GameData.storeDatas entries 5 to 11 and given the
 * shared listener. closeShopDownAnimation slides everything 500 px down while fading it out.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.font.ShopLessImportTitle;
import com.zenrotor.word.data.GameData;

public class ShopDown extends Group {
    ShopDownLayout[] shopDownLayout;
    private ShopLessImportTitle shopLessImportTitle;
    private ShopDownListener shopDownListener;

    public ShopDown(ShopDownListener shopDownListener) {
        this.shopDownListener = shopDownListener;
        setSize(Configuration.width, 1055);
        init();
    }

    public void init() {

        shopLessImportTitle = new ShopLessImportTitle();
        shopLessImportTitle.setTitleName("GREAT DEALS");
        shopLessImportTitle.setPosition(getWidth() / 2, getHeight() - 36, Align.center);
        // Starts fully transparent and fades in over 0.4 s.
        shopLessImportTitle.getColor().a = 0;
        shopLessImportTitle.addAction(Actions.alpha(1, 0.4f));
        addActor(shopLessImportTitle);

        int row = 0;
        // Rows start 21 px below the title's bottom and move downward.
        float offsetY = shopLessImportTitle.getY() - 21;
        float offsetX = 18;

        shopDownLayout = new ShopDownLayout[7];
        // Each card moves x right by its width plus 27 px. After every third card, x resets to 18
        // and y drops by the card height plus 19, so cards 0-2, 3-5 and 6 form three rows.
        for (int i = 0; i < 7; i++) {
            row++;
            shopDownLayout[i] = new ShopDownLayout(i,shopDownListener);
            shopDownLayout[i].setPosition(offsetX, offsetY - shopDownLayout[i].getHeight());
            offsetX = shopDownLayout[i].getWidth() + offsetX + 27f;
            // Card i reads store entry 5 + i, so storeDatas needs at least 12 entries.
            shopDownLayout[i].setParameter(GameData.storeDatas.get(5 + i));
            addActor(shopDownLayout[i]);
            if (row == 3) {
                row = 0;
                offsetX = 18;
                offsetY = offsetY - shopDownLayout[i].getHeight() - 19;
            }
        }
        shopDownLayout[3].setCoinScale(0.9f);
        shopDownLayout[4].setCoinScale(0.9f);
        shopDownLayout[5].setCoinScale(0.9f);
        shopDownLayout[6].setCoinScale(0.88f);
    }

    public void closeShopDownAnimation(float time) {
        shopLessImportTitle.addAction(Actions.alpha(0, time));
        // The two title actions are added separately, so they run at the same time.
        shopLessImportTitle.addAction(Actions.moveTo(shopLessImportTitle.getX(), shopLessImportTitle.getY() - 500, time));
        for (int i = 0; i < shopDownLayout.length; i++) {
            // Targets are taken from positions at call time, so calling again mid-animation moves
            // a further 500 px from wherever each card is.
            shopDownLayout[i].addAction(Actions.parallel(Actions.moveTo(shopDownLayout[i].getX(), shopDownLayout[i].getY() - 500, time),
                    Actions.alpha(0, time)));
        }
    }

    public interface ShopDownListener {

        boolean isGaming();
        void coinAni();
        void updateCoin(int diff);
    }
}
