/*
 * Coin-only store product: on a successful purchase it reports the sale with zero counts for the
 * four named items, then grants its coin count through the shared pay listener on MainGame.
 * getCountry reads the activity's locale country.
 */
package com.zenrotor.word.goods;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.utils.DDNAManager;

public class ShopDownGoods extends Goods {

    private Activity mainActivity;

    private int coinNum;
    private float money;

    public ShopDownGoods(String s, Activity mainActivity, int coinNum ,float money) {
        super(s);
        this.mainActivity = mainActivity;
        this.coinNum = coinNum;
        this.money = money;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        //DDNA统计
        DDNAManager.shopTranstion(sku,"bulb",0,"spyglass",0,"shuffle",0,"rocket",0,coinNum,money);
        MainGame.appStorePayListener.billingSuccess(coinNum,0,0,0,0,money);
    }

    public String getCountry(){
        String countryStr = "No Search";
        // Any exception, such as a null activity, leaves the "No Search" fallback in place.
        try {
            countryStr   = mainActivity.getResources().getConfiguration().locale.getCountry();
        }catch (Exception e){
        }
        return countryStr;
    }


}
