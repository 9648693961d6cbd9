/*
 * Scene2d actor that plays a Spine skeleton whose SkeletonData comes from path + ".json" through
 * the shared asset manager. The data is loaded synchronously on first use, optionally with a named
 * atlas. Each actor builds its own Skeleton and AnimationState over the shared data and renders
 * with the game-wide SkeletonRenderer. Position plus an offset goes to the skeleton, while scale
 * and rotation go to the root bone. The animation advances inside draw, by the frame delta, rather
 * than in act.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.spine.spine.SkeletonDataLoader;

public class SpineActor extends Actor {
    protected Skeleton skeleton;
    private AnimationStateData animData;
    private SkeletonRenderer renderer;
    private AnimationState state;
    private String path;
    private boolean customize = true;
    /**
     * The root bone's scale from the data, captured in init and multiplied by the actor scale in
     * draw.
     */
    private float rootBoneScaleX, rootBoneScaleY;
    /**
     * Added to the actor position when it changes; setSpineOffset alone moves nothing until the
     * next position change.
     */
    private float offsetY, offsetX;

    public SpineActor(String path) {
        this.path = path;
        renderer = MainGame.getRenderer();
        if (!MainGame.getAssetManager().isLoaded(path + ".json")) {
            MainGame.getAssetManager().load(path + ".json", SkeletonData.class);
            MainGame.getAssetManager().finishLoading();
        }
        init(path);
    }

    public SpineActor(String path, String atlasfile) {
        this.path = path;
        renderer = MainGame.getRenderer();
        if (!MainGame.getAssetManager().isLoaded(path + ".json")) {
            SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter();
            parameter.atlasfile = atlasfile;
            MainGame.getAssetManager().load(path + ".json", SkeletonData.class, parameter);
            MainGame.getAssetManager().finishLoading();
        }
        init(path);
    }

    public void init(String path) {
        SkeletonData data = MainGame.getAssetManager().get(path + ".json");
        skeleton = new Skeleton(data);
        animData = new AnimationStateData(data);
        state = new AnimationState(animData);
        setPosition(0, 0);
        rootBoneScaleX = skeleton.getRootBone().getScaleX();
        rootBoneScaleY = skeleton.getRootBone().getScaleY();
    }

    public void setAnimation(String animation_name, boolean flag) {
        // Clearing first drops every listener on the state, including any registered by other
        // callers, before the new animation starts on track 0.
        getAnimaState().clearListeners();
        state.setAnimation(0, animation_name, flag);
    }

    public void setSpineOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        // With customize on, draw overwrites this each frame with the stored root scale times the
        // actor scale. A root scale of 0.5 with setScale(2) draws at 1.0.
        skeleton.getRootBone().setScale(scaleXY);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        skeleton.setPosition(getX() + offsetX, getY() + offsetY);
    }

    @Override
    public void setRotation(float degrees) {
        skeleton.getRootBone().setRotation(degrees);
        super.setRotation(degrees);
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
    }

    public void dispose() {
        // The shared data is unloaded only on poor devices; otherwise it stays cached for the next
        // actor with this path. Either way, the actor leaves its parent.
        if (Configuration.device_state == Configuration.DeviceState.poor) {
            if (MainGame.getAssetManager().isLoaded(path + ".json")) {
                MainGame.getAssetManager().unload(path + ".json");
            }
        }
        this.remove();
    }

    @Override
    public void addAction(Action action) {
        super.addAction(action);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = getColor().a * parentAlpha; //混合透明度
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // The actor and parent alpha are multiplied in for this draw and restored at the end.
        // Skeleton alpha 1, actor alpha 0.5 and parent 0.8 draw at 0.4, then return to 1.
        skeleton.getColor().a *= alpha;
        if (customize) {
            skeleton.getRootBone().setScale(rootBoneScaleX * getScaleX(), rootBoneScaleY * getScaleY());
        }
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        // The renderer may switch blend modes per slot, so the batch blend function is saved here
        // and restored afterwards for later actors.
        int currentSrcBlend = batch.getBlendSrcFunc();
        int currentDstBlend = batch.getBlendDstFunc();
        super.draw(batch, parentAlpha);
        // A PolygonSpriteBatch takes the polygon draw path; any other Batch uses the plain one.
        if (batch instanceof PolygonSpriteBatch) {
            renderer.draw((PolygonSpriteBatch) batch, skeleton);
        } else {
            renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(currentSrcBlend, currentDstBlend);
        color.a = oldAlpha;
    }



    @Override
    public Stage getStage() {
        return super.getStage();
    }



    public AnimationState getAnimaState() {
        return state;
    }

    public SkeletonData getsData() {
        return skeleton.getData();
    }

    public void setCustomizeScale(boolean customize) {
        this.customize = customize;
    }

    public void setTimeScale(float v) {
        state.setTimeScale(v);
    }

    public void setSpineSize(float width, float height) {
        // Scales relative to 720 by 1280: a width of 360 and height of 640 give 0.5 on each axis.
        setScaleX(width / 720.0f);
        setScaleY(height / 1280.0f);
    }
}
