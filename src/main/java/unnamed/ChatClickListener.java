/*
 * One instance serves one button, and target is cast on each click, so a wrong type fails only
 * then with ClassCastException. Ids 0 and 2 expect a ChatViewActivity, id 1 a no-argument
 * t0.x.b.a; both activity branches end with the list at position 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.attachment.AttachmentFragment;

import app.chat.ui.FeedScrollListener;
import app.chat.ui.HideButtonCallback;
import app.util.array.j;

/**
 * Click handlers of the chat screen: 0 scrolls to the newest message, 1 runs a callback, 2 opens the attachment dialog.
 */
public final class ChatClickListener
    implements View.OnClickListener {
  public ChatClickListener(int id, Object target) {
    this.id = id;
    this.target = target;
  }

  @Override
  public final void onClick(View it) {
    switch(id) {
      case 0: {
        LinearLayoutManager layoutManager = ((ChatViewActivity) target).layoutManager;
        if(layoutManager != null) {
          // Offset 0 aligns item 0 exactly with the start edge of the list.
          layoutManager.scrollToPositionWithOffset(0, 0);
          FeedScrollListener listener = ((ChatViewActivity) target).scrollListener;
          if(listener != null) {
            // -1 goes to markUnreadFrom after the jump; the call is skipped when no scroll
            // listener is set.
            listener.markUnreadFrom(-1);
          }
          // Hides the scroll-down button only while the binding's flag equals TRUE, and sets the
          // flag to FALSE first, so a repeated click skips this block.
          if (j.a(((ChatViewActivity) target).getBinding()
              .scrollDownVisible, Boolean.TRUE)) {
            ((ChatViewActivity) target).getBinding()
                .setScrollDownVisible(Boolean.FALSE);
            ((ChatViewActivity) target).getBinding()
                .scrollDownButton.hide(new HideButtonCallback());
          }
        }else {
          // With no layout manager, j.l is given the field name and throw null then ends the click
          // with an exception.
          j.l("layoutManager");
          throw null;
        }
        break;
      }
      case 1: {
        ((t0.x.b.a) target).b();
        break;
      }
      case 2: {
        // The null check guards only the keyboard step below; the dialog code after it casts
        // target again.
        Activity activity = (ChatViewActivity) target;
        if(activity != null) {
          View view = activity.getCurrentFocus();
          if (view != null) {
            // The soft keyboard is hidden from the focused view's window before the dialog opens;
            // nothing focused or a service that isn't an InputMethodManager skips this.
            Object systemService = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imm = (InputMethodManager) (systemService instanceof InputMethodManager
                ? systemService
                : null);
            if (imm != null) {
              imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
          }
        }
        ChatViewActivity chatActivity = (ChatViewActivity) target;
        String title = chatActivity.getDisplayName();
        Editable text = chatActivity.getBinding()
                .messageTextEdit.getText();
        String message = null;
        if(text != null) {
          message = text.toString();
        }
        AttachmentFragment dialogFragment = new AttachmentFragment();
        // Each argument is added only when non-null, so AttachmentFragment may get no ROSTER_NAME
        // or MESSAGE_TEXT key at all.
        Bundle args = new Bundle();
        if (title != null) {
          args.putString("ROSTER_NAME", title);
        }
        if (message != null) {
          args.putString("MESSAGE_TEXT", message);
        }
        dialogFragment.setArguments(args);
        // The tag attach_dialog_fragment names the dialog in the activity's fragment manager.
        dialogFragment.show(((ChatViewActivity) target).getSupportFragmentManager(), "attach_dialog_fragment");
        ((ChatViewActivity) target).scrollToPosition(0);
        break;
      }
      default: {
        // Ids other than 0 to 2 throw NullPointerException.
        throw null;
      }
    }
  }
  public final int id;
  /**
   * A ChatViewActivity for ids 0 and 2, a t0.x.b.a for id 1.
   */
  public final Object target;
}
