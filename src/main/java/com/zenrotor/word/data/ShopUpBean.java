/*
 * Holds one shop entry: a coin amount and money as strings, and tip, search and upSetNum counts as
 * ints, with plain accessors.
 */
package com.zenrotor.word.data;

public class ShopUpBean {
    /**
     * Kept as text while the other counts are ints, so callers convert it before doing arithmetic.
     */
    private String coinNum;
    private int tipNum;
    private int searchNum;
    private int upSetNum;
    private String money;

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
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
}
