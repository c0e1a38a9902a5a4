/*
 * A vertical, non-reversed LinearLayoutManager that reports no support for predictive item
 * animations, so RecyclerView does not run predictive animations for its items.
 */
package com.prirorio.messenger.ui.base.view.binding

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper : LinearLayoutManager {
    constructor(context: Context,
                attrs: AttributeSet,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, VERTICAL, false)

    constructor(context: Context) : super(context, VERTICAL, false)

    override fun supportsPredictiveItemAnimations() = false
}
