/*
 * Cuts one region into a grid of three rows and five columns once, then draws those pieces
 * stretched to any size. The constructor turns the cap sizes and the arrow's place into pixel
 * boundaries and keeps a sub-region for each cell. draw rebuilds the same boundaries in screen
 * space and draws each non-empty cell into its box.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A speech bubble drawn like a nine-patch whose middle column holds an arrow: the caps keep their
 * size, the body stretches, and the arrow column (arrowX and arrowWidth in the region) keeps its
 * width and is drawn where the caller says. top and bottom are the heights of the rows that do not
 * stretch, so the arrow sits in one of them.
 */
public class TipBgPatch {
    // [row][column]: rows bottom, body, top; columns left cap, left body, arrow, right body, right cap.
    private final TextureRegion[][] patches = new TextureRegion[3][5];
    private final float left, right, top, bottom, arrowWidth;

    public TipBgPatch(TextureRegion region, int top, int left, int right, int bottom, int arrowX, int arrowWidth) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.arrowWidth = arrowWidth;
        int w = region.getRegionWidth(), h = region.getRegionHeight();
        // Column edges: with width 100, left 10, arrowX 40, arrowWidth 20 and right 10, the
        // columns are 10, 30, 20, 40 and 10 pixels wide.
        int[] xs = {0, left, arrowX, arrowX + arrowWidth, w - right, w};
        // Region rows go down from the top.
        int[] ys = {h - bottom, top, 0};
        // With height 60, top 12 and bottom 20, the bottom row runs from y 40 to 60, the body from
        // 12 to 40 and the top row from 0 to 12.
        int[] hs = {bottom, h - top - bottom, top};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                int cw = xs[col + 1] - xs[col];
                // Empty cells, such as the left body when arrowX equals left, stay null and are
                // skipped when drawing.
                if (cw > 0 && hs[row] > 0) {
                    patches[row][col] = new TextureRegion(region, xs[col], ys[row], cw, hs[row]);
                }
            }
        }
    }

    /**
     * Draws the bubble at x, y stretched to width × height, with the arrow's left edge leftWidth from
     * x (kept between the side caps).
     */
    public void draw(Batch batch, float x, float y, float leftWidth, float width, float height) {
        // With width 200, caps of 10 and an arrow 20 wide, leftWidth is held between 10 and 170.
        // If the bubble is narrower than both caps and the arrow together, the left cap wins, and
        // any column left with no width is skipped.
        float arrowLeft = Math.max(left, Math.min(leftWidth, width - right - arrowWidth));
        float[] xs = {x, x + left, x + arrowLeft, x + arrowLeft + arrowWidth, x + width - right, x + width};
        // Only the middle row stretches vertically.
        float[] ys = {y, y + bottom, y + height - top, y + height};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                TextureRegion patch = patches[row][col];
                float w = xs[col + 1] - xs[col], h = ys[row + 1] - ys[row];
                if (patch != null && w > 0 && h > 0) {
                    batch.draw(patch, xs[col], ys[row], w, h);
                }
            }
        }
    }
}
