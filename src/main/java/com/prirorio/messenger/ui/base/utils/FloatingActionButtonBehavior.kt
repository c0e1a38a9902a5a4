package com.prirorio.messenger.ui.base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

/*
* FAB behavior that returns false for a Snackbar layout dependency and true for any other view.
*/
@Suppress("unused")
class FloatingActionButtonBehavior(context: Context, attrs: AttributeSet): FloatingActionButton.Behavior(context, attrs) {

    /**
     * Every sibling except a Snackbar layout counts as a dependency, including views that have
     * nothing to do with the button.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean = dependency !is Snackbar.SnackbarLayout
}
