/*
 * Gives the view system an outline matching the view's current size and the radii, so elevation
 * shadows follow the corners. It picks the simplest outline form that fits.
 */
package app.chat.ui2.corners;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view with rounded corners, so that its shadow and elevation follow the corners.
 */
public class CornerOutlineProvider extends ViewOutlineProvider {
    private final CornerRadii radii;

    public CornerOutlineProvider(CornerRadii radii) {
        this.radii = radii;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view not yet laid out has zero size, and gets an empty outline instead of a degenerate
        // shape.
        if (width <= 0 || height <= 0) {
            outline.setEmpty();
            return;
        }
        float r = radii.getTopLeft();
        // Equal radii need no path. For example, 8,8,8,8 becomes setRoundRect with radius 8.
        if (r == radii.getTopRight() && r == radii.getBottomRight() && r == radii.getBottomLeft()) {
            outline.setRoundRect(0, 0, width, height, r);
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0f, 0f, width, height), radii.toArray(), Path.Direction.CW);
        // Outline takes a path only through setConvexPath. Otherwise the outline falls back to the
        // plain rectangle, without rounded corners.
        if (path.isConvex()) {
            outline.setConvexPath(path);
        } else {
            outline.setRect(0, 0, width, height);
        }
    }
}
