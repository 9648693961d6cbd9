package com.zenrotor.word.constant;

/**
 * The last constant, other, covers any station outside the four directions.
 */
public enum DirectionStation {
    leftToRight,///从左向右的横向station
    rightToLeft,///从右向左的横向station
    downToUp,///从下向上的station
    UpToDown,///从上向下的station
    other///其他
}
