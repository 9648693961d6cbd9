/*
 * Scale factors for bitmap fonts, each equal to the size in its name divided by 50, so FONT_50 is
 * 1, FONT_25 is 0.5 and FONT_65 is 1.3.
 */
package com.zenrotor.word.constant;

public class FontScale {

    public static final float FONT_20 = 0.4f;
    public static final float FONT_23 = 0.46f;
    public static final float FONT_25 = 0.5f;
    public static final float FONT_26 = 0.52f;
    public static final float FONT_28 = 0.56f;
    public static final float FONT_30 = 0.6f;
    public static final float FONT_31 = 0.62f;
    public static final float FONT_32 = 0.64f;
    public static final float FONT_35 = 0.7f;
    public static final float FONT_36 = 0.72f;
    public static final float FONT_39 = 0.78f;
    public static final float FONT_40 = 0.8f;
    public static final float FONT_41 = 0.82f;
    public static final float FONT_45 = 0.9f;
    public static final float FONT_50 = 1f;
    public static final float FONT_51 = 1.02f;
    public static final float FONT_55 = 1.1f;
    public static final float FONT_65 = 1.3f;

}
