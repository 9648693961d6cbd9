/*
 * Both methods only print a line; billing never runs success.
 */
package com.zenrotor.word.stub;

import com.zenrotor.word.pay.AppStorePayListener;

/**
 * Stand-in for the app store on the desktop, where nothing can be bought: every purchase answers
 * unpaid, so its success is never run.
 */
public class StorePayStandIn implements AppStorePayListener {

    @Override
    public void billing(int id, Runnable success) {
        System.out.println("Store stand-in: goods " + id + " not paid");
    }

    @Override
    public void billingSuccess(int coin, int hint, int search, int shuffle, int rocket, float price) {
        System.out.println("Store stand-in: no payment can succeed here");
    }
}
