package com.zenrotor.word.spine.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Loads texture atlases whose pages are scaled down like MiniTextureLoader's textures. The pages
 * keep reporting their own size, so every region keeps its logical size and rectangle. The atlas
 * owns its pages and disposes of them with itself.
 */
public class MiniTextureAtlasLoader extends AsynchronousAssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> {
    private final float scale;
    private TextureAtlas.TextureAtlasData atlasData;
    private final Array<MiniTextureLoader.ScaledTextureData> pages = new Array<>();

    public MiniTextureAtlasLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
        boolean flip = parameter != null && parameter.flip;
        atlasData = new TextureAtlas.TextureAtlasData(file, file.parent(), flip);
        pages.clear();
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            MiniTextureLoader.ScaledTextureData data =
                    new MiniTextureLoader.ScaledTextureData(page.textureFile, scale, page.format, page.useMipMaps);
            data.prepare();
            pages.add(data);
        }
    }

    @Override
    public TextureAtlas loadSync(AssetManager manager, String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
        Array<TextureAtlas.TextureAtlasData.Page> atlasPages = atlasData.getPages();
        for (int i = 0; i < atlasPages.size; i++) {
            atlasPages.get(i).texture = new Texture(pages.get(i));
        }
        // TextureAtlas sets the pages' filters and wraps and builds the regions.
        TextureAtlas atlas = new TextureAtlas(atlasData);
        atlasData = null;
        pages.clear();
        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
        return null;
    }
}
