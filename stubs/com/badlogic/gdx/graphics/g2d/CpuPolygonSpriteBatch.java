package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for a class of the maker's modified libGDX: a PolygonSpriteBatch (callers test
 * instanceof PolygonSpriteBatch to draw Spine meshes). The original also transformed vertices on
 * the CPU to save flushes; here a transform change flushes as usual, with the same pictures.
 */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {

    public CpuPolygonSpriteBatch() {
        super();
    }
}
