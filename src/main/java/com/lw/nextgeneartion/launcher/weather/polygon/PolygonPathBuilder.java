/*
 * Builds a regular polygon outline into one reused Path, which getPath returns; each buildPolygon
 * call resets that Path, so a result a caller still holds changes too.
 */
package com.lw.nextgeneartion.launcher.weather.polygon;

import android.graphics.Path;

public class PolygonPathBuilder {
    private Path path = new Path();

    public Path getPath() {
        return this.path;
    }

    /**
     * Vertices sit at equal angles from 0 around (refX, refY): radius 10 and 4 sides at the origin
     * give (10,0), (0,10), (-10,0), (0,-10). With fewer than 2 sides, only the start point is
     * added.
     */
    public void buildPolygon(float refX, float refY, float radius, int sides) {
        double step = (Math.PI * 2) / ((double) sides);
        this.path.reset();
        float x = (float) (Math.cos(0.0d) * radius + refX);
        float y = (float) (Math.sin(0.0d) * radius + refY);
        this.path.moveTo(x, y);
        for (int i = 1; i < sides; i++) {
            x = (float) (Math.cos(((double) i) * step) * radius + refX);
            y = (float) (Math.sin(((double) i) * step) * radius + refY);
            this.path.lineTo(x, y);
        }
        this.path.close();
    }
}
