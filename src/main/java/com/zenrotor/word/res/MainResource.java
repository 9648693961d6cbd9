/*
 * Queues three texture atlases on the shared asset manager and, once loading is done, stores them
 * in static fields.
 */
package com.zenrotor.word.res;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenrotor.word.MainGame;

public class MainResource {

  public static TextureAtlas atlas;
  public static TextureAtlas menu;
  public static TextureAtlas countryatlas;
  public static TextureAtlas breakatlas;


  public static void loading() {

    MainGame.getAssetManager().load("image/main.atlas", TextureAtlas.class);
    MainGame.getAssetManager().load("image/menu.atlas", TextureAtlas.class);
    MainGame.getAssetManager().load("image/country.atlas", TextureAtlas.class);

  }

  /**
   * Must follow finished loading; the main and menu atlases fetched here are the same instances
   * the atlas-backed fonts use.
   */
  public static void getAtlas() {
    atlas = MainGame.getAssetManager().get("image/main.atlas");
    menu = MainGame.getAssetManager().get("image/menu.atlas");
    countryatlas = MainGame.getAssetManager().get("image/country.atlas");
  }
}
