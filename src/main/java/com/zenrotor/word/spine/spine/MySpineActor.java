/*
 * Draws a Spine skeleton as a scene2d actor, advancing its animation each frame, and turns touches
 * on chosen bones into per-bone click callbacks. Touch handling has two steps: hit tests the
 * registered bones' region attachments against the touch point and stores the matching index in
 * focusBoneIndex, then the one actor-level listener forwards clicked, touchDown and touchUp to the
 * bone listener at that index. draw applies the actor's scale to the root bone, centers the
 * skeleton in the actor's bounds and can clip the drawing to them.
 */
package com.zenrotor.word.spine.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.zenrotor.word.MainGame;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpineActor extends Actor {


    /**
     * Kept parallel to boneClick: index i of both lists belongs to the same bone name, so entries
     * are added and cleared together.
     */
    private ArrayList<ClickListener> boneClickListeners = new ArrayList<>();
    private ArrayList<String> boneClick = new ArrayList<>();
    /**
     * Optional hit-box enlargement factor per bone name; bones without an entry are tested against
     * their unscaled bounding box.
     */
    private HashMap<String, Vector2> boneTouchScale = new HashMap<>();

    /**
     * Scratch buffer for the four x,y corners of a region attachment, reused by every hit test.
     */
    private float[] vertices = new float[8];
    private Rectangle boundBox = new Rectangle();
    /**
     * Index into boneClick of the bone found by the last hit call, or -1 when that call matched no
     * bone.
     */
    private int focusBoneIndex = -1;

    /**
     * The one listener every constructor registers; it dispatches by focusBoneIndex, so each touch
     * reaches at most one bone listener.
     */
    private ClickListener xClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener clickListener = boneClickListeners.get(focusBoneIndex);
                if (clickListener != null) {
                    clickListener.clicked(event, x, y);
                }

            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // Returning true claims the touch so this actor also gets the following touchUp; with
            // no focused bone the touch is declined.
            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener clickListener = boneClickListeners.get(focusBoneIndex);
                if (clickListener != null) {
                    clickListener.touchDown(event, x, y, pointer, button);
                }
                return true;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener clickListener = boneClickListeners.get(focusBoneIndex);
                if (clickListener != null) {
                    clickListener.touchUp(event, x, y, pointer, button);
                }

            }
        }
    };

    /**
     * Loads "<name>.json" through the shared asset manager if it isn't loaded yet; finishLoading
     * blocks until loading is done.
     */
    public MySpineActor(String name) {
        /*********************************** Load SkeletonData ***********************************/
        if (!MainGame.getAssetManager().isLoaded(name + ".json")) {
            MainGame.getAssetManager().load(name + ".json", SkeletonData.class);
            MainGame.getAssetManager().finishLoading();
        }

        SkeletonData skeletonData = MainGame.getAssetManager().get(name + ".json");

                /*********************************** SkeletonRenderer ***********************************/
        renderer = MainGame.getRenderer();

        /*********************************** Skeleton ***********************************/

        skeleton = new Skeleton(skeletonData);


        /*********************************** AnimationStateData: 动画管理类，混合 ***********************************/

        state = new AnimationState(new AnimationStateData(skeletonData));
        addListener(xClickListener);
        // The setup-pose root scale is stored so draw can multiply it by the actor's scale each
        // frame instead of compounding it.
        rootBoneScaleX = skeleton.getRootBone().getScaleX();
        rootBoneScaleY = skeleton.getRootBone().getScaleY();
    }

    public MySpineActor(SkeletonRenderer renderer, SkeletonData skeletonData) {

        this.renderer = renderer;

        skeleton = new Skeleton(skeletonData);


        /*********************************** AnimationStateData: 动画管理类 ***********************************/

        state = new AnimationState(new AnimationStateData(skeletonData));
        addListener(xClickListener);
        rootBoneScaleX = skeleton.getRootBone().getScaleX();
        rootBoneScaleY = skeleton.getRootBone().getScaleY();
    }

    /**
     * Uses the given skeleton and state as they are, so anything else holding them sees the same
     * pose and tracks.
     */
    public MySpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {


        this.renderer = renderer;

        this.skeleton = skeleton;

        this.state = state;

        addListener(xClickListener);
        rootBoneScaleX = skeleton.getRootBone().getScaleX();
        rootBoneScaleY = skeleton.getRootBone().getScaleY();
    }

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus mySpineStatus) {

        this.renderer = renderer;

        this.skeleton = mySpineStatus.skeleton;

        this.state = mySpineStatus.animationState;

        addListener(xClickListener);
        rootBoneScaleX = skeleton.getRootBone().getScaleX();
        rootBoneScaleY = skeleton.getRootBone().getScaleY();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // draw moves the skeleton to the actor's center, so this position lasts only until the
        // next draw.
        skeleton.setPosition(getX(), getY());
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * The first registration of a bone name wins; later calls for that name are ignored, including
     * their scale.
     */
    public void addBoneClickListener(String bone, Vector2 enlargeTouchScale, ClickListener clickListener) {
        for (int i = 0; i < boneClick.size(); i++) {
            if (boneClick.get(i).equals(bone)) {
                return;
            }
        }
        boneTouchScale.put(bone, enlargeTouchScale);
        boneClick.add(bone);
        boneClickListeners.add(clickListener);
    }

    /**
     * Same as the overload above, but the bone is hit-tested without enlargement.
     */
    public void addBoneClickListener(String bone, ClickListener clickListener) {
        for (int i = 0; i < boneClick.size(); i++) {
            if (boneClick.get(i).equals(bone)) {
                return;
            }
        }
        boneClick.add(bone);
        boneClickListeners.add(clickListener);
    }

    public void clearBoneClickListeners() {
        boneClick.clear();
        boneClickListeners.clear();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        Bone bone;
        RegionAttachment attachment = null;

        Array<Slot> slots = skeleton.getSlots();
        // Reset first so a miss leaves no stale focus from an earlier touch.
        focusBoneIndex = -1;

        String s;
        Slot slot;
        // Bones are tested in registration order and the first box containing the point wins, so
        // where boxes overlap, the bone registered first takes the touch.
        for (int i = 0; i < boneClick.size(); i++) {
            s = boneClick.get(i);
            bone = skeleton.findBone(s);
            attachment = null;
            // only the first slot of the bone that has an attachment is considered
            for (int i1 = 0; i1 < slots.size; i1++) {
                slot = slots.get(i1);
                if (slot.getBone() == bone && slot.getAttachment() != null) {
                    // A first attachment of another kind still ends the search, leaving attachment
                    // null, so that bone cannot be hit.
                    if (slot.getAttachment() instanceof RegionAttachment) {
                        attachment = (RegionAttachment) slot.getAttachment();
                    }
                    break;
                }
            }
            if (attachment != null) {
                // Offset 0 and stride 2 write the corners as packed x,y pairs into vertices.
                attachment.computeWorldVertices(bone, vertices, 0, 2);
                getBoundingRectangle(vertices, boundBox);
                // Subtracting the actor's position turns the world box into actor-local
                // coordinates, which hit receives.
                boundBox.x -= getX();
                boundBox.y -= getY();
                if (boneTouchScale.containsKey(s)) {
                    Vector2 scaleTemp = boneTouchScale.get(s);
                    float width = scaleTemp.x * boundBox.getWidth();
                    float height = scaleTemp.y * boundBox.getHeight();
                    // Grows the box evenly around its center, e.g. a 40x20 box at (10,10) with
                    // scale (1.5,2) becomes 60x40 at (0,0).
                    boundBox.set(boundBox.x - (width - boundBox.getWidth()) / 2, boundBox.y - (height - boundBox.getHeight()) / 2, width, height);
                }
                if (boundBox.contains(touchTemp.set(x, y))) {
                    focusBoneIndex = i;
                    return this;
                }
            }
        }
        // Falls back to the default bounds test; a touch accepted there leaves focusBoneIndex at
        // -1, so the listener forwards nothing.
        return super.hit(x, y, touchable);
    }

    /**
     * Computes the axis-aligned bounds of packed x,y pairs and needs at least one pair, e.g.
     * (0,0),(4,1),(2,5) gives x 0, y 0, width 4, height 5.
     */
    public static void getBoundingRectangle(float[] vertices, Rectangle output) {
        float minx = vertices[0], miny = vertices[1];
        float maxx = vertices[0], maxy = vertices[1];
        for (int i = 2, n = vertices.length; i < n; i += 2) {
            if (minx > vertices[i]) {
                minx = vertices[i];
            }
            if (miny > vertices[i + 1]) {
                miny = vertices[i + 1];
            }
            if (maxx < vertices[i]) {
                maxx = vertices[i];
            }
            if (maxy < vertices[i + 1]) {
                maxy = vertices[i + 1];
            }
        }
        output.x = minx;
        output.y = miny;
        output.width = maxx - minx;
        output.height = maxy - miny;
    }


    protected SkeletonRenderer renderer;
    private float rootBoneScaleX, rootBoneScaleY;

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Alpha is scaled by the parent's only for this draw and restored at the end, so it does
        // not shrink further each frame.
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        color.a *= parentAlpha;

        /*********************************** Renderer ***********************************/

        int oldBlendDstFunc = batch.getBlendDstFunc();
        // The blend function is saved because the renderer can switch blend modes per slot, and it
        // is restored after drawing for whatever the batch draws next.
        int oldBlendSrcFunc = batch.getBlendSrcFunc();

        // The animation advances by the frame delta inside draw, so it only runs while the actor
        // is drawn.
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);

        // Rebuilt from the stored setup scale each frame: with a root scale of 1 and an actor
        // scale of 0.5, the root stays at 0.5 instead of halving every frame.
        skeleton.getRootBone().setScale(rootBoneScaleX * getScaleX(), rootBoneScaleY * getScaleY());
        // The skeleton origin sits at the actor's center, and hit tests use the pose computed
        // here.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        skeleton.updateWorldTransform();
        if (clip) {
            // Flushing before clipBegin keeps earlier batched sprites outside the scissor, and
            // flushing before clipEnd draws the skeleton inside it; if clipBegin returns false,
            // nothing is drawn.
            batch.flush();
            if (clipBegin()) {
                // A PolygonSpriteBatch gets the polygon overload of the renderer's draw method.
                if (batch instanceof PolygonSpriteBatch)
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                else
                    renderer.draw(batch, skeleton);
                batch.flush();
                clipEnd();
            }
        } else {
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            else
                renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(oldBlendSrcFunc, oldBlendDstFunc);
        color.a = oldAlpha;


    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * The stored root scale still comes from the skeleton given to the constructor.
     */
    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    protected Skeleton skeleton;
    protected AnimationState state;
    /**
     * Reusable point for the containment test in hit.
     */
    public Vector2 touchTemp = new Vector2();

    public void setAnimation(String animationName) {
        setAnimation(animationName, true, 0);
    }

    public void setAnimation(String animationName, boolean loop) {
        setAnimation(animationName, loop, 0);
    }

    public void setAnimation(String animationName, boolean loop, int trackIndex) {
        // Bones return to the setup pose first, so bones keyed only by the previous animation
        // don't keep its pose.
        skeleton.setBonesToSetupPose();
        state.setAnimation(trackIndex, animationName, loop);
    }

    /**
     * When true, draw clips the skeleton to the actor's bounds.
     */
    protected boolean clip;

    public void setClip(boolean clip) {
        this.clip = clip;
    }


}
