/*
 * Bundle store product holding coins, four item counts and a price. On purchase success it reports
 * the sale with each item count under its label, then passes the same counts, in the same order,
 * to the pay listener on MainGame.
 */
package com.zenrotor.word.goods;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.utils.DDNAManager;

public class ShopTopGoods extends Goods {

    private Activity mainActivity;

    private int coinNum;
    private int hitNum;
    private int searchNum;
    private int shuffleNum;
    private int rocketNum;
    private float money;

    public ShopTopGoods(String s, Activity mainActivity, int coinNum,int hitNum,int searchNum,int shuffleNum,int rocketNum ,float money) {
        super(s);
        this.mainActivity = mainActivity;
        this.coinNum = coinNum;
        this.hitNum = hitNum;
        this.searchNum = searchNum;
        this.shuffleNum = shuffleNum;
        this.rocketNum = rocketNum;
        this.money = money;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        //DDNA统计
        DDNAManager.shopTranstion(sku,"bulb",hitNum,"spyglass",searchNum,"shuffle",shuffleNum,"rocket",rocketNum,coinNum,money);
        MainGame.appStorePayListener.billingSuccess(coinNum,hitNum,searchNum,shuffleNum,rocketNum,money);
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
