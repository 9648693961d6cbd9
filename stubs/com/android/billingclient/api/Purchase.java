package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's Purchase, which is not on Maven Central: a completed purchase
 * handed to Goods.onPurchaseSuccess.
 */
public class Purchase {
}
