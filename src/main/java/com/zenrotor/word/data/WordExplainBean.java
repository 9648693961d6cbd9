package com.zenrotor.word.data;

/**
 * One definition shown in the dictionary popup.
 */
public class WordExplainBean {
    private String word;
    private String explain;

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
