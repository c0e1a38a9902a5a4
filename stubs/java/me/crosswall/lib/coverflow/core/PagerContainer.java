// A small replacement for crosswall's PagerContainer (Android-Coverflow), not served on Maven Central
// (JitPack only). Written from this project's use: a FrameLayout around a narrow ViewPager that shows the
// neighbouring pages beside the current one, passes touches anywhere in the container to the pager, and,
// with overlap on, draws the page nearest the middle above the others.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private boolean overlapEnabled;
    private final Point center = new Point();
    private final Point initialTouch = new Point();

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        // Crosswall's container also sets a software layer at this point, while this one keeps
        // hardware drawing.
        super(context, attrs, defStyle);
        // The neighbouring pages lie outside the pager's bounds and must still be drawn.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This takes the first ViewPager among the children. Crosswall's container casts only its
        // first child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                pager = (ViewPager) child;
                pager.setClipChildren(false);
                pager.addOnPageChangeListener(this);
                break;
            }
        }
        if (pager == null) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /** With overlap on, pages nearer the middle are drawn over the ones further out. */
    public void setOverlapEnabled(boolean overlapEnabled) {
        this.overlapEnabled = overlapEnabled;
        updateOverlap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        // Touches beside the pager are handed to it, as if made around its centre.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouch.x = (int) ev.getX();
                initialTouch.y = (int) ev.getY();
                ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
                break;
            default:
                ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
                break;
        }
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateOverlap();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateOverlap();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateOverlap() {
        if (pager == null) {
            return;
        }
        int middle = pager.getScrollX() + pager.getWidth() / 2;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            float z = 0f;
            if (overlapEnabled) {
                int distance = Math.abs((page.getLeft() + page.getRight()) / 2 - middle);
                z = -distance;
            }
            ViewCompat.setTranslationZ(page, z);
        }
    }
}
