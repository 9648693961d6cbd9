/*
 * Tests two loading paths over the 16x8 box files under DIR. The game's shared AssetManager loads
 * a Spine skeleton JSON and pulls in the atlas of the same base name as a dependency, and
 * unloading the skeleton releases that atlas too. A fresh manager with MiniTextureLoader and
 * MiniTextureAtlasLoader at scale 0.5 is then checked through uploadedWidth, which rebuilds the
 * texture's pixmap to measure what was actually uploaded.
 */
package com.zenrotor.word.spine.spine;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.zenrotor.word.GdxTestBase;
import com.zenrotor.word.MainGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class LoadersTest extends GdxTestBase {
    // A 16x8 png, its atlas with region "box" and a skeleton using it (src/test/resources).
    private static final String DIR = "testdata/loaders/box";

    @Test
    public void skeletonLoadsWithTheAtlasBesideIt() {
        AssetManager manager = MainGame.getAssetManager();
        manager.load(DIR + ".json", SkeletonData.class);
        manager.finishLoading();
        SkeletonData data = manager.get(DIR + ".json");
        TextureAtlas atlas = manager.get(DIR + ".atlas");
        // The attachment is found in the default skin by the slot index of "box". assertSame then
        // proves its region is the very AtlasRegion object of the atlas loaded as a dependency,
        // not an equal copy.
        RegionAttachment box = (RegionAttachment) data.getDefaultSkin().getAttachment(data.findSlot("box").getIndex(), "box");
        assertSame(atlas.findRegion("box"), box.getRegion());

        manager.unload(DIR + ".json");
        // AssetManager counts references to dependencies, and in this test only the skeleton
        // loaded the atlas, so dropping the skeleton removes the atlas as well.
        assertFalse(manager.isLoaded(DIR + ".atlas"));
    }

    @Test
    public void miniLoadersUploadHalfThePixelsAtScaleHalf() {
        AssetManager manager = new AssetManager();
        // Both loaders take this manager's own resolver, so DIR paths resolve as they would for
        // the default loaders; they must be set before load() to be used for these types.
        manager.setLoader(Texture.class, new MiniTextureLoader(manager.getFileHandleResolver(), 0.5f));
        manager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(manager.getFileHandleResolver(), 0.5f));
        manager.load(DIR + ".png", Texture.class);
        manager.load(DIR + ".atlas", TextureAtlas.class);
        manager.finishLoading();

        Texture texture = manager.get(DIR + ".png");
        // 16 logical pixels at scale 0.5 give 16 * 0.5 = 8 uploaded pixels.
        assertEquals(8, uploadedWidth(texture));
        // Sizes stay logical, so layouts and regions are the same as on other devices.
        assertEquals(16, texture.getWidth());
        TextureAtlas.AtlasRegion region = manager.get(DIR + ".atlas", TextureAtlas.class).findRegion("box");
        assertEquals(16, region.getRegionWidth());
        // The region keeps its logical width of 16 while the texture behind it holds only 8
        // pixels.
        assertEquals(8, uploadedWidth(region.getTexture()));
        // The manager is local to this test, so disposing it frees both assets it loaded.
        manager.dispose();
    }

    // The texture data is managed: prepared again, it gives the pixmap the GPU holds.
    private static int uploadedWidth(Texture texture) {
        TextureData data = texture.getTextureData();
        data.prepare();
        Pixmap pixmap = data.consumePixmap();
        // The width is read before the pixmap is disposed.
        int width = pixmap.getWidth();
        pixmap.dispose();
        return width;
    }
}
