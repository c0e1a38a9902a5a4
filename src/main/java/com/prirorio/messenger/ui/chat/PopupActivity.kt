/*
 * Activity without a title bar, locked to portrait when portrait_only is true, that shows a
 * non-modal ListPopupWindow with resend and remove actions anchored to its content layout. Any
 * item click only dismisses the popup, and once attached the activity's window is moved to the top
 * left and sized at 300 by 300 pixels.
 */
package com.prirorio.messenger.ui.chat

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.chat.adapter.PopupActionAdapter
import app.chat.system.DimensionUtils
import app.chat.ui2.ViewBindingProperty
import com.prirorio.messenger.R
import app.ui.binding.ChatPopupLayoutBinding

class PopupActivity : androidx.appcompat.app.AppCompatActivity() {
    private val bindingProperty = ViewBindingProperty<PopupActivity, ChatPopupLayoutBinding>(R.layout.chat_popup_layout)
    private val binding: ChatPopupLayoutBinding by bindingProperty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Posting waits until contentLayout is attached, since show() needs its anchor in a
        // window.
        binding.contentLayout.post {
            androidx.appcompat.widget.ListPopupWindow(this).apply {
                this.anchorView = binding.contentLayout
                isModal = false
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also {
                val adapter = PopupActionAdapter(this)
                val list = ArrayList<PopupActionAdapter.PopupActionItem>()

                list.add(
                    PopupActionAdapter.PopupActionItem(
                        R.id.message_resend, R.string.message_action_resend,
                        R.drawable.ic_resend
                    )
                )
                list.add(
                    PopupActionAdapter.PopupActionItem(
                        R.id.message_remove, R.string.message_action_remove,
                        R.drawable.ic_trash_alt, R.color.negative
                    )
                )
                // Replaces any existing items; resend comes first, and only remove passes a color
                // resource.
                adapter.items.clear()
                adapter.items.addAll(list)
                it.setAdapter(adapter)
                it.setOnItemClickListener(DismissOnItemClickListener(it))
                // Overrides the WRAP_CONTENT width set above with 208 dp converted to pixels.
                it.setContentWidth(DimensionUtils.dpToPx(208))
                it.show()

            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var window = getWindow()
        // Modify the window's layout parameters so that the window goes to the top left
        var decorView = window.decorView
        // Once attached, the decor view's params are WindowManager.LayoutParams, so this cast
        // holds.
        var params = decorView.getLayoutParams() as WindowManager.LayoutParams
        params.gravity = Gravity.TOP or Gravity.LEFT
        // Offsets and size are raw pixels, not dp, so the window's on-screen size varies with
        // screen density.
        params.x = 10
        params.y = 10
        params.width = 300
        params.height = 300
        windowManager.updateViewLayout(decorView, params)
    }
}
