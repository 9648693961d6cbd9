/*
 * Loads Spine skeleton data from JSON in two stages around a texture atlas. getDependencies asks
 * the AssetManager to load the atlas first. loadAsync then fetches that loaded atlas and reads the
 * skeleton against it off the GL thread, and loadSync hands the result over. Both stages name the
 * atlas through atlasPath, so they always agree on its path.
 */
package com.zenrotor.word.spine.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads Spine 3.8 JSON skeletons through the AssetManager. The atlas is a dependency: the
 * parameter's atlasfile, or else the .atlas beside the .json. Unloading the skeleton releases it.
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
    /**
     * Result of loadAsync, held until loadSync collects it; one skeleton at a time.
     */
    private SkeletonData skeletonData;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(atlasPath(fileName, parameter), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        TextureAtlas atlas = manager.get(atlasPath(fileName, parameter), TextureAtlas.class);
        // The atlas is already loaded here because it was declared as a dependency; the skeleton's
        // attachments are resolved against it.
        skeletonData = new SkeletonJson(atlas).readSkeletonData(file);
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        SkeletonData data = skeletonData;
        // Cleared so the loader keeps no reference after the manager takes the data.
        skeletonData = null;
        return data;
    }

    private static String atlasPath(String fileName, SkeletonDataParameter parameter) {
        if (parameter != null && parameter.atlasfile != null) return parameter.atlasfile;
        // The extension is cut only if the last dot comes after the last slash. So
        // "anim/hero.json" gives "anim/hero.atlas", while "dir.v2/hero" keeps its whole name and
        // gives "dir.v2/hero.atlas".
        int dot = fileName.lastIndexOf('.');
        String base = dot > fileName.lastIndexOf('/') ? fileName.substring(0, dot) : fileName;
        return base + ".atlas";
    }

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
        // Atlas holding the attachments; null for the .atlas beside the skeleton.
        public String atlasfile;
    }
}
