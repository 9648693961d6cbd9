/*
 * Describes a store bundle: counts of coins, tips, searches, upgrade items and fire items, plus a
 * money string, youhui and a bundle type. setGoods fills the counts from one encoded string. It
 * routes each item through setData by its numeric id.
 */
package com.zenrotor.word.data;

import com.zenrotor.word.utils.ConvertUtil;

public class StoreData {
    private int coinNum;
    private int tipNum;
    private int searchNum;
    private int upSetNum;
    private int fireNum;
    private String money;
    private int youhui;
    private int bundleType;

    public int getFireNum() {
        return fireNum;
    }

    public void setFireNum(int fireNum) {
        this.fireNum = fireNum;
    }

    public int getYouhui() {
        return youhui;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getTipNum() {
        return tipNum;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(int searchNum) {
        this.searchNum = searchNum;
    }

    public int getUpSetNum() {
        return upSetNum;
    }

    public void setUpSetNum(int upSetNum) {
        this.upSetNum = upSetNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Items are separated by "|" and written as "id$count"; e.g. "1$3|4$100" sets searchNum to 3
     * and coinNum to 100. Every item needs a "$", since temp2[1] is read unconditionally;
     * convertToInt is given -1 for the id and 0 for the count as fallbacks.
     */
    public void setGoods(String goods) {
        String[] temp = goods.split("\\|");

        for(int i = 0;i < temp.length; i++) {
            String[] temp2 = temp[i].split("\\$");
            setData(ConvertUtil.convertToInt(temp2[0], -1), ConvertUtil.convertToInt(temp2[1], 0));
        }
    }

    /**
     * Ids 1 to 5 map to search, tip, upgrade, coin and fire counts. Any other id, including the -1
     * fallback, is ignored. A repeated id overwrites the earlier count.
     */
    private void setData(int goodID, int count) {
        switch (goodID) {
            case 1://搜索
                setSearchNum(count);
                break;
            case 2://提示
                setTipNum(count);
                break;
            case 3://升级券
                setUpSetNum(count);
                break;
            case 4://金币
                setCoinNum(count);
                break;
            case 5:
                setFireNum(count);
                break;
        }
    }

    public int getBundleType() {
        return bundleType;
    }

    public void setBundleType(int bundleType) {
        this.bundleType = bundleType;
    }
}
