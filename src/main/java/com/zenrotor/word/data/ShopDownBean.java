/*
 * Holds a coin count and a money amount, both kept as strings, with plain getters and setters.
 */
package com.zenrotor.word.data;

public class ShopDownBean {
    private String coinCount;
    private String money;

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
