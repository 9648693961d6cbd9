/*
 * Plain record for one exhibit: integer id, category, month and group, plus a name and a resource
 * string. Each field has a getter and setter with no validation, so unset ints read as zero and
 * unset strings as null.
 */
package com.zenrotor.word.data;

public class Exhibits {
    private int exhibitId;
    private String exhibitName;
    private String exhibitRes;
    /**
     * A single int value, not a collection, despite the plural name.
     */
    private int cateGories;
    private int month;
    private int group;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getExhibitId() {
        return exhibitId;
    }

    public void setExhibitId(int exhibitId) {
        this.exhibitId = exhibitId;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }

    public String getExhibitRes() {
        return exhibitRes;
    }

    public void setExhibitRes(String exhibitRes) {
        this.exhibitRes = exhibitRes;
    }

    public int getCateGories() {
        return cateGories;
    }

    public void setCateGories(int cateGories) {
        this.cateGories = cateGories;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
