/*
 * Stores a theme's id, set id, unlock id, name and thumbnail string. Set id, unlock id and
 * thumbnail have getters, while theme id and name only have setters.
 */
package com.zenrotor.word.data;

public class ThemeData {
    private int themeId;
    private int setID;
    private int unlockID;
    //主题名称
    private String themeName;

    private String thumbnail;

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getUnlockID() {
        return unlockID;
    }

    public void setUnlockID(int unlockID) {
        this.unlockID = unlockID;
    }

    public int getSetID() {
        return setID;
    }

    public void setSetID(int setID) {
        this.setID = setID;
    }

}
