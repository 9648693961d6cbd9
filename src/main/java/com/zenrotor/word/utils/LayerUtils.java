/*
 * Builds overlays from the atlas's "white" region, which is stretched as a nine-patch and, for the
 * full-screen variant, tinted black with some transparency.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.res.MainResource;

public class LayerUtils {

	public static Image createLayer() {
		return createLayer(.75f);
	}

	/**
	 * Covers the configured screen size from the origin. The default alpha is 0.75, and the
	 * "shadow" name lets a parent find the overlay with findActor.
	 */
	public static Image createLayer(float alpha) {
		final TextureAtlas.AtlasRegion r = MainResource.atlas.findRegion("white");
		// The 2-unit borders on each side keep the edge pixels from stretching while the centre
		// fills the size.
		NinePatch ninePatch = new NinePatch(r, 2, 2, 2, 2);
		final NinePatchDrawable d = new NinePatchDrawable(ninePatch);
		final Image i = new Image(d);
		i.setSize(Configuration.width, Configuration.height);
		i.setPosition(0, 0);
		i.setColor(0, 0, 0, alpha);
		i.setName("shadow");// 便于查找
		return i;
	}

	/**
	 * Returns an untinted image at the region's own size; the caller sets size, position and
	 * colour.
	 */
	public static Image createLayerNinePatch() {
		final TextureAtlas.AtlasRegion r = MainResource.atlas.findRegion("white");
		NinePatch ninePatch = new NinePatch(r, 2, 2, 2, 2);
		final Image i = new Image(ninePatch);
		return i;
	}

}
