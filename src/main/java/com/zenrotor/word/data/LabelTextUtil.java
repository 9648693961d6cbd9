/*
 * Routes text to one of two labels, a black one and a red one, adding a prefix to each value and
 * showing only the label chosen by setRed.
 */
package com.zenrotor.word.data;

import com.zenrotor.word.actor.label.Label3;

public class LabelTextUtil {
    private Label3 labelBlack, labelRed;
    private String prefix = "";
    private boolean isRed = false;
    private boolean isCanShowRed = true;

    /**
     * A null labelRed only clears isCanShowRed; setRed still dereferences it, so check
     * isCanShowRed before calling setRed.
     */
    public LabelTextUtil(Label3 labelBlack, Label3 labelRed, String preffix) {
        this.labelBlack = labelBlack;
        if (labelRed == null) {
            isCanShowRed = false;
        }

        this.labelRed = labelRed;

        this.prefix = preffix;
    }

    /**
     * Only the active label is written, so the hidden one keeps its older text; call setText again
     * after switching with setRed.
     */
    public void setText(String value) {
        if (isRed) {
            labelRed.setText(prefix + value);
        } else {
            labelBlack.setText(prefix + value);
        }
    }

    public void setRed(boolean isRed) {
        this.isRed = isRed;
        if (isRed) {
            labelRed.setVisible(true);
            labelBlack.setVisible(false);
        } else {
            labelRed.setVisible(false);
            labelBlack.setVisible(true);
        }
    }

    public boolean isCanShowRed() {
        return isCanShowRed;
    }
}
