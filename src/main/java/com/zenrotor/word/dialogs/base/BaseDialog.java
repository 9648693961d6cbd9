/*
 * Base Group for dialogs: it keeps a list of DialogListeners starting with the constructor's, an
 * optional dimming layer image, scale-in show and scale-out hide animations, and a close that
 * removes the dialog and notifies every listener. The layer is not a child; act and draw handle it
 * by hand, and only while showLayer is true.
 */
package com.zenrotor.word.dialogs.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class BaseDialog extends Group {
    protected Image layer;
    /**
     * Index 0 is always the constructor's listener, which subclasses use for screen lookups and
     * for opening further dialogs.
     */
    protected Array<DialogListener> dialogListeners;

    boolean showLayer = false;
    protected float layerAlpha = .3f;
    protected int dialogIndex;

    public BaseDialog(DialogListener listener) {
        dialogListeners = new Array<>();
        dialogListeners.add(listener);
    }

    /**
     * Each call replaces the layer with a new one; isShow decides whether act and draw use it, and
     * with action the alpha goes from 0 up to layerAlpha (0.3 by default) over time.
     */
    public void showLayer(boolean action, float time, boolean isShow) {
        showLayer = isShow;
        layer = LayerUtils.createLayer();
        layer.setColor(0, 0, 0, layerAlpha);
        if (action) {
            layer.getColor().a = 0;
            layer.addAction(Actions.alpha(layerAlpha, time));
        }
    }

    public void showLayer(boolean action, float time) {
        showLayer(action, time, true);
    }

    /**
     * Only fades the layer; showLayer stays true, so it is still acted and drawn at alpha 0.
     */
    public void closeLayer(float time) {
        if (layer != null) {
            layer.addAction(Actions.alpha(0, time));
        }
    }

    public void setDialogIndex(int dialogIndex) {
        this.dialogIndex = dialogIndex;
    }

    public Image getLayer() {return layer;}

    /**
     * Scales from 0 to 1 over 0.2 s and only then resumes input, which pairs with a pause made
     * before the dialog opens.
     */
    protected void show() {
        setScale(0f);
        addAction(new SequenceAction(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                //设置输入模式到舞台，处理回调，和界面效果分离
                MainGame.resumeInputProcessor();
            }
        })));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // When showLayer is true, layer is set, because the only assignment of true also creates
        // the layer.
        if (showLayer) { layer.act(delta);}
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn before the children and before this group's transform is applied, so it sits
        // beneath the dialog and ignores its scale.
        if (showLayer) { layer.draw(batch, parentAlpha);}
        super.draw(batch, parentAlpha);
    }

    @Override
    public boolean addListener(EventListener listener) {
        return super.addListener(listener);
    }

    /**
     * Shrinks to 0.2 over 0.1 s, then removes the dialog; unlike close, no listener is notified.
     */
    protected void hide() {
        addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    /**
     * The banner comes back once more than BANNER_LEVEL levels are passed; the dialog is removed
     * first, then every listener is told, in the order they were added.
     */
    public void close() {
        //通过指定关卡后重新显示banner
        if (PreferenceUtils.levelPassed > Constant.BANNER_LEVEL) {
            MainGame.launcherListener.showBanner(true);
        }
        this.remove();
        for (DialogListener listener : dialogListeners) {
            listener.closed(this);
        }
    }

    public void addDialogListener(DialogListener listener) {
        // Compares by identity, so the same listener object is never added twice.
        if (!dialogListeners.contains(listener, true)) {
            dialogListeners.add(listener);
        }
    }


    public static interface DialogListener {
        void closed(BaseDialog dialog);

        BaseDialog showDialog(Class clazz);

        BaseDialog showDialog(Class clazz, Class fromDialog, Object data);

        BaseScreen getScreen();
    }

    /**
     * No-op host; its null screen makes the ShopDialog isGaming checks return false.
     */
    public static class DialogAdapter implements DialogListener {

        @Override
        public void closed(BaseDialog dialog) {
        }

        @Override
        public BaseDialog showDialog(Class clazz) {
            return null;
        }

        @Override
        public BaseDialog showDialog(Class clazz, Class fromDialog, Object data) {
            return null;
        }

        @Override
        public BaseScreen getScreen() {
            return null;
        }
    }
}
