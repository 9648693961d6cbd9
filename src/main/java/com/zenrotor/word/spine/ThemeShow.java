/*
 * Builds a 720x1280 theme scene from the entries of the folder "themes/<id>" and adds a child for
 * each entry whose name or path matches a keyword. "file", "file2" and "file3" become
 * ThemeSpineActor children, a "bg" entry becomes an image and a "lizi" entry becomes a particle
 * effect. Children follow the folder listing order, which sets draw order. The group is then
 * centred and scaled to cover the screen. The static loading method preloads the atlases,
 * background and particle effect for the same folder. remove releases the actors' assets before
 * detaching the group.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;

public class ThemeShow extends Group {
    private int id;
    public ThemeShow(int id) {
        this.id = id;
        setName("bg");
        setSize(720f, 1280f);
        // Each entry of the theme folder is matched by substring of its path, except the "file"
        // folder, which is matched by name so that file2 and file3 do not match it too.
        for (FileHandle fileHandle : Gdx.files.internal("themes/"+id).list()){
            if (fileHandle.path().contains("file2")){
                // The path has no extension; ThemeSpineActor adds ".atlas" and ".json" to it, and
                // getSpinePath supplies the base name of the folder's .json file.
                ThemeSpineActor actor = new ThemeSpineActor(1, "themes/"+id+"/file2/" + getSpinePath("themes/"+id+"/file2"));
                actor.setName("spine2");
                addActor(actor);
            }
            if (fileHandle.name().equals("file")){
                ThemeSpineActor actor = new ThemeSpineActor(1, "themes/"+id+"/file/" + getSpinePath("themes/"+id+"/file"));
                actor.setName("spine");
                addActor(actor);
            }
            if (fileHandle.path().contains("file3")){
                ThemeSpineActor actor = new ThemeSpineActor(1, "themes/"+id+"/file3/" + getSpinePath("themes/"+id+"/file3"));
                actor.setName("spine3");
                addActor(actor);
            }
            // The entry itself is the texture file. It is loaded synchronously only when absent,
            // so a texture preloaded by loading is reused.
            if (fileHandle.path().contains("bg")){
                if (!MainGame.getAssetManager().isLoaded(fileHandle.path())) {
                    MainGame.getAssetManager().load(fileHandle.path(), Texture.class);
                    MainGame.getAssetManager().finishLoading();
                }
                Texture texture = MainGame.getAssetManager().get(fileHandle.path());
                // The filter is set on the shared texture asset, so every user of that path draws
                // with linear filtering.
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                if (texture != null) {
                    Image image = new Image(texture);
                    image.setName("imageBg");
                    addActor(image);
                }
            }
            if (fileHandle.path().contains("lizi")){
                // The check uses the fixed path "themes/<id>/lizi/lizi", whatever the entry is
                // called, and this path also loads the ParticleEffect.
                if (!MainGame.getAssetManager().isLoaded("themes/"+id+"/lizi/lizi")){
                    MainGame.getAssetManager().load("themes/"+id+"/lizi/lizi", ParticleEffect.class);
                    MainGame.getAssetManager().finishLoading();
                }
                EffectTool effectTool = new EffectTool("themes/"+id+"/lizi");
                // Places the effect at the top centre of the 720x1280 layout, at (360, 1280).
                effectTool.setPosition(getWidth() / 2f, getHeight());
                addActor(effectTool);
            }
        }
        // A centred origin makes scaling grow the group evenly around the screen centre set below.
        setOrigin(Align.center);
        // Cover scale plus 2%, so the edges overflow slightly; a 720x1280 screen gives 1.02.
        setScale(Math.max(Configuration.height / 1280f, Configuration.width / 720f) + 0.02f);
        setPosition(Configuration.width / 2f,Configuration.height / 2f,Align.center);
    }

    // returns the base name of the last .json file in the given folder
    private String getSpinePath(String path){
        String returnString = null;
        FileHandle[] fileHandles = Gdx.files.internal(path).list();
        for (FileHandle fileHandle:fileHandles){
            // The text before the first dot is kept, so "hero.skel.json" yields "hero". With no
            // .json file, null is returned.
            if (fileHandle.name().endsWith(".json")){
                returnString = fileHandle.name().split("\\.")[0];
            }
        }
        return returnString;
    }

    public int getId() {
        return id;
    }

    @Override
    public void toFront() {
        super.toFront();
    }

    public void dispose() {
        // Only the actors named "spine2", "spine" and "effect" release their assets here.
        Actor actor = findActor("spine2");
        if (actor != null){
            ((ThemeSpineActor)actor).dispose();
        }
        actor = findActor("spine");
        if (actor != null){
            ((ThemeSpineActor)actor).dispose();
        }
        actor = findActor("effect");
        if (actor != null){
            ((EffectTool)actor).dispose();
        }
    }

    @Override
    public boolean remove() {
        // Releasing assets before detaching means removing the scene from its parent also frees
        // these assets.
        dispose();
        return super.remove();
    }

    /**
     * Preloads this theme folder's assets using the same entry matching as the constructor. Each
     * load is followed by its own blocking finishLoading call. In the file and file2 folders the
     * atlas is named "<id>.atlas".
     */
    public static void loading(int id){
        for (FileHandle fileHandle : Gdx.files.internal("themes/"+id).list()){
            if (fileHandle.path().contains("file2")){
                MainGame.getAssetManager().load("themes/"+id+"/file2/"+id+".atlas",TextureAtlas.class);
                MainGame.getAssetManager().finishLoading();
            }
            if (fileHandle.name().equals("file")){
                MainGame.getAssetManager().load("themes/"+id+"/file/"+id+".atlas",TextureAtlas.class);
                MainGame.getAssetManager().finishLoading();
            }
            if (fileHandle.path().contains("bg")){
                MainGame.getAssetManager().load(fileHandle.path(),Texture.class);
                MainGame.getAssetManager().finishLoading();
            }
            if (fileHandle.path().contains("lizi")){
                MainGame.getAssetManager().load("themes/"+id+"/lizi/lizi", ParticleEffect.class);
                MainGame.getAssetManager().finishLoading();
            }
        }
    }
}
