/*
 * Draws one segment of the level path, measured in steps of getHeight() by id. A y above the
 * segment draws the whole level_line texture, a y below draws level_line_visual, and a y inside
 * splits the segment into five horizontal bands. Bands below the point come from level_line, bands
 * above come from level_line_visual, and the band holding the point is cut at y or x between the
 * two. For id 124 the visual texture is cut to its bottom 160 px.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.res.MainResource;

public class RoadObject extends Actor {
    private int id;
    private TextureRegion region;
    TextureRegion[] regions = new TextureRegion[5];
    private TextureRegion splitRegion = new TextureRegion();
    private TextureRegion visualRegion;
    private TextureRegion splitRegionVisual = new TextureRegion();
    TextureRegion[] regionsVisual = new TextureRegion[5];
    private int targetIndex = -1;
    private boolean last;
    /**
     * 1 draws level_line, -1 draws level_line_visual and 0 draws the split mix; checkState sets it
     * once in the constructor.
     */
    private int state = 1;

    public RoadObject(int id, float x, float y) {
        this.id = id;
        // ceil of 124 is 124, so only id 124 counts as the last segment.
        last = id == MathUtils.ceil(124);
        region = MainResource.menu.findRegion("level_line");
        visualRegion = MainResource.menu.findRegion("level_line_visual");

        // The height is 28 px less than the texture, and checkState and setPoint measure segments
        // in this height.
        setSize(region.getRegionWidth(), region.getRegionHeight() - 28);

        checkState(y);

        if (state == 0) {
            int size = regions.length;
            // The last boundary becomes the texture height, closing the fifth band; heightSplit is
            // per instance, so only this segment is affected.
            heightSplit[size] = region.getRegionHeight();

            // Bands are cut top-down from the texture but stored bottom-up, so regions[0] is the
            // bottom band; ySplit[k] is band k's bottom measured from the segment bottom, e.g.
            // ySplit[1] = height - 708.
            for (int i = 0; i < size; i++) {
                regions[size - 1 - i] = new TextureRegion(region, 0, heightSplit[i]
                        , region.getRegionWidth(), heightSplit[i + 1] - heightSplit[i]);
                regionsVisual[size - 1 - i] = new TextureRegion(visualRegion, 0, heightSplit[i]
                        , region.getRegionWidth(), heightSplit[i + 1] - heightSplit[i]);
                ySplit[i] = heightSplit[size] - heightSplit[size - i];
            }
            // ySplit[5] is the top of the top band, read by draw as ySplit[i + 1].
            ySplit[ySplit.length - 1] = region.getRegionHeight();

            setPoint(x, y);
        }
        if (last) {
            if (state == 0) {
                // The visual bands become the bottom band plus the strip above it up to 160 px,
                // and ySplit[2] becomes 160, their combined top.
                TextureRegion[] temp = new TextureRegion[2];
                temp[0] = regionsVisual[0];
                temp[1] = new TextureRegion(visualRegion, 0
                        , visualRegion.getRegionHeight() - 160
                        , regionsVisual[1].getRegionWidth(), 160 - temp[0].getRegionHeight());
                ySplit[2] = temp[1].getRegionHeight() + temp[0].getRegionHeight();
                regionsVisual = temp;
            }

            visualRegion = new TextureRegion(visualRegion, 0, visualRegion.getRegionHeight() - 160
                    , visualRegion.getRegionWidth(), 160);
        }

    }

    private void checkState(float y) {
        // With getHeight() 700 and id 2: y above 2110 gives 1, y at or below 1370 gives -1, and
        // anything between gives 0.
        if (y > getHeight() * (id + 1) + 10) {
            state = 1;
        } else if (y <= getHeight() * id - 30) {
            state = -1;
        } else {
            state = 0;
        }
    }

    /**
     * Field initializers run before the constructor body, so these exist when the constructor
     * fills them. The values are band boundaries counted from the texture top.
     */
    int[] heightSplit = new int[]{0, 29, 347, 388, 708, 0};
    int[] ySplit = new int[heightSplit.length];

    private void setPoint(float x, float y) {
        // Turns y into an offset within this segment. Near the lower boundary it becomes the
        // distance to it; otherwise height is subtracted id times, giving y - height * id.
        if (Math.abs(getHeight() * id - y) < 30) {
            y = Math.abs(getHeight() * id - y);
        } else {
            for (int i = id; i > 0; i--) {
                y -= getHeight();
            }
        }
        // targetIndex starts at -1 and counts the ySplit entries below y; with a 728 px texture
        // ySplit begins 0, 20, 340, so y = 100 gives band 1.
        for (int i = 0; i < ySplit.length; i++) {
            if (y > ySplit[i]) {
                targetIndex++;
            } else {
                break;
            }
        }
        // Bands 1 and 3 are cut diff pixels above their bottom, bands 0 and 4 are cut at x with
        // level_line on the left, and other bands are cut at x with level_line on the right.
        switch (targetIndex) {
            case 1:
            case 3:
                int diff = (int) y - ySplit[targetIndex];
                splitRegion.setRegion(regions[targetIndex]
                        , 0
                        , regions[targetIndex].getRegionHeight() - diff
                        , regions[targetIndex].getRegionWidth()
                        , diff);
                splitRegionVisual.setRegion(regionsVisual[targetIndex]
                        , 0
                        , 0
                        , regions[targetIndex].getRegionWidth()
                        , regions[targetIndex].getRegionHeight() - diff);
                break;
            case 0:
            case 4:
                splitRegion.setRegion(regions[targetIndex], 0
                        , 0
                        , (int) x, regions[targetIndex].getRegionHeight());

                splitRegionVisual.setRegion(regionsVisual[targetIndex], (int) x
                        , 0
                        , regionsVisual[targetIndex].getRegionWidth() - (int) x
                        , regions[targetIndex].getRegionHeight());
                break;
            // A y at or below 0 leaves both split regions without a texture, and draw skips them.
            case -1:
                break;
            default:
                splitRegion.setRegion(regions[targetIndex], (int) x
                        , 0
                        , regions[targetIndex].getRegionWidth() - (int) x
                        , regions[targetIndex].getRegionHeight());
                splitRegionVisual.setRegion(regionsVisual[targetIndex], 0
                        , 0
                        , (int) x, regions[targetIndex].getRegionHeight());
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (state == 1) {
            batch.draw(region, getX(), getY());
        } else if (state == -1) {
            batch.draw(visualRegion, getX(), getY());
        } else {
            // Visual bands above the point are aligned to their top, ySplit[i + 1], which also
            // fits the shorter strip of the last segment.
            for (int i = regionsVisual.length - 1; i > targetIndex; i--) {
                batch.draw(regionsVisual[i], getX(), getY() + ySplit[i + 1] - regionsVisual[i].getRegionHeight());
            }

            if (targetIndex >= 0) {
                if (splitRegionVisual.getTexture() != null) {
                    // the last road piece skips the visual split at index 1
                    if (targetIndex != 1 || !last) {
                        if (targetIndex == 0 || targetIndex == 4) {
                            // In bands 0 and 4 the visual piece is the right part, so it is pushed
                            // against the right edge.
                            batch.draw(splitRegionVisual, getX() + getWidth() - splitRegionVisual.getRegionWidth(), getY() + ySplit[targetIndex]);

                        } else {
                            batch.draw(splitRegionVisual, getX(), getY() + ySplit[targetIndex + 1] - splitRegionVisual.getRegionHeight());
                        }
                    }
                }
            }

            // level_line bands below the point are drawn at their band bottoms, over the visual
            // pieces.
            for (int i = 0; i < targetIndex; i++) {
                batch.draw(regions[i], getX(), getY() + ySplit[i]);
            }

            if (targetIndex >= 0) {
                if (splitRegion.getTexture() != null) {
                    // In band 2 the level_line piece is the right part, so it is right-aligned.
                    if (targetIndex == 2) {
                        batch.draw(splitRegion, getX() + getWidth() - splitRegion.getRegionWidth(), getY() + ySplit[targetIndex]);

                    } else {
                        batch.draw(splitRegion, getX(), getY() + ySplit[targetIndex]);
                    }

                }
            }


        }
    }
}
