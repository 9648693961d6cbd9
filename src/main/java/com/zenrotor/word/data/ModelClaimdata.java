/*
 * Plain value holder for a model's name, spine resource name, a claim-page flag and an integer
 * type.
 */
package com.zenrotor.word.data;

public class ModelClaimdata {
    private String modelName;
    private String modelSpine;
    /**
     * Both constructors overwrite this true initializer with their argument.
     */
    private boolean isClaimPage = true;
    private int type;
    /**
     * This form leaves type at 0, and with no setter, type cannot change after construction.
     */
    public ModelClaimdata(String modelName, String modelSpine,boolean isClaimPage){
        this.modelName = modelName;
        this.modelSpine = modelSpine;
        this.isClaimPage = isClaimPage;
    }
    public ModelClaimdata(String modelName, String modelSpine,boolean isClaimPage,int type){
        this.modelName = modelName;
        this.modelSpine = modelSpine;
        this.isClaimPage = isClaimPage;
        this.type = type;
    }
    public String getModelSpine() {
        return modelSpine;
    }

    public void setModelSpine(String modelSpine) {
        this.modelSpine = modelSpine;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getType() {
        return type;
    }

    public boolean isClaimPage() {
        return isClaimPage;
    }

    public void setClaimPage(boolean claimPage) {
        isClaimPage = claimPage;
    }
}
