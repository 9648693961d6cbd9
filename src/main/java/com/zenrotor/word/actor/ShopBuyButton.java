/*
 * A SpineButtonCommon built with a given skin, text and size, adding nothing.
 */
package com.zenrotor.word.actor;

public class ShopBuyButton extends SpineButtonCommon {

    public ShopBuyButton(String pName,String text,float width,float height) {
        super(pName,text,width,height);
    }
}
