/*
 * Caches a rounded-rectangle clip path built from a bounds rectangle and a CornerRadii, building
 * it lazily on the first draw after it was cleared. Callers set the bounds when the size changes,
 * then call update or setPath(null) after changing radii. drawClipped saves the canvas, clips,
 * runs the block and restores.
 */
package app.chat.ui2.corners;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the corner radii and bounds of a view and the clip path made from them; the view draws
 * itself and its children through {@link #drawClipped} so that the corners are cut off.
 */
public class CornerHolder {
    private final CornerRadii radii;
    /**
     * Null until set. While it is null no path is built and drawing is unclipped.
     */
    private RectF bounds;
    private Path path;

    public CornerHolder(CornerRadii radii) {
        this.radii = radii;
    }

    public CornerRadii getRadii() {
        return radii;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public Path getPath() {
        return path;
    }

    /** Setting null drops the path; the next draw builds it again from the bounds and radii. */
    public void setPath(Path path) {
        this.path = path;
    }

    /** Builds the clip path again after the radii or the bounds changed. */
    public void update() {
        if (bounds == null) {
            path = null;
            return;
        }
        Path p = new Path();
        // The radii are read only when the path is built, so later changes to the radii object
        // take effect only after update or setPath(null).
        p.addRoundRect(bounds, radii.toArray(), Path.Direction.CW);
        path = p;
    }

    /** Runs the drawing block clipped to the rounded bounds (unclipped while nothing is rounded). */
    public void drawClipped(Canvas canvas, Function1<? super Canvas, Unit> draw) {
        if (path == null) {
            update();
        }
        if (path == null || radii.isEmpty()) {
            draw.invoke(canvas);
            return;
        }
        // The save count is kept so that restoreToCount undoes exactly this clip, even if the
        // block leaves its own saves unbalanced.
        int save = canvas.save();
        canvas.clipPath(path);
        draw.invoke(canvas);
        canvas.restoreToCount(save);
    }
}
