package com.prirorio.messenger.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * class CustomViewPager is custom ViewPager, that will allow action to prevent moving from a page to page
 * by  returning back false in onInterceptTouchEvent and onTouchEvent
 */

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    // when false, moving between pages by touch is disabled
    var enabledPaging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // enabledPaging starts false, so swiping between pages is off until it is set to true.
        if (enabledPaging) {
            return super.onInterceptTouchEvent(event)
        }

        // Returning false leaves the events to the page's children, which still get their touches.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enabledPaging) {
            return super.onTouchEvent(event)
        }

        return false
    }
}
