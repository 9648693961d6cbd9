/*
 * Pairs an int reward type with a reward name; both are set in the constructor and can be changed
 * later through setters.
 */
package com.zenrotor.word.data;

public class ReWardData {
    private int type;
    private String reWardName;

    public ReWardData(int type, String reWardName) {
        this.type = type;
        this.reWardName = reWardName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReWardName() {
        return reWardName;
    }

    public void setReWardName(String reWardName) {
        this.reWardName = reWardName;
    }
}
