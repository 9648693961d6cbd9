/*
 * Builds an Image with LayerUtils.createLayer at the given alpha and sizes it; the shorter form
 * takes Configuration.width as the width.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenrotor.word.Configuration;

/**
 * The dimming layer of the tutorial steps, at a given height and width.
 */
public class YinDaoShaUtils {

    public static Image createLayer(float alpha, float height) {
        return createLayer(alpha, height, Configuration.width);
    }

    public static Image createLayer(float alpha, float height, float width) {
        Image layer = LayerUtils.createLayer(alpha);
        layer.setSize(width, height);
        return layer;
    }
}
