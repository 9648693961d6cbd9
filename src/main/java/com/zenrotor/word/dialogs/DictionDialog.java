/*
 * Shows a DictionGroup for the given words above a 0.5-alpha layer that this class builds itself.
 * The layer is kept in its own private field, which hides the base dialog's layer field, and is
 * drawn by hand beneath the children. Closing shrinks the dialog and then removes it from its
 * parent.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.DictionGroup;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.utils.LayerUtils;

public class DictionDialog extends BaseDialog {
    private DictionGroup dictionGroup;
    private Actor layer;
    public DictionDialog(DialogListener dialogListener,String words){
        super(dialogListener);
        init(words);
        show();
    }

    public void init(String words){
        setSize(Configuration.width,Configuration.height);
        layer=LayerUtils.createLayer(0.5f);
        dictionGroup=new DictionGroup(words);
        dictionGroup.setOrigin(dictionGroup.getWidth()/2, dictionGroup.getHeight()/2);
        // Centred horizontally and then nudged 13.5 units to the right, with its bottom edge at
        // 24.5% of screen height.
        dictionGroup.setX(getWidth()/2 +13.5f , Align.center);
        dictionGroup.setY(Configuration.height*0.245f, Align.bottom);
        addActor(dictionGroup);
        setOrigin(Align.center);
    }
    @Override
    public void close() {
        addAction(Actions.sequence(
                Actions.scaleTo(0.2f,0.2f,0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // After the base close, remove() detaches the dialog from its parent,
                        // which CreditsDialog does not do.
                        DictionDialog.super.close();
                        remove();
                    }
                })));

    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        layer.draw(batch,parentAlpha);
        super.draw(batch, parentAlpha);
    }
}
