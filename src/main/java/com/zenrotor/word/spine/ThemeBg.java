/*
 * Builds a theme background group from the per-theme resource record that GameData.themeRes holds
 * for an id. The static loadThemeBg queues that record's Spine skeletons, particle effects and
 * textures under "themes/<id>/" in the shared asset manager. The constructor calls it with finish
 * set to true, so every asset is loaded before it is fetched, then adds images, Spine actors and
 * particle actors as children in that order. Child order sets draw order unless a particle z-index
 * changes it. unloadThemeBg releases the same paths.
 */
package com.zenrotor.word.spine;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ThemeResData;
import com.zenrotor.word.spine.spine.MySpineActor;
import com.zenrotor.word.spine.spine.MySpineStatus;
import com.zenrotor.word.spine.spine.SkeletonDataLoader;

public class ThemeBg extends Group {

    private String id;

    public ThemeBg(final String id) {
        this.id = id;
        System.out.println(id);
        setName("bg");
        setSize(Configuration.width,Configuration.height);
        // Cover scaling for a 720x1280 layout: the larger ratio wins, so the group fills the
        // screen and may overflow one side; e.g. 1080x2400 gives max(1.875, 1.5) = 1.875.
        setScale(Math.max(Configuration.height / 1280f, Configuration.width / 720f));
        // Must run before the asset lookups below; finish=true blocks until everything queued,
        // including assets queued elsewhere, is loaded.
        loadThemeBg(id,true);
        ThemeResData res = GameData.themeRes.get(id);
        // Without a resource record the group keeps its size and cover scale but has no children.
        if (res == null){
            return;
        }
        // The record's scale multiplies the cover scale, e.g. 1.875 * 1.2 = 2.25.
        setScale(getScaleX()*res.scale,getScaleY()*res.scale);
        if (res.textures != null){
            for (int i = 0;i < res.textures.size;i++){
                Texture texture = MainGame.getAssetManager().get("themes/"+id+"/"+res.textures.get(i));
                Image image = new Image(texture);
                addActor(image);
            }
        }
        if (res.spine != null){
            for (int i =0;i < res.spine.size;i++){
                final SkeletonData sData = MainGame.getAssetManager().get("themes/"+id+"/"+res.spine.get(i));
                MySpineStatus status = new MySpineStatus(sData);
                MySpineActor spineActor = new MySpineActor(MainGame.getRenderer(), status){
                    @Override
                    public void draw(Batch batch, float parentAlpha) {
                        super.draw(batch, parentAlpha);
                    }
                };
                if (res.timeScale != null)
                    spineActor.getAnimationState().setTimeScale(res.timeScale.get(i,1.0f));
                if (res.spinePositionY != null){
                    // Spines with no stored Y get 0 here; spines whose record has no
                    // spinePositionY at all keep their default Y.
                    float y = res.spinePositionY.get(i,0f);
                    if (res.top != null){
                        // positions flagged as "top" are measured from the top edge
                        if (res.top.get(i) != null){
                            // For example, with a height of 1920 a stored 300 places the actor at
                            // Y 1620.
                            spineActor.setY(Configuration.height - y);
                        }else {
                            spineActor.setY(y);
                        }
                    }else {
                        spineActor.setY(y);
                    }
                }
                if (res.animationName != null&&res.animationName.get(i) != null){
                    // A named animation loops alone on track 0.
                    spineActor.getAnimationState().setAnimation(0,res.animationName.get(i),true);
                }else{
                    Array<Animation> animations = sData.getAnimations();
                    for (int j = 0;j < animations.size;j++){
                        // With no name given, every animation in the skeleton loops at once, each
                        // on its own track j.
                        spineActor.getAnimationState().setAnimation(j,animations.get(j),true);
                    }
                }
                addActor(spineActor);
            }
        }
        if (res.particles != null){
            for (int i = 0;i < res.particles.size;i++){
                final ParticleEffect particleEffect = MainGame.getAssetManager().get("themes/"+id+"/"+res.particles.get(i),ParticleEffect.class);
                EffectTool effectTool = new EffectTool(particleEffect);
                // Added before setZIndex because a scene2d actor needs a parent before its z-index
                // can be changed.
                addActor(effectTool);
                if(res.particlePositionY!=null&&res.particlePositionY.get(i)!=null){
                    effectTool.setPosition(0,res.particlePositionY.get(i));
                }
                // a z-index of -1 keeps the default order
                if (res.particleZIndex != null){
                    if (res.particleZIndex.get(i) != null){
                        if (res.particleZIndex.get(i) != -1){
                            effectTool.setZIndex(res.particleZIndex.get(i));
                        }
                    }
                }
                if(res.particlePositionX!=null&&res.particlePositionX.get(i)!=null){
                    // Only X changes here; Y stays as set above, or 0 when no Y was stored.
                    effectTool.setPosition(res.particlePositionX.get(i),effectTool.getY());
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Queues all theme assets under "themes/<id>/". With finish false, the caller must drive
     * loading to completion before constructing a ThemeBg for this id.
     */
    public static void loadThemeBg(String id,boolean finish){
        ThemeResData res = GameData.themeRes.get(id);
        if (res == null){
            return;
        }
        if (res.spine != null){
            SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter();
            // With a null remark, skeletons read their regions from the shared
            // "themes/<id>/<id>.atlas"; otherwise the parameter keeps its default atlas setting.
            if(res.remark==null){
                parameter.atlasfile = "themes/"+id+"/"+id+".atlas";
            }
            // One parameter object is shared by every skeleton in the loop.
            for (int i = 0;i < res.spine.size;i++){
                MainGame.getAssetManager().load("themes/"+id+"/"+res.spine.get(i),SkeletonData.class,parameter);
            }

        }
        if (res.particles != null){
            ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
            if(res.remark==null){
                parameter.atlasFile = "themes/"+id+"/"+id+".atlas";
            }
            for (int i = 0;i < res.particles.size;i++){
                MainGame.getAssetManager().load("themes/"+id+"/"+res.particles.get(i),ParticleEffect.class,parameter);
            }
        }
        if (res.textures != null){
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            // Linear filtering for both magnification and minification smooths the scaled
            // background images.
            parameter.magFilter = Texture.TextureFilter.Linear;
            parameter.minFilter = Texture.TextureFilter.Linear;

            for (int i = 0;i < res.textures.size;i++){
                MainGame.getAssetManager().load("themes/"+id+"/"+res.textures.get(i),Texture.class,parameter);
            }
        }
        if (finish)
            MainGame.getAssetManager().finishLoading();
    }

    /**
     * Releases the asset paths that loadThemeBg queued, using the same path rule.
     */
    public static void unloadThemeBg(String id){
        ThemeResData res = GameData.themeRes.get(id);
        if (res == null){
            return;
        }
        if (res.spine != null){

            for (int i = 0;i < res.spine.size;i++){
                MainGame.getAssetManager().unload("themes/"+id+"/"+res.spine.get(i), true);
            }
        }
        if (res.particles != null){
            for (int i = 0;i < res.particles.size;i++){
                MainGame.getAssetManager().unload("themes/"+id+"/"+res.particles.get(i), true);
            }
        }
        // Textures are unloaded only when the record has no atlas set.
        if (res.textures != null && res.atlas == null){
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            parameter.magFilter = Texture.TextureFilter.Linear;
            parameter.minFilter = Texture.TextureFilter.Linear;

            for (int i = 0;i < res.textures.size;i++){
                MainGame.getAssetManager().unload("themes/"+id+"/"+res.textures.get(i), true);
            }
        }
    }
}
