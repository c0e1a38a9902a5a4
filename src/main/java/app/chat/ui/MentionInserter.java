/*
 * Inserts a chosen mention tag into the message field, replacing the word under the cursor with a
 * hash sign, the tag and a trailing space. It then clears the mention search query in the view
 * model, whether or not a replacement took place.
 */
package app.chat.ui;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.chat.adapter.MentionTagAdapter;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.text.BreakIterator;

public final class MentionInserter implements MentionTagAdapter.TagClickListener {
    public final ChatViewActivity activity;

    public MentionInserter(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public void onTagClick(String item) {
        AppCompatEditText messageTextEdit = this.activity.getBinding().messageTextEdit;
        String text = String.valueOf(messageTextEdit.getText());
        BreakIterator breakIterator = BreakIterator.getLineInstance();
        breakIterator.setText(text);
        EditText editText = this.activity.getBinding().messageTextEdit;
        // The line-break boundary after the cursor, then the one before it, bound the current
        // word. For example, with "hi #ab" and the cursor at 6, following(5) gives 6 and
        // previous() gives 3, so "#ab" becomes "#item ".
        int following = breakIterator.following(editText.getSelectionStart() - 1);
        int previous = breakIterator.previous();
        // Replace the word under the cursor with the chosen tag.
        if (following >= 0 && text.length() >= following && previous >= 0 && text.length() > previous) {
            String before = text.substring(0, previous);
            String after = text.substring(following);
            String newText = before + "#" + item + " " + after;
            this.activity.getBinding().messageTextEdit.setText(newText);
            // The cursor moves to the end of the whole text, not just past the inserted tag.
            this.activity.getBinding().messageTextEdit.setSelection(newText.length());
        }
        this.activity.getViewModel().setSearchQuery(null);
    }
}
