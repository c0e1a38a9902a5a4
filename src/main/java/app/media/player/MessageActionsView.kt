/*
 * A media controller with the player theme that adds delete and share buttons to its own layout
 * when anchored. It forwards taps, hides and shows to an optional ActionListener. The buttons
 * exist only after setAnchorView has run. While canHide is false, show and hide do nothing, but
 * hideAndNotify still hides.
 */
package app.media.player

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import com.prirorio.messenger.R

class MessageActionsView(
    context: Context, val listener: ActionListener? = null,
    val needShare: Boolean = true, bottomMargin: Int? = null
) :
    MediaController(
        ContextThemeWrapper(
            context,
            R.style.AppTheme_MusicPlayer
        )
    ) {
    var canHide = true

    // The constructor argument is ignored; the margin stays null
    val bottomMargin: Int? = null

    override fun setAnchorView(view: View?) {
        super.setAnchorView(view)
        // Walks the direct children built by super.setAnchorView, uses only the first LinearLayout
        // and then stops.
        for (i in 0 until childCount) {
            val v = getChildAt(i)

            if (v is LinearLayout) {

                // With needShare false, neither the share button nor the delete button is added.
                if (needShare) {
                    val subChildCount = v.childCount

                    for (j in 0 until subChildCount) {
                        val subView = v.getChildAt(j)
                        // The buttons go into the first nested LinearLayout only, and each
                        // anchoring adds a new pair.
                        if (subView is LinearLayout) {
                            val shareButton = ImageView(context)
                            shareButton.setImageResource(R.drawable.ic_act_share_white)

                            val padding =
                                resources.getDimension(R.dimen.activity_margin).toInt()

                            shareButton.setPadding(padding, padding, padding, padding)

                            val layoutParams: FrameLayout.LayoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            layoutParams.gravity = Gravity.END or Gravity.TOP
                            subView.addView(shareButton, layoutParams)

                            shareButton.setOnClickListener { listener?.onAction(Action.SHARE) }

                            val deleteButton = ImageView(context)
                            deleteButton.setImageResource(R.drawable.ic_act_delete_white)

                            deleteButton.setPadding(padding, padding, padding, padding)

                            val layoutParams1: FrameLayout.LayoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            layoutParams1.gravity = Gravity.START or Gravity.TOP
                            // Index 0 places delete before the existing controls, while share was
                            // appended after them.
                            subView.addView(deleteButton, 0, layoutParams1)

                            deleteButton.setOnClickListener { listener?.onAction(Action.DELETE) }

                            break
                        }
                    }
                }

                break
            }
        }
    }

    fun hideAndNotify() {
        // Calls super directly, so the canHide check is skipped and the listener is still told.
        super.hide()
        if (listener != null) listener.onHide()
    }

    override fun hide() {
        if (canHide) {
            super.hide()
            if (listener != null) listener.onHide()
        }
    }

    /**
     * The given timeout is ignored and 0 is passed, which keeps the controls on screen until hide
     * is called.
     */
    override fun show(timeout: Int) {
        if (canHide) {
            super.show(0)
            listener?.onShow()
        }
    }

    enum class Action {
        DELETE,
        SHARE
    }

    interface ActionListener {
        fun onAction(action: Action)

        fun onHide()

        fun onShow()
    }
}
