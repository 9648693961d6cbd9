/*
 * Two callbacks keyed by an int id, one taking a Runnable.
 */
package com.zenrotor.word.pay;

public interface AppStorePayListener {
  void billing(int id, Runnable success);

  void billingSuccess(int id, int num, int coin, int power, int freeTime, float price);
}
