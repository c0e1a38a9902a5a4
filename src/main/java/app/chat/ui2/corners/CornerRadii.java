/*
 * Mutable holder of four radii. One instance handed to both CornerHolder and CornerOutlineProvider
 * lets a setter here change what both use next. CornerHolder's cached path follows only after its
 * update or setPath(null).
 */
package app.chat.ui2.corners;

/**
 * The four corner radii of a rounded view, in pixels, clockwise from the top-left corner.
 */
public class CornerRadii {
    private float topLeft;
    private float topRight;
    private float bottomRight;
    private float bottomLeft;

    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public float getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(float topLeft) {
        this.topLeft = topLeft;
    }

    public float getTopRight() {
        return topRight;
    }

    public void setTopRight(float topRight) {
        this.topRight = topRight;
    }

    public float getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(float bottomRight) {
        this.bottomRight = bottomRight;
    }

    public float getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(float bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    /** The radii as Path.addRoundRect takes them: an x and a y value per corner, clockwise. */
    public float[] toArray() {
        // Each corner repeats its radius as x and y, giving circular arcs. For example, radii
        // 4,8,0,0 give {4,4,8,8,0,0,0,0}.
        return new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    /**
     * True only when all four radii are exactly zero, in which case CornerHolder draws without
     * clipping. Negative radii count as not empty.
     */
    public boolean isEmpty() {
        return topLeft == 0f && topRight == 0f && bottomRight == 0f && bottomLeft == 0f;
    }
}
