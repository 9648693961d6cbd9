/*
 * Shows a rating dialog whose RateGroup sits centred horizontally with its bottom edge at 39% of
 * the screen height. The constructor builds the group and shows it at once. Only the dialog at
 * index 0 keeps and later closes the backing layer. cancel shrinks just the group, while close
 * shrinks the whole dialog before BaseDialog's close runs.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.RateGroup;
import com.zenrotor.word.dialogs.base.BaseDialog;

public class RateDialog extends BaseDialog {

    private RateGroup rateGroup;

    public RateDialog(DialogListener listener) {
        super(listener);

        init();
        show();
    }

    @Override
    public void setDialogIndex(int i) {
        super.setDialogIndex(i);
        // Any dialog not at index 0 hides its own backing layer.
        if (i != 0) showLayer(false,0);
    }

    public void init(){
        setSize(Configuration.width,Configuration.height);

        rateGroup = new RateGroup();
        rateGroup.setOrigin(rateGroup.getWidth() / 2, rateGroup.getHeight() / 2);
        rateGroup.setX(getWidth() / 2, Align.center);
        rateGroup.setY(Configuration.height * 0.39f, Align.bottom);
        addActor(rateGroup);
        setOrigin(Align.center);
    }

    public void cancel(){
        Action a = new SequenceAction(Actions.delay(0.1f),Actions.scaleTo(0.0f,0.0f,0.1f));
        rateGroup.addAction(a);
    }

    @Override
    public void close() {
        // The layer is closed only at index 0, matching setDialogIndex; the shrink runs first and
        // BaseDialog's close runs when it ends.
        if (dialogIndex == 0) closeLayer(0.1f);
        Action a = Actions.sequence(Actions.scaleTo(0.2f,0.2f,0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                RateDialog.super.close();
            }
        }));
        addAction(a);
    }
}
