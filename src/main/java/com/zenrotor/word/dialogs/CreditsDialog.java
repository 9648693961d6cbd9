/*
 * Shows a CreditsGroup full-screen, centred horizontally with its bottom edge at 37.4% of screen
 * height. Closing shrinks the dialog to 0.2 scale over 0.1 s before the base close runs. Unlike
 * the other dialogs here, init runs before show().
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.CreditsGroup;
import com.zenrotor.word.dialogs.base.BaseDialog;

public class CreditsDialog extends BaseDialog {


    private CreditsGroup creditsGroup;

    public CreditsDialog(DialogListener listener){
        super(listener);
        init();
        show();
        showLayer(false,0);
    }


    public void init(){
        setSize(Configuration.width, Configuration.height);
        creditsGroup = new CreditsGroup();
        setOrigin(Align.center);
        creditsGroup.setX(getWidth()/2, Align.center);
        creditsGroup.setY(Configuration.height * 0.374f, Align.bottom);
        addActor(creditsGroup);
    }

    @Override
    public void close() {
        // The shrink uses the centre origin set in init, and the base close waits until the scale
        // action has finished.
        addAction(Actions.sequence(
                Actions.scaleTo(0.2f,0.2f,0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        CreditsDialog.super.close();
                    }
                })));
    }
}
