/*
 * Holds two string paths, a resource and an effect path, set and read through plain accessors with
 * no checks, so either stays null until set.
 */
package com.zenrotor.word.data;

public class ClickBean {
    private String resource;
    private String effectPath;

    public String getEffectPath() {
        return effectPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
