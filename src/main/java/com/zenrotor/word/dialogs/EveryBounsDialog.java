/*
 * Builds a bonus-words dialog whose content depends on a listener. The constructor only calls
 * super. setListener stores the listener and then runs init() and show(), so nothing is built
 * until it is called, and each further call adds another group. The group gets the listener at
 * construction. Closing fades the private layer to transparent while the dialog shrinks, then
 * calls the base close.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.EveryBonusGroup;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.utils.LayerUtils;

public class EveryBounsDialog extends BaseDialog {
    private EveryBonusGroup baseGroup;
    private Actor layer;
    private EveryBounsListener listener;


    public EveryBounsDialog(DialogListener listener) {
        super(listener);
    }

    /**
     * A single-method interface, so a lambda can supply it; BonusDialog also uses it for
     * dictionary requests.
     */
    @FunctionalInterface
    public interface EveryBounsListener{
        void showDictionDialog(String words);
    }

    public void setListener(EveryBounsListener listener){
        this.listener=listener;
        init();
        show();
    }
    public void init() {
        setSize(Configuration.width,Configuration.height);
        layer= LayerUtils.createLayer(0.5f);
        baseGroup = new EveryBonusGroup(listener);
        baseGroup.setOrigin(baseGroup.getWidth()/2, baseGroup.getHeight()/2);
        // Subtracting half the group's width from half the dialog's width centres the group
        // horizontally.
        baseGroup.setX(getWidth()/2-baseGroup.getWidth()/2);
        baseGroup.setY(getHeight()/2, Align.center);
        addActor(baseGroup);
        setOrigin(Align.center);
    }
    @Override
    public void act(float delta) {
        // The layer is not a child, so it is acted by hand; without this, the fade started in
        // close() would never advance.
        super.act(delta);
        layer.act(delta);
    }

    @Override
    public void close() {
        layer.addAction(Actions.alpha(0,0.1f));
        addAction(Actions.sequence(
                Actions.scaleTo(0.2f,0.2f,0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        EveryBounsDialog.super.close();
                    }
                })));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        layer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }
}
