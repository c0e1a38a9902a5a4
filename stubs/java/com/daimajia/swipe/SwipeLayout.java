// A small replacement for daimajia's SwipeLayout (com.daimajia.swipe:library), not served on Maven Central.
// Written from this project's callers: the last child is the surface, the other children lie under it,
// each on a drag edge (taken from its layout_gravity, or set with addDrag). Dragging the surface sideways
// reveals the view of that edge; listeners hear the start, the moves, the hand release and the end.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    /** The side of the layout whose view a drag reveals. */
    public enum DragEdge {
        Left,
        Top,
        Right,
        Bottom
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /** leftOffset and topOffset are the surface's distance from its closed place. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status {
        Close,
        Middle,
        Open
    }

    private final ViewDragHelper dragHelper;
    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    /** Edges set through addDrag; their views are not taken from layout_gravity again. */
    private final EnumSet<DragEdge> setEdges = EnumSet.noneOf(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private DragEdge currentDragEdge = DragEdge.Right;
    private Status status = Status.Close;
    /** Where the surface lies when closed, as the last layout placed it. */
    private int closedLeft;
    private int closedTop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    /**
     * Puts child under the surface on the given edge; a null child turns that edge off, so the
     * surface can no longer be dragged that way.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        setEdges.add(dragEdge);
        if (child == null) {
            dragViews.remove(dragEdge);
            if (dragEdge == currentDragEdge && status != Status.Close) {
                close(false);
            }
        } else {
            if (child.getParent() == null) {
                addView(child, 0);
            }
            dragViews.put(dragEdge, child);
        }
        requestLayout();
    }

    public DragEdge getDragEdge() {
        return currentDragEdge;
    }

    /** How far the surface travels to open on the current edge: the size of that edge's view. */
    public int getDragDistance() {
        return distanceOf(currentDragEdge);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null || dragViews.get(currentDragEdge) == null) {
            return;
        }
        int left = closedLeft;
        int top = closedTop;
        int distance = getDragDistance();
        switch (currentDragEdge) {
            case Left:
                left += distance;
                break;
            case Right:
                left -= distance;
                break;
            case Top:
                top += distance;
                break;
            case Bottom:
                top -= distance;
                break;
        }
        moveSurface(surface, left, top, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        moveSurface(surface, closedLeft, closedTop, smooth);
    }

    /**
     * Only the surface moves while the views under it stay where onLayout put them, as in the
     * library's LayDown mode; the library's default PullOut mode moves those views along with the
     * surface.
     */
    private void moveSurface(View surface, int left, int top, boolean smooth) {
        if (smooth && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(surface, left, top)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            int dx = left - surface.getLeft();
            int dy = top - surface.getTop();
            surface.offsetLeftAndRight(dx);
            surface.offsetTopAndBottom(dy);
            onSurfaceMoved(surface);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View surface = getSurfaceView();
        int leftOffset = surface == null ? 0 : surface.getLeft() - closedLeft;
        int topOffset = surface == null ? 0 : surface.getTop() - closedTop;
        super.onLayout(changed, l, t, r, b);
        if (surface != null) {
            closedLeft = surface.getLeft();
            closedTop = surface.getTop();
        }
        takeEdgesFromGravity();
        int width = r - l;
        int height = b - t;
        for (Map.Entry<DragEdge, View> entry : dragViews.entrySet()) {
            View child = entry.getValue();
            if (child.getParent() != this || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left = child.getLeft();
            int top = child.getTop();
            switch (entry.getKey()) {
                case Left:
                    left = getPaddingLeft() + params.leftMargin;
                    break;
                case Right:
                    left = width - getPaddingRight() - params.rightMargin - childWidth;
                    break;
                case Top:
                    top = getPaddingTop() + params.topMargin;
                    break;
                case Bottom:
                    top = height - getPaddingBottom() - params.bottomMargin - childHeight;
                    break;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
        }
        // A relayout keeps an open surface where it was.
        if (surface != null && (leftOffset != 0 || topOffset != 0)) {
            surface.offsetLeftAndRight(leftOffset);
            surface.offsetTopAndBottom(topOffset);
        }
    }

    private void takeEdgesFromGravity() {
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            if (dragViews.containsValue(child)) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int gravity = params instanceof LayoutParams ? ((LayoutParams) params).gravity : -1;
            DragEdge edge = null;
            if (gravity != -1) {
                int absolute = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
                int horizontal = absolute & Gravity.HORIZONTAL_GRAVITY_MASK;
                int vertical = absolute & Gravity.VERTICAL_GRAVITY_MASK;
                if (horizontal == Gravity.LEFT) {
                    edge = DragEdge.Left;
                } else if (horizontal == Gravity.RIGHT) {
                    edge = DragEdge.Right;
                } else if (vertical == Gravity.TOP) {
                    edge = DragEdge.Top;
                } else if (vertical == Gravity.BOTTOM) {
                    edge = DragEdge.Bottom;
                }
            }
            if (edge == null) {
                edge = DragEdge.Right;
            }
            if (!setEdges.contains(edge) && !dragViews.containsKey(edge)) {
                dragViews.put(edge, child);
            }
        }
    }

    private int distanceOf(DragEdge edge) {
        View child = dragViews.get(edge);
        if (child == null) {
            return 0;
        }
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        if (edge == DragEdge.Left || edge == DragEdge.Right) {
            return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    private boolean isClosedAt(View surface) {
        return surface.getLeft() == closedLeft && surface.getTop() == closedTop;
    }

    private void onSurfaceMoved(View surface) {
        int leftOffset = surface.getLeft() - closedLeft;
        int topOffset = surface.getTop() - closedTop;
        int offset = Math.abs(leftOffset != 0 ? leftOffset : topOffset);
        int distance = getDragDistance();
        Status newStatus;
        if (offset == 0) {
            newStatus = Status.Close;
        } else if (offset >= distance) {
            newStatus = Status.Open;
        } else {
            newStatus = Status.Middle;
        }
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        if (status == Status.Close && newStatus != Status.Close) {
            for (SwipeListener listener : listeners) {
                listener.onStartOpen(this);
            }
        } else if (status == Status.Open && newStatus != Status.Open) {
            for (SwipeListener listener : listeners) {
                listener.onStartClose(this);
            }
        }
        for (SwipeListener listener : listeners) {
            listener.onUpdate(this, leftOffset, topOffset);
        }
        if (newStatus == Status.Open && status != Status.Open) {
            for (SwipeListener listener : listeners) {
                listener.onOpen(this);
            }
        } else if (newStatus == Status.Close && status != Status.Close) {
            for (SwipeListener listener : listeners) {
                listener.onClose(this);
            }
        }
        status = newStatus;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || dragViews.isEmpty()) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dragViews.isEmpty()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return Math.max(distanceOf(DragEdge.Left), distanceOf(DragEdge.Right));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return Math.max(distanceOf(DragEdge.Top), distanceOf(DragEdge.Bottom));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = closedLeft;
            if (isClosedAt(child) && dx != 0) {
                // From the closed place the direction of the drag picks the edge.
                DragEdge edge = dx > 0 ? DragEdge.Left : DragEdge.Right;
                if (dragViews.get(edge) != null) {
                    currentDragEdge = edge;
                }
            }
            if (dragViews.get(currentDragEdge) == null) {
                return closed;
            }
            int distance = getDragDistance();
            if (currentDragEdge == DragEdge.Left) {
                return Math.max(closed, Math.min(left, closed + distance));
            }
            if (currentDragEdge == DragEdge.Right) {
                return Math.min(closed, Math.max(left, closed - distance));
            }
            return closed;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int closed = closedTop;
            if (isClosedAt(child) && dy != 0 && child.getLeft() == closedLeft
                    && (currentDragEdge == DragEdge.Top || currentDragEdge == DragEdge.Bottom
                    || dragViews.get(currentDragEdge) == null)) {
                DragEdge edge = dy > 0 ? DragEdge.Top : DragEdge.Bottom;
                if (dragViews.get(edge) != null) {
                    currentDragEdge = edge;
                }
            }
            if (dragViews.get(currentDragEdge) == null) {
                return closed;
            }
            int distance = getDragDistance();
            if (currentDragEdge == DragEdge.Top) {
                return Math.max(closed, Math.min(top, closed + distance));
            }
            if (currentDragEdge == DragEdge.Bottom) {
                return Math.min(closed, Math.max(top, closed - distance));
            }
            return closed;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(changedView);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int distance = getDragDistance();
            int offset;
            float velocity;
            switch (currentDragEdge) {
                case Left:
                    offset = releasedChild.getLeft() - closedLeft;
                    velocity = xvel;
                    break;
                case Right:
                    offset = closedLeft - releasedChild.getLeft();
                    velocity = -xvel;
                    break;
                case Top:
                    offset = releasedChild.getTop() - closedTop;
                    velocity = yvel;
                    break;
                default:
                    offset = closedTop - releasedChild.getTop();
                    velocity = -yvel;
                    break;
            }
            // A fling decides by its direction; a slow release opens past half the distance.
            boolean open = velocity > dragHelper.getMinVelocity()
                    || (velocity >= -dragHelper.getMinVelocity() && offset * 2 > distance);
            if (open) {
                open(true);
            } else {
                close(true);
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }
}
