/*
 * Reads PolygonSpriteBatch's private vertex array and vertex count by reflection. While drawing,
 * setTransformMatrix flushes, stores the new matrix for getTransformMatrix to report, and keeps
 * its offset from the begin() transform as an Affine2. flush() then applies that offset to each
 * queued vertex's x and y.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Field;

/**
 * Stand-in for a class of the maker's modified libGDX: a PolygonSpriteBatch (callers test
 * instanceof PolygonSpriteBatch to draw Spine meshes) that applies a transform set between begin()
 * and end() to the vertices on the CPU, as libGDX's CpuSpriteBatch does. The shader's u_projTrans
 * then stays the one set at begin(), which callers that set their own u_projTrans rely on.
 */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {

    private final Matrix4 virtualTransform = new Matrix4();
    private final Matrix4 tmp = new Matrix4();
    private final Affine2 adjust = new Affine2();
    private boolean adjustNeeded;
    private final float[] vertices;
    private final Field vertexIndex;

    public CpuPolygonSpriteBatch() {
        super();
        try {
            Field field = PolygonSpriteBatch.class.getDeclaredField("vertices");
            field.setAccessible(true);
            vertices = (float[]) field.get(this);
            vertexIndex = PolygonSpriteBatch.class.getDeclaredField("vertexIndex");
            vertexIndex.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException(e);
        }
    }

    @Override
    public void begin() {
        super.begin();
        virtualTransform.set(super.getTransformMatrix());
        adjustNeeded = false;
    }

    @Override
    public Matrix4 getTransformMatrix() {
        return isDrawing() ? virtualTransform : super.getTransformMatrix();
    }

    /**
     * While drawing, the transform is kept for the vertices drawn from now on; the GPU keeps the
     * one of begin().
     */
    @Override
    public void setTransformMatrix(Matrix4 transform) {
        if (!isDrawing()) {
            super.setTransformMatrix(transform);
            return;
        }
        flush();
        virtualTransform.set(transform);
        tmp.set(super.getTransformMatrix()).inv().mul(transform);
        adjust.set(tmp);
        adjustNeeded = !adjust.isIdt();
    }

    @Override
    public void flush() {
        if (adjustNeeded) {
            try {
                // Vertices are x, y, colour, u, v.
                int count = vertexIndex.getInt(this);
                for (int i = 0; i < count; i += 5) {
                    float x = vertices[i], y = vertices[i + 1];
                    vertices[i] = adjust.m00 * x + adjust.m01 * y + adjust.m02;
                    vertices[i + 1] = adjust.m10 * x + adjust.m11 * y + adjust.m12;
                }
            } catch (IllegalAccessException e) {
                throw new GdxRuntimeException(e);
            }
        }
        super.flush();
    }
}
