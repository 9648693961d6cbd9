/*
 * Animates a percent value between 0 and 100 and draws it as a clockwise arc of the ring texture,
 * with a marker region at the arc's end. setTargetPercent works out how far to travel in the
 * chosen direction. act moves percent toward the target each frame and wraps past 0 or 100, and
 * arrive snaps to the target and fires the one-shot listener. draw turns percent into an angle
 * from the top, fills the arc with triangles cut at the ring's corners, and places the point on a
 * circle of radius around the centre.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A ring that fills clockwise from the top up to the current percent, with the point region at the
 * end of the arc, radius px from the centre. Its size is the ring region's, and it names itself
 * "circle".
 */
public class CircleProgress extends Actor {

    public interface ProgressListener {
        void end();
    }

    private final TextureRegion ring;
    private final TextureRegion point;
    private final float radius;
    /**
     * One quad for Batch.draw: four vertices of x, y, packed colour, u and v.
     */
    private final float[] vertices = new float[20];

    private float percent;
    private float target;
    // Percent still to travel, and the direction: 1 fills, -1 drains.
    private float distance;
    private float direction = 1;
    // Percent per 1/60 s.
    private float speed;
    private boolean revert;
    private ProgressListener listener;

    public CircleProgress(TextureRegion ring, TextureRegion point, float radius) {
        this.ring = ring;
        this.point = point;
        this.radius = radius;
        setName("circle");
        setSize(ring.getRegionWidth(), ring.getRegionHeight());
    }

    /**
     * Moves to percent (0 to 100): at once when immediate (or speed is 0), otherwise by speed
     * percent per 1/60 s, upwards or, after setRevert(true), downwards; the ring goes round past
     * 100 or 0 when the target lies the other way. listener.end() is called on arrival.
     */
    public void setTargetPercent(float percent, boolean immediate, float speed, ProgressListener listener) {
        target = MathUtils.clamp(percent, 0, 100);
        this.listener = listener;
        this.speed = Math.abs(speed);
        direction = revert ? -1 : 1;
        // Distance is measured in the travel direction and wraps if negative. Going forwards from
        // 80 to 20, d is -60, so the ring travels 40: through 100, back to 0 and on to 20.
        // Draining from 20 to 80, d is again -60, and it travels 40 down through 0.
        float d = (target - this.percent) * direction;
        distance = d >= 0 ? d : 100 + d;
        // A target equal to the current percent arrives at once, and the listener is then called
        // before this method returns.
        if (immediate || this.speed == 0 || distance == 0) {
            arrive();
        }
    }

    /**
     * With revert, the next animated setTargetPercent runs the ring down.
     */
    public void setRevert(boolean revert) {
        this.revert = revert;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (distance <= 0) return;
        // Speed is scaled to the frame time: speed 2 with a delta of 1/30 s moves 4. The step is
        // capped at the distance left, so it never overshoots.
        float step = Math.min(speed * delta * 60, distance);
        distance -= step;
        percent += step * direction;
        // Keeps percent within 0 to 100 while the ring passes the top; exactly 100 is kept as it
        // is.
        if (percent > 100) percent -= 100;
        if (percent < 0) percent += 100;
        // Float steps may leave a sliver.
        if (distance <= 1e-3f) arrive();
    }

    private void arrive() {
        percent = target;
        distance = 0;
        ProgressListener l = listener;
        listener = null;
        // Cleared first, as end() may set the next target.
        if (l != null) l.end();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        float a = c.a * parentAlpha;
        float cx = getX() + getWidth() / 2, cy = getY() + getHeight() / 2;
        if (percent > 0) drawArc(batch, cx, cy, Color.toFloatBits(c.r, c.g, c.b, a));
        if (point != null) {
            // Angles count anticlockwise from the right, so 90 is the top and a growing percent
            // moves clockwise: 25 percent gives 0°, the right-hand side.
            float angle = 90 - 360 * percent / 100;
            float px = cx + radius * MathUtils.cosDeg(angle), py = cy + radius * MathUtils.sinDeg(angle);
            float w = point.getRegionWidth(), h = point.getRegionHeight();
            // The point takes the actor's tint and the parent alpha.
            batch.setColor(c.r, c.g, c.b, a);
            batch.draw(point, px - w / 2, py - h / 2, w, h);
        }
    }

    /**
     * Draws the ring as a fan of triangles from the centre to the region's edge, one for each side
     * of the rectangle the arc crosses.
     */
    private void drawArc(Batch batch, float cx, float cy, float color) {
        float hw = getWidth() / 2, hh = getHeight() / 2;
        if (hw <= 0 || hh <= 0) return;
        // Angle of the top-right corner seen from the centre; a square ring gives 45°.
        float corner = MathUtils.atan2(hh, hw) * MathUtils.radiansToDegrees;
        // Corner angles met going clockwise from the top.
        float[] corners = {corner, -corner, corner - 180, -180 - corner};
        // End of the arc: 100 percent gives -270, one full turn from the top.
        float end = 90 - 360 * Math.min(percent, 100) / 100;
        float from = 90;
        // Each triangle stays between two neighbouring corner angles, so its far edge lies on one
        // side of the rectangle; after the last corner, the final pass runs to end itself. At 50
        // percent on a square, end is -90 and the triangles span 90 to 45, 45 to -45 and -45 to
        // -90.
        for (int i = 0; i <= corners.length && from > end; i++) {
            float to = i < corners.length ? Math.max(corners[i], end) : end;
            if (to < from) {
                triangle(batch, cx, cy, hw, hh, from, to, color);
                from = to;
            }
        }
    }

    private void triangle(Batch batch, float cx, float cy, float hw, float hh, float from, float to, float color) {
        vertex(0, cx, cy, cx, cy, hw, hh, color);
        edge(1, from, cx, cy, hw, hh, color);
        edge(2, to, cx, cy, hw, hh, color);
        // The third vertex is repeated, so the quad collapses into the triangle centre, from, to.
        edge(3, to, cx, cy, hw, hh, color);
        batch.draw(ring.getTexture(), vertices, 0, vertices.length);
    }

    private void edge(int index, float angle, float cx, float cy, float hw, float hh, float color) {
        float dx = MathUtils.cosDeg(angle), dy = MathUtils.sinDeg(angle);
        // Distance along the ray to the nearest side of the rectangle, the smaller of the
        // distances to the vertical and horizontal sides; a near-zero component means that side is
        // never reached. For a 100×100 ring at 90°, dy is 1 and t is 50, the middle of the top
        // edge.
        float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : hw / Math.abs(dx),
                Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : hh / Math.abs(dy));
        vertex(index, cx + dx * t, cy + dy * t, cx, cy, hw, hh, color);
    }

    private void vertex(int index, float x, float y, float cx, float cy, float hw, float hh, float color) {
        int i = index * 5;
        vertices[i] = x;
        vertices[i + 1] = y;
        vertices[i + 2] = color;
        // u and v come from where the point sits in the actor's box, so the fan shows the ring
        // image itself. The left edge maps to getU and the right to getU2; the bottom maps to
        // getV2 and the top to getV, because region v grows downwards.
        vertices[i + 3] = ring.getU() + (x - cx + hw) / (2 * hw) * (ring.getU2() - ring.getU());
        vertices[i + 4] = ring.getV2() + (y - cy + hh) / (2 * hh) * (ring.getV() - ring.getV2());
    }
}
