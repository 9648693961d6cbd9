/*
 * Holds three short string prefixes as public constants.
 */
package com.zenrotor.word.constant;

public class ResPath {

    /*载入*/
    public static final String TABLE_PRE = "table";

    /*显示*/
    public static final String WORD_SHOW_PRE = "show";
    public static final String YD_TABLE_PRE = "yd";


}
