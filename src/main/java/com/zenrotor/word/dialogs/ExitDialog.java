/*
 * Exit confirmation dialog: the constructor builds an ExitGroup near the vertical middle of the
 * screen and shows it at once. Only the dialog at index 0 shows or closes the dimming layer.
 * close() shrinks the dialog for 0.1 s first, so the base close runs from the action's runnable.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.ExitGroup;
import com.zenrotor.word.dialogs.base.BaseDialog;

public class ExitDialog extends BaseDialog {

    private ExitGroup exitGroup;

    public ExitDialog(DialogListener listener) {
        super(listener);
        init();
        show();
    }

    @Override
    public void setDialogIndex(int dialogIndex) {
        super.setDialogIndex(dialogIndex);
        if (dialogIndex == 0) {
            showLayer(true, 0.2f);
        } else {
            showLayer(false, 0);
        }
    }

    public void init() {
        setSize(Configuration.width, Configuration.height);
        exitGroup = new ExitGroup();
        exitGroup.setScale(1f);
        exitGroup.setOrigin(exitGroup.getWidth() / 2, exitGroup.getHeight() / 2);
        // Centred horizontally, with the bottom edge at 39% of screen height.
        exitGroup.setX(getWidth() / 2 - exitGroup.getWidth() / 2);
        exitGroup.setY(Configuration.height * .39f, Align.bottomLeft);
        addActor(exitGroup);
        setOrigin(Align.center);
    }

    @Override
    public void close() {
        if (dialogIndex == 0) {
            closeLayer(0.1f);
        }
        // After the shrink, the runnable stops if the dialog has left the stage, otherwise removes
        // any actor named back_sha, then calls BaseDialog.close() through ExitDialog.super so this
        // override is not re-entered.
        addAction(Actions.sequence(
                Actions.scaleTo(0.2f, 0.2f, 0.1f)
                , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(getStage()==null||getStage().getRoot()==null){
                            return;
                        }
                    if(getStage().getRoot().findActor("back_sha")!=null){
                    getStage().getRoot().findActor("back_sha").remove();
                    }
                    ExitDialog.super.close();
                    exitGroup.close();
                }
            })
        ));
    }

}
