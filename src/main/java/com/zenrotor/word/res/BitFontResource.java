/*
 * Queues a set of bitmap fonts on the game's shared asset manager and later copies each loaded
 * font into a static field for use anywhere in the game. loading and getAtlas must run in that
 * order, with the manager's loading finished in between, because AssetManager.get throws for an
 * asset that has not finished loading. Each font is loaded with one of four parameter choices:
 * device-dependent mipmapping, glyphs taken from the menu atlas, glyphs taken from the main atlas,
 * or loader defaults. getAtlas then turns on float positioning for every font and sets linear
 * filtering on its first page texture.
 */
package com.zenrotor.word.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;

public class BitFontResource {
  /**
   * Every font field stays null until getAtlas runs, and then refers to the instance the asset
   * manager holds. A field's name does not always match the size or face in its file, so check the
   * path in getAtlas before choosing a font by its name.
   */
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font100_500;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font35_500;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont fonts40_700;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont fonts700_50;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font_wsha_bal_700_50;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font100_ab_xiao;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font700_30;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont fontw_out_700_50;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font100_ab;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font50_ab;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font100_700;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font700_36;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont zidiannt;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font45_ab;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont wordObjectw;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont stageNum;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont fontts700_50;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont MR_700_36;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont MSR_700_36;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font700_60;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font500_22;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont MR_700_15;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font700_50;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont fontm700_20;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont font700_94;
  public static com.badlogic.gdx.graphics.g2d.BitmapFont coin;


  /**
   * Only queues load requests; nothing is read until the asset manager is updated, so the fields
   * are still unset when this returns.
   */
  public static void loading() {
    // Stays null on devices rated poor, so the two fonts that use it load with the loader's
    // defaults and no mipmaps; any other rating gets mipmapped textures with trilinear
    // minification.
    BitmapFontLoader.BitmapFontParameter parameter = null;
    if (Configuration.device_state != Configuration.DeviceState.poor) {
      parameter = new BitmapFontLoader.BitmapFontParameter();
      parameter.genMipMaps = true;
      parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
      parameter.magFilter = Texture.TextureFilter.Linear;
    }
    AssetManager assetManager = MainGame.getAssetManager();
    // Only this font and the next one use the device-dependent parameter; the atlas-backed groups
    // below build their own parameters, which never request mipmaps.
    assetManager.load("font/font100-500.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter);
    assetManager.load("font/font500-35.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter);
    // With atlasName set, the loader takes each glyph page from the named texture atlas instead of
    // the font's own image file, so that atlas must contain a region named after each page image.
    // The loader also lists the atlas as a dependency, so the manager loads it before these five
    // fonts.
    BitmapFontLoader.BitmapFontParameter parameter1 = new BitmapFontLoader.BitmapFontParameter();
    parameter1.atlasName = "image/menu.atlas";
    assetManager.load("font/MuseoSansRounded-700_50_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter1);
    assetManager.load("font/MuseoSansRounded-500_32_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter1);
    assetManager.load("font/MuseoSansRounded-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter1);
    assetManager.load("font/MuseoSansRounded-500_22_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter1);
    assetManager.load("font/MuseoSansRounded-700_40_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter1);
    // Works like the menu group, but these four fonts draw their glyphs from the main atlas, which
    // MainResource.loading also queues; the manager keeps a single instance of an asset requested
    // more than once.
    BitmapFontLoader.BitmapFontParameter parameter2 = new BitmapFontLoader.BitmapFontParameter();
    parameter2.atlasName = "image/main.atlas";
    assetManager.load("font/font100-aria-xiao.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter2);
    assetManager.load("font/Arial Bold_45_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter2);
    assetManager.load("font/font100-700.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter2);
    assetManager.load("font/Arial Bold_90_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class, parameter2);


    // Every font from here on passes no parameter, so, like the poor-device case above, each loads
    // its own page image with the loader's defaults.
    assetManager.load("font/MuseoSansRounded-700_45_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    assetManager.load("font/fontts700-50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    assetManager.load("font/MR-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/MSR-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    assetManager.load("font/font_white_700_60.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/MuseoSansRounded-700_30_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/MuseoSansRounded-700_18_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    assetManager.load("font/font100-aria.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/font50-aria.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    assetManager.load("font/MR-700_40_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/font-wsh-bla-700-50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/font700_50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/test/MuseoSansRounded-700_94_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    // The manager looks assets up by the path text, so getAtlas has to pass this exact string,
    // doubled slash included.
    assetManager.load("font//test/M-700_20_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    assetManager.load("font/test/MSR-700_36.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
  }

  /**
   * Must run only after the manager has finished every load that loading queued. It fetches each
   * font, stores it in its field and adjusts it; calling it again just reassigns the same managed
   * instances.
   */
  public static void getAtlas() {
    AssetManager assetManager = MainGame.getAssetManager();
    // On non-poor devices, this font and font35_500 are the only ones whose textures were
    // mipmapped in loading.
    font100_500 = assetManager.get("font/font100-500.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    // Turns off snapping of glyph positions to whole pixels, so text that is scaled or moved by
    // fractional amounts keeps its exact placement.
    font100_500.setUseIntegerPositions(false);
    // getRegion returns only the font's first page, so only that page's texture gets the filter.
    // Setting Linear for both filters also replaces the trilinear minification that loading chose
    // for mipmapped fonts.
    font100_500.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // This font, font100_ab_xiao, font45_ab and wordObjectw draw from the main atlas, so the
    // setFilter call on each of them changes that atlas's page texture for every region on it.
    font100_700 = assetManager.get("font/font100-700.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font100_700.setUseIntegerPositions(false);
    font100_700.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    font100_ab = assetManager.get("font/font100-aria.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font100_ab.setUseIntegerPositions(false);
    font100_ab.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    font50_ab = assetManager.get("font/font50-aria.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font50_ab.setUseIntegerPositions(false);
    font50_ab.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    font35_500 = assetManager.get("font/font500-35.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font35_500.setUseIntegerPositions(false);
    font35_500.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // This font, fontw_out_700_50, font700_36, stageNum and font500_22 draw from the menu atlas,
    // so their filter calls land on that atlas's page texture.
    fonts40_700 = assetManager.get("font/MuseoSansRounded-700_40_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    fonts40_700.setUseIntegerPositions(false);
    fonts40_700.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // Filled from the 40-size MR file, not a 50-size one.
    fonts700_50 = assetManager.get("font/MR-700_40_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    fonts700_50.setUseIntegerPositions(false);
    fonts700_50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    font_wsha_bal_700_50 = assetManager.get("font/font-wsh-bla-700-50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font_wsha_bal_700_50.setUseIntegerPositions(false);
    font_wsha_bal_700_50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font700_30 = assetManager.get("font/MuseoSansRounded-700_30_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font700_30.setUseIntegerPositions(false);
    font700_30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    fontw_out_700_50 = assetManager.get("font/MuseoSansRounded-700_50_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    fontw_out_700_50.setUseIntegerPositions(false);
    fontw_out_700_50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font100_ab_xiao = assetManager.get("font/font100-aria-xiao.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font100_ab_xiao.setUseIntegerPositions(false);
    font100_ab_xiao.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font700_36 = assetManager.get("font/MuseoSansRounded-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font700_36.setUseIntegerPositions(false);
    font700_36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // Loaded with defaults from the 45-size rounded file, so unlike the atlas-backed fonts its
    // filter call changes only its own texture.
    zidiannt = assetManager.get("font/MuseoSansRounded-700_45_1.fnt", BitmapFont.class);
    zidiannt.setUseIntegerPositions(false);
    zidiannt.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font45_ab = assetManager.get("font/Arial Bold_45_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font45_ab.setUseIntegerPositions(false);
    font45_ab.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    wordObjectw = assetManager.get("font/Arial Bold_90_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    wordObjectw.setUseIntegerPositions(false);
    wordObjectw.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    stageNum = assetManager.get("font/MuseoSansRounded-500_32_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    stageNum.setUseIntegerPositions(false);
    stageNum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    fontts700_50 = assetManager.get("font/fontts700-50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    fontts700_50.setUseIntegerPositions(false);
    fontts700_50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    MR_700_36 = assetManager.get("font/MR-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    MR_700_36.setUseIntegerPositions(false);
    MR_700_36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    MSR_700_36 = assetManager.get("font/MSR-700_36_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    MSR_700_36.setUseIntegerPositions(false);
    MSR_700_36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font700_60 = assetManager.get("font/font_white_700_60.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font700_60.setUseIntegerPositions(false);
    font700_60.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font500_22 = assetManager.get("font/MuseoSansRounded-500_22_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font500_22.setUseIntegerPositions(false);
    font500_22.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // The field is filled from the 18-size file.
    MR_700_15 = assetManager.get("font/MuseoSansRounded-700_18_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    MR_700_15.setUseIntegerPositions(false);
    MR_700_15.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font700_50 = assetManager.get("font/font700_50.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font700_50.setUseIntegerPositions(false);
    font700_50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // The key matches the path queued in loading exactly; any change must be made in both places.
    fontm700_20 = assetManager.get("font//test/M-700_20_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    fontm700_20.setUseIntegerPositions(false);
    fontm700_20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font700_94 = assetManager.get("font/test/MuseoSansRounded-700_94_1.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    font700_94.setUseIntegerPositions(false);
    font700_94.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // Comes from the MSR file in the test folder, a different asset from the one held by
    // MSR_700_36.
    coin = assetManager.get("font/test/MSR-700_36.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    coin.setUseIntegerPositions(false);
    coin.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
  }
}
