/*
 * Turns a Spine skeleton into a scene2d actor. init loads the atlas at "<path>.atlas" through the
 * shared asset manager and reads the skeleton data from "<path>.json". Each draw then advances the
 * animation state by the frame time and renders through the shared SkeletonRenderer. The
 * constructor runs init, which creates the skeleton that draw and setPosition rely on. dispose
 * unloads the atlas.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zenrotor.word.MainGame;

public class ThemeSpineActor extends Actor {

    private TextureAtlas tAtlas;
    private SkeletonJson sJson;
    private SkeletonData sData;
    private AnimationStateData animData;
    private SkeletonRenderer renderer;
    private AnimationState state;
    private Skeleton skeleton;
    private float scale;
    Array<Animation> arrayList;
    /**
     * Kept so dispose can unload the same "<path>.atlas" that init loaded.
     */
    private String path;

    public ThemeSpineActor(float scale, String s) {
        this.scale = scale;
        this.path = s;
        renderer = MainGame.getRenderer();
        init(s);
    }

    public void init(String s) {
        // Loaded synchronously, so the atlas is ready for the SkeletonJson reader on the next
        // lines.
        MainGame.getAssetManager().load(s+".atlas",TextureAtlas.class);
        MainGame.getAssetManager().finishLoading();
        tAtlas = MainGame.getAssetManager().get(s+".atlas");
        sJson = new SkeletonJson(tAtlas);
        sJson.setScale(1);
        // The JSON is read straight from internal files on each call, not through the asset
        // manager.
        sData = sJson.readSkeletonData(Gdx.files.internal(s+".json"));
        animData = new AnimationStateData(sData);
        arrayList = sData.getAnimations();
        state = new AnimationState(animData);
        skeleton = new Skeleton(sData);
        // play every animation looping, each on its own track
        for (int i = 0;i < arrayList.size;i++)
            state.setAnimation(i, arrayList.get(i), true);
        skeleton.setPosition(0, 0);
    }

    public AnimationState getState() {
        return state;
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
    }

    /**
     * The atlas is unloaded only if it is still loaded, so a second call does nothing.
     */
    public void dispose() {
        if (MainGame.getAssetManager().isLoaded(path+".atlas"))
            MainGame.getAssetManager().unload(path+".atlas");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actor and parent alpha are combined, e.g. 0.5 * 0.8 = 0.4. That value scales the
        // skeleton alpha for this frame, and the old alpha is put back at the end so the fading
        // does not compound across frames.
        final float alpha = getColor().a * parentAlpha;
        final Color color = skeleton.getColor();
        final float oldAlpha = color.a;
        skeleton.getColor().a *= alpha;
        // Animation time advances only inside draw, so a hidden or undrawn actor's animation stays
        // paused.
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        // The batch's blend function is saved here and restored after rendering, so later draws in
        // the batch use the blend mode they had before.
        int src = batch.getBlendSrcFunc();
        int dest = batch.getBlendDstFunc();
        // A PolygonSpriteBatch goes to the renderer overload that takes that batch type.
        if (batch instanceof PolygonSpriteBatch){
            renderer.draw((PolygonSpriteBatch)batch, skeleton);
        }else {
            renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(src,dest);
        color.a = oldAlpha;
    }

    public void setTimeScale(float timeScl) {
        state.setTimeScale(timeScl);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Keeps the skeleton at the actor's position; only this two-argument setter updates it.
        skeleton.setPosition(x, y);
    }
}
