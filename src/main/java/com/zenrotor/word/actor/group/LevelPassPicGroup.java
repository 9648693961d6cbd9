/*
 * Plays a country picture Spine animation and draws it through a custom shader. Each frame the
 * group's children are rendered into a framebuffer, and that framebuffer texture is then drawn
 * with the circle.vert/circle.frag shader, with the white circle texture bound as a second
 * sampler. The constructor loads its assets synchronously and plays animation "3" once. With a
 * nextPath, a map transition joins after 1.4 seconds, and when "3" completes the next country's
 * skeleton takes over while the current actor is removed and its skeleton unloaded. Without one,
 * the actor is given "2b" to loop.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.spine.spine.MySpineActor;
import com.zenrotor.word.spine.spine.MySpineStatus;

public class LevelPassPicGroup extends Group {

    /**
     * Tint set on the batch before each draw pass; opaque white leaves colors unchanged.
     */
    protected final Color color = new Color(1, 1, 1, 1);
    Texture whiteCircle;
    TextureRegion background;
    ShaderProgram shader;
    TextureRegion region;
    /**
     * Batch transform captured at the start of each framebuffer pass and put back for the
     * on-screen draw.
     */
    private Matrix4 oldTransform = new Matrix4();
    private FrameBuffer frameBuffer;

    public LevelPassPicGroup(final String currentPath, final String nextPath) {
        // With transform off, drawChildren offsets children by this group's x and y instead of
        // pushing a matrix, which drawFrameBuffer relies on when it moves the group temporarily.
        setTransform(false);
        MainGame.getAssetManager().load("spine/countrypic/" + currentPath + "/" + currentPath + ".json", SkeletonData.class);
        MainGame.getAssetManager().load("image/white_circle.png", Texture.class);
        // Blocks until both queued assets are loaded, so the get calls below find them.
        MainGame.getAssetManager().finishLoading();
        whiteCircle = MainGame.getAssetManager().get("image/white_circle.png");

        background = new TextureRegion(whiteCircle);
        // The group takes the white circle texture's size, so all centering below is relative to
        // the circle.
        setSize(background.getRegionWidth(), background.getRegionHeight());

        SkeletonData data = MainGame.getAssetManager().get("spine/countrypic/" + currentPath + "/" + currentPath + ".json");
        MySpineStatus status = new MySpineStatus(data);

        final MySpineActor actor = new MySpineActor(MainGame.getRenderer(), status);
        actor.getAnimationState().setTimeScale(1.2f);
        actor.setSize(564, 402);
        actor.getAnimationState().setAnimation(0, "3", false);

        addActor(actor);
        setScale(1.04f);

        if (nextPath != null) {
            final SpineActor guochangdonghua = new SpineActor("spine/countrypic/map");
            guochangdonghua.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            guochangdonghua.setScale(0.55f);
            guochangdonghua.setTimeScale(ThemeRewardPanel.animationScale);
            guochangdonghua.setAnimation("2", false);
            // Loaded right away so the next skeleton is already in the asset manager when the
            // completion listener below builds its actor.
            MainGame.getAssetManager().loadImmediately("spine/countrypic/" + nextPath + "/" + nextPath + ".json", SkeletonData.class);
            // The transition is added 1.4 seconds after construction, independent of when "3"
            // finishes.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    addActor(guochangdonghua);
                }
            }, 1.4f);
            actor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    SpineActor spineActor = new SpineActor("spine/countrypic/" + nextPath + "/" + nextPath);
                    spineActor.setAnimation("1", false);
                    spineActor.setTimeScale(ThemeRewardPanel.animationScale);
                    spineActor.setVisible(false);
                    // The new picture stays hidden until this action runs on a later act of this
                    // group, not at the moment it is added.
                    addAction(Actions.delay(0f, Actions.run(() -> spineActor.setVisible(true))));
                    addActor(spineActor);
                    spineActor.setPosition(getWidth() / 2f - actor.getWidth() / 2f, getHeight() / 2f - actor.getHeight() / 2f, Align.center);
                    spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            // Dropping the listeners after the first completion makes this handler
                            // run only once.
                            spineActor.getAnimaState().clearListeners();
                        }
                    });
                    // Removal and unload are posted for later instead of done inside this
                    // callback, which is running from the old actor's own animation state.
                    Gdx.app.postRunnable(() -> {
                        actor.remove();
                        MainGame.getAssetManager().unload("spine/countrypic/" + currentPath + "/" + currentPath + ".json");
                    });
                    guochangdonghua.toFront();

                }
            });
        } else {
            actor.setAnimation("2b", true);
        }
        actor.setPosition(getWidth() / 2f - actor.getWidth() / 2f, getHeight() / 2f - actor.getHeight() / 2f, Align.center);

        shader = new ShaderProgram(Gdx.files.internal("shaders/circle.vert"), Gdx.files.internal("shaders/circle.frag"));
        region = new TextureRegion();
        frameBuffer = MainGame.getFrameBuffer();
        setOrigin(Align.center);
        computeTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Order matters: children go into the framebuffer first, createRegion then wraps its
        // texture, and drawCircle draws it with the transform drawFrameBuffer saved.
        batch.setColor(color);
        drawFrameBuffer(batch, 1);
        createRegion();
        drawCircle(batch, parentAlpha);
    }

    private void drawCircle(Batch batch, float parentAlpha) {
        // drawFrameBuffer left the batch on BaseScreen.wordTransform, so the saved transform is
        // restored before drawing to the screen.
        batch.setTransformMatrix(oldTransform);
        float width = getWidth();
        float height = getHeight();
        batch.setShader(shader);
        shader.begin();

        // The white circle goes on texture unit 1 and the u_texture2 sampler is pointed at that
        // unit.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        whiteCircle.bind();
        shader.setUniformi("u_texture2", 1);

        // Ratio of circle size to framebuffer size; a 400 px wide circle over an 800 px wide
        // buffer gives u_scale 0.5.
        shader.setUniformf("u_scale", (float) whiteCircle.getWidth() / region.getTexture().getWidth());
        shader.setUniformf("v_scale", (float) whiteCircle.getHeight() / region.getTexture().getHeight());
        // Switching back to unit 0 before binding makes the framebuffer texture the one the
        // batch's own sampler reads.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        region.getTexture().bind();
        shader.setUniformMatrix("u_projTrans", batch.getProjectionMatrix());
        // Drawn at full framebuffer size, at 95% of the group's scale around its centered origin.
        batch.draw(region, getX(),
                getY(), getOriginX(), getOriginY(), region.getRegionWidth(), region.getRegionHeight(), getScaleX() * 0.95f, getScaleY() * 0.95f, 1);
        // Flushed while the shader is still active so the queued quad renders with these uniforms
        // and textures.
        batch.flush();
        shader.end();

        batch.setShader(null);
    }

    private void drawFrameBuffer(Batch batch, float parentAlpha) {
        // Flushing first sends anything already queued to the screen before the framebuffer is
        // bound.
        oldTransform.set(batch.getTransformMatrix());
        batch.flush();
        float tempX = getX();
        float tempY = getY();
        // Because the constructor sized the group to the circle, this is 0 unless the size has
        // since changed.
        setX((whiteCircle.getWidth() - getWidth()) / 2);
        setY((whiteCircle.getHeight() - getHeight()) / 2);
        frameBuffer.begin();
        // Color blends by source alpha while alpha is added with ONE, ONE, so overlapping children
        // build up the buffer's alpha.
        batch.setBlendFunctionSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);
        // Cleared to white with zero alpha, so uncovered pixels stay transparent.
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setTransformMatrix(BaseScreen.wordTransform);
        setTransform(false);
        drawChildren(batch, parentAlpha);
        batch.flush();
        frameBuffer.end();

        setX(tempX);
        setY(tempY);
    }

    private void createRegion() {
        // setRegion resets to the whole buffer each frame before the flip, so the flip does not
        // toggle back on the next frame; the flip is needed because framebuffer textures are
        // stored bottom-up.
        region.setRegion(frameBuffer.getColorBufferTexture());
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        region.flip(false, true);
    }
}
