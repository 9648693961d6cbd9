/*
 * Holds a theme's UI settings as strings (frame type, word and answer colours, answer light, coin
 * animation, bar type, set id). It also keeps a calendar Color and block colour ids split from one
 * "|"-joined string.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.graphics.Color;

//主题装饰表
public class ThemeUiData {
    private String FrameType;
    private String WordColor;
    private String answerColor;
    private String answerLight;
    private String coinAnim;
    private String[] blockColorId;
    private String barType;

    private String setId;

    public String getBarType() {
        return barType;
    }

    public void setBarType(String barType) {
        this.barType = barType;
    }

    public String getCoinAnim() {
        return coinAnim;
    }

    public void setCoinAnim(String coinAnim) {
        this.coinAnim = coinAnim;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    /**
     * Defaults to Color.WHITE. The setter leaves it unchanged for "-1"; otherwise it parses a hex
     * string with Color.valueOf, such as "FF8800".
     */
    private Color calenderColor = Color.WHITE;

    public Color getCalenderColor() {
        return calenderColor;
    }

    public void setCalenderColor(String calenderColor) {
        if(calenderColor.equals("-1")) {
            return;
        }
        this.calenderColor = Color.valueOf(calenderColor);
    }


    public String getFrameType() {
        return FrameType;
    }

    public void setFrameType(String frameType) {
        FrameType = frameType;
    }

    /**
     * Needs setBlockColorId to have run first and an index within range; after "a|b", only 0 and 1
     * are valid.
     */
    public String getBlockColorId(int index) {
        return blockColorId[index];
    }

    public void setBlockColorId(String blockColorId) {
        this.blockColorId = blockColorId.split("\\|");
    }

    public String getAnswerColor() {
        return answerColor;
    }

    public void setAnswerColor(String answerColor) {
        this.answerColor = answerColor;
    }

    public String getWordColor() {
        return WordColor;
    }

    public void setWordColor(String wordColor) {
        WordColor = wordColor;
    }

    public void setAnswerLight(String answerLight) {
        this.answerLight = answerLight;
    }

    public String getAnswerLight() {
        return answerLight;
    }
}
