package com.zenrotor.word;

/**
 * Screen and device settings shared by every screen. width and height are the viewport's world
 * size, set in MainGame.resize(); the launcher may set device_state and scale before the game is
 * created, as the asset loaders are chosen from them at the first getAssetManager().
 */
public class Configuration {

    public enum DeviceState {
        poor, normal, good
    }

    public static float width = 720f;
    public static float height = 1280f;

    public static DeviceState device_state = DeviceState.normal;
    // Texture and atlas downsampling on poor devices.
    public static float scale = 1f;

    // Height of the banner ad in world units; the game panels move up by it.
    public static float bannerHeight = 100f;
    // Height of the shadow behind the bottom panel.
    public static float bottomShaHeight = 20f;

    // Chapter backgrounds preloaded after and before the current chapter.
    public static int preLoadAfter = 1;
    public static int preLoadBefore = 2;
}
