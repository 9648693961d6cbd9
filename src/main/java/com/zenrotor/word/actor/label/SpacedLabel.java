package com.zenrotor.word.actor.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * Label whose letter spacing (kern) and line spacing (lineGap) can be changed, both in font pixels
 * and scaled with the font. The spacing takes part in the preferred size and the alignment, not only
 * in drawing. Colour markup keeps working, as glyphs are only moved.
 */
public abstract class SpacedLabel extends Label {
    // Shared by every label for preferred sizes, as Label's own one is.
    private static final SpacedLayout prefLayout = new SpacedLayout();

    private final SpacedLayout layout = new SpacedLayout();
    private float kern, lineGap;
    private String ellipsis;
    private boolean fontScaleChanged;
    private float lastPrefHeight;

    public SpacedLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public SpacedLabel(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public SpacedLabel(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public SpacedLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public SpacedLabel(CharSequence text, Skin skin) {
        super(text, skin);
    }

    protected void setKern(float kern) {
        this.kern = kern;
        invalidateHierarchy();
    }

    protected void setLineGap(float lineGap) {
        this.lineGap = lineGap;
        invalidateHierarchy();
    }

    @Override
    protected void computePrefSize(GlyphLayout unused) {
        prefLayout.kern = kern;
        prefLayout.lineGap = lineGap;
        super.computePrefSize(prefLayout);
    }

    /**
     * Label.layout with the spaced glyph layout: single lines are aligned by the layout within the
     * label's width, several lines by their spaced width and height.
     */
    @Override
    public void layout() {
        BitmapFontCache cache = getBitmapFontCache();
        BitmapFont font = cache.getFont();
        float oldScaleX = font.getScaleX(), oldScaleY = font.getScaleY();
        if (fontScaleChanged) font.getData().setScale(getFontScaleX(), getFontScaleY());

        boolean wrap = getWrap() && ellipsis == null;
        if (wrap) {
            float prefHeight = getPrefHeight();
            if (prefHeight != lastPrefHeight) {
                lastPrefHeight = prefHeight;
                invalidateHierarchy();
            }
        }

        float width = getWidth(), height = getHeight();
        Drawable background = getStyle().background;
        float x = 0, y = 0;
        if (background != null) {
            x = background.getLeftWidth();
            y = background.getBottomHeight();
            width -= background.getLeftWidth() + background.getRightWidth();
            height -= background.getBottomHeight() + background.getTopHeight();
        }

        StringBuilder text = getText();
        int labelAlign = getLabelAlign(), lineAlign = getLineAlign();
        layout.kern = kern;
        layout.lineGap = lineGap;
        float textWidth, textHeight;
        if (wrap || text.indexOf("\n") != -1) {
            layout.setText(font, text, 0, text.length, Color.WHITE, width, lineAlign, wrap, ellipsis);
            textWidth = layout.width;
            textHeight = layout.height;
            if ((labelAlign & Align.left) == 0) {
                x += (labelAlign & Align.right) != 0 ? width - textWidth : (width - textWidth) / 2;
            }
        } else {
            textWidth = width;
            textHeight = font.getData().capHeight;
        }

        boolean flipped = font.isFlipped();
        if ((labelAlign & Align.top) != 0) {
            y += flipped ? 0 : height - textHeight;
            y += getStyle().font.getDescent();
        } else if ((labelAlign & Align.bottom) != 0) {
            y += flipped ? height - textHeight : 0;
            y -= getStyle().font.getDescent();
        } else {
            y += (height - textHeight) / 2;
        }
        if (!flipped) y += textHeight;

        layout.setText(font, text, 0, text.length, Color.WHITE, textWidth, lineAlign, wrap, ellipsis);
        cache.setText(layout, x, y);

        if (fontScaleChanged) font.getData().setScale(oldScaleX, oldScaleY);
    }

    @Override
    public GlyphLayout getGlyphLayout() {
        return layout;
    }

    // The setters below mirror Label's private state that layout() needs.
    @Override
    public void setEllipsis(String ellipsis) {
        super.setEllipsis(ellipsis);
        this.ellipsis = ellipsis;
    }

    @Override
    public void setEllipsis(boolean ellipsis) {
        super.setEllipsis(ellipsis);
        this.ellipsis = ellipsis ? "..." : null;
    }

    @Override
    public void setFontScale(float fontScale) {
        super.setFontScale(fontScale);
        fontScaleChanged = true;
    }

    @Override
    public void setFontScale(float fontScaleX, float fontScaleY) {
        super.setFontScale(fontScaleX, fontScaleY);
        fontScaleChanged = true;
    }

    @Override
    public void setFontScaleX(float fontScaleX) {
        super.setFontScaleX(fontScaleX);
        fontScaleChanged = true;
    }

    @Override
    public void setFontScaleY(float fontScaleY) {
        super.setFontScaleY(fontScaleY);
        fontScaleChanged = true;
    }

    /**
     * A GlyphLayout that moves each glyph after the first of a line by kern and each line by lineGap
     * once the text is laid out, then fixes the widths, the height and the line alignment.
     */
    static class SpacedLayout extends GlyphLayout {
        float kern, lineGap;

        @Override
        public void setText(BitmapFont font, CharSequence str, int start, int end, Color color, float targetWidth,
                            int halign, boolean wrap, String truncate) {
            // A label never given a width keeps its text on one line, as callers that wrap at
            // width 0 expect (libGDX 1.11 would break it after every word).
            super.setText(font, str, start, end, color, targetWidth, halign, wrap && targetWidth > 0, truncate);
            if (kern == 0 && lineGap == 0) return;
            BitmapFont.BitmapFontData data = font.getData();
            float k = kern * data.scaleX, gap = lineGap * data.scaleY;
            float down = data.down;
            float maxWidth = 0;
            int lastLine = 0;
            for (int i = 0; i < runs.size; i++) {
                GlyphRun run = runs.get(i);
                int n = run.glyphs.size;
                if (k != 0 && n > 1) {
                    // xAdvances[0] is the offset of the first glyph, [i] the step to glyph i.
                    float[] advances = run.xAdvances.items;
                    for (int g = 1; g < n; g++) advances[g] += k;
                    float grow = k * (n - 1);
                    run.width += grow;
                    if ((halign & Align.left) == 0) run.x -= (halign & Align.center) != 0 ? grow / 2 : grow;
                }
                if (gap != 0 && down != 0) {
                    // Runs are lines; down is negative unless the font is flipped.
                    int line = Math.round(run.y / down);
                    run.y += Math.signum(down) * gap * line;
                    lastLine = Math.max(lastLine, line);
                }
                maxWidth = Math.max(maxWidth, run.width);
            }
            if (runs.size > 0) width = maxWidth;
            height = Math.max(data.capHeight, height + gap * lastLine);
        }
    }
}
