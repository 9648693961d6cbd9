/*
 * Loads a Spine skeleton from path.atlas and path.json and draws it straight to the screen with
 * its own PolygonSpriteBatch, outside any stage. init builds the atlas, JSON reader, skeleton
 * data, animation state and skeleton once. Callers then pick a skin and animation, set locationX
 * and locationY, and call update every frame. update advances the animation by the frame delta and
 * renders it. Skins are looked up by a number turned into a name.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;

public class OtherSpineAndSkin {
    // Declare the necessary stuff
    private SkeletonData sData;
    private SkeletonRenderer renderer;
    private SkeletonJson sJson;
    private PolygonSpriteBatch polygonBatch;
    private AnimationStateData animData;
    private TextureAtlas tAtlas;
    private AnimationState state;
    private Skeleton skeleton;
    private Skin skin;
    private float scale;
    private boolean flag;

    // This is to save the position of the animation on screen
    private float locationY = 0;
    private float locationX = 0;
    Array<Animation> arrayList;

    public OtherSpineAndSkin(float scale, String path) {
        this.scale = scale;
        // Now, init the objects
        init(path);
    }

    public void init(String path) {
        tAtlas = new TextureAtlas(Gdx.files.internal(path + ".atlas"));
        sJson = new SkeletonJson(tAtlas);
        // The scale is applied while reading, so the loaded data already includes it; changing
        // scale afterwards has no effect unless init runs again.
        sJson.setScale(scale);

        sData = sJson.readSkeletonData(Gdx.files.internal(path + ".json"));

        animData = new AnimationStateData(sData);

        arrayList = sData.getAnimations();
        state = new AnimationState(animData);

        skeleton = new Skeleton(sData);

        polygonBatch = new PolygonSpriteBatch();
        renderer = new SkeletonRenderer();

        polygonBatch = new PolygonSpriteBatch();
        // If any animation is not named loading, track 0 loops the first animation in the list.
        // With no animations, or all of them named loading, no track is set.
        for (int i = 0; i < arrayList.size; i++) {
            if (!arrayList.get(i).toString().equals("loading")) {
                state.setAnimation(0, arrayList.get(0), true);
            }
        }
    }

    // This is to set the skin
    public void setBallIndex(int index) {
        // The index becomes the skin name; for example, 2 looks up skin "2".
        skeleton.setSkin(sData.findSkin("" + index));
    }

    public AnimationState getState() {
        return state;
    }

    public void setAnimIndex(int index1, int index2, boolean b) {
        // index1 is the track, index2 the position in the data's animation list, and b whether the
        // animation loops.
        state.setAnimation(index1, arrayList.get(index2), b);
    }

    public SkeletonJson getsJson() {
        return sJson;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setLocationY(float locationY) {
        this.locationY = locationY;
    }

    public void setLocationX(float locationX) {
        this.locationX = locationX;
    }

    public float getHeight() {
        return sData.getHeight();
    }

    public float getWidth() {
        return sData.getWidth();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public float getLocationY() {
        return locationY;
    }

    public float getLocationX() {
        return locationX;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    // The render method
    public void update() {
        // Update the animation state, apply it to the skeleton and draw it.
        skeleton.setPosition(locationX, locationY);

        // The state advances, is applied to the bones, and world transforms are computed before
        // drawing, so the render shows this frame's pose.
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        polygonBatch.begin();
        renderer.draw(polygonBatch, skeleton);
        polygonBatch.end();
    }

    public void dispose() {
    }
}
