/*
 * Passes touch-down events on a chat message's text to the view's movement method, but only when
 * the touch lands on a clickable span, so links inside bubbles respond. The action code tells
 * which binding type target is: media error, incoming media, outgoing message or incoming message.
 * Each branch reads the text of R.id.messageText inside that binding's card. Every other path
 * returns false, and an unknown code throws.
 */
package app.chat.adapter

import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.chat.util.ChatUtilsKt
import app.ui.binding.IncomingMediaBinding
import app.ui.binding.IncomingMessageBinding
import app.ui.binding.ItemMediaErrorBinding
import app.ui.binding.OutgoingMessageBinding
import com.prirorio.messenger.R

class MessageTouchListener(@JvmField val action: Int, @JvmField val target: Any?) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when(action) {
            // Only ACTION_DOWN is examined; moves, ups and cancels fall through to return false.
            0 -> if (event.action == MotionEvent.ACTION_DOWN) {
                val binding = target as ItemMediaErrorBinding
                // The text is read from messageText inside the card, while the span search and the
                // dispatch use v, which must be a TextView or the cast fails.
                val view = binding.cardView.findViewById<TextView>(R.id.messageText)
                val text = view.text
                // Text that is not Spannable cannot carry clickable spans, so it is left alone.
                if (text is Spannable) {
                    val textView = v as TextView
                    // Dispatch happens only when findClickableSpan finds a span; the movement
                    // method's result becomes onTouch's return value, telling the view whether the
                    // event was consumed.
                    if (ChatUtilsKt.findClickableSpan(textView, text, event) != null) {
                        return textView.movementMethod.onTouchEvent(textView, text, event)
                    }
                }
            }
            1 -> if (event.action == MotionEvent.ACTION_DOWN) {
                val binding = target as IncomingMediaBinding
                val view = binding.card.findViewById<TextView>(R.id.messageText)
                val text = view.text
                if (text is Spannable) {
                    val textView = v as TextView
                    if (ChatUtilsKt.findClickableSpan(textView, text, event) != null) {
                        return textView.movementMethod.onTouchEvent(textView, text, event)
                    }
                }
            }
            2 -> if (event.action == MotionEvent.ACTION_DOWN) {
                val binding = target as OutgoingMessageBinding
                val view = binding.cardView.findViewById<TextView>(R.id.messageText)
                val text = view.text
                if (text is Spannable) {
                    val textView = v as TextView
                    if (ChatUtilsKt.findClickableSpan(textView, text, event) != null) {
                        return textView.movementMethod.onTouchEvent(textView, text, event)
                    }
                }
            }
            3 -> if (event.action == MotionEvent.ACTION_DOWN) {
                val binding = target as IncomingMessageBinding
                val view = binding.cardView.findViewById<TextView>(R.id.messageText)
                val text = view.text
                if (text is Spannable) {
                    val textView = v as TextView
                    if (ChatUtilsKt.findClickableSpan(textView, text, event) != null) {
                        return textView.movementMethod.onTouchEvent(textView, text, event)
                    }
                }
            }
            else -> throw NullPointerException()
        }
        // Returning false lets the view and its parents handle the event as usual.
        return false
    }
}
