/*
 * Mutable edge offsets plus a scale that defaults to 0.38. Each setter returns this so calls
 * chain, e.g. new OffsetPix().setLeft(10).setUp(5). The public fields can also be written
 * directly.
 */
package com.zenrotor.word.data;

public class OffsetPix {
    public float left, right, up, down;
    public float scale = 0.38f;

    public float getLeft() {
        return left;
    }

    public OffsetPix setLeft(float left) {
        this.left = left;
        return this;
    }

    public float getRight() {
        return right;
    }

    public OffsetPix setRight(float right) {
        this.right = right;
        return this;
    }

    public float getUp() {
        return up;
    }

    public OffsetPix setUp(float up) {
        this.up = up;
        return this;
    }

    public float getDown() {
        return down;
    }

    public OffsetPix setDown(float down) {
        this.down = down;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public OffsetPix setScale(float scale) {
        this.scale = scale;
        return this;
    }
}
