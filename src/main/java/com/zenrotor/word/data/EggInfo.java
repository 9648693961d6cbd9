package com.zenrotor.word.data;

/**
 * One golden-egg entry.
 */
public class EggInfo {
}
