/*
 * Loads image files as textures whose pixel data is shrunk by scale on both axes, while the
 * texture keeps the file's own dimensions. The AssetManager calls loadAsync first, which decodes
 * and shrinks the image into a ScaledTextureData held in the data field. It then calls loadSync on
 * the GL thread, which turns that data into a Texture and applies the parameter's filter and wrap.
 * ScaledTextureData carries the shrunk Pixmap from prepare to consumePixmap and can be prepared
 * again, so the texture can rebuild itself after the GL context is lost.
 */
package com.zenrotor.word.spine.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Loads textures with scale times fewer pixels each way, to save memory on poor devices. The
 * texture still reports the image's own size, so regions, images, nine-patches and font glyphs
 * keep their logical size and only the sampled pixels are fewer.
 */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
    /**
     * Fraction of the original size kept on each axis; only values strictly between 0 and 1 shrink
     * anything.
     */
    private final float scale;
    /**
     * Hands the prepared data from loadAsync to loadSync, so it holds one asset at a time and is
     * cleared once the texture owns it.
     */
    private ScaledTextureData data;

    public MiniTextureLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // Without a parameter, the format is taken from the decoded image and no mipmaps are made.
        Pixmap.Format format = parameter == null ? null : parameter.format;
        boolean mipMaps = parameter != null && parameter.genMipMaps;
        // The image is decoded and scaled here, off the GL thread.
        data = new ScaledTextureData(file, scale, format, mipMaps);
        data.prepare();
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        Texture texture = new Texture(data);
        // Dropped so the loader does not keep the data alive after the texture has taken it.
        data = null;
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // A plain image has no other assets to wait for.
        return null;
    }

    /**
     * Image file data uploaded scaled down while reporting the image's own size. It is managed: after
     * a lost GL context the file is read and scaled again.
     */
    public static class ScaledTextureData implements TextureData {
        private final FileHandle file;
        private final float scale;
        private final boolean mipMaps;
        private Pixmap.Format format;
        private Pixmap pixmap;
        private int width, height;
        private boolean prepared;

        public ScaledTextureData(FileHandle file, float scale, Pixmap.Format format, boolean mipMaps) {
            this.file = file;
            this.scale = scale;
            this.format = format;
            this.mipMaps = mipMaps;
        }

        @Override
        public void prepare() {
            // Paired with consumePixmap, which clears the flag: a managed reload can prepare
            // again, but two prepares in a row are refused.
            if (prepared) throw new GdxRuntimeException("Already prepared: " + file);
            Pixmap full = new Pixmap(file);
            width = full.getWidth();
            height = full.getHeight();
            pixmap = full;
            // A scale of 1, above 1, zero or negative uploads the full image unchanged.
            if (scale > 0 && scale < 1) {
                // Rounded, but never below one pixel: 1000×500 at 0.5 gives 500×250, and an image
                // 3 pixels wide at 0.1 gives 1 rather than 0.
                int w = Math.max(1, Math.round(width * scale)), h = Math.max(1, Math.round(height * scale));
                pixmap = new Pixmap(w, h, full.getFormat());
                // With no blending, transparent pixels are copied as they are instead of being
                // mixed onto the new pixmap's empty background. Bilinear filtering averages
                // neighbouring pixels while shrinking.
                pixmap.setBlending(Pixmap.Blending.None);
                pixmap.setFilter(Pixmap.Filter.BiLinear);
                pixmap.drawPixmap(full, 0, 0, width, height, 0, 0, w, h);
                // The full-size image is freed at once; only the small copy is kept.
                full.dispose();
            }
            // Filled in only on the first prepare, so a reload keeps the format chosen the first
            // time.
            if (format == null) format = pixmap.getFormat();
            prepared = true;
        }

        @Override
        public Pixmap consumePixmap() {
            if (!prepared) throw new GdxRuntimeException("Call prepare() before consumePixmap()");
            // Hands the pixmap over to the caller and resets the state, so the next upload needs a
            // fresh prepare.
            prepared = false;
            Pixmap result = pixmap;
            pixmap = null;
            return result;
        }

        @Override
        public boolean isPrepared() {
            return prepared;
        }

        @Override
        public TextureDataType getType() {
            return TextureDataType.Pixmap;
        }

        @Override
        public boolean disposePixmap() {
            // The texture disposes the pixmap after upload; nothing here keeps it.
            return true;
        }

        @Override
        public void consumeCustomData(int target) {
            // getType reports Pixmap data, so this custom upload path is never taken.
            throw new GdxRuntimeException("This TextureData does not upload data itself");
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public Pixmap.Format getFormat() {
            return format;
        }

        @Override
        public boolean useMipMaps() {
            return mipMaps;
        }

        @Override
        public boolean isManaged() {
            return true;
        }
    }
}
