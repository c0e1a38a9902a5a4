/*
 * Measures the soft keyboard with a popup window that is zero pixels wide, full height and set to
 * resize with the input method. After each layout of its view, the listener compares the activity
 * content's bottom plus the status bar height with the popup's visible frame. The difference is
 * taken as the keyboard height, stored per orientation when nonzero and passed to `listener`.
 */
package app.chat.view.keyboard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.prirorio.messenger.R

class KeyboardPopupWindow (private val activity: Activity) :
    PopupWindow(activity) {
    private val popupView: View
    private var anchorView: View

    var listener: KeyboardHeightListener? = null
    private var statusBarHeight = 0
    /**
     * The last nonzero heights measured per orientation; a closing keyboard reports 0 without
     * clearing them.
     */
    var landscapeKeyboardHeight = 0
    var portraitKeyboardHeight = 0

    init {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        popupView = inflater.inflate(R.layout.popupwindow, null, false)
        contentView = popupView

        // With resize mode and `INPUT_METHOD_NEEDED`, the popup's visible frame shrinks when the
        // keyboard opens, which the layout listener measures.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        anchorView = activity.findViewById(android.R.id.content)

        // Zero width keeps the popup invisible while its full height spans the screen.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT

        val context = activity.applicationContext
        if (context != null) {
            // Looked up once at construction; if the platform dimen is not found, the height stays
            // 0.
            if (statusBarHeight <= 0) {
                val res = context.resources
                val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = res.getDimensionPixelSize(resourceId)
                }
            }
        }

        popupView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                popupView?.let { view ->
                    val screenSize = Point()
                    val windowManager: WindowManager = activity.windowManager
                    val display = windowManager.defaultDisplay
                    display.getSize(screenSize)
                    val rect = Rect()
                    view.getWindowVisibleDisplayFrame(rect)

                    val resources = activity.resources
                    val configuration = resources.configuration
                    val orientation = configuration.orientation

                    // The keyboard covers the gap between the content bottom and the visible frame.
                    val keyboardHeight = anchorView.bottom + statusBarHeight - rect.bottom
                    // Example: anchor bottom 1800, status bar 60 and frame bottom 1860 give 0,
                    // reported without touching stored heights; a frame bottom of 1100 gives 760,
                    // stored as the portrait height.
                    if (keyboardHeight == 0) {
                        notifyHeightChanged(0, orientation)
                    } else {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            portraitKeyboardHeight = keyboardHeight
                        } else {
                            landscapeKeyboardHeight = keyboardHeight
                        }
                        notifyHeightChanged(keyboardHeight, orientation)
                    }
                }


            }
        })
    }

    /**
     * A `fun interface`, so callers can assign a lambda to `listener`.
     */
    fun interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(heightInPx: Int, orientation: Int)
    }

    /**
     * Drops the value when no listener is set.
     */
    fun notifyHeightChanged(heightInPx: Int, orientation: Int) {
        listener?.onKeyboardHeightChanged(heightInPx, orientation)
    }
}
