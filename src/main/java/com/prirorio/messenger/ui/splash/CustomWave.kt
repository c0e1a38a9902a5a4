/*
 * Adds a method that forwards an animator listener to the inherited w.
 */
package com.prirorio.messenger.ui.splash

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import t.p.a.a

class CustomWave(context: Context, attrs: AttributeSet) : a(context, attrs) {

    fun setProgressListener(listener: Animator.AnimatorListener) {
        // While w is null the listener is dropped, so no callbacks ever arrive.
        w?.addListener(listener)
    }
}
