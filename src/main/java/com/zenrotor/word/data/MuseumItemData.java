/*
 * Holds one museum group: a category, a group name, two string lists (names and allName) and two
 * int display modes, showAll and showInit. The single-string setters for names and allName append
 * only values not already present. The array forms replace a list wholesale. getTotalNum reports
 * the size of allName, while the totalNum field is only written by constructors and setTotalNum.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.constant.Constant;

public class MuseumItemData {
    private int category;
    private String groupName;
    private Array<String> names = new Array<>();
    private Array<String> allName = new Array<>();
    /**
     * Defaults to Constant.MUSEUM_COUNTRY unless a constructor or setter replaces it; getType and
     * setType read and write this same field.
     */
    private int showAll = Constant.MUSEUM_COUNTRY;
    private int showInit = 0;

    private int totalNum;

    /**
     * Leaves names and allName as empty arrays and category at 0.
     */
    public MuseumItemData(int showInit, int showAll, String groupName) {
        this.showInit = showInit;
        this.showAll = showAll;
        this.groupName = groupName;
    }

    /**
     * Stores the caller's array by reference, so later setNames calls add into that same array.
     */
    public MuseumItemData(int totalNum, Array<String> names) {
        this.totalNum = totalNum;
        this.names = names;
    }

    public MuseumItemData(int totalNum, Array<String> names, int showAll) {
        this.totalNum = totalNum;
        this.names = names;
        this.showAll = showAll;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setType(int showAll) {
        this.showAll = showAll;
    }

    public int getType() {
        return showAll;
    }

    /**
     * Counts allName entries, so calling setAllName("a"), setAllName("a") and then setAllName("b")
     * gives 2, because the repeated "a" is skipped.
     */
    public int getTotalNum() {
        return allName.size;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public Array<String> getNames() {
        return names;
    }

    /**
     * contains with identity false compares by equals, so two equal strings are stored only once.
     */
    public void setNames(String names) {
        if(!this.names.contains(names, false)) {
            this.names.add(names);
        }
    }

    public Array<String> getAllName() {
        return allName;
    }

    public void setAllName(String names) {
        if(!this.allName.contains(names, false)) {
            this.allName.add(names);
        }
    }

    /**
     * Replaces the list by reference; later single-name setAllName calls append into the caller's
     * array.
     */
    public void setAllName(Array<String> names) {
        this.allName = names;
    }

    public int getShowAll() {
        return showAll;
    }

    public void setShowAll(int showAll) {
        this.showAll = showAll;
    }

    public int getShowInit() {
        return showInit;
    }

    public void setShowInit(int showInit) {
        this.showInit = showInit;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
