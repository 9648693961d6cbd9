/*
 * Holds the sku; onPurchaseSuccess has an empty body here.
 */
package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

/**
 * Stand-in for the maker's store library, which can't be had: one product by its sku. buy() starts
 * no payment and answers unpaid; a purchase completes only when a caller (a test) hands a Purchase
 * to onPurchaseSuccess.
 */
public class Goods {

    protected String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    /**
     * Asks the store for this product. There is no store here: nothing is paid and nothing is
     * credited.
     */
    public void buy() {
        System.out.println("Store stand-in: " + sku + " not paid");
    }

    public void onPurchaseSuccess(Purchase purchase) {
    }
}
