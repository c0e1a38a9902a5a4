/*
 * Extends the MatisseActivity image picker with a caption panel that rises from the bottom
 * whenever the apply button is enabled. onCreate inflates the panel, pins it hidden to the bottom
 * of the root layout and fills its text field from the MESSAGE_TEXT extra; it must run first
 * because it sets the fields the other methods read. refreshApplyState and onActivityResult call
 * setLegendVisible, which animates the panel and leaves the padding and final visibility to
 * PanelToggleTask. The caption travels in the extra_legend_text extra through putSelectionExtras,
 * restoreLegendText and finishWithLegend, and ROSTER_NAME is passed along unchanged.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.prirorio.messenger.R

import app.chat.system.DimensionUtils
import com.zhihu.matisse.ui.MatisseActivity

class SelectImageActivity : MatisseActivity() {

    var rootLayout: RelativeLayout? = null

    var applyButton: TextView? = null

    var legendLayout: RelativeLayout? = null

    var recyclerView: RecyclerView? = null

    var messageEdit: TextInputEditText? = null

    var messageText: String? = null

    var rosterName: String? = null

    /**
     * Only results with this request code re-sync the caption panel.
     */
    val applyRequestCode = 23

    /**
     * 52 dp in pixels, used both as the panel's upward translation and as the list's bottom
     * padding, so the two stay equal.
     */
    val slideDistance = DimensionUtils.dpToPx(52).toFloat()

    override fun finishWithLegend(result: Int, data: Intent) {
        // A caption the caller already set is kept; otherwise it is read from the field inside the
        // panel and may be null. The result is set here, but the activity is not finished.
        if (!data.hasExtra("extra_legend_text")) {
            val text = legendLayout?.findViewById<TextInputEditText>(R.id.messageTextEdit)?.text?.toString()
            data.putExtra("extra_legend_text", text)
        }
        setResult(result, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and hides the keyboard from whichever view still holds focus.
        val view = currentFocus
        if (view != null) {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun refreshApplyState() {
        super.refreshApplyState()
        // If the layout has no apply button, the panel is left as it is.
        val apply = applyButton ?: return
        setLegendVisible(apply.isEnabled)
    }

    override fun putSelectionExtras(intent: Intent) {
        val text = messageEdit?.text?.toString()
        intent.putExtra("extra_legend_text", text)
        intent.putExtra("ROSTER_NAME", rosterName)
    }

    override fun restoreLegendText(result: Intent) {
        val legendText = result.getStringExtra("extra_legend_text")
        messageEdit?.setText(legendText)
        if (legendText != null) {
            messageEdit?.setSelection(legendText.length)
        }
    }

    fun setLegendVisible(visible: Boolean) {
        // Looked up again on each call, so PanelToggleTask sees the current list view.
        recyclerView = findViewById<View>(R.id.recyclerview) as? RecyclerView
        if (visible) {
            // Visibility, not translation, stops a slide from restarting: the panel becomes
            // VISIBLE before it slides in and GONE only after it slides out.
            if (legendLayout?.visibility == View.VISIBLE) return
            legendLayout?.visibility = View.VISIBLE
            legendLayout?.animate()?.apply {
                duration = 400
                translationY(-slideDistance)
                withEndAction(PanelToggleTask(0, this@SelectImageActivity))
            }?.start()
        } else {
            if (legendLayout?.visibility == View.GONE) return
            legendLayout?.animate()?.apply {
                duration = 400
                translationY(0.0f)
                withEndAction(PanelToggleTask(1, this@SelectImageActivity))
            }?.start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == applyRequestCode) {
            // A missing flag counts as false, and only then is the panel re-synced with the apply
            // button.
            val returnedToParent = data?.getBooleanExtra("extra_result_apply", false) ?: false
            if (!returnedToParent) {
                applyButton?.let { setLegendVisible(it.isEnabled) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bottomContainer = findViewById<View>(R.id.bottom_toolbar) as? FrameLayout
        rootLayout = findViewById<View>(R.id.root) as? RelativeLayout
        messageText = intent.getStringExtra("MESSAGE_TEXT")
        rosterName = intent.getStringExtra("ROSTER_NAME")

        // Inflated against the root only to get its layout parameters; addView attaches it
        // explicitly further down.
        legendLayout = LayoutInflater.from(this).inflate(R.layout.layout_select_image, rootLayout, false) as? RelativeLayout
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        legendLayout?.layoutParams = layoutParams

        findViewById<TextView>(R.id.button_preview)?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = 8388691
        }

        applyButton = findViewById<TextView>(R.id.button_apply)?.apply {
            this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = 8388693
            }
        }

        findViewById<LinearLayout>(R.id.originalLayout)?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = 81
        }

        rootLayout?.addView(legendLayout)
        legendLayout?.visibility = View.GONE
        // Looked up only after the panel is added, because the caption field lives inside it.
        // TextUtils.isEmpty skips both null and empty text.
        messageEdit = findViewById(R.id.messageTextEdit)
        if (!TextUtils.isEmpty(messageText)) {
            messageEdit?.setText(messageText)
        }
    }
}
